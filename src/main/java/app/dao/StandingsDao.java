/*
 * Loads standings filters and standings tables for the selected sport and league, and reports
 * results and errors through the StandingsCallback given at construction. The constructor resolves
 * two endpoint URLs and the Retrofit service. loadFilters and loadStandings each check
 * connectivity, build a request from preference ids and answer from the cache when a value is
 * stored under their key. Otherwise they enqueue a call tracked in activeCalls. Successful
 * responses with a positive ttl are stored back under that key before the callback runs, and
 * network results reach the callback only when the call was not cancelled and isAlive() is true.
 */
package app.dao;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.dao.responses.StandingsResponse;
import com.veltalix.sportsradio.json.objects.StandingsModelInt;

import java.io.IOException;

import api.StandingsApi;
import app.request.LeagueSportRequest;
import app.request.ConferenceScoresRequest;

public class StandingsDao extends BaseDao {

    /**
     * Shared by both load methods' handlers for log lines and recorded exceptions.
     */
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    /**
     * Assigned after both URLs in the constructor's try block, so it stays null if either URL step
     * throws.
     */
    private StandingsApi standingsService;
    private StandingsCallback callback;

    private String filtersUrl;
    private String standingsUrl;

    /**
     * Results are delivered only while isAlive() is true and the call was not cancelled.
     * isEnabled() is passed on as the base class's isEnabled().
     */
    public interface StandingsCallback {
        boolean isEnabled();
        boolean isAlive();
        void onFiltersLoaded(StandingsModelInt result, boolean fullRefresh);
        void onStandingsLoaded(StandingsModelInt result, boolean fullRefresh);
        void showError(String errorMessage);
    }

    /**
     * Both URLs are read from string resources and passed through the inherited cipher. Exceptions
     * are logged, and the fields not yet assigned stay null.
     */
    public StandingsDao(StandingsCallback callback, Context context, PackageInfo packageInfo) {
        super(context, packageInfo);

        this.callback = callback;

        try {
            filtersUrl = cipher.decrypt(context.getString(R.string.standings_filters_url));
            standingsUrl = cipher.decrypt(context.getString(R.string.standings_url));
            standingsService = apiClient.create(StandingsApi.class);
        } catch (Exception e) {
            Log.e("StandingsDAO", "Error creating URLs", e);
        }
    }

    @Override
    protected boolean isEnabled() {
        return callback.isEnabled();
    }

    /**
     * Filters depend only on sport and league, so one cache entry serves every conference. The
     * order is connectivity check, key build, cache lookup, then network.
     */
    public void loadFilters(final boolean fullRefresh) {
        if (!isNetworkConnected()) {
            callback.showError(context.getString(R.string.connection_not_found_text));
            return;
        }

        LeagueSportRequest request = new LeagueSportRequest();

        Integer sportId = preferences.getScoresSportId();
        Integer leagueId = preferences.getScoresLeagueId();

        // cache key made of the request name and its parameters
        String key = "sendLoadStandingsFiltersRequest";

        // Example: sport 1 and league 2 give sendLoadStandingsFiltersRequest|1|2; with league null
        // the key is sendLoadStandingsFiltersRequest|1.
        if (sportId != null) {
            request.setSportId(sportId.toString());
            key = key + "|" + sportId.toString();
        }
        if (leagueId != null) {
            request.setLeagueId(leagueId.toString());
            key = key + "|" + leagueId.toString();
        }

        String preferenceCache = cache.getCachedValue(key);

        // A hit is delivered synchronously, without the isAlive check and without device params.
        if (preferenceCache != null) {
            Gson gsonHelper = new Gson();
            StandingsResponse result = gsonHelper.fromJson(preferenceCache, StandingsResponse.class);
            callback.onFiltersLoaded(result, fullRefresh);
            return;
        }

        // Device params are added after the cache lookup, so they are never part of the key.
        addDeviceParams(request);

        // key is reassigned above, so a final copy is needed for the anonymous callback to capture
        // it.
        final String finalKey = key;

        Call<StandingsModelInt> call = standingsService.getStandingsFilters(filtersUrl, request);
        activeCalls.add(call);
        call.enqueue(new Callback<StandingsModelInt>() {
            @Override
            public void onResponse(Call<StandingsModelInt> call, Response<StandingsModelInt> response) {
                if (!call.isCanceled() && callback.isAlive()) {
                    if (response.isSuccessful()) {
                        activeCalls.remove(call);
                        // The body is cast to StandingsResponse to read its ttl. Only a positive
                        // ttl stores the JSON under finalKey, and the callback runs either way.
                        Long ttl = ((StandingsResponse) response.body()).getTtl();
                        if (ttl != null && ttl > 0) {
                            Gson gsonHelper = new Gson();
                            String json = gsonHelper.toJson(response.body());
                            cache.putCachedValue(json, finalKey, ttl);
                        }
                        callback.onFiltersLoaded(response.body(), fullRefresh);
                    } else {
                        activeCalls.remove(call);
                        // on 410 the error body is shown to the user
                        if (response.code() == 410) {
                            try {
                                callback.showError(response.errorBody().string());
                            } catch (IOException e2) {
                                callback.showError(context.getString(R.string.error_occurred_loading_info_text));
                            }
                        } else {
                            callback.showError(context.getString(R.string.error_occurred_loading_info_text));
                        }
                        // An IOException while reading the error body skips the remaining
                        // Crashlytics lines and the recorded exception.
                        try {
                            crashlytics.log("E/StandingsDAO: An error occurred in sendLoadStandingsFiltersRequest, Response Code:" + response.code());
                            crashlytics.log("D/StandingsDAO: Error Body: " + response.errorBody().string());
                            crashlytics.log("D/StandingsDAO: Request: " + request.toString());
                            crashlytics.recordException(new Throwable("error"));
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    Log.d("StandingsDAO", "onResponse: request cancelled");
                }
            }

            @Override
            public void onFailure(Call<StandingsModelInt> call, Throwable t) {
                if (!call.isCanceled() && callback.isAlive()) {
                    activeCalls.remove(call);
                    callback.showError(context.getString(R.string.error_occurred_loading_info_text));
                    // The Throwable is not passed to Log.e here; it reaches Crashlytics through
                    // recordException below.
                    Log.e("StandingsDAO", "An error occurred in sendLoadStandingsFiltersRequest");

                    crashlytics.log("D/StandingsDAO: Request: " + request.toString());
                    crashlytics.recordException(t);
                } else {
                    Log.d("StandingsDAO", "onFailure: request cancelled");
                }
            }
        });
    }

    /**
     * Sport and league come from the scores selection, but the conference comes from the
     * standings-specific preference.
     */
    public void loadStandings(final boolean fullRefresh) {
        if (!isNetworkConnected()) {
            callback.showError(context.getString(R.string.connection_not_found_text));
            return;
        }

        ConferenceScoresRequest request = new ConferenceScoresRequest();

        Integer sportId = preferences.getScoresSportId();
        Integer leagueId = preferences.getScoresLeagueId();
        Integer conferenceId = preferences.getStandingsConferenceId();

        // cache key made of the request name and its parameters
        String key = "sendLoadStandingsRequest";

        // Example: sport 1, league 2 and conference 9 give sendLoadStandingsRequest|1|2|9. Null
        // ids are skipped in both the request and the key.
        if (sportId != null) {
            request.setSportId(sportId.toString());
            key = key + "|" + sportId.toString();
        }
        if (leagueId != null) {
            request.setLeagueId(leagueId.toString());
            key = key + "|" + leagueId.toString();
        }
        if (conferenceId != null) {
            request.setConferenceId(conferenceId.toString());
            key = key + "|" + conferenceId.toString();
        }

        String preferenceCache = cache.getCachedValue(key);

        // A hit is parsed and delivered synchronously, with no network call.
        if (preferenceCache != null) {
            Gson gsonHelper = new Gson();
            StandingsResponse result = gsonHelper.fromJson(preferenceCache, StandingsResponse.class);
            callback.onStandingsLoaded(result, fullRefresh);
            return;
        }

        addDeviceParams(request);

        // key is reassigned above, so a final copy is captured by the callback.
        final String finalKey = key;

        Call<StandingsModelInt> call = standingsService.getStandings(standingsUrl, request);
        activeCalls.add(call);
        call.enqueue(new Callback<StandingsModelInt>() {
            @Override
            public void onResponse(Call<StandingsModelInt> call, Response<StandingsModelInt> response) {
                if (!call.isCanceled() && callback.isAlive()) {
                    if (response.isSuccessful()) {
                        activeCalls.remove(call);
                        // Same ttl rule as loadFilters: only a positive ttl caches the JSON under
                        // finalKey.
                        Long ttl = ((StandingsResponse) response.body()).getTtl();
                        if (ttl != null && ttl > 0) {
                            Gson gsonHelper = new Gson();
                            String json = gsonHelper.toJson(response.body());
                            cache.putCachedValue(json, finalKey, ttl);
                        }
                        callback.onStandingsLoaded(response.body(), fullRefresh);
                    } else {
                        activeCalls.remove(call);
                        if (response.code() == 410) {
                            try {
                                callback.showError(response.errorBody().string());
                            } catch (IOException e2) {
                                callback.showError(context.getString(R.string.error_occurred_loading_info_text));
                            }
                        } else {
                            callback.showError(context.getString(R.string.error_occurred_loading_info_text));
                        }
                        try {
                            crashlytics.log("E/StandingsDAO: An error occurred in sendLoadStandingsRequest, Response Code:" + response.code());
                            crashlytics.log("D/StandingsDAO: Error Body: " + response.errorBody().string());
                            crashlytics.log("D/StandingsDAO: Request: " + request.toString());
                            crashlytics.recordException(new Throwable("error"));
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    Log.d("StandingsDAO", "onResponse: request cancelled");
                }
            }

            @Override
            public void onFailure(Call<StandingsModelInt> call, Throwable t) {
                // Transport failures show the generic message and record the real Throwable, but
                // only while the callback is alive and the call is not cancelled.
                if (!call.isCanceled() && callback.isAlive()) {
                    activeCalls.remove(call);
                    callback.showError(context.getString(R.string.error_occurred_loading_info_text));
                    Log.e("StandingsDAO", "An error occurred in sendLoadStandingsRequest");

                    crashlytics.log("D/StandingsDAO: Request: " + request.toString());
                    crashlytics.recordException(t);
                } else {
                    Log.d("StandingsDAO", "onFailure: request cancelled");
                }
            }
        });
    }
}
