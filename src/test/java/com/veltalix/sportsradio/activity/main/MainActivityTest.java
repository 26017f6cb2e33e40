/*
 * Drives MainActivity as a user would, against the ApiServer started once for the class. Each test
 * opens the app through Screen.open, taps views or list rows, and lets Screen.waitForLoads run the
 * main looper until no loading overlay shows. It then checks the visible texts, view state and
 * what AppPreferences stored. The tests read and write the app's preferences through one
 * AppPreferences object. To check what survives a restart, a test calls Screen.open a second time,
 * which builds a fresh activity over the same stored preferences.
 */
package com.veltalix.sportsradio.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import com.google.android.material.tabs.TabLayout;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.Screen;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.LeaguesModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ApiServer;

/** Program start through MainActivity, opened as the launcher opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs once before any test of the class, so every load made by any test reaches a running
     * server until stopServer runs after the last test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /**
     * Teams the tests expect once the West conference filter is applied to the PFL scores; the
     * assertion needs only one of them to be visible.
     */
    private static final List<String> PFL_WEST = Arrays.asList("Red Mesa Coyotes", "Pine Ridge Lumberjacks", "Silver Lake Comets");
    /**
     * Teams expected once PBL is loaded in the shown tab; one visible name is enough to pass.
     */
    private static final List<String> PBL = Arrays.asList("Eastport Tides", "Kingsbridge Crowns", "Maple Hill Foxes",
            "Sunvale Flares", "Cedar Bluff Hawks", "Tidewater Orcas");

    /**
     * Built on the same Robolectric application as the app, so the tests can preset flags before a
     * start and read back what a tap stored.
     */
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    /**
     * findViewById returns null when the id is not in the current layout, so a caller that casts
     * or clicks the result fails with an exception rather than an assertion.
     */
    static View view(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** Opens the app with the instructions already dismissed. */
    private MainActivity openHome() throws InterruptedException {
        // The flag is written before Screen.open builds the activity, so the activity's first
        // screen already reflects it.
        prefs.setDismiss1_2Instructions(true);
        return Screen.open();
    }

    private static void tap(MainActivity activity, View v) throws InterruptedException {
        // performClick runs the click listener directly, without any touch event; the wait that
        // follows lets any load the click starts finish before the caller asserts.
        v.performClick();
        Screen.waitForLoads(activity.getWindow().getDecorView());
    }

    private static List<String> texts(MainActivity activity) {
        return Screen.visibleTexts(activity.getWindow().getDecorView());
    }

    /** Taps the row at a flat position of a list as a user does. */
    private static void tapRow(MainActivity activity, AbsListView list, int position) throws InterruptedException {
        // A list only holds views for its visible rows, so the flat position is turned into a
        // child index by subtracting the first visible position; for example, position 2 with row
        // 0 at the top is child 2. The row must be on screen, or getChildAt returns null.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        Screen.waitForLoads(activity.getWindow().getDecorView());
    }

    private static void touch(MainActivity activity, View v, int action, float y, long ms) throws InterruptedException {
        // Builds a single-pointer event at the view's horizontal centre and the given y, with down
        // time and event time both 0, and dispatches it straight to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getWidth() / 2f, y, 0));
        // Advancing the main looper between events lets time-based handling run; the caller picks
        // ms, for example 1000 after a down so the hold counts as a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Reduces leagues to their names so that the order can be compared with a plain list.
     */
    private static List<String> names(List<League> leagues) {
        List<String> names = new ArrayList<>();
        for (League league : leagues) names.add(league.getName());
        return names;
    }

    @Test
    public void firstStartShowsInstructionsUntilDismissedThenTheHomeScreen() throws Exception {
        // Nothing in this test has set the instructions flag, so the first open shows the
        // instructions screen.
        MainActivity first = Screen.open();
        assertTrue(Screen.visibleTexts(first.getWindow().getDecorView()).contains("Pick your league"));
        view(first, R.id.button_one).performClick(); // Skip
        // Waits for the loads that dismissing the instructions starts.
        Screen.waitForLoads(first.getWindow().getDecorView());
        assertHome(first);

        // A second launch within the same test sees what the skip stored, so the instructions no
        // longer appear.
        MainActivity next = Screen.open();
        assertFalse(Screen.visibleTexts(next.getWindow().getDecorView()).contains("Pick your league"));
        assertHome(next);
    }

    @Test
    public void pickingALeagueLoadsItInTheShownTabAndLabelsIt() throws Exception {
        MainActivity home = openHome();
        tap(home, view(home, R.id.follow_button)); // the league label opens the picker
        tapRow(home, (AbsListView) view(home, R.id.expandable_list), 2); // My leagues: PFL, PBL, ...

        // Position 2 is PBL, because position 0 is the My leagues header and 1 is PFL. The label,
        // the stored scores league id 2 and the loaded teams all follow from that one tap.
        assertEquals("PBL", ((Button) view(home, R.id.follow_button)).getText().toString());
        assertEquals(Integer.valueOf(2), prefs.getScoresLeagueId());
        assertTrue(texts(home).stream().anyMatch(PBL::contains));
    }

    @Test
    public void editModeMovesAndDragsLeaguesAndTheOrderIsKept() throws Exception {
        MainActivity home = openHome();
        tap(home, view(home, R.id.follow_button));
        ExpandableListView list = (ExpandableListView) view(home, R.id.expandable_list);
        tap(home, list.getChildAt(0).findViewById(R.id.buttonEdit)); // Edit, in the My leagues header
        tap(home, list.getChildAt(5).findViewById(R.id.imageButton)); // remove CFB from My leagues

        // Child 2 is PBL's row, read after CFB's removal; its top and height give the y values for
        // the whole drag.
        View pbl = list.getChildAt(2);
        touch(home, list, MotionEvent.ACTION_DOWN, pbl.getTop() + pbl.getHeight() / 2f, 1000); // long press
        touch(home, list, MotionEvent.ACTION_MOVE, pbl.getTop() + pbl.getHeight() * 1.7f, 50); // past PBB
        // The release is at the same y as the move, so PBL is dropped there; the 500 ms idle lets
        // the drop finish before the next start reads the order.
        touch(home, list, MotionEvent.ACTION_UP, pbl.getTop() + pbl.getHeight() * 1.7f, 500);

        LeaguesModel leagues = Screen.open().getLeaguesModel(); // the next start
        // PBB now comes before PBL because of the drag, and CFB, removed in edit mode, is the only
        // other league.
        assertEquals(Arrays.asList("PFL", "PBB", "PBL", "PHL"), names(leagues.getMainLeaguesList()));
        assertEquals(Arrays.asList("CFB"), names(leagues.getOtherLeaguesList()));
    }

    @Test
    public void aConferenceFilterReloadsTheShownTabAndMarksTheButton() throws Exception {
        MainActivity home = openHome();
        ImageButton filter = (ImageButton) view(home, R.id.search_button);
        // Before any filter is chosen the button shows the plain selected drawable; the check at
        // the end expects the red one.
        assertEquals(R.drawable.ic_filter_selected, shadowOf(filter.getDrawable()).getCreatedFromResId());
        tap(home, filter);
        tapRow(home, (AbsListView) view(home, R.id.filter_list), 2); // All, East, West

        // Row 2 is West, which the test expects to be stored as conference id 12.
        assertEquals(Integer.valueOf(12), prefs.getScoresConferenceId());
        List<String> shown = texts(home);
        assertTrue(shown.stream().anyMatch(PFL_WEST::contains));
        // The team named here must be filtered out, while at least one West team must show.
        assertFalse(shown.contains("Harbor City Gulls"));
        assertEquals(R.drawable.ic_filter_selected_red, shadowOf(filter.getDrawable()).getCreatedFromResId());
    }

    /**
     * Shared checks for the home screen: the first tab is titled Scores, PFL is visible, and
     * bottom_frame, the player bar, is hidden because nothing plays.
     */
    private static void assertHome(MainActivity activity) {
        TabLayout tabs = (TabLayout) view(activity, R.id.tab_layout);
        assertEquals("Scores", tabs.getTabAt(0).getText().toString());
        assertTrue(Screen.visibleTexts(activity.getWindow().getDecorView()).contains("PFL"));
        assertEquals(View.GONE, view(activity, R.id.bottom_frame).getVisibility());
    }
}
