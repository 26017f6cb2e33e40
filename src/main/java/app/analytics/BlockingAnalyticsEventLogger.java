/*
 * Makes analytics logging a blocking call. logEvent forwards the event through the
 * Crashlytics-origin logger, then holds the calling thread on a one-shot latch until onEvent sees
 * an "_ae" event or the timeout runs out. The two methods share only eventLatch, which is non-null
 * just while a logEvent call is in progress.
 */
package app.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Logs an event under the Crashlytics origin, then waits up to the timeout for analytics to report
 * the app exception event ("_ae") back through onEvent.
 */
class BlockingAnalyticsEventLogger implements AnalyticsEventLogger, AnalyticsEventReceiver
{
    private final CrashlyticsOriginAnalyticsEventLogger logger;
    private final int timeout;
    private final TimeUnit timeUnit;
    private final Object latchLock = new Object();
    private volatile CountDownLatch eventLatch;

    BlockingAnalyticsEventLogger(@NonNull CrashlyticsOriginAnalyticsEventLogger logger, int timeout, @NonNull TimeUnit timeUnit)
    {
        this.logger = logger;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void logEvent(@NonNull String name, @Nullable Bundle params)
    {
        // Holding latchLock lets only one caller through at a time, so at most one latch exists
        // and a second logEvent waits until the first has finished or timed out.
        synchronized (latchLock)
        {
            Logger.getLogger().v("Logging event " + name + " to Firebase Analytics with params " + params);
            // The latch is created before the event is forwarded, so a callback that arrives while
            // logger.logEvent is still running already finds it and is not lost.
            eventLatch = new CountDownLatch(1);
            logger.logEvent(name, params);
            Logger.getLogger().v("Awaiting app exception callback from Analytics...");
            try
            {
                if (eventLatch.await(timeout, timeUnit))
                {
                    Logger.getLogger().v("App exception callback received from Analytics listener.");
                }
                else
                {
                    Logger.getLogger().w("Timeout exceeded while awaiting app exception callback from Analytics listener.");
                }
            }
            catch (InterruptedException e)
            {
                Logger.getLogger().e("Interrupted while awaiting app exception callback from Analytics listener.");
            }
            // Cleared after every outcome, timeout and interrupt included, so a late "_ae" event
            // finds null and counts nothing down.
            eventLatch = null;
        }
    }

    @Override
    public void onEvent(@NonNull String name, @Nullable Bundle params)
    {
        // Reads the volatile field once into a local, so the null check and countDown act on the
        // same latch even if logEvent clears the field in between.
        CountDownLatch latch = eventLatch;
        if (latch != null && "_ae".equals(name))
        {
            latch.countDown();
        }
    }
}
