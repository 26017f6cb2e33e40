/*
 * Drives MyFirebaseMessagingService through handleIntent with the intent actions the messaging
 * library delivers and checks two outcomes. A new token is saved in AppPreferences and then
 * enrolled on the local ApiServer. Each data message becomes a notification keyed by its eventId.
 * ApiServer runs for the whole class, while setUp builds a fresh FirebaseApp and service before
 * every test.
 */
package com.veltalix.sportsradio.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.constants.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.ApiServer;

/** The service as the Firebase library drives it: handleIntent with a new token or an incoming message. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private Context context;
    private MyFirebaseMessagingService service;

    /**
     * Started once for every test in the class; the token test later reads from it the enrollment
     * the service sent.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // as at app start on a device: the manifest's FirebaseInitProvider starts FirebaseApp
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.veltalix.sportsradio.firebaseinitprovider");
        // Created after the provider, so FirebaseApp is already initialized when the service is
        // set up.
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /**
     * Builds the intent handed over for an incoming data message: the RECEIVE action, a
     * google.message_id, and the eventId, title and message payload keys. A null message leaves
     * that extra out entirely, which is how the last test sends a title-only message.
     */
    private static Intent message(String messageId, String eventId, String title, String message) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", messageId)
                .putExtra("eventId", eventId).putExtra("title", title);
        return message == null ? intent : intent.putExtra("message", message);
    }

    @Test
    public void newTokenIsStoredAndTheDeviceEnrolledWithTeamsAndNotificationTypes() throws Exception {
        AppPreferences prefs = new AppPreferences(context);
        // Teams are pipe-separated strings and must reach the server unchanged and in the same
        // order as followed_teams.
        prefs.setFollowedTeams(new ArrayList<>(Arrays.asList("1|1|101", "2|2|204")));
        prefs.setFeatureToggles(new ArrayList<>(Arrays.asList("push_game_final")));

        // Same action and extra used to hand over a refreshed token.
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"));

        // The token and the sent flag are checked straight after handleIntent, so the service
        // stores them before it returns; only the server call is waited for below.
        assertEquals("token-1", prefs.getPushNotificationDeviceId());
        assertTrue(prefs.isSentTokenToServer());
        String uuid = prefs.getSavedUuid();
        // Enrollment reaches the server asynchronously, so the test polls for up to 15 seconds.
        // Each round sleeps 10 ms and drains the main looper so that callbacks posted there can
        // run. If nothing arrives, the assertNotNull below fails.
        long end = System.currentTimeMillis() + 15000;
        while (ApiServer.pushStateOf(uuid) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Map<String, Object> state = ApiServer.pushStateOf(uuid);
        assertNotNull(state);
        // Enrollment is looked up by the saved UUID and must carry the token, the followed teams
        // and the feature toggles, the toggles reported as push_notifications.
        assertEquals(true, state.get("enrolled"));
        assertEquals("token-1", state.get("device_token"));
        assertEquals(Arrays.asList("1|1|101", "2|2|204"), state.get("followed_teams"));
        assertEquals(Arrays.asList("push_game_final"), state.get("push_notifications"));
    }

    @Test
    public void dataMessagePostsAScoreNotificationPerEventId() {
        // Shadow of the system notification manager, used to read posted notifications back by id.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        service.handleIntent(message("m1", "41", "Final", "Hawks 3\nBears 2"));
        // The notification id is the eventId as a number, so event "41" is looked up as 41.
        Notification first = notifications.getNotification(41);
        assertEquals("com.example.sportsradio.NOTIFICATION_CHANNEL", first.getChannelId());
        assertEquals("Final", first.extras.getString(Notification.EXTRA_TITLE));
        // The message text is split at each newline into separate lines of the expanded
        // notification: "Hawks 3\nBears 2" gives two lines.
        List<CharSequence> lines = Arrays.asList(first.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        assertEquals(Arrays.asList("Hawks 3", "Bears 2"), lines);
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second eventId adds a second notification. A repeated eventId (41 again) replaces the
        // earlier one in place, so the count stays 2 and the newest title wins.
        service.handleIntent(message("m2", "42", "Start", "Lions 0\nTigers 0"));
        assertEquals(2, notifications.size());
        service.handleIntent(message("m3", "41", "Final (OT)", "Hawks 4\nBears 2"));
        assertEquals(2, notifications.size());
        assertEquals("Final (OT)", notifications.getNotification(41).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void dataMessageWithoutMessageIsShownUnderItsTitle() {
        // With no message extra, the notification is still posted and carries only the title.
        service.handleIntent(message("m4", "43", "Postponed", null));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals("Postponed", notifications.getNotification(43).extras.getString(Notification.EXTRA_TITLE));
    }
}
