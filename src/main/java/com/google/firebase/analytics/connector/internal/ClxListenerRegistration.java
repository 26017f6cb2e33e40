package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import app.analytics.AnalyticsConnector;

/**
 * The Crashlytics origin's registration: passes each event the measurement SDK reports to the
 * listener as message 3, with the event's "name", "timestampInMillis" and "params".
 */
public final class ClxListenerRegistration implements AppMeasurementSdk.OnEventListener {
    private final AnalyticsConnector.AnalyticsListener listener;

    public ClxListenerRegistration(AppMeasurementSdk measurement, AnalyticsConnector.AnalyticsListener listener) {
        this.listener = listener;
        measurement.registerOnMeasurementEventListener(this);
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (origin != null && ConnectorRules.isPublicEvent(name)) {
            Bundle extras = new Bundle();
            extras.putString("name", name);
            extras.putLong("timestampInMillis", timestampInMillis);
            extras.putBundle("params", params);
            listener.onEvent(3, extras);
        }
    }
}
