/*
 * Drives AnalyticsConnectorImpl over the default FirebaseApp, while MeasurementServiceStandIn, set
 * as a Robolectric shadow, records in its static received list whatever reaches measurement. The
 * first test checks which origin, event and property combinations get through, and that
 * registerListener gives at most one handle per allowed origin. The second checks that the app's
 * data-collection setting is passed on. connector() is public and static so that
 * FirebaseAnalyticsConnectorTest can reuse it.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.events.Subscriber;

import gms.MeasurementServiceStandIn;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MeasurementServiceStandIn.class)
public class AnalyticsConnectorImplTest {

    /** The connector over a default FirebaseApp made from hand-made options (no real keys). */
    public static AnalyticsConnector connector() {
        Context context = RuntimeEnvironment.getApplication();
        // FirebaseApp keeps its apps for the whole process, so a later call in the same run reuses
        // the default app instead of initializing a second one under the same name.
        FirebaseApp app = FirebaseApp.getApps(context).isEmpty()
                ? FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                        .setApplicationId("1:1:android:1").setApiKey("test-key").setProjectId("test").build())
                : FirebaseApp.getInstance();
        // The Subscriber comes from the app's own component container, which lets the
        // data-collection change events the app publishes reach the connector.
        return AnalyticsConnectorImpl.getInstance(app, context, app.get(Subscriber.class));
    }

    @Test
    public void passesAllowedOriginsAndNamesAndOneListenerPerOrigin() {
        AnalyticsConnector connector = connector();
        // received is static and shared by every test, so it is cleared after connector() and
        // before the calls being counted.
        MeasurementServiceStandIn.received.clear();

        connector.logEvent("fcm", "notification_open", null);
        connector.logEvent("app", "notification_open", null);
        connector.logEvent("fcm", "_e", null);
        connector.setUserProperty("fcm", "favorite_team", "Lions");
        connector.setUserProperty("auto", "favorite_team", "Lions");
        connector.setUserProperty("fcm", "user_id", "42");
        // Of the six calls only two get through: the origins app and auto, the event name _e and
        // the property user_id are each dropped.
        assertEquals(Arrays.asList("fcm notification_open", "fcm favorite_team=Lions"), MeasurementServiceStandIn.received);

        AnalyticsConnector.AnalyticsListener listener = (id, extras) -> { };
        assertNotNull(connector.registerListener("fiam", listener));
        // A second registration for the same origin gives null, and so does an origin that is not
        // allowed.
        assertNull(connector.registerListener("fiam", listener));
        assertNull(connector.registerListener("app", listener));
    }

    @Test
    public void aChangedDataCollectionSettingReachesTheMeasurementService() {
        connector();
        MeasurementServiceStandIn.received.clear();
        FirebaseApp.getInstance().setDataCollectionDefaultEnabled(false);
        FirebaseApp.getInstance().setDataCollectionDefaultEnabled(true);
        assertEquals(Arrays.asList("measurementEnabled=false", "measurementEnabled=true"), MeasurementServiceStandIn.received);
    }
}
