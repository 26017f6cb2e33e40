/*
 * Runs the sleep timer as one exact alarm on the elapsed-realtime clock. schedule records the
 * delay and sets a wakeup alarm aimed at the nested receiver. The receiver starts RadioService as
 * a foreground service with the sleep-timer action extra, then cancels through the shared
 * instance. cancel also clears the stored delay, so getTriggerTime is non-null only between
 * schedule and cancel.
 */
package com.veltalix.sportsradio.sleepTimer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import com.veltalix.sportsradio.mediaPlayer.RadioService;

public class SleepManager extends SleepAlarmScheduler {

    /**
     * The service is started before the alarm state is cleared; cancelling here also removes the
     * spent PendingIntent, so isScheduled returns false afterwards.
     */
    public static class BroadcastReceiver extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent launchIntent = new Intent(context, RadioService.class);
            launchIntent.putExtra("action", "com.example.sportsradio.mediaPlayer.SLEEP_TIMER_TRIGGERED");
            context.startForegroundService(launchIntent);
            SleepManager.getInstance().cancel(context);
        }
    }

    private static SleepManager instance;
    /**
     * Delay in milliseconds passed to schedule, not an absolute time; null when no timer is set.
     */
    private Long triggerTime;

    private SleepManager(){}
    /**
     * Lazily created singleton, so the receiver and the callers of schedule see the same
     * triggerTime.
     */
    public static SleepManager getInstance(){
        if (instance == null){
            instance = new SleepManager();
        }
        return instance;
    }

    @Override
    Intent createIntent(Context context) {
        Intent intent = new Intent(context, BroadcastReceiver.class);
        intent.setAction("com.example.sportsradio.sleepTimer.SLEEP_TIMER");
        return intent;
    }

    /**
     * The base class removes the alarm and PendingIntent first, then the stored delay is cleared.
     */
    @Override
    public void cancel(Context context) {
        super.cancel(context);
        triggerTime = null;
    }

    @Override
    int getRequestCode() {
        // Request code 1, together with the SLEEP_TIMER action, identifies this alarm's
        // PendingIntent.
        return 1;
    }

    public Long getTriggerTime(){
        return triggerTime;
    }

    /**
     * Fires at elapsed realtime now plus delay, so 1800000 ms fires thirty minutes later even if
     * the wall clock changes, and the WAKEUP type wakes the device.
     */
    public void schedule(Context context, final long delay){
        triggerTime = delay;
        long triggerAt = SystemClock.elapsedRealtime() + triggerTime;
        PendingIntent pending = createPendingIntent(context, createIntent(context));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (getAlarmManager(context).canScheduleExactAlarms()) {
                getAlarmManager(context).setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pending);
            }
            else {
                // Without the exact-alarm permission no alarm is set, so the timer is cleared again.
                // The user is sent to the system setting instead.
                cancel(context);
                context.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
            }
        }
        else {
            getAlarmManager(context).setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pending);
        }
    }
}
