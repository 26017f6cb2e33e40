/*
 * Loads the teams list for the current preference selections and hands it to the Callback, either
 * from the local cache or from one of two endpoints. loadTeams builds a cache key from the showing
 * mode and the scores sport, league and conference ids; a cache hit is delivered at once.
 * Otherwise a TeamListRequest or TeamsRequest is enqueued and tracked in the inherited
 * activeCalls, and a successful body is cached for its TTL before delivery. Errors go to
 * callback.showError and to Crashlytics. load and reload differ only in which callback method
 * receives the result.
 */
package app.dao;

import retrofit2.Call;
import retrofit2.Response;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.dao.responses.TeamsResponse;
import com.veltalix.sportsradio.json.objects.TeamsModelInt;

import java.io.IOException;

import api.TeamsApi;
import app.request.TeamListRequest;
import app.request.TeamsRequest;
import util.RequestUtils;

/**
 * Data access for the teams screen: the teams of the selected league (and conference), or in the
 * pinned or following mode the teams of that list. Cached locally by request name and parameters.
 */
public class TeamsDao extends BaseDao {

    /**
     * Used only for failed requests: log lines carrying the response code and request text, then a
     * recorded exception.
     */
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    /**
     * Set in the constructor; it and both URLs stay null when decryption or service creation
     * throws, since the exception is only logged there.
     */
    private TeamsApi teamsService;
    private Callback callback;

    /**
     * Endpoint for all teams of the selected league, passed per call to getTeams.
     */
    private String teamsUrl;
    /**
     * Endpoint for an explicit team list, passed per call to getTeamList.
     */
    private String teamListUrl;

    /**
     * load delivers through onTeamsLoaded, reload through onTeamsUpdated; only while isAlive() is
     * true and the call was not cancelled.
     */
    public interface Callback {
        boolean isEnabled();
        /**
         * Checked in both Retrofit callbacks; false drops the result without any delivery, error
         * or caching.
         */
        boolean isAlive();
        void onTeamsLoaded(TeamsModelInt result, boolean ignoreCache);
        void onTeamsUpdated(TeamsModelInt result, boolean ignoreCache);
        /**
         * Receives either the no-connection text, a generic load error, or the error body of a 410
         * response.
         */
        void showError(String errorMessage);
    }

    public TeamsDao(Callback callback, Context context, PackageInfo packageInfo) {
        super(context, packageInfo);
        this.callback = callback;

        try {
            // Both URLs are kept encrypted in string resources and decrypted with the inherited
            // cipher.
            teamsUrl = cipher.decrypt(context.getString(R.string.teams_url));
            teamListUrl = cipher.decrypt(context.getString(R.string.team_list_url));
            teamsService = apiClient.create(TeamsApi.class);
        } catch (Exception e) {
            Log.e("TeamsDAO", "Error creating URLs", e);
        }
    }

    /**
     * Answers the base class's isEnabled from the callback.
     */
    @Override
    protected boolean isEnabled() {
        return callback.isEnabled();
    }

    public void load(boolean ignoreCache) {
        loadTeams(ignoreCache, true);
    }

    public void reload(boolean ignoreCache) {
        loadTeams(ignoreCache, false);
    }

    private void loadTeams(final boolean ignoreCache, final boolean firstLoad) {
        // With no network the cache is not consulted either: the error is shown and nothing is
        // delivered.
        if (!isNetworkConnected()) {
            callback.showError(context.getString(R.string.connection_not_found_text));
            return;
        }

        // The pinned list, the followed list, or null for all the league's teams.
        String teams = null;
        // When both flags are set, pinned mode wins over following mode.
        if (preferences.isTeamsFavoritesShowing()) {
            teams = RequestUtils.formatFavoriteTeams(preferences.getFavoriteTeams());
        } else if (preferences.isTeamsFollowingShowing()) {
            teams = RequestUtils.formatFollowedTeams(preferences.getFollowedTeams());
        }

        // Any id may be null; a null id is left out of the request but still appears as "null" in
        // the cache key.
        Integer sportId = preferences.getScoresSportId();
        Integer leagueId = preferences.getScoresLeagueId();
        Integer conferenceId = preferences.getScoresConferenceId();

        // Example: all teams mode, sport 1, league 5, no conference gives
        // "sendLoadTeamsRequest|null|1|5|null", so each selection has its own cache entry.
        String key = "sendLoadTeamsRequest|" + teams + "|" + sportId + "|" + leagueId + "|" + conferenceId;

        // ignoreCache skips only the read; a fresh response is still written to the cache below.
        String preferenceCache = ignoreCache ? null : cache.getCachedValue(key);

        if (preferenceCache != null) {
            deliver(new Gson().fromJson(preferenceCache, TeamsResponse.class), firstLoad, ignoreCache);
            return;
        }

        final Call<TeamsModelInt> call;
        // Kept for the Crashlytics log lines in both failure paths.
        final String requestText;
        // A team list picks the list endpoint, whose request also carries the teams string.
        if (teams != null) {
            TeamListRequest request = new TeamListRequest();
            request.setTeams(teams);
            if (sportId != null) request.setSportId(sportId.toString());
            if (leagueId != null) request.setLeagueId(leagueId.toString());
            if (conferenceId != null) request.setConferenceId(conferenceId.toString());
            addDeviceParams(request);
            requestText = request.toString();
            call = teamsService.getTeamList(teamListUrl, request);
        } else {
            TeamsRequest request = new TeamsRequest();
            if (sportId != null) request.setSportId(sportId.toString());
            if (leagueId != null) request.setLeagueId(leagueId.toString());
            if (conferenceId != null) request.setConferenceId(conferenceId.toString());
            addDeviceParams(request);
            requestText = request.toString();
            call = teamsService.getTeams(teamsUrl, request);
        }
        // Removed again in either callback, except when the call was cancelled or the callback is
        // no longer alive.
        activeCalls.add(call);

        call.enqueue(new retrofit2.Callback<TeamsModelInt>() {
            @Override
            public void onResponse(Call<TeamsModelInt> call, Response<TeamsModelInt> response) {
                // Checked before anything else, so a dead screen receives no delivery and the
                // cache is not written.
                if (call.isCanceled() || !callback.isAlive()) {
                    Log.d("TeamsDAO", "onResponse: request cancelled");
                    return;
                }
                activeCalls.remove(call);
                if (response.isSuccessful()) {
                    // The body is read as TeamsResponse to get its TTL; a null or non-positive TTL
                    // means the result is delivered but not stored.
                    Long ttl = ((TeamsResponse) response.body()).getTtl();
                    if (ttl != null && ttl > 0) {
                        cache.putCachedValue(new Gson().toJson(response.body()), key, ttl);
                    }
                    deliver(response.body(), firstLoad, ignoreCache);
                } else {
                    // on 410 the error body is shown to the user
                    String message = context.getString(R.string.error_occurred_loading_info_text);
                    // Any other failing code shows the generic message; if the 410 body cannot be
                    // read, the generic message stays.
                    if (response.code() == 410) {
                        try {
                            message = response.errorBody().string();
                        } catch (IOException ignored) {
                        }
                    }
                    callback.showError(message);
                    crashlytics.log("E/TeamsDAO: An error occurred in sendLoadTeamsRequest, Response Code:" + response.code());
                    crashlytics.log("D/TeamsDAO: Request: " + requestText);
                    // Records a non-fatal report after the two log lines above.
                    crashlytics.recordException(new Throwable("error"));
                }
            }

            @Override
            public void onFailure(Call<TeamsModelInt> call, Throwable t) {
                if (call.isCanceled() || !callback.isAlive()) {
                    Log.d("TeamsDAO", "onFailure: request cancelled");
                    return;
                }
                activeCalls.remove(call);
                // A transport failure (no HTTP response) always shows the generic message.
                callback.showError(context.getString(R.string.error_occurred_loading_info_text));
                Log.e("TeamsDAO", "An error occurred in sendLoadTeamsRequest", t);
                crashlytics.log("D/TeamsDAO: Request: " + requestText);
                crashlytics.recordException(t);
            }
        });
    }

    /**
     * Cache hits and network responses both pass through here, so firstLoad picks onTeamsLoaded or
     * onTeamsUpdated alike for both; ignoreCache is passed on unchanged.
     */
    private void deliver(TeamsModelInt result, boolean firstLoad, boolean ignoreCache) {
        if (firstLoad) {
            callback.onTeamsLoaded(result, ignoreCache);
        } else {
            callback.onTeamsUpdated(result, ignoreCache);
        }
    }
}
