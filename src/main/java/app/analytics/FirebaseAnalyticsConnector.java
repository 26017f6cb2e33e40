package app.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver;
import com.google.firebase.crashlytics.internal.analytics.UnavailableAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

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
    private final Deferred connector;

    /**
     * Volatile because forwardEvent reads it without the lock while onConnectorAvailable replaces
     * it under the lock.
     */
    @NonNull
    private volatile AnalyticsEventLogger eventLogger;

    /**
     * Volatile for the same reason; replaced once by the broadcaster at handover.
     */
    @NonNull
    private volatile BreadcrumbSource listener;

    /**
     * Guarded by this. Filled by addListener and replayed into the broadcaster at handover.
     */
    @NonNull
    private final List<BreadcrumbHandler> pendingListeners;


    //region Constructor(s)
    public FirebaseAnalyticsConnector(@NonNull Deferred connector)
    {
        // Starts with a DisabledBreadcrumbSource handle, so listeners added before handover are also recorded in
        // pendingListeners.
        this(connector, new DisabledBreadcrumbSource(), new UnavailableAnalyticsEventLogger());
    }

    public FirebaseAnalyticsConnector(@NonNull Deferred connector,
                                      @NonNull BreadcrumbSource listener,
                                      @NonNull AnalyticsEventLogger eventLogger)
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
        connector.whenAvailable(p -> FirebaseAnalyticsConnector.this.onConnectorAvailable(p));
    }

    private void forwardEvent(@NonNull String name, @Nullable Bundle params)
    {
        eventLogger.logEvent(name, params);
    }

    private void addListener(@NonNull BreadcrumbHandler listener)
    {
        // The lock makes the check, record and add atomic against handover. A listener cannot fall
        // between the replay and the handle swap.
        synchronized (this)
        {
            if (this.listener instanceof DisabledBreadcrumbSource)
            {
                pendingListeners.add(listener);
            }

            // The listener goes to the current handle whether or not it was recorded.
            this.listener.registerBreadcrumbHandler(listener);
        }
    }

    /**
     * Method called once AnalyticsConnector is available to start listening for events and
     * forwarding them to it.
     *
     * @param provider  Provider supplying the analytics connector.
     */
    private void onConnectorAvailable(@NonNull Provider provider)
    {
        Logger.getLogger().d("AnalyticsConnector now available.");

        // The provider must supply an AnalyticsConnector; any other type throws ClassCastException here.
        AnalyticsConnector connector = (AnalyticsConnector) provider.get();

        CrashlyticsOriginAnalyticsEventLogger eventLogger = new CrashlyticsOriginAnalyticsEventLogger(connector);

        // Register an analytics listener with respect to Crashlytics origin
        AnalyticsListener listener = new AnalyticsListener();
        // Null means neither origin could be registered, so the initial logger and handle stay in
        // place.
        AnalyticsConnector.Registration result = registerCrashlyticsListener(connector, listener);

        if (result != null)
        {
            Logger.getLogger().d("Registered Firebase Analytics listener.");

            BreadcrumbAnalyticsEventReceiver analyticsBroadcaster = new BreadcrumbAnalyticsEventReceiver();

            // Wraps the new logger with a 500 ms duration.
            BlockingAnalyticsEventLogger loggerWrapper = new BlockingAnalyticsEventLogger(eventLogger, 500, TimeUnit.MILLISECONDS);

            // Make sure that the handover to analytics happens synchronously
            synchronized (this)
            {
                // Add any interested listeners to broadcaster
                for (BreadcrumbHandler l : pendingListeners)
                {
                    // Replay runs before the broadcaster becomes the handle, so every listener
                    // added so far is included.
                    analyticsBroadcaster.registerBreadcrumbHandler(l);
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
            Logger.getLogger().w("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    @Nullable
    private static AnalyticsConnector.Registration registerCrashlyticsListener(@NonNull AnalyticsConnector connector,
                                                          @NonNull AnalyticsListener listener)
    {
        // "clx" is also the "_o" value that AnalyticsListener routes to the Crashlytics logger.
        AnalyticsConnector.Registration result = connector.registerListener("clx", listener);

        // Fall back to the "crash" origin when the "clx" origin cannot be registered
        if (result == null)
        {
            Logger.getLogger().d("Could not register AnalyticsConnectorListener with Crashlytics origin.");

            result = connector.registerListener("crash", listener);

            if (result != null)
            {
                // Logged only when the "crash" fallback succeeds.
                Logger.getLogger().w("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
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
    public AnalyticsEventLogger getEventLogger()
    {
        // A method reference, so each call uses whichever logger is current, including after
        // handover.
        return this::forwardEvent;
    }

    /**
     * Get the source through which listeners for analytics events are registered.
     */
    @NonNull
    public BreadcrumbSource getEventListener()
    {
        // A method reference, so every registration goes through addListener's recording and
        // locking.
        return this::addListener;
    }
    //endregion
}
