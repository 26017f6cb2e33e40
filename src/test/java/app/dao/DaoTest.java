/*
 * Exercises SportsScoresDao, StandingsDao and TeamsDao against ApiServer, with Tab as the callback
 * that stores what arrives. Each test sets the league and sport in AppPreferences, starts a load,
 * and waits on the main looper for a field of Tab to be filled. The tests cover a fresh load
 * followed by a cached one, the no-network message, and the generic message after a server error.
 */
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
import com.veltalix.sportsradio.json.objects.ScoresModel;
import com.veltalix.sportsradio.json.objects.ScoresModelInt;
import com.veltalix.sportsradio.json.objects.StandingsModelInt;
import com.veltalix.sportsradio.json.objects.TeamsModelInt;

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
        /**
         * Only headers, teams and error are recorded; the other callbacks ignore their data.
         */
        Object headers, teams;
        String error;
        public boolean isEnabled() { return false; }
        public boolean isActive() { return false; }
        public boolean isAlive() { return true; }
        public void onHeadersLoaded(ScoresModelInt r, boolean f) { headers = r; }
        public void onScoresLoaded(ScoresModelInt r, boolean f) { }
        public void onFiltersLoaded(StandingsModelInt r, boolean f) { }
        public void onStandingsLoaded(StandingsModelInt r, boolean f) { }
        public void onTeamsLoaded(TeamsModelInt r, boolean f) { teams = r; }
        public void onTeamsUpdated(TeamsModelInt r, boolean f) { }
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
        // Each DAO takes the package info as a constructor argument.
        info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        prefs = new AppPreferences(context);
        // as FirebaseInitProvider does on a device (the DAOs log to Crashlytics)
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context);
    }

    /** Runs the main looper (where Retrofit delivers) until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 15 s, idling the looper each round. The last assert then
        // fails the test on timeout instead of letting it hang.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The load calls take no league, so the DAOs must read the league and sport from
     * AppPreferences.
     */
    private void selectLeague(int league, int sport) {
        prefs.setScoresLeagueId(league);
        prefs.setScoresSportId(sport);
    }

    @Test
    public void scoresHeadersForALeagueThenTheCache() throws Exception {
        selectLeague(2, 2);
        SportsScoresDao dao = new SportsScoresDao(tab, context, info);
        dao.loadHeaders(true);
        await(() -> tab.headers != null);
        // Headers for league 2 open on page index 2, whose header is Today.
        ScoresModel model = new ScoresModel((ScoresModelInt) tab.headers);
        assertEquals(Integer.valueOf(2), model.getScorePageIndex());
        assertEquals("Today", model.getScorePages().get(2).getHeader());
        Event today = model.getEventAt(0, 0);
        assertEquals(Integer.valueOf(2), today.getLeagueId());
        assertTrue(today.getTeamsList().get(0).getName().length() > 0);

        // inside the TTL the same headers come from LeagueCache, at once, with no call
        tab.headers = null;
        dao.loadHeaders(true);
        // This is asserted right after the call with no looper run, so the result must have come
        // from the cache synchronously.
        assertNotNull(tab.headers);
        assertEquals(today.getScoresEventId(), new ScoresModel((ScoresModelInt) tab.headers).getEventAt(0, 0).getScoresEventId());
    }

    @Test
    public void noNetworkShowsTheConnectionMessage() {
        // Robolectric's connectivity shadow drops every network, so the DAO reports the connection
        // message synchronously and no wait is needed.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        new StandingsDao(tab, context, info).loadFilters(true);
        assertEquals(context.getString(R.string.connection_not_found_text), tab.error);
    }

    @Test
    public void anotherFailureShowsTheGenericMessage() throws Exception {
        selectLeague(99, 1); // the server knows no such league: 404
        new TeamsDao(tab, context, info).load(true);
        await(() -> tab.error != null);
        assertEquals(context.getString(R.string.error_occurred_loading_info_text), tab.error);
        // After the failure, onTeamsLoaded is never called.
        assertNull(tab.teams);
    }
}
