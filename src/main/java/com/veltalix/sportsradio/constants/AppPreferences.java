/*
 * Wraps the app's default SharedPreferences in typed getters and setters for screen state
 * (selected tab, sport, league and conference ids, score pages), team lists, store item text, push
 * token state and feature flags. Most setters open their own editor and call apply, so each write
 * is queued on its own and calls are not batched together. At construction, feature flag names and
 * their defaults are read from resources into an in-memory map. That map decides which preference
 * keys persistFeatureToggles, setFeatureToggles and getEnabledFeatureKeys act on. Purchase flags
 * are stored as an AES-encrypted marker plus the IV used for each write, and are read back by
 * decrypting and comparing.
 */
package com.veltalix.sportsradio.constants;

import defaults.AppDefaults;
import crypto.AesCipher;
import crypto.CryptoUtil;
import com.google.gson.Gson;

import com.veltalix.sportsradio.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class AppPreferences {

    /**
     * Maps each flag name from resources to its default Boolean. Its keys are the only flag names
     * the bulk flag methods touch, and its values are read only by persistFeatureToggles.
     */
    private HashMap featureToggles;
    /**
     * The default preferences file for the context, shared by every key this class reads and
     * writes.
     */
    private SharedPreferences prefs;
    /**
     * Kept for resource lookups: the flag arrays, the default store texts and the default league
     * and sport ids.
     */
    private Context context;

    public AppPreferences(Context context)
    {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Runs at construction so the flag map is filled before any flag method is called; it
        // reads resources only and writes nothing to preferences.
        this.loadFeatureToggles();
    }

    /**
     * Called only by getSavedUuid, when no id has been stored yet.
     */
    private void saveUuid(String newUuid) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("saved_UUID", newUuid);
        editor.apply();
    }

    // Feature flag names and their default values come from two parallel resource arrays.
    private void loadFeatureToggles() {
        // Starts from a new map, so each call replaces earlier flags instead of merging with them.
        this.featureToggles = new HashMap();
        String[] featureFlagNames = context.getResources().getStringArray(R.array.featureFlagNames);
        String[] featureFlagValues = context.getResources().getStringArray(R.array.featureFlagValues);
        if (featureFlagNames != null) {
            int featureFlagIndex;
            for (featureFlagIndex = 0; featureFlagIndex < featureFlagNames.length; featureFlagIndex++) {
                // Index i of the values array holds the default for name i, so the values array
                // needs at least as many entries as the names array. equalsAnyIgnoreCase turns
                // "TRUE" or "True" into true, and any other text or null into false. Example:
                // names {"a","b"} with values {"True","no"} gives a=true and b=false.
                this.featureToggles.put(featureFlagNames[featureFlagIndex], StringUtils.equalsAnyIgnoreCase("true", featureFlagValues[featureFlagIndex]));
            }
        }
    }

    public boolean isSportLeagueOffseason() {
        // A missing key reads as false, as with the other boolean getters in this class.
        return this.prefs.getBoolean("sport_league_offseason", false);
    }

    public Integer getStandingsConferenceId() {
        // -1 is the value read when nothing is stored, and SharedPreferencesUtil.toIntegerOrNull
        // does the conversion to Integer.
        return SharedPreferencesUtil.toIntegerOrNull(this.prefs.getInt("standings_conferenceId", -1));
    }

    public boolean isTeamsFavoritesShowing() {
        return this.prefs.getBoolean("teams_favorites_showing", false);
    }

    public boolean isTeamsFollowingShowing() {
        return this.prefs.getBoolean("teams_following_showing", false);
    }

    public String getSavedUuid() {
        String toReturn = this.prefs.getString("saved_UUID", null);
        // The first call creates a random UUID and stores it. apply updates the in-memory
        // preferences at once, so later calls in the same process return the same id even before
        // the disk write finishes.
        if (toReturn == null) {
            toReturn = UUID.randomUUID().toString();
            this.saveUuid(toReturn);
        }
        return toReturn;
    }

    /**
     * Overwrites each known flag key with its resource default, which discards values written
     * through setFeatureToggles. Only keys in the flag map are written.
     */
    public void persistFeatureToggles() {
        SharedPreferences.Editor editor = this.prefs.edit();
        for (Map.Entry<String, Boolean> entry : (Set<Map.Entry<String, Boolean>>) this.featureToggles.entrySet()) {
            // Logs the key, the value currently stored and the default about to replace it, at
            // error level.
            Log.e("SHAREDPREF", entry.getKey() + "|" + this.prefs.getBoolean(entry.getKey(), false) + "|" + entry.getValue());
            editor.putBoolean(entry.getKey(), entry.getValue());
        }
        // A single apply after the loop writes all flags together.
        editor.apply();
    }

    public void setDefaultsVersion(AppDefaults appDefaults) {
        String defaultsVersion = null;
        // A null AppDefaults writes a null string, which SharedPreferences treats as removing the
        // key, so getDefaultsVersion then returns null.
        if (appDefaults != null) {
            defaultsVersion = appDefaults.getVersionString();
        }
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("defaults_version", defaultsVersion);
        editor.apply();
    }

    public void setDismiss1_2Instructions(boolean dismiss1_2Instructions) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("dismiss_1_2_instructions", dismiss1_2Instructions);
        editor.apply();
    }

    public void setFavoriteTeams(ArrayList favoriteTeams) {
        // Null is replaced with an empty list so that an empty list is stored; the storage format
        // is left to SharedPreferencesUtil.
        if (favoriteTeams == null) {
            favoriteTeams = new ArrayList();
        }
        SharedPreferencesUtil.putStringList(favoriteTeams, "favoriteTeams", this.prefs);
    }

    public void setFavoritesConferenceId(Integer conferenceId) {
        // The Integer goes through SharedPreferencesUtil.toIntOrDefault because putInt takes only
        // a primitive int; the other Integer setters do the same.
        int conferenceIdValue = SharedPreferencesUtil.toIntOrDefault(conferenceId);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("favorites_conferenceId", conferenceIdValue);
        editor.apply();
    }

    public void setFavoritesScorePage(Integer scorePage) {
        int scorePageValue = SharedPreferencesUtil.toIntOrDefault(scorePage);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("favorites_scorePage", scorePageValue);
        editor.apply();
    }

    public void setFavoritesShowing(boolean favoritesShowing) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("favorites_showing", favoritesShowing);
        editor.apply();
    }

    public void setFollowedLimitItemDescription(String followedLimitItemDescription) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("followed_limit_item_description", followedLimitItemDescription);
        editor.apply();
    }

    public void setFollowedLimitItemTitle(String followedLimitItemTitle) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("followed_limit_item_title", followedLimitItemTitle);
        editor.apply();
    }

    public void setFollowedTeams(ArrayList followedTeams) {
        if (followedTeams == null) {
            followedTeams = new ArrayList();
        }
        SharedPreferencesUtil.putStringList(followedTeams, "followed_teams", this.prefs);
    }

    // Purchase flags are stored as an encrypted "Y" together with the IV used to encrypt it.
    public void setHasRemovedAds(boolean hasRemovedAds) {
        try {
            if (hasRemovedAds) {
                // A new IV is generated on every true write, so writing true twice stores
                // different ciphertext. The IV is saved alongside because hasRemovedAds needs that
                // same IV to decrypt.
                String iv = CryptoUtil.generateIv();
                // This key string is shared with hasRemovedAds, and the reader must use the same
                // string to get "Y" back.
                AesCipher cipher = new AesCipher(iv, "REMOVE_ADS_KEY_PLACEHOLDER");
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putString("has_removed_ads", cipher.encrypt("Y"));
                editor.putString("has_removed_ads_iv", iv);
                // The ciphertext and the IV go in one apply, so they are stored together.
                editor.apply();
            } else {
                // False removes both keys, so the reader finds them blank and returns false.
                SharedPreferences.Editor editor2 = this.prefs.edit();
                editor2.remove("has_removed_ads");
                editor2.remove("has_removed_ads_iv");
                editor2.apply();
            }
        } catch (Exception e) {
            // If any step before apply throws, nothing is written and the previously stored state
            // stays in place; the error is only logged.
            Log.e("SharedPrefManager", "Error encrypting HasRemovedAds value");
        }
    }

    /**
     * Uses the same scheme as setHasRemovedAds with its own pair of keys and the same key string,
     * and hasRemovedAdsPending reads it back.
     */
    public void setHasRemovedAdsPending(boolean hasRemovedAdsPending) {
        try {
            if (hasRemovedAdsPending) {
                String iv = CryptoUtil.generateIv();
                AesCipher cipher = new AesCipher(iv, "REMOVE_ADS_KEY_PLACEHOLDER");
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putString("has_removed_ads_pending", cipher.encrypt("Y"));
                editor.putString("has_removed_ads_pending_iv", iv);
                editor.apply();
            } else {
                SharedPreferences.Editor editor2 = this.prefs.edit();
                editor2.remove("has_removed_ads_pending");
                editor2.remove("has_removed_ads_pending_iv");
                editor2.apply();
            }
        } catch (Exception e) {
            Log.e("SharedPrefManager", "Error encrypting HasRemovedAdsPending value");
        }
    }

    /**
     * Uses the same scheme with a separate key string for the follow-limit flags, and
     * hasUnlockedFollowedLimit must decrypt with that same string.
     */
    public void setHasUnlockedFollowedLimit(boolean hasUnlockedUnlimitedFollowLimit) {
        try {
            if (hasUnlockedUnlimitedFollowLimit) {
                String iv = CryptoUtil.generateIv();
                AesCipher cipher = new AesCipher(iv, "FOLLOW_LIMIT_KEY_PLACEHOLDER");
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putString("has_unlocked_followed_limit", cipher.encrypt("Y"));
                editor.putString("has_unlocked_followed_limit_iv", iv);
                editor.apply();
            } else {
                SharedPreferences.Editor editor2 = this.prefs.edit();
                editor2.remove("has_unlocked_followed_limit");
                editor2.remove("has_unlocked_followed_limit_iv");
                editor2.apply();
            }
        } catch (Exception e) {
            Log.e("SharedPrefManager", "Error encrypting HasUnlockedFollowedLimit value");
        }
    }

    /**
     * The pending counterpart, stored under its own key pair with the follow-limit key string and
     * read by hasUnlockedFollowedLimitPending.
     */
    public void setHasUnlockedFollowedLimitPending(boolean hasUnlockedUnlimitedFollowLimitPending) {
        try {
            if (hasUnlockedUnlimitedFollowLimitPending) {
                String iv = CryptoUtil.generateIv();
                AesCipher cipher = new AesCipher(iv, "FOLLOW_LIMIT_KEY_PLACEHOLDER");
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putString("has_unlocked_followed_limit_pending", cipher.encrypt("Y"));
                editor.putString("has_unlocked_followed_limit_pending_iv", iv);
                editor.apply();
            } else {
                SharedPreferences.Editor editor2 = this.prefs.edit();
                editor2.remove("has_unlocked_followed_limit_pending");
                editor2.remove("has_unlocked_followed_limit_pending_iv");
                editor2.apply();
            }
        } catch (Exception e) {
            Log.e("SharedPrefManager", "Error encrypting HasUnlockedUnlimitedFollowLimitPending value");
        }
    }

    public void setScoresLeagueId(Integer leagueId) {
        int leagueIdValue = SharedPreferencesUtil.toIntOrDefault(leagueId);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("scores_leagueId", leagueIdValue);
        editor.apply();
    }

    public void setLeagueSortArray(ArrayList leagueSortArray) {
        if (leagueSortArray == null) {
            leagueSortArray = new ArrayList();
        }
        // A null list is stored as "[]", which getLeagueSortArray reads back as an empty list
        // rather than its two-list default.
        String leagueSortArrayJson = new Gson().toJson(leagueSortArray);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("league_sort_array", leagueSortArrayJson);
        editor.apply();
    }

    public void setPushNotificationDeviceId(String pushNotificationDeviceId) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("push_notification_device_id", pushNotificationDeviceId);
        editor.apply();
    }

    public void setFeatureToggles(ArrayList<String> featureFlags) {
        if (featureFlags == null) {
            // A null list is treated as empty, which turns every known flag off.
            featureFlags = new ArrayList<String>();
        }
        SharedPreferences.Editor editor = this.prefs.edit();
        for (Map.Entry<String, Boolean> entry : (Set<Map.Entry<String, Boolean>>) this.featureToggles.entrySet()) {
            // Each known flag is set true only if its name appears in the list. Names in the list
            // but not in the flag map are ignored. Example: map {a,b} with list ["b","c"] stores
            // a=false and b=true, and stores nothing for c.
            editor.putBoolean(entry.getKey(), featureFlags.contains(entry.getKey()));
        }
        editor.apply();
    }

    public void setRadioStationRatings(HashMap radioStationRatings) {
        // How the map is stored is left to SharedPreferencesUtil.
        SharedPreferencesUtil.putStringMap(radioStationRatings, "radio_station_ratings", this.prefs);
    }

    public void setRemoveAdsItemDescription(String removeAdsItemDescription) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("remove_ads_item_description", removeAdsItemDescription);
        editor.apply();
    }

    public void setRemoveAdsItemTitle(String removeAdsItemTitle) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("remove_ads_item_title", removeAdsItemTitle);
        editor.apply();
    }

    public AppDefaults getDefaultsVersion() {
        String defaultsVersionJson = this.prefs.getString("defaults_version", null);
        // isNotBlank rejects null, empty and whitespace-only strings, so a removed or blank value
        // returns null and the AppDefaults constructor is not called.
        if (StringUtils.isNotBlank(defaultsVersionJson)) {
            return new AppDefaults(defaultsVersionJson);
        }
        return null;
    }

    public void setScoresConferenceId(Integer scoresConferenceId) {
        int scoresConferenceIdValue = SharedPreferencesUtil.toIntOrDefault(scoresConferenceId);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("scores_conferenceId", scoresConferenceIdValue);
        editor.apply();
    }

    public boolean isDismiss1_2Instructions() {
        return this.prefs.getBoolean("dismiss_1_2_instructions", false);
    }

    public void setScoresScorePage(Integer scoresScorePage) {
        int scoresScorePageValue = SharedPreferencesUtil.toIntOrDefault(scoresScorePage);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("scores_scorePage", scoresScorePageValue);
        editor.apply();
    }

    public ArrayList getFavoriteTeams() {
        return SharedPreferencesUtil.getStringList("favoriteTeams", this.prefs);
    }

    public void setSelectedTabIndex(Integer selectedTabIndex) {
        int selectedTabIndexValue = SharedPreferencesUtil.toIntOrDefault(selectedTabIndex);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("selectedTabIndex", selectedTabIndexValue);
        editor.apply();
    }

    public Integer getFavoritesConferenceId() {
        // Unlike the scores and standings conference getters, this one uses 0 rather than -1 when
        // nothing is stored.
        return SharedPreferencesUtil.toIntegerOrNull(this.prefs.getInt("favorites_conferenceId", 0));
    }

    public void setSentTokenToServer(boolean sentTokenToServer) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("sentTokenToServer", sentTokenToServer);
        editor.apply();
    }

    public Integer getFavoritesScorePage() {
        // An unset score page reads as 2, as does scores_scorePage.
        return SharedPreferencesUtil.toIntegerOrNull(this.prefs.getInt("favorites_scorePage", 2));
    }

    public void setScoresSportId(Integer sportId) {
        int sportIdValue = SharedPreferencesUtil.toIntOrDefault(sportId);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("scores_sportId", sportIdValue);
        editor.apply();
    }

    public boolean isFavoritesShowing() {
        return this.prefs.getBoolean("favorites_showing", false);
    }

    public void setSportLeagueOffseason(boolean sportLeagueOffseason) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("sport_league_offseason", sportLeagueOffseason);
        editor.apply();
    }

    public String getFollowedLimitItemDescription() {
        // When nothing is stored, the default text comes from the string resource, which is looked
        // up on every call.
        return this.prefs.getString("followed_limit_item_description", this.context.getString(R.string.UI_defaultFollowedLimitItemDescription));
    }

    public void setStandingsConferenceId(Integer standingsConferenceId) {
        int standingsConferenceIdValue = SharedPreferencesUtil.toIntOrDefault(standingsConferenceId);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("standings_conferenceId", standingsConferenceIdValue);
        editor.apply();
    }

    public String getFollowedLimitItemTitle() {
        return this.prefs.getString("followed_limit_item_title", this.context.getString(R.string.UI_defaultFollowedLimitItemTitle));
    }

    public void setTeamsFavoritesShowing(boolean teamsFavoritesShowing) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("teams_favorites_showing", teamsFavoritesShowing);
        editor.apply();
    }

    public ArrayList getFollowedTeams() {
        return SharedPreferencesUtil.getStringList("followed_teams", this.prefs);
    }

    public void setTeamsFollowingShowing(boolean teamsFollowingShowing) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("teams_following_showing", teamsFollowingShowing);
        editor.apply();
    }

    public boolean hasRemovedAds() {
        boolean hasRemovedAds = false;
        String iv = this.prefs.getString("has_removed_ads_iv", null);
        String encryptedHasRemovedAd = this.prefs.getString("has_removed_ads", null);
        // Both the IV and the ciphertext must be non-blank; if either is missing, the method
        // returns false without decrypting.
        if (StringUtils.isNotBlank(iv) && StringUtils.isNotBlank(encryptedHasRemovedAd)) {
            AesCipher cipher = new AesCipher(iv, "REMOVE_ADS_KEY_PLACEHOLDER");
            try {
                // Only a successful decrypt that yields exactly "Y" counts as true. Any exception
                // from decrypt is swallowed and leaves the result false.
                hasRemovedAds = "Y".equals(cipher.decrypt(encryptedHasRemovedAd));
            } catch (Exception e) {
            }
        }
        return hasRemovedAds;
    }

    public boolean hasRemovedAdsPending() {
        boolean hasRemovedAdsPending = false;
        String iv = this.prefs.getString("has_removed_ads_pending_iv", null);
        String encryptedHasRemovedAd = this.prefs.getString("has_removed_ads_pending", null);
        if (StringUtils.isNotBlank(iv) && StringUtils.isNotBlank(encryptedHasRemovedAd)) {
            // Decrypts with the same key string that setHasRemovedAdsPending used to encrypt.
            AesCipher cipher = new AesCipher(iv, "REMOVE_ADS_KEY_PLACEHOLDER");
            try {
                hasRemovedAdsPending = "Y".equals(cipher.decrypt(encryptedHasRemovedAd));
            } catch (Exception e) {
            }
        }
        return hasRemovedAdsPending;
    }

    public boolean hasUnlockedFollowedLimit() {
        boolean hasUnlockedUnlimitedFollowLimit = false;
        String iv = this.prefs.getString("has_unlocked_followed_limit_iv", null);
        String encryptedHasUnlockedUnlimitedFollowLimit = this.prefs.getString("has_unlocked_followed_limit", null);
        if (StringUtils.isNotBlank(iv) && StringUtils.isNotBlank(encryptedHasUnlockedUnlimitedFollowLimit)) {
            // The follow-limit key string must match the one used in setHasUnlockedFollowedLimit,
            // or the comparison with "Y" fails.
            AesCipher cipher = new AesCipher(iv, "FOLLOW_LIMIT_KEY_PLACEHOLDER");
            try {
                hasUnlockedUnlimitedFollowLimit = "Y".equals(cipher.decrypt(encryptedHasUnlockedUnlimitedFollowLimit));
            } catch (Exception e) {
            }
        }
        return hasUnlockedUnlimitedFollowLimit;
    }

    public boolean hasUnlockedFollowedLimitPending() {
        boolean hasUnlockedUnlimitedFollowLimitPending = false;
        String iv = this.prefs.getString("has_unlocked_followed_limit_pending_iv", null);
        String encryptedHasUnlockedUnlimitedFollowLimitPending = this.prefs.getString("has_unlocked_followed_limit_pending", null);
        if (StringUtils.isNotBlank(iv) && StringUtils.isNotBlank(encryptedHasUnlockedUnlimitedFollowLimitPending)) {
            // Uses the same follow-limit key string as setHasUnlockedFollowedLimitPending.
            AesCipher cipher = new AesCipher(iv, "FOLLOW_LIMIT_KEY_PLACEHOLDER");
            try {
                hasUnlockedUnlimitedFollowLimitPending = "Y".equals(cipher.decrypt(encryptedHasUnlockedUnlimitedFollowLimitPending));
            } catch (Exception e) {
            }
        }
        return hasUnlockedUnlimitedFollowLimitPending;
    }

    public Integer getScoresLeagueId() {
        int leagueId = this.prefs.getInt("scores_leagueId", -1);
        // -1 marks that no value is stored, so the league id is taken from the DEF_SCORE_LEAGUE
        // string resource. A stored -1 is treated the same as nothing stored. Integer.valueOf
        // throws NumberFormatException if that resource is not a number.
        if (leagueId == -1) {
            leagueId = Integer.valueOf(this.context.getString(R.string.DEF_SCORE_LEAGUE)).intValue();
        }
        return SharedPreferencesUtil.toIntegerOrNull(leagueId);
    }

    public ArrayList getLeagueSortArray() {
        String leagueSortArrayJson = this.prefs.getString("league_sort_array", null);
        // With no stored JSON, the method returns a list holding two empty lists.
        if (leagueSortArrayJson == null) {
            ArrayList defaultArray = new ArrayList();
            defaultArray.add(new ArrayList());
            defaultArray.add(new ArrayList());
            return defaultArray;
        }
        // The JSON is parsed against the raw ArrayList class, so Gson builds plain lists and maps
        // for the inner values and turns JSON numbers into Double.
        return (ArrayList) new Gson().fromJson(leagueSortArrayJson, ArrayList.class);
    }

    public String getPushNotificationDeviceId() {
        return this.prefs.getString("push_notification_device_id", null);
    }

    public boolean isFlagSet(String flagName) {
        // Reads any boolean key, not only those in the flag map; an absent key reads as false.
        return this.prefs.getBoolean(flagName, false);
    }

    public ArrayList<String> getEnabledFeatureKeys() {
        ArrayList<String> enabledFeatureKeys = new ArrayList<String>();
        // Only names in the flag map are checked, and the result follows HashMap iteration order,
        // which is not fixed.
        for (Map.Entry<String, Boolean> entry : (Set<Map.Entry<String, Boolean>>) featureToggles.entrySet()) {
            if (this.prefs.getBoolean(entry.getKey(), false)) {
                enabledFeatureKeys.add(entry.getKey());
            }
        }
        return enabledFeatureKeys;
    }

    public HashMap getRadioStationRatings() {
        return SharedPreferencesUtil.getStringMap("radio_station_ratings", this.prefs);
    }

    public String getRemoveAdsItemDescription() {
        return this.prefs.getString("remove_ads_item_description", this.context.getString(R.string.UI_defaultRemoveAdsItemDescription));
    }

    public String getRemoveAdsItemTitle() {
        return this.prefs.getString("remove_ads_item_title", this.context.getString(R.string.UI_defaultRemoveAdsItemTitle));
    }

    public Integer getScoresConferenceId() {
        return SharedPreferencesUtil.toIntegerOrNull(this.prefs.getInt("scores_conferenceId", -1));
    }

    public Integer getScoresScorePage() {
        return SharedPreferencesUtil.toIntegerOrNull(this.prefs.getInt("scores_scorePage", 2));
    }

    public Integer getSelectedTabIndex() {
        // Reads -1 when no tab index has been stored.
        return SharedPreferencesUtil.toIntegerOrNull(this.prefs.getInt("selectedTabIndex", -1));
    }

    public boolean isSentTokenToServer() {
        return this.prefs.getBoolean("sentTokenToServer", false);
    }

    public Integer getScoresSportId() {
        int sportId = this.prefs.getInt("scores_sportId", -1);
        // Uses the same fallback as getScoresLeagueId, with the DEF_SCORE_SPORT resource.
        if (sportId == -1) {
            sportId = Integer.valueOf(this.context.getString(R.string.DEF_SCORE_SPORT)).intValue();
        }
        return SharedPreferencesUtil.toIntegerOrNull(sportId);
    }

}
