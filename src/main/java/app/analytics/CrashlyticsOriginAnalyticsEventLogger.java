/*
 * Adapts the Crashlytics AnalyticsEventLogger interface to an AnalyticsConnector. Every event goes
 * out under the fixed origin "clx", with its name and params passed through unchanged.
 * BlockingAnalyticsEventLogger wraps an instance of it to add waiting.
 */
package app.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

/**
 * Logs events to the analytics connector under the Crashlytics origin "clx".
 */
class CrashlyticsOriginAnalyticsEventLogger implements AnalyticsEventLogger
{
    @NonNull
    private final AnalyticsConnector connector;

    CrashlyticsOriginAnalyticsEventLogger(@NonNull AnalyticsConnector connector)
    {
        this.connector = connector;
    }

    @Override
    public void logEvent(@NonNull String name, @Nullable Bundle params)
    {
        connector.logEvent("clx", name, params);
    }
}
