package app.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

/**
 * Listener for analytics connector messages that dispatches events from the Crashlytics
 * origin and all other events to their own loggers.
 */
class AnalyticsListener implements AnalyticsConnector.AnalyticsListener
{
    /**
     * Stays null until set. Events meant for it are dropped until then.
     */
    @Nullable
    private AnalyticsEventReceiver analyticsLogger;

    @Nullable
    private AnalyticsEventReceiver crashlyticsLogger;

    private static void dispatchEvent(@Nullable AnalyticsEventReceiver logger,
                                      @NonNull String name,
                                      @Nullable Bundle params)
    {
        // A null logger drops the event silently.
        if (logger != null)
        {
            logger.onEvent(name, params);
        }
    }

    private void routeEvent(@NonNull String name, @Nullable Bundle params)
    {
        // Only an "_o" of "clx" selects the Crashlytics logger; a missing "_o" goes to the
        // analytics logger. params must not be null, which onEvent ensures.
        AnalyticsEventReceiver logger = "clx".equals(params.getString("_o"))
                ? crashlyticsLogger
                : analyticsLogger;

        dispatchEvent(logger, name, params);
    }

    /**
     * Callback that is called with each message from the analytics connector.
     *
     * @param origin the message id.
     * @param extras the Bundle with the event name and parameters.
     */
    @Override
    public void onEvent(int origin, @Nullable Bundle extras)
    {
        Logger.getLogger()
            .v(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", origin, extras));

        // Messages without extras are logged above and otherwise ignored.
        if (extras == null)
        {
            return;
        }

        // Deliver event to proper logger based on event data in Bundle
        String name = extras.getString("name");
        // Messages without a "name" are ignored.
        if (name != null)
        {
            Bundle params = extras.getBundle("params");
            if (params == null)
            {
                // An empty Bundle lets routeEvent read "_o" without a null check.
                params = new Bundle();
            }

            routeEvent(name, params);
        }
    }

    public void setAnalyticsLogger(AnalyticsEventReceiver analyticsLogger)
    {
        this.analyticsLogger = analyticsLogger;
    }

    public void setCrashlyticsLogger(AnalyticsEventReceiver crashlyticsLogger)
    {
        this.crashlyticsLogger = crashlyticsLogger;
    }
}
