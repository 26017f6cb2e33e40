/*
 * Loads game headers and score lists for the scores screen, taking a favorite-teams path or a
 * sport/league path depending on a preference, and reports results and errors through the
 * ScoresCallback given at construction. The constructor resolves four endpoint URLs and the
 * Retrofit service. loadHeaders and loadScores then read selection ids from preferences and build
 * a request. They answer from the cache, answer with an offseason placeholder, or enqueue a call
 * tracked in activeCalls. Only the sport/league path reads and writes the cache, keyed by request
 * name plus parameters and kept for the ttl the server returns.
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
import com.veltalix.sportsradio.dao.responses.SportsScoresResponse;
import com.veltalix.sportsradio.json.objects.ScorePage;
import com.veltalix.sportsradio.json.objects.ScoresModelInt;

import java.io.IOException;

import api.ScoresApi;
import app.request.CommonRequest;
import app.request.FavoriteTeamsRequest;
import app.request.GamesRequest;
import app.request.ScheduleRequest;
import app.request.ScoresRequest;
import util.RequestUtils;

public class SportsScoresDao extends BaseDao {

    /**
     * Shared by every response handler below for log lines and recorded exceptions.
     */
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    /**
     * Assigned last inside the constructor's try block, after all four URLs, so it stays null if
     * any URL step throws.
     */
    private ScoresApi scoresService;
    private ScoresCallback callback;

    /**
     * headersUrl and scorePageUrl serve the sport/league path; liveHeadersUrl and liveScoresUrl
     * serve the favorites path.
     */
    private String headersUrl;
    private String scorePageUrl;
    private String liveHeadersUrl;
    private String liveScoresUrl;

    /**
     * isAlive() gates only results that come back from the network. The no-network, offseason and
     * cache paths call back synchronously inside loadHeaders or loadScores without checking it.
     * fullRefresh is passed through unchanged from the load call to the result method.
     */
    public interface ScoresCallback {
        boolean isEnabled();
        boolean isAlive();
        void onHeadersLoaded(ScoresModelInt result, boolean fullRefresh);
        void onScoresLoaded(ScoresModelInt result, boolean fullRefresh);
        void showError(String errorMessage);
    }

    /**
     * Each URL is read from a string resource and passed through the cipher inherited from
     * BaseDao. Any exception is logged, and the fields not yet assigned keep null.
     */
    public SportsScoresDao(ScoresCallback callback, Context context, PackageInfo packageInfo) {
        super(context, packageInfo);
        this.callback = callback;

        try {
            headersUrl = cipher.decrypt(context.getString(R.string.score_headers_url));
            scorePageUrl = cipher.decrypt(context.getString(R.string.score_page_url));
            liveHeadersUrl = cipher.decrypt(context.getString(R.string.sports_headers_url));
            liveScoresUrl = cipher.decrypt(context.getString(R.string.sports_scores_url));
            scoresService = apiClient.create(ScoresApi.class);
        } catch (Exception e) {
            Log.e("SportsScoresDAO", "Error creating URLs", e);
        }
    }

    /**
     * Hands the base class the caller's enabled state rather than keeping a flag here.
     */
    @Override
    protected boolean isEnabled() {
        return callback.isEnabled();
    }

    /**
     * Base device fields are added first, then tzName is set to "Y" on every request this class
     * sends. Because it runs after the cache lookups, these fields never become part of a cache
     * key.
     */
    @Override
    protected void addDeviceParams(CommonRequest request) {
        super.addDeviceParams(request);
        request.setTzName("Y");
    }

    /**
     * Connectivity is checked first, so with no network even a cached or offseason answer is
     * skipped and only the connection error is shown. In favorites mode the request always goes to
     * the network. Otherwise the offseason check, the cache and the network are tried in that
     * order.
     */
    public void loadHeaders(final boolean fullRefresh) {
        if (!isNetworkConnected()) {
            callback.showError(context.getString(R.string.connection_not_found_text));
            return;
        }

        // Favorites mode sends the team list plus an optional page and conference to the live
        // headers URL; nothing is cached on this path.
        if(preferences.isFavoritesShowing()) {
            FavoriteTeamsRequest request = new FavoriteTeamsRequest();

            Integer scorePage = preferences.getFavoritesScorePage();
            Integer conferenceId = preferences.getFavoritesConferenceId();

            // Null preferences are left off the request rather than sent as empty values.
            if (scorePage != null) request.setScorePage(scorePage.toString());
            if (conferenceId != null) request.setConferenceId(conferenceId.toString());

            request.setFavTeams(RequestUtils.formatFavoriteTeams(preferences.getFavoriteTeams()));

            addDeviceParams(request);

            Call<ScoresModelInt> call = scoresService.getFavoriteHeaders(liveHeadersUrl, request);
            // Added to the shared activeCalls collection; the branches below that act on the
            // response remove it again.
            activeCalls.add(call);
            call.enqueue(new Callback<ScoresModelInt>() {
                @Override
                public void onResponse(Call<ScoresModelInt> call, Response<ScoresModelInt> response) {
                    // When the call was cancelled or the callback is no longer alive, only a debug
                    // line is logged and the callback is not invoked.
                    if (!call.isCanceled() && callback.isAlive()) {
                        if (response.isSuccessful()) {
                            activeCalls.remove(call);
                            callback.onHeadersLoaded(response.body(), fullRefresh);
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
                            // Crashlytics diagnostics come after the user message. An IOException
                            // while reading the error body skips the remaining log lines and the
                            // recorded exception.
                            try {
                                crashlytics.log("E/SportsScoresDAO: An error occurred in sendLoadSportsHeadersScoresRequest, Response Code:" + response.code());
                                crashlytics.log("D/SportsScoresDAO: Error Body: " + response.errorBody().string());
                                crashlytics.log("D/SportsScoresDAO: Request: " + request.toString());
                                // An HTTP error carries no exception of its own, so a plain
                                // Throwable is recorded and the log lines above go with it.
                                crashlytics.recordException(new Throwable("error"));
                            } catch (IOException ignored) {
                            }
                        }
                    } else {
                        Log.d("SportsScoresDAO", "onResponse: request cancelled");
                    }
                }

                @Override
                public void onFailure(Call<ScoresModelInt> call, Throwable t) {
                    // A transport failure means no response arrived. It always shows the generic
                    // message and records the real Throwable.
                    if (!call.isCanceled() && callback.isAlive()) {
                        activeCalls.remove(call);
                        callback.showError(context.getString(R.string.error_occurred_loading_info_text));
                        Log.e("SportsScoresDAO", "An error occurred in sendLoadSportsHeadersScoresRequest", t);

                        crashlytics.log("D/SportsScoresDAO: Request: " + request.toString());
                        crashlytics.recordException(t);
                    } else {
                        Log.d("SportsScoresDAO", "onFailure: request cancelled");
                    }
                }
            });
        } else {
            // Sport/league mode builds the request from the selection saved for the scores screen.
            ScoresRequest request = new ScoresRequest();

            Integer scorePage = preferences.getScoresScorePage();
            Integer sportId = preferences.getScoresSportId();
            Integer leagueId = preferences.getScoresLeagueId();
            Integer conferenceId = preferences.getScoresConferenceId();

            // Offseason returns before any cache or network use, handing back a placeholder built
            // from the page id, which may be null.
            if (preferences.isSportLeagueOffseason()) {
                callback.onHeadersLoaded(SportsScoresResponse.getOffseasonSportRequest(scorePage), fullRefresh);
                return;
            }

            // cache key made of the request name and its parameters
            String key = "sendLoadSportsHeadersScoresRequest";

            // Each non-null id is both set on the request and appended to the key. Example: page
            // 3, sport 1, league null and conference 12 give
            // sendLoadSportsHeadersScoresRequest|3|1|12.
            if (scorePage != null) {
                request.setScorePage(scorePage.toString());
                key = key + "|" + scorePage.toString();
            }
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

            // A stored value is JSON written after an earlier successful response. It is parsed
            // back into SportsScoresResponse and delivered synchronously with no network call.
            String preferenceCache = cache.getCachedValue(key);

            if (preferenceCache != null) {
                Gson gsonHelper = new Gson();
                SportsScoresResponse result = gsonHelper.fromJson(preferenceCache, SportsScoresResponse.class);
                callback.onHeadersLoaded(result, fullRefresh);
                return;
            }

            // Device fields are added only after the cache lookup, so a cache hit never needs
            // them.
            addDeviceParams(request);

            // key is reassigned above, so a final copy is needed for the anonymous callback to
            // capture it.
            final String finalKey = key;

            Call<ScoresModelInt> call = scoresService.getHeaders(headersUrl, request);
            activeCalls.add(call);
            call.enqueue(new Callback<ScoresModelInt>() {
                @Override
                public void onResponse(Call<ScoresModelInt> call, Response<ScoresModelInt> response) {
                    if (!call.isCanceled() && callback.isAlive()) {
                        if (response.isSuccessful()) {
                            activeCalls.remove(call);
                            // The body is cast to SportsScoresResponse to read its ttl. Only a
                            // positive ttl stores the JSON under the key looked up above, so with
                            // a null or zero ttl every later load goes back to the network.
                            Long ttl = ((SportsScoresResponse) response.body()).getTtl();
                            if (ttl != null && ttl > 0) {
                                Gson gsonHelper = new Gson();
                                String json = gsonHelper.toJson(response.body());
                                cache.putCachedValue(json, finalKey, ttl);
                            }
                            // The callback gets the body whether or not the ttl allowed caching.
                            callback.onHeadersLoaded(response.body(), fullRefresh);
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
                                crashlytics.log("E/SportsScoresDAO: An error occurred in sendLoadSportsHeadersScoresRequest, Response Code:" + response.code());
                                crashlytics.log("D/SportsScoresDAO: Error Body: " + response.errorBody().string());
                                crashlytics.log("D/SportsScoresDAO: Request: " + request.toString());
                                crashlytics.recordException(new Throwable("error"));
                            } catch (IOException ignored) {
                            }
                        }
                    } else {
                        Log.d("SportsScoresDAO", "onResponse: request cancelled");
                    }
                }

                @Override
                public void onFailure(Call<ScoresModelInt> call, Throwable t) {
                    if (!call.isCanceled() && callback.isAlive()) {
                        activeCalls.remove(call);
                        callback.showError(context.getString(R.string.error_occurred_loading_info_text));
                        Log.e("SportsScoresDAO", "An error occurred in sendLoadSportsHeadersScoresRequest", t);

                        crashlytics.log("D/SportsScoresDAO: Request: " + request.toString());
                        crashlytics.recordException(t);
                    } else {
                        Log.d("SportsScoresDAO", "onFailure: request cancelled");
                    }
                }
            });
        }
    }

    /**
     * Follows the same flow as loadHeaders but for a time window. scorePage supplies the window
     * and is dereferenced on both paths, except when the sport/league offseason check returns
     * first. conferenceName is used only on the sport/league path, where it also joins the cache
     * key.
     */
    public void loadScores(ScorePage scorePage, String conferenceName, final boolean fullRefresh) {
        if (!isNetworkConnected()) {
            callback.showError(context.getString(R.string.connection_not_found_text));
            return;
        }

        // Favorites mode sends the team list, the page's begin and end times and an optional
        // conference to the live scores URL. No cache is involved.
        if(preferences.isFavoritesShowing()) {
            ScheduleRequest request = new ScheduleRequest();

            Integer conferenceId = preferences.getFavoritesConferenceId();

            request.setFavTeams(RequestUtils.formatFavoriteTeams(preferences.getFavoriteTeams()));
            // Both window bounds are sent as decimal strings of the millisecond values.
            request.setBeginMilli(String.valueOf(scorePage.getBeginMilli()));
            request.setEndMilli(String.valueOf(scorePage.getEndMilli()));

            if (conferenceId != null) {
                request.setConferenceId(conferenceId.toString());
            }

            addDeviceParams(request);

            Call<ScoresModelInt> call = scoresService.getFavoriteScores(liveScoresUrl, request);
            activeCalls.add(call);
            call.enqueue(new Callback<ScoresModelInt>() {
                @Override
                public void onResponse(Call<ScoresModelInt> call, Response<ScoresModelInt> response) {
                    if (!call.isCanceled() && callback.isAlive()) {
                        if (response.isSuccessful()) {
                            activeCalls.remove(call);
                            callback.onScoresLoaded(response.body(), fullRefresh);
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
                                crashlytics.log("E/SportsScoresDAO: An error occurred in sendLoadSportsScoresRequest, Response Code:" + response.code());
                                crashlytics.log("D/SportsScoresDAO: Error Body: " + response.errorBody().string());
                                crashlytics.log("D/SportsScoresDAO: Request: " + request.toString());
                                crashlytics.recordException(new Throwable("error"));
                            } catch (IOException ignored) {
                            }
                        }
                    } else {
                        Log.d("SportsScoresDAO", "onResponse: request cancelled");
                    }
                }

                @Override
                public void onFailure(Call<ScoresModelInt> call, Throwable t) {
                    if (!call.isCanceled() && callback.isAlive()) {
                        activeCalls.remove(call);
                        callback.showError(context.getString(R.string.error_occurred_loading_info_text));
                        Log.e("SportsScoresDAO", "An error occurred in sendLoadSportsScoresRequest", t);

                        crashlytics.log("D/SportsScoresDAO: Request: " + request.toString());
                        crashlytics.recordException(t);
                    } else {
                        Log.d("SportsScoresDAO", "onFailure: request cancelled");
                    }
                }
            });
        } else {
            // Reads the same preference ids as loadHeaders, so headers and scores follow one
            // selection.
            GamesRequest request = new GamesRequest();

            Integer scorePageId = preferences.getScoresScorePage();
            Integer sportId = preferences.getScoresSportId();
            Integer leagueId = preferences.getScoresLeagueId();
            Integer conferenceId = preferences.getScoresConferenceId();

            // Unlike the headers placeholder, this offseason placeholder takes no page id.
            if (preferences.isSportLeagueOffseason()) {
                callback.onScoresLoaded(SportsScoresResponse.getOffseasonScorePageRequest(), fullRefresh);
                return;
            }

            // cache key made of the request name and its parameters
            String key = "sendLoadSportsScoresRequest";

            // Example: page 3, sport 1, league 2, no conference, no conferenceName and a window of
            // 1000 to 2000 give sendLoadSportsScoresRequest|3|1|2|1000|2000. The two times are
            // always appended, so each window is cached separately.
            if (scorePageId != null) {
                request.setScorePage(scorePageId.toString());
                key = key + "|" + scorePageId.toString();
            }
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
            // conferenceName comes from the caller rather than preferences and is appended as raw
            // text.
            if (conferenceName != null) {
                request.setConferenceName(conferenceName);
                key = key + "|" + conferenceName;
            }

            request.setBeginMilli(String.valueOf(scorePage.getBeginMilli()));
            key = key + "|" + scorePage.getBeginMilli();
            request.setEndMilli(String.valueOf(scorePage.getEndMilli()));
            key = key + "|" + scorePage.getEndMilli();

            // On a hit the stored JSON is parsed and delivered synchronously, as in loadHeaders.
            String preferenceCache = cache.getCachedValue(key);

            if (preferenceCache != null) {
                Gson gsonHelper = new Gson();
                SportsScoresResponse result = gsonHelper.fromJson(preferenceCache, SportsScoresResponse.class);
                callback.onScoresLoaded(result, fullRefresh);
                return;
            }

            addDeviceParams(request);

            // key is reassigned above, so a final copy is captured by the callback.
            final String finalKey = key;

            Call<ScoresModelInt> call = scoresService.getScores(scorePageUrl, request);
            activeCalls.add(call);
            call.enqueue(new Callback<ScoresModelInt>() {
                @Override
                public void onResponse(Call<ScoresModelInt> call, Response<ScoresModelInt> response) {
                    if (!call.isCanceled() && callback.isAlive()) {
                        if (response.isSuccessful()) {
                            activeCalls.remove(call);
                            // Same ttl rule as the headers path: only a positive ttl stores the
                            // JSON under finalKey.
                            Long ttl = ((SportsScoresResponse) response.body()).getTtl();
                            if (ttl != null && ttl > 0) {
                                Gson gsonHelper = new Gson();
                                String json = gsonHelper.toJson(response.body());
                                cache.putCachedValue(json, finalKey, ttl);
                            }
                            callback.onScoresLoaded(response.body(), fullRefresh);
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
                            // These are logged under the sendLoadSportsScoresRequest name, which
                            // separates score failures from header failures in crash reports.
                            try {
                                crashlytics.log("E/SportsScoresDAO: An error occurred in sendLoadSportsScoresRequest, Response Code:" + response.code());
                                crashlytics.log("D/SportsScoresDAO: Error Body: " + response.errorBody().string());
                                crashlytics.log("D/SportsScoresDAO: Request: " + request.toString());
                                crashlytics.recordException(new Throwable("error"));
                            } catch (IOException ignored) {
                            }
                        }
                    } else {
                        Log.d("SportsScoresDAO", "onResponse: request cancelled");
                    }
                }

                @Override
                public void onFailure(Call<ScoresModelInt> call, Throwable t) {
                    // Transport failures are handled as in loadHeaders: generic message, error
                    // log, then the real Throwable sent to Crashlytics.
                    if (!call.isCanceled() && callback.isAlive()) {
                        activeCalls.remove(call);
                        callback.showError(context.getString(R.string.error_occurred_loading_info_text));
                        Log.e("SportsScoresDAO", "An error occurred in sendLoadSportsScoresRequest", t);

                        crashlytics.log("D/SportsScoresDAO: Request: " + request.toString());
                        crashlytics.recordException(t);
                    } else {
                        Log.d("SportsScoresDAO", "onFailure: request cancelled");
                    }
                }
            });
        }
    }
}
