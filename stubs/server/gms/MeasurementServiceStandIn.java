package gms;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Google Play services' measurement service behind AppMeasurementSdk (a Robolectric
 * shadow: @Config(shadows = MeasurementServiceStandIn.class)). It keeps what it is sent in received
 * ("origin name" for events, "origin name=value" for user properties, "measurementEnabled=flag" for
 * the collection setting) and, like the service, reports each logged event, its params tagged
 * "_o" = origin, to the registered event listeners.
 */
@Implements(AppMeasurementSdk.class)
public class MeasurementServiceStandIn {
    public static final List<String> received = new ArrayList<>();
    private static final List<AppMeasurementSdk.OnEventListener> listeners = new ArrayList<>();

    @Implementation
    protected void logEvent(String origin, String name, Bundle params) {
        received.add(origin + " " + name);
        Bundle reported = new Bundle(params);
        reported.putString("_o", origin);
        for (AppMeasurementSdk.OnEventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(origin, name, reported, System.currentTimeMillis());
        }
    }

    @Implementation
    protected void setUserProperty(String origin, String name, Object value) {
        received.add(origin + " " + name + "=" + value);
    }

    @Implementation
    protected void setMeasurementEnabled(boolean enabled) {
        received.add("measurementEnabled=" + enabled);
    }

    @Implementation
    protected void registerOnMeasurementEventListener(AppMeasurementSdk.OnEventListener listener) {
        listeners.add(listener);
    }
}
