/*
 * Tests SettingsActivity's push notification boxes and its Up navigation. Firebase is started
 * before each test. Only the first test starts the ApiServer, and stopServer runs after both
 * tests. The box changes are sent when the activity pauses, so that test pauses the controller and
 * then polls the server's stored push state for this device's uuid until it matches.
 */
package com.veltalix.sportsradio.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;

import app.standings.PushNotificationSettingsFragment;
import app.standings.SettingsTabTest;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.constants.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startFirebase() {
        // Runs before each test, so Firebase is up before any activity is built.
        SettingsTabTest.startFirebase();
    }

    @After
    public void stopServer() {
        // Runs after every test, including upGoesBackToMainActivity, which never starts the
        // server.
        ApiServer.stop();
    }

    /** The notification types the server holds for this device, once they equal the expected ones. */
    private Set<Object> sentTypes(String uuid, Set<Object> expected) throws InterruptedException {
        Set<Object> sent = null;
        // Polls up to 100 times, 50 ms apart, for about five seconds. Each pass idles the main
        // looper so the app's callbacks run, then rebuilds the set from the push_notifications
        // list. The last set seen is returned even when it is null or different, so the caller's
        // assertEquals shows the mismatch.
        for (int i = 0; i < 100 && !expected.equals(sent); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Map<String, Object> state = ApiServer.pushStateOf(uuid);
            sent = state == null ? null : new HashSet<>((List<?>) state.get("push_notifications"));
        }
        return sent;
    }

    @Test
    public void theBoxesShowWhatTheAppHoldsATypeTurnedOnIsSentOnLeavingAndAllowResetsToDefaults() throws Exception {
        ApiServer.start();
        // Read from the same preferences the app uses, so it is the key under which the server
        // holds this device's state.
        String uuid = new AppPreferences(app).getSavedUuid();
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        PushNotificationSettingsFragment fragment = (PushNotificationSettingsFragment)
                screen.get().getSupportFragmentManager().findFragmentById(R.id.settings_container);
        CheckBoxPreference scoreChange = fragment.findPreference("push_score_change");

        assertFalse(scoreChange.isChecked()); // the app holds no type yet
        scoreChange.performClick();
        // Pausing sends the change; the poll that follows waits for it to reach the server.
        screen.pause();
        Set<Object> onOne = Set.of("push_score_change");
        assertEquals(onOne, sentTypes(uuid, onOne));

        // The screen is resumed before allow is tapped, so that the next pause sends the new types
        // again.
        screen.resume();
        fragment.findPreference(app.getString(R.string.preference_allow_push_notifications)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive button posted; after that the score change box is checked
        // again, as one of the defaults.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scoreChange.isChecked());
        screen.pause();
        // The three default types; the poll passes only once the server's set equals them exactly.
        Set<Object> defaults = Set.of("push_game_start", "push_score_change", "push_game_final");
        assertEquals(defaults, sentTypes(uuid, defaults));
    }

    @Test
    public void upGoesBackToMainActivity() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home)); // Up is taken
        // Up's target comes from the activity's parent intent, which must name MainActivity.
        assertEquals(MainActivity.class.getName(), screen.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
