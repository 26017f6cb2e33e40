/*
 * Checks LeagueCache expiry. A value lasts for its TTL in seconds, and a TTL of 0 leaves nothing
 * readable. On top of that, a single cache_expire_epoch in the default preferences is set to the
 * next local midnight, and once that time passes every value is gone, whatever its own TTL.
 */
package com.veltalix.sportsradio.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeagueCacheTest {

    @Test
    public void valueLastsUntilItsTtlOrTheNextLocalMidnight() {
        Context context = RuntimeEnvironment.getApplication();
        LeagueCache cache = new LeagueCache(context);

        cache.putCachedValue("scores", "key", 3600L);
        cache.putCachedValue("two days", "long", 2 * 86400L);
        cache.putCachedValue("gone", "zero", 0L);
        assertEquals("scores", cache.getCachedValue("key"));
        assertEquals("two days", cache.getCachedValue("long"));
        assertNull(cache.getCachedValue("zero"));

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The start of tomorrow in the system zone, in epoch seconds; any write made today sets
        // this same value.
        long midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        assertEquals(midnight, sp.getLong("cache_expire_epoch", -1L));

        // midnight has passed: every value goes, whatever its TTL
        sp.edit().putLong("cache_expire_epoch", System.currentTimeMillis() / 1000L).commit();
        // With the stored epoch set to now, the two-day value expires along with the one-hour one.
        assertNull(cache.getCachedValue("long"));
        assertNull(cache.getCachedValue("key"));
    }
}
