/*
 * Checks that AppPreferences keeps each purchase flag as a stored value paired with its own IV
 * entry in the default shared preferences. A flag counts as owned only when its value decrypts
 * with that IV. Between reads the test edits the raw entries through SharedPreferences to show
 * each way a flag fails to count as owned.
 */
package com.veltalix.sportsradio.constants;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import crypto.CryptoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void purchaseFlagsAreOwnedOnlyWhenTheStoredValueDecryptsWithItsIv() {
        AppPreferences prefs = new AppPreferences(context);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A fresh store holds none of the four flags.
        assertFalse(prefs.hasRemovedAds());
        assertFalse(prefs.hasRemovedAdsPending());
        assertFalse(prefs.hasUnlockedFollowedLimit());
        assertFalse(prefs.hasUnlockedFollowedLimitPending());

        prefs.setHasRemovedAds(true);
        assertTrue(prefs.hasRemovedAds());
        assertFalse(prefs.hasRemovedAdsPending());
        assertFalse(prefs.hasUnlockedFollowedLimit());

        // The value and its IV sit under separate keys, the IV key being the value key with _iv
        // appended.
        String iv = sp.getString("has_removed_ads_iv", null);
        String value = sp.getString("has_removed_ads", null);
        // A newly generated IV makes the same stored value fail; putting the original IV back
        // makes it pass again.
        sp.edit().putString("has_removed_ads_iv", CryptoUtil.generateIv()).commit();
        assertFalse(prefs.hasRemovedAds());
        sp.edit().putString("has_removed_ads_iv", iv).commit();
        assertTrue(prefs.hasRemovedAds());

        // the ads pair does not unlock the follow limit: the two use different keys
        sp.edit().putString("has_unlocked_followed_limit", value)
                .putString("has_unlocked_followed_limit_iv", iv).commit();
        assertFalse(prefs.hasUnlockedFollowedLimit());
        // A plain value that was never encrypted does not count as owned, even next to a valid IV.
        sp.edit().putString("has_unlocked_followed_limit", "Y")
                .putString("has_unlocked_followed_limit_iv", iv).commit();
        assertFalse(prefs.hasUnlockedFollowedLimit());

        prefs.setHasUnlockedFollowedLimitPending(true);
        assertTrue(prefs.hasUnlockedFollowedLimitPending());
        assertFalse(prefs.hasUnlockedFollowedLimit());
        prefs.setHasUnlockedFollowedLimitPending(false);
        assertFalse(prefs.hasUnlockedFollowedLimitPending());
        // Clearing a flag removes its entries instead of storing false: the pending IV key here
        // and, below, the ads value key are both gone.
        assertFalse(sp.contains("has_unlocked_followed_limit_pending_iv"));

        prefs.setHasRemovedAds(false);
        assertFalse(prefs.hasRemovedAds());
        assertFalse(sp.contains("has_removed_ads"));
    }
}
