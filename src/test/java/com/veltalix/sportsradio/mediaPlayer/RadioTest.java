/*
 * Tests playback through MainActivity's player bar and RadioService, with the stations' streams
 * served by ApiServer. Robolectric records startService calls instead of delivering them, so until
 * takes each started intent from the application shadow and hands it to a single
 * ServiceController, running the main looper between rounds until a condition holds. RadioService
 * reports outcomes as local broadcasts, and setUp collects them into results. Tests wait on those
 * result names or on the static PlaybackState flags, which setUp resets because they outlive each
 * test.
 */
package com.veltalix.sportsradio.mediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.Screen;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.activity.sleepTimer.SleepTimerSelector;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.sleepTimer.SleepManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowPowerManager;

import app.binding.HomeActivityBinding;
import app.binding.ListContentBinding;
import radio.PlaybackState;
import standin.ApiServer;

/** The radio through MainActivity's player bar and RadioService, against the stand-in's streams. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    /**
     * The prefix of the result broadcast's action and of each result extra; the receiver strips
     * it, so results hold short names such as RESULT_PAUSE.
     */
    static final String R_ = "com.example.sportsradio.mediaPlayer.";

    private Application app;
    private MainActivity activity;
    private HomeActivityBinding bar;
    private ServiceController<RadioService> service;
    /**
     * Result names in order of arrival; next takes a snapshot of its size, and it is cleared only
     * where a test does so itself.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Increased before each forwarded start, so the start ids run 1, 2, 3 within a test.
     */
    private int startId;
    private Team team;
    /**
     * The team's second station, WGUL 620 AM, unless a test replaces it.
     */
    private RadioStation station;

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
        app = RuntimeEnvironment.getApplication();
        // The flags are static, so without this reset a previous test's playing or error state
        // would carry into this one.
        PlaybackState.playing = PlaybackState.active = PlaybackState.error = false;
        PlaybackState.currentStation = null;
        // With the instructions already dismissed, Screen.open lands on the home screen with the
        // player bar in the layout.
        new AppPreferences(app).setDismiss1_2Instructions(true);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getStringExtra("result").substring(R_.length()));
            }
        }, new IntentFilter(R_ + "RECEIVERRESULT"));
        activity = Screen.open();
        // The content view's first child is the activity's inflated root, so the binding's fields
        // are the views actually on screen.
        bar = HomeActivityBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Only created here; the service gets its commands only when until forwards them.
        service = Robolectric.buildService(RadioService.class).create();
        // Both stations' urls point at the ApiServer's stream paths, so playback fetches audio
        // from the local server.
        team = new Gson().fromJson("{\"team_id\":101,\"name\":\"Harbor City Gulls\",\"radio_stations\":["
                + "{\"id\":9001,\"name\":\"PFL Network Radio\",\"url\":\"" + ApiServer.ROOT + "/streams/9001.wav\"},"
                + "{\"id\":1101,\"name\":\"WGUL 620 AM\",\"url\":\"" + ApiServer.ROOT + "/streams/1101.wav\"}]}", Team.class);
        station = team.getRadioStationsList().get(1);
    }

    @After
    public void tearDown() {
        // Destroying the service after each test ends its playback before the next test builds a
        // new one.
        service.destroy();
    }

    /** Hands the app's service starts to RadioService and runs the loopers until done. */
    private void until(BooleanSupplier done) throws InterruptedException {
        // Runs for up to 20 seconds of wall time. Each round first forwards every started service
        // intent to startCommand, then lets 20 ms of main-looper time pass, then sleeps 5 ms of
        // real time for background work such as stream fetches. The final assertion fails the test
        // if the condition never held.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                service.withIntent(next).startCommand(0, ++startId);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private Notification notification() {
        // The last notification RadioService put in the foreground; press indexes into its
        // actions.
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    private boolean starOn() {
        // The play/pause button shows ic_star_on while playing, and the tests read it as the
        // on-screen sign of playback.
        return shadowOf(bar.playPauseButton.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_on;
    }

    private void play() throws Exception {
        activity.showStationInPlayer(station, team);
        // Waits for RESULT_PLAY_NO_UI, which this suite takes as the sign that playback has
        // started.
        until(() -> results.contains("RESULT_PLAY_NO_UI"));
    }

    /** Presses a player bar button or a notification action, then waits for what it brings. */
    private void press(Object button, BooleanSupplier done) throws Exception {
        if (button instanceof View) {
            ((View) button).performClick();
        } else {
            // An Integer picks a notification action by index, 0 for Pause or Play and 1 for Live,
            // and sends its PendingIntent as a tap on it would.
            notification().actions[(Integer) button].actionIntent.send();
        }
        until(done);
    }

    private BooleanSupplier next(String result) {
        // Takes a snapshot of the result count now, so the supplier only matches results that
        // arrive afterwards; with three results seen, only entries from index 3 on count.
        int seen = results.size();
        return () -> results.subList(seen, results.size()).contains(result);
    }

    @Test
    public void choosingAStationPlaysItsStream() throws Exception {
        play();
        assertTrue(PlaybackState.playing);
        assertEquals(station, PlaybackState.currentStation);
        assertEquals(View.VISIBLE, bar.bottomFrame.getVisibility());
        assertEquals("Harbor City Gulls", bar.playerTitleText.getText().toString());
        assertEquals("WGUL 620 AM", bar.stationNameText.getText().toString());
        assertTrue(starOn());
        // While playing, the first notification action offers Pause and the second offers Live.
        assertEquals("Pause", notification().actions[0].title);
        assertEquals("Live", notification().actions[1].title);
    }

    @Test
    public void playAskedDuringACallStartsWhenTheCallEnds() throws Exception {
        ShadowAudioManager audio = shadowOf(app.getSystemService(AudioManager.class));
        // A delayed focus grant means the service has to wait, so nothing plays yet.
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_DELAYED);
        activity.showStationInPlayer(station, team);
        // This waits only for the focus request to have been made, not for playback.
        until(() -> audio.getLastAudioFocusRequest() != null);
        assertFalse(PlaybackState.playing);

        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        // Calling the recorded listener with a gain acts as the end of the call, and the waiting
        // play then starts.
        audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        until(() -> results.contains("RESULT_PLAY_NO_UI"));
        assertTrue(PlaybackState.playing);
    }

    @Test
    public void aStationWithoutItsTeamShowsNoNameWhenNoLeagueIsSelected() {
        // An empty LeaguesModel has no selected league, so with no team passed, the title is empty
        // while the station name still shows.
        activity.setLeagues(new LeaguesModel());
        activity.showStationInPlayer(station, null);
        assertEquals("", bar.playerTitleText.getText().toString());
        assertEquals("WGUL 620 AM", bar.stationNameText.getText().toString());
    }

    @Test
    public void pausePlayLiveAndClose() throws Exception {
        play();
        // next is called before the click runs, so only a pause caused by this press counts.
        press(bar.playPauseButton, next("RESULT_PAUSE"));
        assertFalse(PlaybackState.playing);
        assertFalse(starOn());
        assertEquals("Play", notification().actions[0].title);
        // Action 0 now reads Play and resumes playback; this waits on the flag rather than on a
        // result name.
        press(0, () -> PlaybackState.playing);
        assertEquals("Pause", notification().actions[0].title);
        press(0, next("RESULT_PAUSE"));
        assertFalse(PlaybackState.playing);
        // Live, action 1, restarts playback and reports RESULT_PLAY.
        press(1, next("RESULT_PLAY"));
        assertTrue(starOn());

        press(bar.playPauseButton, next("RESULT_PAUSE"));
        assertFalse(starOn());
        press(bar.playPauseButton, () -> PlaybackState.playing);
        assertTrue(starOn());
        // The bar's go-live button reports RESULT_PLAY_NO_UI, unlike the notification's Live,
        // which reports RESULT_PLAY.
        press(bar.goLiveButton, next("RESULT_PLAY_NO_UI"));
        assertTrue(PlaybackState.playing);

        bar.closeButton.performClick();
        // Closing clears the current station; the checks after it expect the service out of the
        // foreground, audio focus abandoned and the bar hidden.
        until(() -> PlaybackState.currentStation == null);
        assertFalse(PlaybackState.playing);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertNotNull(shadowOf(app.getSystemService(AudioManager.class)).getLastAbandonedAudioFocusRequest());
        assertEquals(View.GONE, bar.bottomFrame.getVisibility());
    }

    @Test
    public void headphonesPauseAndAFailingStreamStops() throws Exception {
        play();
        // ACTION_AUDIO_BECOMING_NOISY is the system broadcast for audio output about to move off
        // headphones; the service is expected to pause on it.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        until(() -> results.contains("RESULT_PAUSE"));
        assertFalse(PlaybackState.playing);
        assertFalse(starOn());

        station = new Gson().fromJson("{\"id\":1999,\"name\":\"Off Air\",\"url\":\"" + ApiServer.ROOT + "/streams/1999.wav\"}", RadioStation.class);
        activity.showStationInPlayer(station, team);
        // The test expects station 1999's stream to fail. The error flag is then set, playback
        // stops, and the bar shows the station name with the app name in front of it.
        until(() -> results.contains("RESULT_ERROR"));
        assertTrue(PlaybackState.error);
        assertFalse(PlaybackState.playing);
        assertFalse(starOn());
        assertEquals("Sports Radio: Off Air", bar.stationNameText.getText().toString());

        // a station whose stream can't even be set up stops the same way and holds no locks
        results.clear();
        // The station has no url field, so no stream can be set up at all.
        station = new Gson().fromJson("{\"id\":1998,\"name\":\"No Stream\"}", RadioStation.class);
        activity.showStationInPlayer(station, team);
        until(() -> results.contains("RESULT_ERROR"));
        assertFalse(PlaybackState.playing);
        // The latest wake lock must not be held once the error is reported.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void ratingsReachTheServerAndSortTheList() throws Exception {
        AppPreferences prefs = new AppPreferences(app);
        activity.showStationInPlayer(station, team);
        bar.thumbsUpButton.performClick();
        // Waits until the server holds this rating under the device's uuid and station id 1101.
        until(() -> "up".equals(ApiServer.ratingOf(prefs.getSavedUuid(), "1101")));
        assertEquals("up", prefs.getRadioStationRatings().get("1101"));
        // An up-rated station sorts first, so 1101 moves ahead of the unrated 9001.
        assertEquals(1101L, (long) team.getSortedRadioStations(prefs).get(0).getId());

        bar.thumbsDownButton.performClick();
        until(() -> "down".equals(ApiServer.ratingOf(prefs.getSavedUuid(), "1101")));
        assertEquals("down", prefs.getRadioStationRatings().get("1101"));
        // A down-rated station sorts after the unrated one, so 1101 drops to index 1.
        assertEquals(1101L, (long) team.getSortedRadioStations(prefs).get(1).getId());

        bar.thumbsDownButton.performClick();
        // Pressing thumbs down a second time clears the rating both on the server and in
        // preferences.
        until(() -> ApiServer.ratingOf(prefs.getSavedUuid(), "1101") == null);
        assertNull(prefs.getRadioStationRatings().get("1101"));
    }

    /** Opens the selector from the bar, picks a row and hands its answer back. */
    private void chooseSleepTimer(int row) {
        bar.sleepTimerButton.performClick();
        // Robolectric records the intent for a result instead of launching the selector, so the
        // test builds the selector itself from that intent.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        SleepTimerSelector selector = Robolectric.buildActivity(SleepTimerSelector.class, asked.intent).setup().get();
        ListContentBinding list = ListContentBinding.bind(((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0));
        // Picking a row finishes the selector with a result, which receiveResult hands to the
        // activity as if the selector had returned.
        shadowOf(list.listView).performItemClick(row);
        assertTrue(selector.isFinishing());
        shadowOf(activity).receiveResult(asked.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    @Test
    public void sleepTimerStopsTheRadio() throws Exception {
        // The exact-alarm permission is static in the shadow, so it is set to allowed first; the
        // end of the test turns it off for the refused case.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        play();
        long before = SystemClock.elapsedRealtime();
        // Row 1 is 15 minutes, so the alarm must fall 15 × 60 × 1000 = 900000 ms after the elapsed
        // time read just before, within 100 ms.
        chooseSleepTimer(1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(before + 15 * 60 * 1000, alarm.getTriggerAtMs(), 100);
        // Full alpha marks a set timer, and 0.35 marks none.
        assertEquals(1.0f, bar.sleepTimerButton.getAlpha(), 0);

        // Firing the alarm should pause playback and leave no timer scheduled.
        alarms.fireAlarm(alarm);
        until(() -> !PlaybackState.playing && results.contains("RESULT_PAUSE"));
        assertFalse(SleepManager.getInstance().isScheduled(app));
        assertEquals(0.35f, bar.sleepTimerButton.getAlpha(), 0);

        chooseSleepTimer(1);
        assertTrue(SleepManager.getInstance().isScheduled(app));
        // Row 0 cancels the timer and removes its alarm.
        chooseSleepTimer(0);
        assertFalse(SleepManager.getInstance().isScheduled(app));
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(0.35f, bar.sleepTimerButton.getAlpha(), 0);

        ShadowAlarmManager.setCanScheduleExactAlarms(false); // no exact-alarm permission: no timer
        chooseSleepTimer(1);
        assertFalse(SleepManager.getInstance().isScheduled(app));
        assertNull(SleepManager.getInstance().getTriggerTime());
        assertEquals(0.35f, bar.sleepTimerButton.getAlpha(), 0);
    }
}
