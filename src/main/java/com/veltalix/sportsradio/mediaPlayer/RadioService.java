/*
 * Plays an internet radio stream with ExoPlayer inside a started Android service, driven by
 * intents whose "action" extra onStartCommand dispatches to startPlayback, pause, goLive,
 * stopPlayback, mute or unmute. startPlayback requests audio focus, records the station in the
 * static PlaybackState fields, posts a foreground notification, prepares the stream and takes wake
 * and Wi-Fi locks. The focus listener and the noisy-audio receiver feed back into the same pause
 * and start paths. Player callbacks report back to the app as local broadcasts with a "result"
 * extra. PlaybackState.active decides whether a loaded stream is reused, and PlaybackState.playing
 * decides which button the notification shows.
 */
package com.veltalix.sportsradio.mediaPlayer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;

import org.apache.commons.lang3.StringUtils;

import radio.PlaybackState;
import radio.StreamTypeDetector;

public class RadioService extends Service implements Player.Listener
{

    /**
     * Set from the PLAY or NPLAY intent extras and copied back into the notification's Play
     * intent, so tapping Play resumes the same station.
     */
    private RadioStation station;
    private Team team;
    /**
     * Rebuilt by buildNotification before each startForeground call, so its button matches
     * PlaybackState.playing at that moment.
     */
    private Notification notification;
    private PowerManager powerManager;
    private WifiManager wifiManager;
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;
    /**
     * Guards playbackDelayed and resumeOnFocus, which the focus listener and startPlayback write.
     */
    final Object focusLock = new Object();
    /**
     * Set when the focus request returns DELAYED; resumeOnFocus is set by a transient loss that
     * happened while playing. A focus gain clears both before restarting.
     */
    boolean playbackDelayed = false;
    boolean resumeOnFocus = false;
    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    /**
     * Mirrors the player's flag through onPlayWhenReadyChanged and is read only by
     * reportPlaybackState.
     */
    private boolean playWhenReady = false;
    /**
     * False for PLAY and true for NPLAY; selects RESULT_PLAY_NO_UI or RESULT_PLAY when the stream
     * becomes ready.
     */
    private boolean withUi;
    private SimpleExoPlayer player;
    private LocalBroadcastManager broadcastManager;
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    synchronized (focusLock) {
                        // A permanent loss clears both flags, so a later gain only restores the
                        // volume and does not restart.
                        resumeOnFocus = false;
                        playbackDelayed = false;
                    }
                    pause();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Ducks to 20% volume; the next AUDIOFOCUS_GAIN calls unmute, which sets full
                    // volume.
                    if(player != null)
                        player.setVolume(0.2f);
                    // Lower/Duck the Volume
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    synchronized (focusLock) {
                        playbackDelayed = false;
                        // Read before pause(), because pause sets PlaybackState.playing to false
                        // and would make this always false.
                        resumeOnFocus = PlaybackState.playing;
                    }
                    pause();
                    //Pause Radio, the Wake and WiFi Locks will remain
                    break;
                // Only a transient loss that happened while playing, or a delayed focus request, sets
                // a flag, so regaining focus after a permanent loss does not restart playback.
                case AudioManager.AUDIOFOCUS_GAIN:
                    unmute();
                    if (playbackDelayed || resumeOnFocus) {
                        // Flags are cleared before startPlayback, which may set playbackDelayed
                        // again if the new request is delayed too.
                        synchronized (focusLock) {
                            playbackDelayed = false;
                            resumeOnFocus = false;
                        }
                        startPlayback();
                    }
                    break;
            }
        }
    };

    /**
     * Routes a noisy-audio event, such as headphones being unplugged, through onStartCommand's
     * PAUSE case, so it gets the same notification rebuild and RESULT_PAUSE broadcast as a pause
     * from the notification.
     */
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action) )
            {
                Intent pauseIntent = new Intent(context, RadioService.class);
                pauseIntent.putExtra("action", "com.example.sportsradio.mediaPlayer.PAUSE");
                context.startService(pauseIntent);
            }
        }
    };
    /**
     * Last state reported by the player; used only for logging and the ready check in
     * reportPlaybackState.
     */
    private int playbackState = Player.STATE_IDLE;

    @Override
    public IBinder onBind(Intent intent)  {
        // Only started through intents; binding is not supported.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off; it is taken in
        // acquireLocks and released by releaseLocks.
        wakeLock =powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,getString(R.string.app_name)+":ProRadioWakeLock");

        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // High-performance Wi-Fi lock keeps the radio active for streaming while the locks are
        // held.
        wifiLock=wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, getString(R.string.app_name)+":ProRadioWifiLock");

        // The single player lives for the whole service; onDestroy releases it.
        createPlayer();

        audioManager = ((AudioManager)this.getSystemService(Context.AUDIO_SERVICE));

        AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // Built once and reused, because abandonAudioFocusRequest must receive the same request
        // object. Accepting delayed gain lets requestAudioFocus return DELAYED, which
        // startPlayback handles.
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(playbackAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(focusChangeListener)
                .build();

        IntentFilter noisyFilter = new IntentFilter();
        noisyFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Registered for the service's lifetime and unregistered in onDestroy.
        registerReceiver(noisyReceiver, noisyFilter);
        broadcastManager = LocalBroadcastManager.getInstance(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        player.stop();
        player.release();
        // Nulled so the null checks in pause, mute, unmute and startPlayback skip the released
        // player.
        player = null;
        releaseLocks();
        audioManager.abandonAudioFocusRequest(focusRequest);
        unregisterReceiver(noisyReceiver);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Null intents, a missing "action" extra and unknown actions fall through without changing
        // state.
        if ( intent != null && intent.getStringExtra("action") != null)
        {
            switch(intent.getStringExtra("action"))
            {
                case "com.example.sportsradio.mediaPlayer.PLAY":
                    station=intent.getParcelableExtra("radioStation");
                    team =  intent.getParcelableExtra("team");
                    withUi = false;
                    startPlayback();
                    break;
                case "com.example.sportsradio.mediaPlayer.PAUSE":
                case "com.example.sportsradio.mediaPlayer.NPAUSE":
                    // PAUSE and NPAUSE share this path. The wake and Wi-Fi locks and audio focus
                    // stay held, as with the focus-loss pause.
                    PlaybackState.playing= false;
                    PlaybackState.error=false;

                    buildNotification();

                    if ( player != null ) {
                        player.setPlayWhenReady(false);
                    }

                    // Posting in the foreground and then calling stopForeground(false) leaves the
                    // foreground state but keeps the notification, now showing Play, on screen.
                    startForeground(1, notification);
                    stopForeground(false);

                    Intent paused = new Intent("com.example.sportsradio.mediaPlayer.RECEIVERRESULT");
                    paused.putExtra("result", "com.example.sportsradio.mediaPlayer.RESULT_PAUSE");
                    broadcastManager.sendBroadcast(paused);
                    break;
                // Sent by the notification's Play button with the station and team that
                // buildNotification stored in the intent.
                case "com.example.sportsradio.mediaPlayer.NPLAY":
                    station=intent.getParcelableExtra("radioStation");
                    team =  intent.getParcelableExtra("team");
                    withUi = true;
                    startPlayback();
                    break;
                case "com.example.sportsradio.mediaPlayer.TO_LIVE":
                    goLive();
                    break;
                case "com.example.sportsradio.mediaPlayer.STOP":
                    // Clearing the current station, together with stopPlayback clearing active,
                    // makes the next start build a new media source.
                    PlaybackState.currentStation = null;
                    stopPlayback();
                    break;
                case "com.example.sportsradio.mediaPlayer.SLEEP_TIMER_TRIGGERED":
                    buildNotification();
                    // Posts the notification in the foreground, then stopPlayback removes it and
                    // releases the locks and focus before RESULT_PAUSE is broadcast.
                    startForeground(1, notification);
                    stopPlayback();
                    Intent finished = new Intent("com.example.sportsradio.mediaPlayer.RECEIVERRESULT");
                    finished.putExtra("result", "com.example.sportsradio.mediaPlayer.RESULT_PAUSE");
                    broadcastManager.sendBroadcast(finished);
                    break;
                case "com.example.sportsradio.mediaPlayer.MUTE":
                    mute();
                    break;
                case "com.example.sportsradio.mediaPlayer.UNMUTE":
                    unmute();
                    break;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }
    private void acquireLocks() {
        // Wake locks are reference-counted by default, so the isHeld checks keep repeated starts
        // at a single hold that one release undoes.
        if(!wakeLock.isHeld())
        {
            wakeLock.acquire();
        }
        if(!wifiLock.isHeld())
        {
            wifiLock.acquire();
        }
    }
    private void releaseLocks() {
        if(wakeLock.isHeld())
        {
            wakeLock.release();
        }
        if(wifiLock.isHeld())
        {
            wifiLock.release();
        }
    }
    @SuppressLint("UnspecifiedImmutableFlag")
    private void buildNotification() {

        int flags;
        // Android 12 and later require an explicit mutability flag. FLAG_UPDATE_CURRENT replaces
        // the extras of an existing PendingIntent with the same request code.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }
        else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent =PendingIntent.getActivity(this,0, notificationIntent,flags);

        final String channel = "com.example.sportsradio.RADIO_CHANNEL.1.2.5";
        final String channelName = "Radio Station Controls";

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel(channel, channelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        notificationManager.createNotificationChannel(notificationChannel);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel);

        notificationBuilder.setContentTitle(getString(R.string.app_name) + " is streaming");
        notificationBuilder.setContentText("Tap to return to app");
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_radio);
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorAccent));

        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationCompat.Action play;
        NotificationCompat.Action live;

        Intent playIntent = new Intent(this, RadioService.class);
        // Both branches use request code 1, so with FLAG_UPDATE_CURRENT each rebuild replaces the
        // earlier play or pause extras. Playing gives a Pause button sending NPAUSE; otherwise a
        // Play button sends NPLAY with the current station and team.
        if (PlaybackState.playing) {
            playIntent.putExtra("action", "com.example.sportsradio.mediaPlayer.NPAUSE");

            PendingIntent playPendingIntent = PendingIntent.getService(this, 1, playIntent, flags);

            play = new NotificationCompat.Action.Builder(android.R.drawable.ic_media_pause, "Pause", playPendingIntent).build();
        } else {
            playIntent.putExtra("action", "com.example.sportsradio.mediaPlayer.NPLAY");

            playIntent.putExtra("radioStation",station);
            playIntent.putExtra("team",team);

            PendingIntent playPendingIntent = PendingIntent.getService(this, 1, playIntent, flags);

            play = new NotificationCompat.Action.Builder(android.R.drawable.ic_media_play, "Play", playPendingIntent).build();
        }

        Intent liveIntent = new Intent(this, RadioService.class);
        liveIntent.putExtra("action", "com.example.sportsradio.mediaPlayer.TO_LIVE");

        // Request code 2 keeps the Live PendingIntent separate from the play and pause one.
        PendingIntent livePendingIntent = PendingIntent.getService(this, 2, liveIntent, flags);

        live = new NotificationCompat.Action.Builder(android.R.drawable.ic_media_next, "Live", livePendingIntent).build();

        notificationBuilder.addAction(play);
        notificationBuilder.addAction(live);
        notification = notificationBuilder.build();
    }
    private void stopPlayback() {
        PlaybackState.playing = false;
        PlaybackState.error = false;
        // Clearing active forces prepareStream to build a new source on the next start, since
        // clearMediaItems below drops the loaded item.
        PlaybackState.active = false;

        if (player != null) {
            player.stop();
            player.clearMediaItems();
        }

        releaseLocks();
        audioManager.abandonAudioFocusRequest(focusRequest);

        // true removes the notification as well as leaving the foreground.
        stopForeground(true);
    }
    private void startPlayback() {
        // Both are null only before onCreate or after onDestroy.
        if (audioManager == null || player == null) {
            return;
        }
        // With delayed focus accepted, a DELAYED result only sets playbackDelayed, so the focus gain
        // starts playback later; any other result leaves playback and state untouched here.
        int result = audioManager.requestAudioFocus(focusRequest);
        // Focus is requested before any state changes, so a failed request leaves PlaybackState as
        // it was.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
            synchronized (focusLock) {
                playbackDelayed = true;
            }
        }
        if(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            PlaybackState.playing = true;
            PlaybackState.error = false;
            // The loaded stream is only reused when the same station is requested again
            PlaybackState.active = PlaybackState.active && PlaybackState.currentStation != null && (PlaybackState.currentStation.equals(station));

            // Assigned after the reuse check above, which compares against the previous station.
            // For example, with active true and the same station, active stays true and
            // prepareStream skips loading; with another station active becomes false and a new
            // source is built.
            PlaybackState.currentStation = station;
            PlaybackState.currentTeam = team;

            // Built after playing is set to true, so the notification shows the Pause button.
            buildNotification();

            prepareStream();
            // A source that failed to build has already stopped playback in onPlayerError.
            if (PlaybackState.error) {
                return;
            }
            // Runs only after a successful prepare or a reused source; the locks and foreground
            // state follow only then.
            player.setPlayWhenReady(true);

            acquireLocks();

            startForeground(1, notification);
        }
    }
    /**
     * Clears active and stops the player so startPlayback rebuilds the source and reconnects to
     * the current broadcast instead of continuing from the buffered position. If focus is not
     * granted, the player stays stopped with playing false.
     */
    private void goLive() {
        PlaybackState.playing = false;
        PlaybackState.error = false;
        PlaybackState.active = false;
        if ( player != null ) {
            player.stop();
        }
        startPlayback();
    }

    /**
     * Leaves the source loaded and active unchanged, so a later startPlayback with the same
     * station resumes without preparing again.
     */
    private void pause() {
        PlaybackState.playing = false;
        PlaybackState.error = false;

        if ( player != null ) {
            player.setPlayWhenReady(false);
        }
    }
    /**
     * Silences output while the player keeps streaming.
     */
    private void mute() {
        if (player != null) {
            player.setVolume(0f);
        }
    }
    private void unmute() {
        if (player != null) {
            player.setVolume(1f);
        }
    }

    private void createPlayer() {
        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(this);
    }
    private void prepareStream() {
        // Skipped when PlaybackState.active shows the requested station is already loaded.
        if (!PlaybackState.active) {
            try {
                String userAgent = getString(R.string.user_agent);

                DefaultHttpDataSource.Factory dataSourceFactory =
                        new DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                                .setConnectTimeoutMs(8000)
                                .setReadTimeoutMs(8000)
                                .setAllowCrossProtocolRedirects(true);

                MediaItem mediaItem;
                MediaSource mediaSource;

                // URLs that StreamTypeDetector reports as "m3u8" get an HLS source with an
                // explicit M3U8 MIME type and chunkless preparation; all others are played as a
                // progressive stream. A null station throws here and is handled by the catch
                // below.
                if (StringUtils.equals(StreamTypeDetector.detect(station.getUrl()), "m3u8")) {
                    HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
                    factory.setAllowChunklessPreparation(true);
                    mediaItem = new MediaItem.Builder().setUri(Uri.parse(station.getUrl())).setMimeType(MimeTypes.APPLICATION_M3U8).build();
                    mediaSource = factory.createMediaSource(mediaItem);
                } else {
                    ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
                    mediaItem = new MediaItem.Builder().setUri(Uri.parse(station.getUrl())).build();
                    mediaSource = factory.createMediaSource(mediaItem);
                }

                player.setMediaSource(mediaSource);
                player.prepare();

                // Set only after prepare returns, so a failure leaves active false and the next
                // start tries again.
                PlaybackState.active = true;
            } catch (Exception e) {
                Log.e("RadioService", "Error playing radio station", e);
                // Wraps the exception so build failures take the same path as errors the player
                // reports, setting PlaybackState.error, which startPlayback checks.
                onPlayerError(ExoPlaybackException.createForRenderer(e, null, 0, null, C.FORMAT_HANDLED, false, PlaybackException.ERROR_CODE_UNSPECIFIED));
            }
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        Log.e("RadioService", "Error playing radio station");
        // stopPlayback clears PlaybackState.error, so the flag must be set after it and not
        // before.
        stopPlayback();
        PlaybackState.error = true;

        Intent finished = new Intent("com.example.sportsradio.mediaPlayer.RECEIVERRESULT");
        finished.putExtra("result", "com.example.sportsradio.mediaPlayer.RESULT_ERROR");
        broadcastManager.sendBroadcast(finished);
    }
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        this.playbackState = playbackState;
        reportPlaybackState();
    }

    /**
     * Both player callbacks call this, so the play result is sent whichever comes last: the player
     * becoming ready while playWhenReady is true, or playWhenReady turning true while already
     * ready. Every other state is only logged.
     */
    public void reportPlaybackState() {
        String text = "playWhenReady=" + playWhenReady + ", playbackState=";
        String logString;
        switch (playbackState) {
            case Player.STATE_IDLE:
                logString = text + "idle";
                break;
            case Player.STATE_BUFFERING:
                logString = text + "buffering";
                break;
            case Player.STATE_READY:
                logString = text + "ready";
                if (playWhenReady) {
                    Intent finished = new Intent("com.example.sportsradio.mediaPlayer.RECEIVERRESULT");
                    finished.putExtra("result", withUi ? "com.example.sportsradio.mediaPlayer.RESULT_PLAY" : "com.example.sportsradio.mediaPlayer.RESULT_PLAY_NO_UI");
                    broadcastManager.sendBroadcast(finished);
                }
                break;
            case Player.STATE_ENDED:
                logString = text + "ended";
                break;
            default:
                logString = text + "unknown";
                break;
        }
        Log.d("RadioService", logString);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        this.playWhenReady = playWhenReady;
        reportPlaybackState();
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (!PlaybackState.playing) {
            stopSelf();
        }
        super.onTaskRemoved(rootIntent);
    }
}
