package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.json.objects.EventSection;
import com.veltalix.sportsradio.json.objects.ScoresModel;
import com.veltalix.sportsradio.json.objects.ScoresModelInt;
import com.veltalix.sportsradio.json.objects.StandingsModel;
import com.veltalix.sportsradio.json.objects.StandingsModelInt;
import com.veltalix.sportsradio.json.objects.StandingsRow;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.json.objects.TeamsModel;
import com.veltalix.sportsradio.json.objects.TeamsModelInt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

/** The DAOs against the API stand-in, called as the tabs call them. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /** Plays the tab: records what each DAO delivers. */
    static class Tab implements SportsScoresDao.ScoresCallback, StandingsDao.StandingsCallback, TeamsDao.Callback {
        Object headers, scores, filters, standings, teams, updated;
        String error;
        public boolean isEnabled() { return false; }
        public boolean isActive() { return false; }
        public boolean isAlive() { return true; }
        public void onHeadersLoaded(ScoresModelInt r, boolean f) { headers = r; }
        public void onScoresLoaded(ScoresModelInt r, boolean f) { scores = r; }
        public void onFiltersLoaded(StandingsModelInt r, boolean f) { filters = r; }
        public void onStandingsLoaded(StandingsModelInt r, boolean f) { standings = r; }
        public void onTeamsLoaded(TeamsModelInt r, boolean f) { teams = r; }
        public void onTeamsUpdated(TeamsModelInt r, boolean f) { updated = r; }
        public void showError(String message) { error = message; }
    }

    private Context context;
    private PackageInfo info;
    private AppPreferences prefs;
    private final Tab tab = new Tab();

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        prefs = new AppPreferences(context);
        // as FirebaseInitProvider does on a device (the DAOs log to Crashlytics)
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context);
    }

    /** Runs the main looper (where Retrofit delivers) until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private void selectLeague(int league, int sport) {
        prefs.setScoresLeagueId(league);
        prefs.setScoresSportId(sport);
    }

    @Test
    public void scoresHeadersThenAPageForALeagueAndDayThenTheCache() throws Exception {
        selectLeague(2, 2);
        SportsScoresDao dao = new SportsScoresDao(tab, context, info);
        dao.loadHeaders(true);
        await(() -> tab.headers != null);
        ScoresModel model = new ScoresModel((ScoresModelInt) tab.headers);
        assertEquals(Integer.valueOf(2), model.getScorePageIndex());
        assertEquals("Today", model.getScorePages().get(2).getHeader());
        Event today = model.getEventAt(0, 0);
        assertEquals(Integer.valueOf(2), today.getLeagueId());
        assertTrue(today.getTeamsList().get(0).getName().length() > 0);

        dao.loadScores(model.getScorePages().get(0), null, true);
        await(() -> tab.scores != null);
        model.update((ScoresModelInt) tab.scores);
        Event earlier = model.getEventAt(0, 0);
        assertEquals(Integer.valueOf(4), earlier.getEventStatusId());
        assertTrue(earlier.getStartDatetime() * 1000 < model.getScorePages().get(0).getEndMilli());

        // inside the TTL the same headers come from LeagueCache, at once, with no call
        tab.headers = null;
        dao.loadHeaders(true);
        assertNotNull(tab.headers);
        assertEquals(today.getScoresEventId(), new ScoresModel((ScoresModelInt) tab.headers).getEventAt(0, 0).getScoresEventId());
    }

    @Test
    public void favouritesModeListsTheGamesOfTwoTeams() throws Exception {
        prefs.setFavoritesShowing(true);
        prefs.setFavoriteTeams(list("1|1|101", "3|3|305"));
        new SportsScoresDao(tab, context, info).loadHeaders(true);
        await(() -> tab.headers != null);
        List<EventSection> sections = ((ScoresModelInt) tab.headers).getSections();
        assertEquals(2, sections.size());
        for (EventSection section : sections) {
            Event game = section.getEventsList().get(0);
            List<Team> teams = game.getTeamsList();
            assertTrue(Arrays.asList(101L, 305L).contains(teams.get(0).getTeamId()) || Arrays.asList(101L, 305L).contains(teams.get(1).getTeamId()));
        }
    }

    @Test
    public void standingsFiltersThenAConference() throws Exception {
        selectLeague(4, 4);
        StandingsDao dao = new StandingsDao(tab, context, info);
        dao.loadFilters(true);
        await(() -> tab.filters != null);
        StandingsModel model = new StandingsModel((StandingsModelInt) tab.filters);
        assertEquals("Coast", model.getFilters().get(2).getName());

        prefs.setStandingsConferenceId(model.getFilters().get(2).getFilterId());
        dao.loadStandings(true);
        await(() -> tab.standings != null);
        model.update((StandingsModelInt) tab.standings);
        assertEquals(1, model.getRows().size());
        StandingsRow coast = model.getRows().get(0);
        assertEquals("Coast", coast.getColValues().get(0));
        assertEquals(4, coast.getRows().size()); // a header row and three teams
        assertTrue(Arrays.asList("Seacliff Sharks", "Harbor Light Keepers", "Coral Point Marlins").contains(coast.getRows().get(1).getColValues().get(0)));
    }

    @Test
    public void teamsOfALeagueThenPinnedThenFollowing() throws Exception {
        selectLeague(5, 1);
        TeamsDao dao = new TeamsDao(tab, context, info);
        dao.load(true);
        await(() -> tab.teams != null);
        TeamsModel model = new TeamsModel((TeamsModelInt) tab.teams);
        assertEquals(6, model.getTeamSections().get(0).getTeams().size());
        assertEquals("College Football Radio", model.getSortedRadioStations(prefs).get(0).getName());

        prefs.setTeamsFavoritesShowing(true);
        prefs.setFavoriteTeams(list("5|1|503"));
        dao.reload(true);
        await(() -> tab.updated != null);
        model.update((TeamsModelInt) tab.updated);
        assertEquals(1, model.getTeamSections().get(0).getTeams().size());
        assertEquals("Valley A&M Bulls", model.getTeamAt(0, 0).getName());

        tab.updated = null;
        prefs.setTeamsFavoritesShowing(false);
        prefs.setTeamsFollowingShowing(true);
        prefs.setFollowedTeams(list("5|1|501", "5|1|502"));
        dao.reload(true);
        await(() -> tab.updated != null);
        model.update((TeamsModelInt) tab.updated);
        assertEquals(2, model.getTeamSections().get(0).getTeams().size());
    }

    @Test
    public void pushEnrolmentAndUpdatesAreStoredAndTheAnswerUpdatesThePreferences() throws Exception {
        String uuid = prefs.getSavedUuid();
        prefs.setFollowedTeams(list("1|1|101"));
        prefs.setFeatureToggles(list("push_game_final"));
        PushNotificationsDao dao = new PushNotificationsDao(() -> false, context, info);

        dao.enrollInPushNotifications(true);
        await(() -> dao.activeCalls.isEmpty());
        assertEquals(true, ApiServer.pushStateOf(uuid).get("enrolled"));

        prefs.setFollowedTeams(list("1|1|101", "2|2|204"));
        dao.updateFollowedTeams();
        await(() -> dao.activeCalls.isEmpty());
        assertEquals(list("1|1|101", "2|2|204"), ApiServer.pushStateOf(uuid).get("followed_teams"));

        prefs.setFeatureToggles(list("push_game_final", "push_game_start"));
        dao.updatePushNotifications();
        // what the device holds is replaced by the server's answer
        prefs.setFollowedTeams(list());
        prefs.setFeatureToggles(list());
        await(() -> dao.activeCalls.isEmpty());
        assertEquals(list("push_game_start", "push_game_final"), ApiServer.pushStateOf(uuid).get("push_notifications"));
        assertTrue(prefs.isFlagSet("push_game_start") && prefs.isFlagSet("push_game_final") && !prefs.isFlagSet("push_score_change"));
        assertEquals(list("1|1|101", "2|2|204"), prefs.getFollowedTeams());
    }

    @Test
    public void aStationRatingReachesTheServer() throws Exception {
        new RadioStationsDao(() -> false, context, info).rateRadioStation("1204", "up");
        await(() -> "up".equals(ApiServer.ratingOf(prefs.getSavedUuid(), "1204")));
    }

    @Test
    public void noNetworkShowsTheConnectionMessage() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        new StandingsDao(tab, context, info).loadFilters(true);
        assertEquals(context.getString(R.string.connection_not_found_text), tab.error);
    }

    @Test
    public void anExpiredRequestShowsTheServersText() throws Exception {
        selectLeague(1, 1);
        ApiServer.clockOffsetSeconds = 3600; // the server is an hour ahead: the 15 minutes have passed
        try {
            new SportsScoresDao(tab, context, info).loadHeaders(true);
            await(() -> tab.error != null);
        } finally {
            ApiServer.clockOffsetSeconds = 0;
        }
        assertTrue(tab.error, tab.error.startsWith("Your request has expired."));
        assertNull(tab.headers);
    }

    @Test
    public void anotherFailureShowsTheGenericMessage() throws Exception {
        selectLeague(99, 1); // the server knows no such league: 404
        new TeamsDao(tab, context, info).load(true);
        await(() -> tab.error != null);
        assertEquals(context.getString(R.string.error_occurred_loading_info_text), tab.error);
        assertNull(tab.teams);
    }
}
