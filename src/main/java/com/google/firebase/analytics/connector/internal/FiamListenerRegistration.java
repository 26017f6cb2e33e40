package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import app.analytics.AnalyticsConnector;

/**
 * The in-app messaging origin's registration. It would pass on events registered by name, and the
 * connector registers no names, so it passes on nothing.
 */
public final class FiamListenerRegistration {
    private final AppMeasurementSdk measurement;
    private final AnalyticsConnector.AnalyticsListener listener;

    public FiamListenerRegistration(AppMeasurementSdk measurement, AnalyticsConnector.AnalyticsListener listener) {
        this.measurement = measurement;
        this.listener = listener;
    }
}
