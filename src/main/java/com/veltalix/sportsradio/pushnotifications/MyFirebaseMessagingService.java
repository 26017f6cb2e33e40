/*
 * Receives Firebase Cloud Messaging callbacks and turns data messages into posted notifications.
 * onMessageReceived reads eventId, message and title from the data map, derives an int
 * notification id with toEventId and passes the text to showNotification. showNotification posts
 * an inbox-style notification that opens MainActivity. onNewToken acts only when a string resource
 * flag equals "Y": it lazily builds an AppPreferences store and a PushNotificationsDao, saves the
 * token and asks for enrollment. The static counter is shared by all instances in the process and
 * supplies ids when the payload has no usable eventId.
 */
package com.veltalix.sportsradio.pushnotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.constants.AppPreferences;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import app.dao.PushNotificationsDao;

@SuppressWarnings("unused")
public class MyFirebaseMessagingService extends FirebaseMessagingService implements PushNotificationsDao.AdsGate {
    /**
     * Fallback id source for nextCounter; being static, it keeps counting across service instances
     * in one process and restarts at zero with the process.
     */
    private static int m_messageCounter;

    /**
     * Color resource id, turned into an actual color with ContextCompat.getColor when the
     * notification is built.
     */
    private static final int COLOR = R.color.blue;

    /**
     * Created lazily in onNewToken together with pushRegistrar; onMessageReceived uses neither.
     */
    private AppPreferences registrationStore;
    private PushNotificationsDao pushRegistrar;

    /**
     * Posts one notification under eventId, so a later message with the same id replaces the
     * earlier notification instead of adding another.
     */
    private void showNotification(int eventId, String title, String msg) {
        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // used there; older releases get FLAG_ONE_SHOT, letting the intent fire only once.
        int pendingIntentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the current time cut to int, so successive notifications get
        // separate PendingIntents rather than sharing one.
        PendingIntent pending = PendingIntent.getActivity(this, (int)System.currentTimeMillis(), intent, pendingIntentFlags);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
        // A null message becomes the empty string and gives one blank line; "Goal\nHome 1-0" gives
        // two inbox lines shown when the notification is expanded.
        String[] msgStrings = StringUtils.defaultString(msg).split("\n");
        for (String s : msgStrings) {
            inbox.addLine(s);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is registered on every call; registering an existing channel id again
        // creates no second channel, and the builder below must use the same id string.
        NotificationChannel notificationChannel =
                new NotificationChannel("com.example.sportsradio.NOTIFICATION_CHANNEL", "Score Notifications", NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.enableVibration(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(notificationChannel);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.example.sportsradio.NOTIFICATION_CHANNEL")
                .setContentTitle(title)
                .setContentText(msg)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setCategory("msg")
                .setStyle(inbox)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setSound(soundUri);
        builder.setSmallIcon(R.drawable.rr_tablet_icon_notification);
        builder.setColor(ContextCompat.getColor(this, COLOR));
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        notificationManager.notify(eventId, builder.build());
    }

    /**
     * Expects registrationStore and pushRegistrar to exist, as onNewToken arranges just before
     * calling; the token is saved before enrollment is requested.
     */
    private void sendRegistrationToServer(String token) {
        Log.d("MFBMS", "Entering sendRegistrationToServer");
        registrationStore.setPushNotificationDeviceId(token);
        pushRegistrar.enrollInPushNotifications(true);
    }

    /**
     * Returns the current value and then increments it, so fallback ids run 0, 1, 2 and so on.
     */
    private int nextCounter(){
        if(m_messageCounter > Integer.MAX_VALUE){
            m_messageCounter = 0;
        }

        return m_messageCounter++;
    }

    /**
     * A numeric eventId string is parsed as long and folded into int range by wrapToInt; a missing
     * or non-numeric value such as "abc" takes the next counter value instead.
     */
    private int toEventId(String eventId){
        int id;
        try{
            if(eventId != null){
                Long idLong = Long.valueOf(eventId);
                idLong = (long) wrapToInt(idLong);
                id = idLong.intValue();
            }else{
                id = nextCounter();
            }
        }catch (NumberFormatException e){
            id = nextCounter();
        }
        return id;
    }

    /**
     * Subtracts Integer.MAX_VALUE until the value fits; 2147483650 leaves 3 after one pass, while
     * values at or below Integer.MAX_VALUE, negatives included, pass through unchanged.
     */
    private int wrapToInt(Long value){
        Long operand = value;
        while(operand > Integer.MAX_VALUE){
            operand -= Integer.MAX_VALUE;
        }
        return operand.intValue();
    }

    @Override
    public void onNewToken(String token) {
        Log.d("MFBMS", "Entering onTokenRefresh");

        // Any value other than exactly "Y" returns early, leaving the token unsaved and the sent
        // flag untouched.
        String qaFlag = getApplication().getString(R.string._xpn_qa);
        boolean qaIndicator = StringUtils.equals("Y", qaFlag);
        if (!qaIndicator){
            return;
        }

        if (registrationStore == null){
            registrationStore = new AppPreferences(this);
        }
        if (pushRegistrar == null){
            try {
                // The registrar is given this app's own package info, looked up by its own package
                // name.
                pushRegistrar = new PushNotificationsDao(this, this, getApplication().getPackageManager().getPackageInfo(getPackageName(), 0));
            } catch (PackageManager.NameNotFoundException e) {
                // Cant happen
            }
        }
        sendRegistrationToServer(token);
        // Marked as sent only after the token was stored and enrollment requested.
        registrationStore.setSentTokenToServer(true);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MFBMS", "Entering onMessageReceived");

        Map<String, String> data = remoteMessage.getData();
        int eventId = toEventId(data.get("eventId"));
        String msg = data.get("message");
        String title = data.get("title");
        // A missing title falls back to the app name; a missing message stays null and is handled
        // in showNotification.
        if (title == null){
            title = getString(R.string.app_name);
        }

        Log.d("MFBMS", "EventId: " + eventId);
        Log.d("MFBMS", "From: " + remoteMessage.getFrom());
        Log.d("MFBMS", "Message: " + msg);

        showNotification(eventId, title, msg);
    }

    /**
     * Always answers false as this service's PushNotificationsDao.AdsGate.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }
}
