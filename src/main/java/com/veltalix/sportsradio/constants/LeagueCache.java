/*
 * Keeps a small expiring string cache and a serialised league model in the default shared
 * preferences. Two clocks apply: a global expiry epoch, set to the next local midnight, clears
 * every tracked entry once passed, and each entry has its own "ttl_"-prefixed expiry in epoch
 * seconds. Each public read or write first checks the global epoch, so the first access after
 * midnight wipes the cache. The stored list of keys is what lets clearCache find the entries to
 * remove.
 */
package com.veltalix.sportsradio.constants;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.veltalix.sportsradio.json.objects.LeaguesModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import com.google.gson.Gson;

public class LeagueCache {
    private SharedPreferences preferences;

    /**
     * Storing -1 makes isExpired see no value and report expired, so the next access clears
     * everything.
     */
    public void invalidateExpiry() {
        setExpireEpoch(-1L);
    }

    /**
     * Removes the league model, its ttl and each key listed under cache_keys_list, then empties
     * that list; the keys are read first, while the list still holds them.
     */
    private void clearCache() {
        ArrayList keys = this.getCacheKeys();
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("cache_league_model");
        editor.remove("ttl_cache_league_model");
        if (keys != null) {
            Iterator iter = keys.iterator();

            while(iter.hasNext()) {
                String key = (String)iter.next();
                editor.remove(key);
            }
        }

        editor.apply();
        this.saveCacheKeys(new ArrayList());
    }

    private void saveCacheKeys(ArrayList keys) {
        SharedPreferencesUtil.putStringList(keys, "cache_keys_list", preferences);
    }

    private ArrayList getCacheKeys() {
        return SharedPreferencesUtil.getStringList("cache_keys_list", preferences);
    }

    private void resetExpiry() {
        this.setExpireEpoch(this.nextMidnightEpoch());
    }

    // Start of the next day, in epoch seconds
    private Long nextMidnightEpoch() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Adding a day after zeroing the time gives the coming midnight in the device time zone,
        // e.g. 15:00 on one day gives 00:00 of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() / 1000L;
    }

    private void initPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private void setExpireEpoch(Long epoch) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("cache_expire_epoch", epoch.longValue());
        editor.apply();
    }

    /**
     * With no ttl, the model's expiry is set to now plus 86400 seconds only when none is stored or
     * force is true, so repeated saves keep the first expiry; an explicit ttl always resets it,
     * and the model JSON is written either way.
     */
    private void storeLeagueModel(LeaguesModel model, Long ttl, boolean force) {
        if (this.isExpired()) {
            this.clearCache();
            this.resetExpiry();
        }

        SharedPreferences.Editor editor = preferences.edit();
        long expiresDate;
        if (ttl == null) {
            if (SharedPreferencesUtil.toLongOrNull(this.preferences.getLong("ttl_cache_league_model", -1L)) == null || force) {
                expiresDate = System.currentTimeMillis() / 1000L;
                expiresDate += 86400L;
                editor.putLong("ttl_cache_league_model", expiresDate);
            }
        } else {
            expiresDate = System.currentTimeMillis() / 1000L;
            expiresDate += ttl;
            editor.putLong("ttl_cache_league_model", expiresDate);
        }

        String json = new Gson().toJson(model);
        editor.putString("cache_league_model", json);
        editor.apply();
    }

    public void putCachedValue(String value, String cacheKey, Long ttl) {
        if (this.isExpired()) {
            this.clearCache();
            this.resetExpiry();
        }

        if (ttl == null) {
            // Default lifetime is 10800 seconds, three hours.
            ttl = 10800L;
        }

        SharedPreferences.Editor editor = preferences.edit();
        ArrayList keys = this.getCacheKeys();
        if (keys == null) {
            keys = new ArrayList();
        }

        String ttlKey = "ttl_" + cacheKey;
        long expiresDate = System.currentTimeMillis() / 1000L;
        expiresDate += ttl;
        editor.putLong(ttlKey, expiresDate);
        // Both the ttl key and the value key are tracked so clearCache removes both; writing the
        // same cacheKey again appends both keys to the list again.
        keys.add(ttlKey);
        editor.putString(cacheKey, value);
        keys.add(cacheKey);
        editor.apply();
        this.saveCacheKeys(keys);
    }

    public String getCachedValue(String cacheKey) {
        if (this.isExpired()) {
            this.clearCache();
            this.resetExpiry();
            return null;
        } else {
            // A missing ttl reads as -1 and becomes null, so the value is treated as absent; e.g.
            // an expiry of 1000 returns the value at 999 and null at 1000.
            Long expiresDate = SharedPreferencesUtil.toLongOrNull(this.preferences.getLong("ttl_" + cacheKey, -1L));
            long current = System.currentTimeMillis() / 1000L;
            return expiresDate != null && current < expiresDate ? preferences.getString(cacheKey, null) : null;
        }
    }

    private boolean isExpired() {
        // A missing or -1 epoch counts as expired, which is how a first run or invalidateExpiry
        // triggers a clear.
        Long expires = SharedPreferencesUtil.toLongOrNull(this.preferences.getLong("cache_expire_epoch", -1L));
        if (expires == null) {
            return true;
        } else {
            long current = System.currentTimeMillis() / 1000L;
            return current >= expires;
        }
    }

    public LeagueCache(Context context) {
        this.initPreferences(context);
    }

    public void cacheLeagueModel(LeaguesModel model) {
        this.storeLeagueModel(model, null, false);
    }
}
