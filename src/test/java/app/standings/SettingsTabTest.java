/*
 * Robolectric tests for MainActivity's Settings tab. The public static helpers start the app with
 * Firebase initialized and the instructions flag already set, page the ViewPager to its last page
 * and find the SettingsTabFragment there. Further helpers click a preference by its
 * string-resource key, then run the main looper, and read the message of the newest dialog. The
 * tests check the item count, titles and summaries, and the intents that the items start, which
 * ShadowActivity records in order. ApiServer runs for the whole class because the tab next to
 * Settings loads data too.
 */
package app.standings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.activity.about.AboutActivity;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.activity.settings.SettingsActivity;
import com.veltalix.sportsradio.constants.AppPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(); // the Scores tab loads beside the Settings tab
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after every test in the class has finished.
        ApiServer.stop();
    }

    /** Shows the Settings tab (the pager's last). */
    public static SettingsTabFragment openSettingsTab(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The last page's index is count minus one: with four pages this selects index 3.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Idling runs the posted fragment transactions, so the Settings fragment is attached
        // before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first match among the activity's top-level fragments.
            if (f instanceof SettingsTabFragment) return (SettingsTabFragment) f;
        }
        // Reached only when no attached fragment is a SettingsTabFragment, which fails the calling
        // test.
        throw new AssertionError("no Settings tab");
    }

    /**
     * As at app start on a device, where the manifest's FirebaseInitProvider starts FirebaseApp.
     * Firebase Sessions' lifecycle service is declared by no manifest here, so binding it fails,
     * as it would on a device (Robolectric would otherwise connect it with a null binder).
     */
    public static void startFirebase() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"));
        // The guard keeps a second test in the same process from initializing the default app
        // twice, which FirebaseApp refuses.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
    }

    /** The app as it starts past its instructions. */
    public static MainActivity startApp() {
        startFirebase();
        // Set before the activity is built, so MainActivity reads it while creating.
        new AppPreferences(RuntimeEnvironment.getApplication()).setDismiss1_2Instructions(true);
        // setup() drives the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static Preference item(SettingsTabFragment tab, int key) {
        // Keys are string resources; if no preference has that key, findPreference gives null and
        // callers fail on it.
        return tab.findPreference(tab.getString(key));
    }

    public static Preference click(SettingsTabFragment tab, int key) {
        Preference p = item(tab, key);
        p.performClick();
        // Idling lets any work the click posted run, such as showing a dialog, before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    public static String dialogMessage() {
        // Reads whichever dialog was shown most recently, so it must be called right after the
        // click that opens it.
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void listsItemsWithSummariesAndAnOwnedRemoveAds() {
        AppPreferences prefs = new AppPreferences(app);
        // Both values are stored before startApp, so the tab reads them when it builds its items.
        prefs.setFollowedLimitItemDescription("Follow every team you like");
        prefs.setHasRemovedAds(true);
        SettingsTabFragment tab = openSettingsTab(startApp());

        // The adapter counts group headers as rows: 3 + 7 = 10.
        assertEquals(10, tab.getListView().getAdapter().getItemCount()); // 3 groups, 7 items
        assertEquals(prefs.getRemoveAdsItemTitle(), item(tab, R.string.pref_remove_ads).getTitle());
        assertEquals(prefs.getFollowedLimitItemTitle(), item(tab, R.string.pref_unlimited_favorites).getTitle());
        assertEquals("Follow every team you like", item(tab, R.string.pref_unlimited_favorites).getSummary());
        // With the purchase already recorded, clicking changes the summary and shows the
        // already-removed message instead of a billing flow.
        assertEquals(app.getString(R.string.ads_removed_already), click(tab, R.string.pref_remove_ads).getSummary());
        assertEquals(app.getString(R.string.remove_ads_summary_already), dialogMessage());
    }

    @Test
    public void itemsOpenWhatTheyLeadTo() {
        MainActivity activity = startApp();
        SettingsTabFragment tab = openSettingsTab(activity);
        ShadowActivity shadow = shadowOf(activity);

        click(tab, R.string.pref_contact_us);
        // getNextStartedActivity removes the intent it returns, so each click below is checked
        // against its own intent.
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + app.getString(R.string.support_email), mail.getDataString());

        click(tab, R.string.pref_settings);
        Intent system = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals("package:" + app.getPackageName(), system.getDataString());

        click(tab, R.string.pref_manage_notifications);
        assertEquals(app.getString(R.string.instructions_for_notifications), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent help = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(app.getString(R.string.manage_notifications_link), help.getDataString());

        click(tab, R.string.pref_about);
        Intent about = shadow.getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // Robolectric records but does not launch started activities, so the About screen is built
        // from the recorded intent.
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // Expects the About text as the first child of the content frame.
        TextView aboutText = (TextView) ((ViewGroup) aboutScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.about_text), aboutText.getText().toString());

        click(tab, R.string.pref_app_settings);
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
