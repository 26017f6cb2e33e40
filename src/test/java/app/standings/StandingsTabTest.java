/*
 * Robolectric tests for the Standings tab, which is page 1 of MainActivity's pager. openStandings
 * stores the league and sport before Screen.open builds the activity, then waits for loads to
 * settle. The tests read the list's visible texts through Screen.visibleTexts. They pick a
 * conference filter, switch leagues through the league picker, check that the columns line up, and
 * drive pull-to-refresh directly through the layout's listener. One test stops ApiServer partway
 * through and starts it again, so the class-level start and stop bracket a server that is also
 * restarted mid-test.
 */
package app.standings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.Screen;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.constants.LeagueCache;
import com.veltalix.sportsradio.widgets.notFound.NotFoundView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import androidx.viewpager.widget.ViewPager;
import standin.ApiServer;

/** The Standings tab through MainActivity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StandingsTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /**
     * Holds the application's preferences; tests both seed values here and read back what the UI
     * stored.
     */
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    private MainActivity openStandings(int leagueId, int sportId) throws Exception {
        // Each preference is written before Screen.open, so the activity starts on that league and
        // sport.
        prefs.setDismiss1_2Instructions(true);
        prefs.setScoresLeagueId(leagueId);
        prefs.setScoresSportId(sportId);
        MainActivity home = Screen.open();
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1, false); // the Standings tab
        // Blocks until the tab's loads under the decor view have finished, so the texts read next
        // are final.
        Screen.waitForLoads(home.getWindow().getDecorView());
        return home;
    }

    private static List<String> texts(MainActivity home) {
        return Screen.visibleTexts(home.findViewById(R.id.refreshable_list_view));
    }

    @Test
    public void showsTheLeaguesStandingsForTheChosenConference() throws Exception {
        MainActivity home = openStandings(1, 1);
        List<String> all = texts(home);
        assertTrue(all.contains("East"));
        assertTrue(all.contains("Harbor City Gulls"));
        assertTrue(all.contains("PCT"));

        home.findViewById(R.id.search_button).performClick();
        Screen.waitForLoads(home.getWindow().getDecorView());
        AbsListView filters = (AbsListView) home.findViewById(R.id.filter_list);
        // Index 2 is West in the filter's order All, East, West.
        filters.performItemClick(filters.getChildAt(2), 2, filters.getItemIdAtPosition(2)); // All, East, West
        Screen.waitForLoads(home.getWindow().getDecorView());

        // Choosing West stores conference id 12 for later loads.
        assertEquals(Integer.valueOf(12), prefs.getStandingsConferenceId());
        List<String> west = texts(home);
        assertTrue(west.contains("Red Mesa Coyotes"));
        assertFalse(west.contains("Harbor City Gulls"));
        // one row per team, with its wins, losses, percentage and games behind
        ListView list = home.findViewById(R.id.refreshable_list_view);
        // Five adapter items: one leading row, the column-header row (child 1 in the alignment
        // check below) and three West teams.
        assertEquals(1 + 1 + 3, list.getAdapter().getCount());
    }

    @Test
    public void pullToRefreshLoadsTheStandingsAgainFromTheServer() throws Exception {
        MainActivity home = openStandings(2, 2);
        assertTrue(texts(home).contains("Eastport Tides"));

        // past the cache's day: the next load must ask the server, which is now gone
        new LeagueCache(home).invalidateExpiry();
        // With the server stopped, the load fails and the error dialog checked next appears.
        ApiServer.stop();
        refresh(home);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(home.getString(R.string.error_occurred_loading_info_text),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Dismissed so that the next dialog check does not see this one.
        ShadowDialog.getLatestDialog().dismiss();

        ApiServer.start();
        // With the server back, the same refresh succeeds, and the refresh spinner must be cleared
        // afterwards.
        refresh(home);
        assertTrue(texts(home).contains("Eastport Tides"));
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.refreshable_list_view).getParent()).isRefreshing());
    }

    @Test
    public void aLeagueWithNoTableAfterOneWithATableShowsTheNotFoundViewThenATableAgain() throws Exception {
        MainActivity home = openStandings(2, 2);
        ListView list = home.findViewById(R.id.refreshable_list_view);
        // The not-found view sits beside the list under the list's grandparent, so it is found
        // from there.
        NotFoundView notFound = ((View) list.getParent().getParent()).findViewById(R.id.not_found_view);
        assertTrue(texts(home).contains("Eastport Tides"));
        // each value column has one width and place in the header and every row: W, L, PCT and GB line up
        View header = list.getChildAt(1), team = list.getChildAt(2), other = list.getChildAt(3);
        int[] labels = {R.id.cell2_text, R.id.cell3_text, R.id.cell4_text, R.id.cell5_text};
        int[] values = {R.id.stat2_text, R.id.stat3_text, R.id.stat4_text, R.id.stat5_text};
        for (int c = 0; c < labels.length; c++) {
            View label = header.findViewById(labels[c]);
            for (View row : new View[] {team, other}) {
                // getLeft is measured from each view's own parent, so equal values mean equal
                // offsets within the header and within each row.
                assertEquals(label.getLeft(), row.findViewById(values[c]).getLeft());
                assertEquals(label.getWidth(), row.findViewById(values[c]).getWidth());
            }
        }

        pickLeague(home, 5); // My leagues: PFL, PBL, PBB, PHL, CFB
        // The league label on the follow button shows the chosen league's abbreviation.
        assertEquals("CFB", ((TextView) home.findViewById(R.id.follow_button)).getText().toString());
        assertEquals(View.VISIBLE, notFound.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(home.getString(R.string.no_standings_available), notFound.getLineOneText());
        // getCreatedFromResId gives the drawable resource the image was loaded from.
        assertEquals(R.drawable.standings_icon_gray, shadowOf(notFound.getImage()).getCreatedFromResId());

        // Position 4 is PHL, which has a table, so the list returns and the not-found view hides.
        pickLeague(home, 4);
        assertEquals(View.GONE, notFound.getVisibility());
        assertTrue(texts(home).contains("Frost Lake Bears"));
    }

    private static void pickLeague(MainActivity home, int position) throws Exception {
        home.findViewById(R.id.follow_button).performClick(); // the league label opens the picker
        Screen.waitForLoads(home.getWindow().getDecorView());
        AbsListView leagues = (AbsListView) home.findViewById(R.id.expandable_list);
        // Passes the child view, its position and the adapter's id, just as a real tap would.
        leagues.performItemClick(leagues.getChildAt(position), position, leagues.getItemIdAtPosition(position));
        Screen.waitForLoads(home.getWindow().getDecorView());
    }

    /** The pull gesture's end: SwipeRefreshLayout hands it to its refresh listener. */
    private static void refresh(MainActivity home) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) home.findViewById(R.id.refreshable_list_view).getParent();
        // The listener is held in a private field, so reflection reads it; calling onRefresh
        // directly stands in for finishing the pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Waits for the reload that the refresh started.
        Screen.waitForLoads(home.getWindow().getDecorView());
    }
}
