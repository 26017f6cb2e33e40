package app.analytics2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import u3.g_2;

/**
 * Forwards analytics events and registers event listeners with Firebase Analytics.
 *
 * Until the analytics connector is available, events go to the initial event logger and
 * listeners go to the initial handle; while that handle is the default one, listeners are
 * also kept so they can be added once the connector is available.
 */
public class FirebaseAnalyticsConnector
{
    /**
     * Provides the connector provider; subscribed to once, from the constructor.
     */
    @NonNull
    private final P3.a_2 connector;

    /**
     * Volatile because forwardEvent reads it without the lock while onConnectorAvailable replaces
     * it under the lock.
     */
    @NonNull
    private volatile v3.a_2 eventLogger;

    /**
     * Volatile for the same reason; replaced once by the broadcaster at handover.
     */
    @NonNull
    private volatile w3.b_2 listener;

    /**
     * Guarded by this. Filled by addListener and replayed into the broadcaster at handover.
     */
    @NonNull
    private final List<w3.a_2> pendingListeners;


    //region Constructor(s)
    public FirebaseAnalyticsConnector(@NonNull P3.a_2 connector)
    {
        // Starts with a w3.c_2 handle, so listeners added before handover are also recorded in
        // pendingListeners.
        this(connector, new w3.c_2(), new v3.f_2());
    }

    public FirebaseAnalyticsConnector(@NonNull P3.a_2 connector,
                                      @NonNull w3.b_2 listener,
                                      @NonNull v3.a_2 eventLogger)
    {
        this.connector = connector;
        this.listener = listener;
        this.pendingListeners = new ArrayList<>();
        this.eventLogger = eventLogger;

        // Called last so every field is already set if the callback runs during subscription.
        subscribeToAnalytics();
    }
    //endregion


    //region Private Methods
    /**
     * Subscribe for access to the Firebase Analytics connector when it becomes available.
     */
    private void subscribeToAnalytics()
    {
        connector.a(p -> FirebaseAnalyticsConnector.this.onConnectorAvailable(p));
    }

    private void forwardEvent(@NonNull String name, @Nullable Bundle params)
    {
        eventLogger.a(name, params);
    }

    private void addListener(@NonNull w3.a_2 listener)
    {
        // The lock makes the check, record and add atomic against handover. A listener cannot fall
        // between the replay and the handle swap.
        synchronized (this)
        {
            if (this.listener instanceof w3.c_2)
            {
                pendingListeners.add(listener);
            }

            // The listener goes to the current handle whether or not it was recorded.
            this.listener.a(listener);
        }
    }

    /**
     * Method called once AnalyticsConnector is available to start listening for events and
     * forwarding them to it.
     *
     * @param provider  Provider supplying the analytics connector.
     */
    private void onConnectorAvailable(@NonNull P3.b_2 provider)
    {
        g_2.f().b("AnalyticsConnector now available.");

        // The provider must supply a p3.a_2; any other type throws ClassCastException here.
        p3.a_2 connector = (p3.a_2) provider.get();

        v3.e_2 eventLogger = new v3.e_2(connector);

        // Register an analytics listener with respect to Crashlytics origin
        AnalyticsListener listener = new AnalyticsListener();
        // Null means neither origin could be registered, so the initial logger and handle stay in
        // place.
        p3.a_2.a_3 result = registerCrashlyticsListener(connector, listener);

        if (result != null)
        {
            g_2.f().b("Registered Firebase Analytics listener.");

            v3.d_2 analyticsBroadcaster = new v3.d_2();

            // Wraps the new logger with a 500 ms duration.
            v3.c_2 loggerWrapper = new v3.c_2(eventLogger, 500, TimeUnit.MILLISECONDS);

            // Make sure that the handover to analytics happens synchronously
            synchronized (this)
            {
                // Add any interested listeners to broadcaster
                for (w3.a_2 l : pendingListeners)
                {
                    // Replay runs before the broadcaster becomes the handle, so every listener
                    // added so far is included.
                    analyticsBroadcaster.a(l);
                }

                // Route the listener's events to the broadcaster and the wrapped logger
                listener.setAnalyticsLogger(analyticsBroadcaster);
                listener.setCrashlyticsLogger(loggerWrapper);

                // Assign the broadcaster as the new handler
                this.listener = analyticsBroadcaster;
                // Assigned last, so callers only see the new logger and handle once all wiring is
                // done.
                this.eventLogger = loggerWrapper;
            }
        }
        else
        {
            g_2.f().k("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    @Nullable
    private static p3.a_2.a_3 registerCrashlyticsListener(@NonNull p3.a_2 connector,
                                                          @NonNull AnalyticsListener listener)
    {
        // "clx" is also the "_o" value that AnalyticsListener routes to the Crashlytics logger.
        p3.a_2.a_3 result = connector.a("clx", listener);

        // Fall back to the "crash" origin when the "clx" origin cannot be registered
        if (result == null)
        {
            g_2.f().b("Could not register AnalyticsConnectorListener with Crashlytics origin.");

            result = connector.a("crash", listener);

            if (result != null)
            {
                // Logged only when the "crash" fallback succeeds.
                g_2.f().k("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
            }
        }

        return result;
    }
    //endregion

    //region Public Methods
    /**
     * Get the event logger to forward events to analytics.
     *
     * @return  Event logger to use to log analytics events.
     */
    @NonNull
    public v3.a_2 getEventLogger()
    {
        // A method reference, so each call uses whichever logger is current, including after
        // handover.
        return this::forwardEvent;
    }

    /**
     * Get the source through which listeners for analytics events are registered.
     */
    @NonNull
    public w3.b_2 getEventListener()
    {
        // A method reference, so every registration goes through addListener's recording and
        // locking.
        return this::addListener;
    }
    //endregion
}
