/*
 * Checks FirebaseAnalyticsConnector, which is built from a Deferred for the analytics connector.
 * Events logged before the deferred handler runs go nowhere. Once it has run, crash-logger events
 * reach measurement under origin clx, and events from other origins come back to the registered
 * breadcrumb handler.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.inject.Deferred;

import gms.MeasurementServiceStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MeasurementServiceStandIn.class)
public class FirebaseAnalyticsConnectorTest {

    @Test
    public void routesClxEventsToCrashLoggerAndOthersToBreadcrumbsOnceAvailable() {
        ShadowLog.setLoggable("FirebaseCrashlytics", Log.VERBOSE);
        List<Deferred.DeferredHandler> handlers = new ArrayList<>();
        // handlers::add stores the handler instead of running it, so the test decides when the
        // connector becomes available.
        FirebaseAnalyticsConnector bridge = new FirebaseAnalyticsConnector(handlers::add);
        List<String> breadcrumbs = new ArrayList<>();
        bridge.getEventListener().registerBreadcrumbHandler(breadcrumbs::add);
        MeasurementServiceStandIn.received.clear();

        bridge.getEventLogger().logEvent("_ae", new Bundle());
        // There is no connector yet, so the event is not passed on.
        assertTrue(MeasurementServiceStandIn.received.isEmpty());

        AnalyticsConnector connector = AnalyticsConnectorImplTest.connector();
        // Hands over the connector the way the deferred provider would once it resolves; from this
        // point the bridge's events reach measurement.
        handlers.get(0).handle(() -> connector);
        bridge.getEventLogger().logEvent("_ae", new Bundle());
        connector.logEvent("fcm", "notification_open", null);

        assertEquals(List.of("clx _ae", "fcm notification_open"), MeasurementServiceStandIn.received);
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .anyMatch(l -> l.msg.equals("App exception callback received from Analytics listener.")));
        // Only the fcm event comes back as a breadcrumb, prefixed $A$:; the bridge's own clx event
        // does not.
        assertEquals(1, breadcrumbs.size());
        assertTrue(breadcrumbs.get(0), breadcrumbs.get(0).startsWith("$A$:") && breadcrumbs.get(0).contains("notification_open"));
    }
}
