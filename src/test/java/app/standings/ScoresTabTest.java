/*
 * Drives the Scores tab inside a fully started MainActivity against ApiServer. It reads what the
 * pager, the shared list view and the score cells show, and compares that with the Event data
 * behind each row. Helpers find the tab, wait on the main looper until loading ends, find cells by
 * game status or by a shown view, and count list reloads through a DataSetObserver. The tests
 * cover day pages and minute reloads, favorites mode, baseball counts, the pin and follow limits,
 * the two-team and radio dialogs, and a server error.
 */
package app.standings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.FirebaseApp;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.constants.ListSelectionUtil;
import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.json.objects.Period;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.widgets.twoTeamCell.TwoTeamsScoreView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ads.interstitial.InterstitialAd;
import util.ImageResourceLookup;
import standin.ApiServer;

/** The Scores tab through MainActivity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScoresTabTest {

    private AppPreferences prefs;
    private ActivityController<MainActivity> controller;
    /**
     * Found in open() among the activity's fragments; every helper reaches the list and pager
     * through its binding.
     */
    private ScoresTabFragment tab;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        // Reset before each test because aServerErrorShowsItsMessageInADialog moves the server
        // clock a week ahead, and JUnit does not fix the order of tests.
        ApiServer.clockOffsetSeconds = 0;
        // The manifest declares no Firebase sessions service: binding to it fails, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), "com.google.firebase.sessions.SessionLifecycleService"));
        prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setDismiss1_2Instructions(true);
        // as at app start on a device, where the manifest's FirebaseInitProvider starts FirebaseApp
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
        ApiServer.clockOffsetSeconds = 0;
    }

    private void open() {
        // setup() runs create, start and resume; visible() attaches the window so views get laid
        // out and isShown can be true.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        for (Object f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ScoresTabFragment) tab = (ScoresTabFragment) f;
        }
        waitLoaded();
    }

    private void waitLoaded() {
        // Loading is over once the overlay is hidden and the list's swipe-refresh has stopped.
        waitFor(() -> tab.binding.loadingOverlay.getVisibility() != View.VISIBLE && !refreshing());
    }

    private static void waitFor(BooleanSupplier done) {
        // Up to 10 s of wall time. Each round advances the looper clock 20 ms, so posted frames
        // and delays run, then sleeps so replies on network threads can arrive.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // frames (layout) included
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    private boolean refreshing() {
        // The list sits two levels below its page's SwipeRefreshLayout. Before the list is
        // attached it has no parent, and the page counts as not refreshing.
        View list = tab.binding.listView.getParent() != null ? (View) tab.binding.listView.getParent().getParent() : null;
        return list instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) list).isRefreshing();
    }

    /** The page that holds the shared list. */
    private View page() {
        return (View) tab.binding.listView.getParent().getParent().getParent();
    }

    /** The page's header, then the ids of the games it lists. */
    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        shown.add(((TextView) page().findViewById(R.id.score_page_header)).getText().toString());
        for (int i = 0; i < tab.binding.listView.getAdapter().getCount(); i++) {
            Object item = tab.binding.listView.getAdapter().getItem(i);
            // Only Event rows are collected; other row items are skipped.
            if (item instanceof Event) shown.add(((Event) item).getScoresEventId());
        }
        return shown;
    }

    /** The first score cell whose view with this id is shown, and its game. */
    private TwoTeamsScoreView cell(int id) {
        ListView list = tab.binding.listView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i).findViewById(R.id.score_view);
            // Only the list's current child views are searched, so the cell must already be on
            // screen.
            if (cell != null && cell.findViewById(id).isShown()) return (TwoTeamsScoreView) cell;
        }
        throw new AssertionError("no cell shows " + id);
    }

    private Event event(TwoTeamsScoreView cell) {
        ListView list = tab.binding.listView;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child index i maps to adapter position getFirstVisiblePosition() + i, the same
            // offset cellWithStatus uses.
            if (list.getChildAt(i).findViewById(R.id.score_view) == cell) return (Event) list.getAdapter().getItem(list.getFirstVisiblePosition() + i);
        }
        throw new AssertionError();
    }

    /** The score cell of the first game with this status (1 in progress, 2 final, 4 not started), scrolled into view. */
    private TwoTeamsScoreView cellWithStatus(int status) {
        ListView list = tab.binding.listView;
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            Object item = list.getAdapter().getItem(p);
            if (item instanceof Event && ((Event) item).getEventStatusId() == status) {
                // setSelection scrolls to the row, but the row's view exists only after the next
                // layout, hence the 20 ms idle.
                list.setSelection(p);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the row is laid out
                // p minus the first visible position gives the row's index among the list's
                // children.
                return list.getChildAt(p - list.getFirstVisiblePosition()).findViewById(R.id.score_view);
            }
        }
        throw new AssertionError("no game with status " + status);
    }

    private static String text(View parent, int id) {
        View view = parent.findViewById(id);
        // Asserts the view is shown, so each text check also checks visibility.
        assertTrue(view.isShown());
        return ((TextView) view).getText().toString();
    }

    /** One team's row of a cell: its period scores and total as shown, and whether it has the winner's mark. */
    private static void assertRow(View row, Event game, int side, boolean winner) {
        int[] periods = {R.id.period_score_1, R.id.period_score_2, R.id.period_score_3, R.id.period_score_4};
        for (int p = 0; p < game.getPeriodsList().size(); p++) {
            Period period = game.getPeriodsList().get(p);
            // Side 0 is the visitor and side 1 the home team; each period's score is compared as
            // the text the Period model holds.
            assertEquals(side == 0 ? period.getVisitorScore() : period.getHomeScore(), text(row, periods[p]));
        }
        assertEquals(String.valueOf(game.getTeamsList().get(side).getScore()), text(row, R.id.total_text));
        assertEquals(winner, row.findViewById(R.id.winner_container).isShown());
    }

    private boolean pinned(Team t) {
        // A team is looked up by its id together with its league and sport.
        return ListSelectionUtil.isPinned(prefs, t.getTeamId(), t.getLeagueId(), t.getSportId());
    }

    private boolean followed(Team t) {
        return ListSelectionUtil.isFollowed(prefs, t.getTeamId(), t.getLeagueId(), t.getSportId());
    }

    private int[] countReloads() {
        // A one-element array lets the anonymous observer raise a count that the caller can read.
        int[] reloads = {0};
        tab.binding.listView.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        return reloads;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private Dialog dialog(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so that a dialog fragment shown by a click is committed before it is looked
        // up by tag.
        return ((DialogFragment) tab.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void showsTodaysGamesOtherDaysAndReloadsEveryMinuteWhileShown() {
        open();
        List<String> today = shown();
        assertEquals("Today", today.get(0));
        // The pager opens on Today, which is page 2, with at least one game.
        assertEquals(2, tab.binding.pager.getCurrentItem());
        assertTrue(today.size() > 1);

        // a finished game: "Final", both teams' period scores and totals, the winner's mark
        TwoTeamsScoreView cell = cellWithStatus(2);
        Event game = event(cell);
        assertEquals("Final", text(cell, R.id.cell_value_1));
        boolean visitorWon = game.getTeamsList().get(0).getScore() > game.getTeamsList().get(1).getScore();
        // The visitor (side 0) is drawn in the second row and the home team (side 1) in the first.
        assertRow(cell.findViewById(R.id.second_team_row), game, 0, visitorWon);
        assertRow(cell.findViewById(R.id.first_team_row), game, 1, !visitorWon);
        // in progress: its period and clock, the scores so far, no winner
        cell = cellWithStatus(1);
        game = event(cell);
        // The live label is a quarter followed by minutes:seconds, for example "Q3 7:42".
        assertTrue(text(cell, R.id.cell_value_1).matches("Q\\d \\d+:\\d\\d"));
        assertRow(cell.findViewById(R.id.second_team_row), game, 0, false);
        assertRow(cell.findViewById(R.id.first_team_row), game, 1, false);
        // not started: its start time
        cell = cellWithStatus(4);
        game = event(cell);
        // The start time is in seconds, so it is multiplied by 1000 for Date and formatted with
        // the game's own pattern.
        assertEquals(new SimpleDateFormat(game.getTimeFormat()).format(new Date(game.getStartDatetime() * 1000L)),
                text(cell, R.id.cell_value_1));

        // Next moves to Tomorrow, whose games differ from today's.
        page().findViewById(R.id.btnNext).performClick();
        waitFor(() -> !refreshing() && "Tomorrow".equals(shown().get(0)));
        List<String> tomorrow = shown();
        assertTrue(tomorrow.size() > 1);
        assertNotEquals(today.subList(1, today.size()), tomorrow.subList(1, tomorrow.size()));

        tab.binding.pager.setCurrentItem(4); // on and back before that day comes: it stops loading
        tab.binding.pager.setCurrentItem(3);
        waitFor(() -> !refreshing());
        // The page left behind at index 4 must have stopped refreshing, not kept loading off
        // screen.
        ScorePageFragment left = ((ScorePagerAdapter) tab.binding.pager.getAdapter()).getPage(4);
        assertFalse(((SwipeRefreshLayout) left.getView().findViewById(R.id.score_page_refresh)).isRefreshing());

        tab.binding.pager.setCurrentItem(0); // a swipe back two days
        // Only a change of header from Tomorrow is awaited; the new header's text is not checked.
        waitFor(() -> !refreshing() && !shown().get(0).equals("Tomorrow"));
        assertTrue(shown().size() > 1);

        int[] reloads = countReloads();
        // One minute of looper time while resumed brings exactly one reload. After pause, two more
        // minutes bring none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // waitFor lets the reload's request finish and notify the adapter.
        waitFor(() -> reloads[0] == 1);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(1, reloads[0]);
    }

    @Test
    public void favoritesModeShowsPinnedTeamsGamesOrItsEmptyMessageAndAnEmptyDayItsMessage() {
        open();
        controller.get().findViewById(R.id.menu_button).performClick(); // favorites mode
        waitLoaded();
        // With no pinned team, favorites mode shows the not-found view asking the user to set
        // favorites.
        assertEquals(View.VISIBLE, tab.binding.notFoundView.getVisibility());
        assertEquals(controller.get().getString(R.string.set_your_favorites_for), tab.binding.notFoundView.getLineOneText());

        // Pins team 203 of league 2, sport 2; the mode is turned off and on again so the tab
        // reloads with the pin.
        ListSelectionUtil.togglePinned(prefs, 203L, 2, 2);
        controller.get().findViewById(R.id.menu_button).performClick(); // off
        waitLoaded();
        controller.get().findViewById(R.id.menu_button).performClick(); // on again
        waitLoaded();
        List<String> games = shown();
        assertTrue(games.size() > 1);
        // Every listed game must have team 203 on one side.
        for (int i = 0; i < tab.binding.listView.getAdapter().getCount(); i++) {
            Object item = tab.binding.listView.getAdapter().getItem(i);
            if (item instanceof Event) {
                List<Team> teams = ((Event) item).getTeamsList();
                assertTrue(teams.get(0).getTeamId() == 203L || teams.get(1).getTeamId() == 203L);
            }
        }

        // the stored league was offseason at the last start: its placeholder day has no games
        controller.pause().stop().destroy();
        // Favorites are turned off so the new activity opens on the plain scores list.
        prefs.setFavoritesShowing(false);
        prefs.setSportLeagueOffseason(true);
        open();
        assertEquals(controller.get().getString(R.string.no_scores_message), tab.binding.notFoundView.getLineOneText());
    }

    @Test
    public void aLiveBaseballGameShowsItsCountAndBasesAndADayWithoutGamesTheNoGamesMessage() {
        // Set before open() so the tab loads this league first.
        prefs.setScoresLeagueId(3); // PBB
        prefs.setScoresSportId(3);
        open();
        TwoTeamsScoreView cell = cellWithStatus(1);
        Event game = event(cell);
        int[][] lights = {{R.id.ball_icon_1, R.id.ball_icon_2, R.id.ball_icon_3}, {R.id.strike_icon_1, R.id.strike_icon_2},
                {R.id.out_icon_1, R.id.out_icon_2, R.id.out_icon_3}};
        int[] counts = {game.getBallCount(), game.getStrikeCount(), game.getOutCount()};
        // A lit light has alpha 1 and an unlit one 0.35; for example, a ball count of 2 lights
        // balls 1 and 2 and dims ball 3.
        for (int c = 0; c < 3; c++) {
            for (int i = 0; i < lights[c].length; i++) {
                View light = cell.findViewById(lights[c][i]);
                assertTrue(light.isShown());
                assertEquals(i < counts[c] ? 1f : 0.35f, light.getAlpha(), 0f);
            }
        }
        ImageView bases = cell.findViewById(R.id.infield_image);
        // The bases image must be the drawable resource that ImageResourceLookup gives for the
        // game's picture name.
        assertEquals(ImageResourceLookup.getResourceId(game.getInfieldPicName()), shadowOf(bases.getDrawable()).getCreatedFromResId());

        page().findViewById(R.id.btnNext).performClick(); // PBB has no games tomorrow
        waitFor(() -> !refreshing() && tab.binding.notFoundView.isShown());
        assertEquals(controller.get().getString(R.string.no_scores_message), tab.binding.notFoundView.getLineOneText());
    }

    @Test
    public void pinAndFollowWithTheFiveTeamLimitAndFollowedTeamsSentOnLeaving() {
        // Five followed teams already fill the limit before the tab opens.
        prefs.setFollowedTeams(new ArrayList<>(Arrays.asList("2|2|201", "2|2|202", "2|2|203", "2|2|204", "2|2|205")));
        open();
        TwoTeamsScoreView cell = cellWithStatus(4); // a game not started: its compact rows have the toggles
        Team visitor = event(cell).getTeamsList().get(0);
        cell.findViewById(R.id.second_team_row).findViewById(R.id.pin_toggle).performClick();
        // Pinning succeeds even though the follow limit is full.
        assertTrue(pinned(visitor));

        cell.findViewById(R.id.second_team_row).findViewById(R.id.favorite_toggle).performClick();
        // Following a sixth team is refused and the maximum-followed dialog is shown.
        assertFalse(followed(visitor));
        assertEquals(controller.get().getString(R.string.maximum_followed_teams), message(ShadowDialog.getLatestDialog()));

        prefs.setHasUnlockedFollowedLimit(true); // as the billing flow does when it is bought
        cell.findViewById(R.id.second_team_row).findViewById(R.id.favorite_toggle).performClick();
        assertTrue(followed(visitor));

        // Pausing sends the followed list; the wait lasts until ApiServer holds six followed_teams
        // for this device's uuid.
        controller.pause();
        waitFor(() -> ApiServer.pushStateOf(prefs.getSavedUuid()) != null
                && ((List<?>) ApiServer.pushStateOf(prefs.getSavedUuid()).get("followed_teams")).size() == 6);
    }

    @Test
    public void twoTeamDialogPinsAndFollowsEitherTeamAndOkRefreshesTheList() {
        open();
        // Takes a cell whose second_button is shown; clicking it opens the two-team dialog.
        TwoTeamsScoreView cell = cell(R.id.second_button);
        List<Team> teams = event(cell).getTeamsList();
        cell.findViewById(R.id.second_button).performClick();
        Dialog dialog = dialog("FavNotifySelectModalFragment");
        dialog.findViewById(R.id.bottom_left_button).performClick(); // pin the first team
        dialog.findViewById(R.id.right_button).performClick(); // follow the second
        assertTrue(pinned(teams.get(0)));
        assertTrue(followed(teams.get(1)));
        // Each button affects only its own team and its own action.
        assertFalse(followed(teams.get(0)) || pinned(teams.get(1)));

        int[] reloads = countReloads();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reloads[0]);
    }

    @Test
    public void radioButtonListsTheStationsAndChoosingOnePlaysItThroughTheAdGate() {
        open();
        TextView player = controller.get().findViewById(R.id.player_duration_text);
        // Cleared so that the loop runs until the first interstitial shows.
        InterstitialAd.shownCount = 0;
        for (int pick = 0; InterstitialAd.shownCount == 0; pick++) {
            // Picks go on until an ad shows, and the test fails after 60 picks without one.
            assertTrue(pick < 60);
            TwoTeamsScoreView cell = cell(R.id.first_button);
            Event game = event(cell);
            cell.findViewById(R.id.first_button).performClick();
            ListView stations = dialog("TeamRadioStationModalPanel").findViewById(R.id.list_view);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < stations.getAdapter().getCount(); i++) {
                Object item = stations.getAdapter().getItem(i);
                names.add(item instanceof Team ? ((Team) item).getName() : ((RadioStation) item).getName());
            }
            // Expected rows: the dialog's first item, then each team's name followed by its
            // stations, visitor first.
            List<String> expected = new ArrayList<>(List.of(names.get(0)));
            for (Team team : game.getTeamsList()) {
                expected.add(team.getName());
                for (RadioStation station : team.getRadioStationsList()) expected.add(station.getName());
            }
            assertEquals(expected, names);
            assertTrue(game.getTeamsList().get(0).getRadioStationsList().size() >= 2);

            // Even picks take position 2, the visitor's first station; odd picks take the row
            // after the home team's name, its first station. So the picks alternate between two
            // stations.
            int choice = pick % 2 == 0 ? 2 : names.indexOf(game.getTeamsList().get(1).getName()) + 1; // a different station each time
            int shown = InterstitialAd.shownCount;
            stations.performItemClick(null, choice, choice);
            if (InterstitialAd.shownCount > shown) {
                // While the ad is shown, the player still shows the old title; it changes once the
                // looper runs.
                assertNotEquals(names.get(choice), player.getText().toString()); // held back during the ad
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(names.get(choice), player.getText().toString());
        }
    }

    @Test
    public void aServerErrorShowsItsMessageInADialog() {
        ApiServer.clockOffsetSeconds = 7 * 24 * 3600; // every request has expired by the server's clock
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first load is rejected by the server, and only the opening words of the message in
        // the latest dialog are checked.
        assertTrue(message(dialog).startsWith("Your request has expired"));
    }
}
