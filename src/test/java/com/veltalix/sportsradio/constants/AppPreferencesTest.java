package com.veltalix.sportsradio.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
    public void storedSelectionsReadBackUnderTheSameKeys() {
        AppPreferences prefs = new AppPreferences(context);
        // unset ids fall back to the DEF_SCORE_* resources, the page to 2
        assertEquals(Integer.valueOf(1), prefs.getScoresLeagueId());
        assertEquals(Integer.valueOf(1), prefs.getScoresSportId());
        assertEquals(Integer.valueOf(2), prefs.getScoresScorePage());

        prefs.setScoresLeagueId(5);
        prefs.setScoresSportId(1);
        prefs.setScoresConferenceId(7);
        prefs.setScoresScorePage(3);
        prefs.setStandingsConferenceId(8);
        prefs.setFavoritesConferenceId(9);
        prefs.setFavoritesScorePage(1);
        prefs.setFavoritesShowing(true);
        prefs.setTeamsFavoritesShowing(true);
        prefs.setTeamsFollowingShowing(true);

        AppPreferences again = new AppPreferences(context);
        assertEquals(Integer.valueOf(5), again.getScoresLeagueId());
        assertEquals(Integer.valueOf(1), again.getScoresSportId());
        assertEquals(Integer.valueOf(7), again.getScoresConferenceId());
        assertEquals(Integer.valueOf(3), again.getScoresScorePage());
        assertEquals(Integer.valueOf(8), again.getStandingsConferenceId());
        assertEquals(Integer.valueOf(9), again.getFavoritesConferenceId());
        assertEquals(Integer.valueOf(1), again.getFavoritesScorePage());
        assertTrue(again.isFavoritesShowing());
        assertTrue(again.isTeamsFavoritesShowing());
        assertTrue(again.isTeamsFollowingShowing());

        again.setScoresConferenceId(null);
        assertNull(new AppPreferences(context).getScoresConferenceId());
    }

    @Test
    public void purchaseFlagsAreOwnedOnlyWhenTheStoredValueDecryptsWithItsIv() {
        AppPreferences prefs = new AppPreferences(context);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        assertFalse(prefs.hasRemovedAds());
        assertFalse(prefs.hasRemovedAdsPending());
        assertFalse(prefs.hasUnlockedFollowedLimit());
        assertFalse(prefs.hasUnlockedFollowedLimitPending());

        prefs.setHasRemovedAds(true);
        assertTrue(prefs.hasRemovedAds());
        assertFalse(prefs.hasRemovedAdsPending());
        assertFalse(prefs.hasUnlockedFollowedLimit());

        String iv = sp.getString("has_removed_ads_iv", null);
        String value = sp.getString("has_removed_ads", null);
        sp.edit().putString("has_removed_ads_iv", CryptoUtil.generateIv()).commit();
        assertFalse(prefs.hasRemovedAds());
        sp.edit().putString("has_removed_ads_iv", iv).commit();
        assertTrue(prefs.hasRemovedAds());

        // the ads pair does not unlock the follow limit: the two use different keys
        sp.edit().putString("has_unlocked_followed_limit", value)
                .putString("has_unlocked_followed_limit_iv", iv).commit();
        assertFalse(prefs.hasUnlockedFollowedLimit());
        sp.edit().putString("has_unlocked_followed_limit", "Y")
                .putString("has_unlocked_followed_limit_iv", iv).commit();
        assertFalse(prefs.hasUnlockedFollowedLimit());

        prefs.setHasUnlockedFollowedLimitPending(true);
        assertTrue(prefs.hasUnlockedFollowedLimitPending());
        assertFalse(prefs.hasUnlockedFollowedLimit());
        prefs.setHasUnlockedFollowedLimitPending(false);
        assertFalse(prefs.hasUnlockedFollowedLimitPending());
        assertFalse(sp.contains("has_unlocked_followed_limit_pending_iv"));

        prefs.setHasRemovedAds(false);
        assertFalse(prefs.hasRemovedAds());
        assertFalse(sp.contains("has_removed_ads"));
    }
}
