/*
 * Base for alarms that fire a broadcast PendingIntent. Each subclass supplies the Intent and
 * request code, and this class builds, cancels and looks up the matching PendingIntent. cancel and
 * isScheduled rebuild the Intent, so they match only while createIntent returns an equal intent
 * each time.
 */
package com.veltalix.sportsradio.sleepTimer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public abstract class SleepAlarmScheduler {

    SleepAlarmScheduler() {}

    abstract Intent createIntent(Context context);
    abstract int getRequestCode();
    /**
     * FLAG_CANCEL_CURRENT drops any existing PendingIntent with the same request code and intent
     * before making a fresh one.
     */
    PendingIntent createPendingIntent(Context context, Intent intent){
        return PendingIntent.getBroadcast(context, getRequestCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    AlarmManager getAlarmManager(Context context){
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * AlarmManager.cancel matches by intent equality, so the rebuilt PendingIntent removes the
     * alarm; cancelling the PendingIntent itself afterwards is what lets isScheduled return false.
     */
    void cancel(Context context){
        PendingIntent pending = createPendingIntent(context, createIntent(context));
        getAlarmManager(context).cancel(pending);
        pending.cancel();
    }

    /**
     * FLAG_NO_CREATE returns null instead of creating one, so this reports whether a matching
     * PendingIntent still exists rather than querying AlarmManager.
     */
    public boolean isScheduled(Context context){
        Intent intent = createIntent(context);
        PendingIntent pending = PendingIntent.getBroadcast(context, getRequestCode(), intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        return pending != null;
    }
}
