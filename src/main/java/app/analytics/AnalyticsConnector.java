/*
 * Contract for a connector that logs events and sets user properties on behalf of a named origin,
 * and lets one listener per origin register for event callbacks.
 */
package app.analytics;

import android.os.Bundle;

public interface AnalyticsConnector {

    interface AnalyticsListener {
        void onEvent(int id, Bundle extras);
    }

    interface Registration {
    }

    Registration registerListener(String origin, AnalyticsListener listener);

    void logEvent(String origin, String name, Bundle params);

    void setUserProperty(String origin, String name, Object value);
}
