package app.analytics;

import M3.d_2;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.W0_2;
import com.google.firebase.analytics.connector.internal.a_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import o3.f_2;

import r2.n_2;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    private static volatile AnalyticsConnector instance;
    private final H2.a_2 appMeasurement;
    final Map listeners;

    private AnalyticsConnectorImpl(H2.a_2 appMeasurement) {
        n_2.k(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.listeners = new ConcurrentHashMap();
    }

    public static AnalyticsConnector getInstance(f_2 app, Context context, d_2 subscriber) {
        n_2.k(app);
        n_2.k(context);
        n_2.k(subscriber);
        n_2.k(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (app.u()) {
                        subscriber.b(o3.b_2.class, Runnable::run, event -> {
                            throw null;
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.t());
                    }

                    instance = new AnalyticsConnectorImpl(W0_2.g(context, null, null, null, bundle).x());
                }
            }
        }

        return instance;
    }

    private final boolean hasListener(String origin) {
        return !origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null;
    }

    @Override
    public Registration registerListener(String origin, AnalyticsListener listener) {
        n_2.k(listener);
        if (!a_2.g(origin)) {
            return null;
        } else if (this.hasListener(origin)) {
            return null;
        } else {
            H2.a_2 measurement = this.appMeasurement;
            Object registered;
            if ("fiam".equals(origin)) {
                registered = new com.google.firebase.analytics.connector.internal.d_2(measurement, listener);
            } else if ("clx".equals(origin)) {
                registered = new com.google.firebase.analytics.connector.internal.f_2(measurement, listener);
            } else {
                registered = null;
            }

            if (registered == null) {
                return null;
            } else {
                this.listeners.put(origin, registered);
                return new Registration() {
                };
            }
        }
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        Bundle bundle = params;
        if (params == null) {
            bundle = new Bundle();
        }

        if (a_2.g(origin)) {
            if (a_2.c(name, bundle)) {
                if (a_2.e(origin, name, bundle)) {
                    a_2.b(origin, name, bundle);
                    this.appMeasurement.n(origin, name, bundle);
                }
            }
        }
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        if (a_2.g(origin)) {
            if (a_2.d(origin, name)) {
                this.appMeasurement.u(origin, name, value);
            }
        }
    }
}
