/*
 * Robolectric tests for the Teams tab, which is page 2 of MainActivity's pager. openTeamsTab opens
 * the activity, selects the tab and stores the fragment and its list in fields for the helpers to
 * share. await polls the main looper until a condition holds, and awaitLoaded uses it to wait for
 * the loading overlay to hide. shownTeams, swipe, notFoundLine and teamStations read or drive the
 * list the way a user would. The tests cover the conference filter, swipe-to-follow up to the
 * limit and swipe-to-pin, the pinned and following modes, pushing followed teams to ApiServer, the
 * station picker's order after a thumbs-down, and pull-to-refresh.
 */
package app.standings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.Screen;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.constants.ListSelectionUtil;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/** The Teams tab through MainActivity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeamsTabTest {

    /**
     * These fields are set by setUp and openTeamsTab, which each test must run before it uses the
     * helpers.
     */
    private AppPreferences prefs;
    private MainActivity activity;
    private TeamsTabFragment tab;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Started before each test but stopped only after the class has finished.
        ApiServer.start();
        prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setDismiss1_2Instructions(true);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    private void openTeamsTab() throws InterruptedException {
        activity = Screen.open();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2, false); // the Teams tab
        shadowOf(Looper.getMainLooper()).idle();
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last match; if none is found, tab stays null and the next line throws.
            if (f instanceof TeamsTabFragment) tab = (TeamsTabFragment) f;
        }
        list = tab.binding.listView;
        awaitLoaded();
    }

    /** Runs the main looper until the tab's loading overlay is gone. */
    private void awaitLoaded() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> tab.binding.loadingOverlay.getVisibility() == View.GONE);
        // Moving the clock on by 100 ms lets a layout pass run, so getChildAt finds laid-out rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the rows are laid out
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart (about 5 seconds of real time), idling the looper
        // each time so results posted from background threads are delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition never became true within the polls.
        assertTrue(done.getAsBoolean());
    }

    /** The team names on the list, in order. */
    private List<String> shownTeams() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items that are not Team rows, such as headers, are skipped.
            if (list.getAdapter().getItem(i) instanceof Team) {
                names.add(((Team) list.getAdapter().getItem(i)).getName());
            }
        }
        // A hidden list counts as showing no teams, so a not-found state reads as an empty list.
        return list.getVisibility() == View.VISIBLE ? names : new ArrayList<>();
    }

    /** Drags the list's row at position sideways by dx, in small steps, and lets go. */
    private void swipe(int position, float dx) {
        // Rows are indexed from the first visible one: position 3 with first visible 1 is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each covering a tenth of dx: with dx 250 each step moves 25
        // pixels.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 10, y, 0));
        }
        // The release comes 20 ms after the last move, at the full offset.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String notFoundLine() {
        // Returns null while the not-found view is hidden, so a test can tell that apart from any
        // message.
        return tab.binding.notFoundView.getVisibility() == View.VISIBLE ? tab.binding.notFoundView.getLineOneText() : null;
    }

    @Test
    public void listsTheLeaguesTeamsAndAConferencesTeams() throws InterruptedException {
        openTeamsTab();
        assertEquals(6, shownTeams().size());
        assertEquals("Harbor City Gulls", shownTeams().get(0));

        // The conference filter at index 1 is East, which leaves three teams.
        activity.onFilterSelected(0, 1); // the toolbar's conference filter: East
        awaitLoaded();
        assertEquals(List.of("Harbor City Gulls", "Granite Falls Rams", "Bay Port Anchors"), shownTeams());
    }

    @Test
    public void swipeRightFollowsUpToTheLimitAndLeftPins() throws InterruptedException {
        // Following four teams of league 2 and sport 2 first makes team 101 the fifth followed
        // team overall.
        for (long team = 201; team <= 204; team++) {
            ListSelectionUtil.toggleFollowed(prefs, team, 2, 2);
        }
        openTeamsTab();

        swipe(1, 250); // fifth followed team
        assertTrue(ListSelectionUtil.isFollowed(prefs, 101L, 1, 1));
        swipe(2, 250); // a sixth is refused with the limit message
        // The refused sixth follow is not stored.
        assertTrue(!ListSelectionUtil.isFollowed(prefs, 102L, 1, 1));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.team_favorite_limit_message_text), message.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Once the limit is marked unlocked, the same swipe is accepted.
        prefs.setHasUnlockedFollowedLimit(true); // as the billing flow does once bought
        swipe(2, 250);
        assertTrue(ListSelectionUtil.isFollowed(prefs, 102L, 1, 1));

        swipe(3, -250);
        assertTrue(ListSelectionUtil.isPinned(prefs, 103L, 1, 1));
        // Pinning team 103 leaves it not followed, as this check requires.
        assertTrue(!ListSelectionUtil.isFollowed(prefs, 103L, 1, 1));
    }

    @Test
    public void pinnedAndFollowingModesListJustThoseTeams() throws InterruptedException {
        openTeamsTab();
        activity.setFavoritesActive(true); // the toolbar's pinned toggle
        awaitLoaded();
        // With nothing pinned yet, the tab shows the no-pinned message instead of a list.
        assertEquals(activity.getString(R.string.no_pinned_teams_text), notFoundLine());

        activity.setFollowingActive(true); // the toolbar's following toggle
        awaitLoaded();
        assertEquals(activity.getString(R.string.no_favorite_teams_text), notFoundLine());
        activity.setFollowingActive(false);
        awaitLoaded();
        // Follows row 2 (Granite Falls Rams) and pins row 3 (Bay Port Anchors) while both modes
        // are off.
        swipe(2, 250);
        swipe(3, -250);

        activity.setFollowingActive(true);
        awaitLoaded();
        assertEquals(List.of("Granite Falls Rams"), shownTeams());
        activity.setFavoritesActive(true);
        awaitLoaded();
        // In pinned mode only the pinned team shows.
        assertEquals(List.of("Bay Port Anchors"), shownTeams());
    }

    @Test
    public void followedTeamsReachTheServerWhenTheTabHides() throws InterruptedException {
        openTeamsTab();
        swipe(1, 250);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        // Polls the server's stored state for this device's UUID until its followed teams include
        // 101.
        await(() -> ApiServer.pushStateOf(prefs.getSavedUuid()) != null
                && String.valueOf(ApiServer.pushStateOf(prefs.getSavedUuid()).get("followed_teams")).contains("101"));
    }

    /**
     * Set by teamStations, so the test can read and dismiss the picker it opened.
     */
    private TeamPickerDialog picker;

    /** Taps a team and gives the names its station picker lists after the team's own row. */
    private List<String> teamStations(int position, String team) {
        // The row's position doubles as its id here.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a child fragment of the tab, looked up by its tag.
        picker = (TeamPickerDialog) tab.getChildFragmentManager().findFragmentByTag("TeamRadioStationModalPanel");
        List<String> names = new ArrayList<>();
        boolean after = false;
        for (int i = 0; i < picker.binding.listView.getAdapter().getCount(); i++) {
            Object item = picker.binding.listView.getAdapter().getItem(i);
            if (after) names.add(((RadioStation) item).getName());
            // after turns true at the tapped team's own row and stays true through the or-assign,
            // so only the stations after that row are collected; each of them is cast to
            // RadioStation.
            after |= item instanceof Team && team.equals(((Team) item).getName());
        }
        return names;
    }

    @Test
    public void tappingATeamListsItsStationsChoosingOnePlaysItAndAThumbsDownSortsItLast() throws InterruptedException {
        openTeamsTab();
        assertEquals(List.of("WRAM 640 AM", "KRAM 92.1 FM"), teamStations(2, "Granite Falls Rams"));
        ListView stations = picker.binding.listView;
        // The team's two stations are the last two items, so count minus two is the first of them,
        // WRAM.
        int first = stations.getAdapter().getCount() - 2;
        RadioStation station = (RadioStation) stations.getAdapter().getItem(first);

        // A null view is passed because a drawn interstitial may cover the list's rows.
        stations.performItemClick(null, first, first); // after the interstitial, if one is drawn
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = null;
        // Drains every started service and keeps the last one carrying a station.
        for (Intent i; (i = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
            if (i.getParcelableExtra("radioStation") != null) play = i;
        }
        assertEquals("com.example.sportsradio.mediaPlayer.PLAY", play.getStringExtra("action"));
        assertEquals(station.getId(), ((RadioStation) play.getParcelableExtra("radioStation")).getId());

        // The thumbs-down on the player bar moves the current station to the end, so the reopened
        // picker lists it last.
        activity.findViewById(R.id.next_button).performClick(); // the player bar's thumbs-down
        picker.dismiss();
        assertEquals(List.of("KRAM 92.1 FM", "WRAM 640 AM"), teamStations(2, "Granite Falls Rams"));
    }

    @Test
    public void pullToRefreshLoadsTheTeamsAgain() throws Exception {
        openTeamsTab();
        activity.setFollowingActive(true);
        awaitLoaded();
        // Followed only in preferences, so the tab learns of it only when it reloads.
        ListSelectionUtil.toggleFollowed(prefs, 105L, 1, 1); // followed elsewhere meanwhile

        // the pull gesture's end: SwipeRefreshLayout hands it to its refresh listener
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.binding.refreshLayout)).onRefresh();
        // The refreshed following list must now include the newly followed team.
        await(() -> shownTeams().contains("Pine Ridge Lumberjacks"));
    }
}
