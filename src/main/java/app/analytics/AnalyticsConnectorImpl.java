/*
 * Bridges callers to one process-wide AppMeasurementSdk and passes every event, user property and
 * listener registration through ConnectorRules before it reaches the SDK. getInstance creates the
 * single shared connector on first use. For the default app it also forwards
 * data-collection-default changes to the SDK's measurement switch. Registrations are kept per
 * origin in a concurrent map, so the map holds one registration for each origin.
 */
package app.analytics;

import com.google.firebase.events.Subscriber;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.internal.ConnectorRules;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;

import com.google.android.gms.common.internal.Preconditions;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    /**
     * Shared across all FirebaseApp instances; volatile so that the unsynchronized first null
     * check in getInstance sees a fully built object.
     */
    private static volatile AnalyticsConnector instance;
    private final AppMeasurementSdk appMeasurement;
    /**
     * Maps each origin string to the registration object created for it; hasListener reads it to
     * refuse a second registration for the same origin.
     */
    final Map listeners;

    private AnalyticsConnectorImpl(AppMeasurementSdk appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.listeners = new ConcurrentHashMap();
    }

    public static AnalyticsConnector getInstance(FirebaseApp app, Context context, Subscriber subscriber) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Double-checked locking: only the first call that finds no instance builds the connector,
        // so the app and context of later calls are null-checked but otherwise ignored.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (app.isDefaultApp()) {
                        // Events run on the publishing thread (Runnable::run) and read the static
                        // instance at delivery time, turning measurement on or off to match the
                        // new data-collection default.
                        subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            ((AnalyticsConnectorImpl) instance).appMeasurement.setMeasurementEnabled(event.getPayload().enabled);
                        });
                        // Hands the app's current default to the SDK at creation; a non-default
                        // app creates it with an empty one-slot bundle.
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
                    }

                    instance = new AnalyticsConnectorImpl(AppMeasurementSdk.getInstance(context, null, null, null, bundle));
                }
            }
        }

        return instance;
    }

    private final boolean hasListener(String origin) {
        // An empty origin is never reported as registered, whatever the map holds.
        return !origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null;
    }

    @Override
    public Registration registerListener(String origin, AnalyticsListener listener) {
        Preconditions.checkNotNull(listener);
        // Every refused case returns null rather than throwing: a disallowed origin, an origin
        // already registered, or any origin other than fiam and clx.
        if (!ConnectorRules.isOriginAllowed(origin)) {
            return null;
        } else if (this.hasListener(origin)) {
            return null;
        } else {
            AppMeasurementSdk measurement = this.appMeasurement;
            Object registered;
            if ("fiam".equals(origin)) {
                registered = new com.google.firebase.analytics.connector.internal.FiamListenerRegistration(measurement, listener);
            } else if ("clx".equals(origin)) {
                registered = new com.google.firebase.analytics.connector.internal.ClxListenerRegistration(measurement, listener);
            } else {
                registered = null;
            }

            if (registered == null) {
                return null;
            } else {
                // Stored only once a registration object exists, so refused origins leave the map
                // unchanged; the returned handle itself carries no state.
                this.listeners.put(origin, registered);
                return new Registration() {
                };
            }
        }
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        Bundle bundle = params;
        // A null params becomes an empty Bundle, so the rule checks and the SDK always get a
        // bundle; a caller's own bundle is passed on as the same object.
        if (params == null) {
            bundle = new Bundle();
        }

        if (ConnectorRules.isOriginAllowed(origin)) {
            if (ConnectorRules.isEventAllowed(name, bundle)) {
                if (ConnectorRules.isOriginEventAllowed(origin, name, bundle)) {
                    // Runs only after the origin, event and origin-event checks all pass, on the
                    // same bundle that is then given to the SDK.
                    ConnectorRules.addOriginParams(origin, name, bundle);
                    this.appMeasurement.logEvent(origin, name, bundle);
                }
            }
        }
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        if (ConnectorRules.isOriginAllowed(origin)) {
            // Both the origin and the origin-property pair must pass; otherwise the value is
            // dropped with no error.
            if (ConnectorRules.isUserPropertyAllowed(origin, name)) {
                this.appMeasurement.setUserProperty(origin, name, value);
            }
        }
    }
}
