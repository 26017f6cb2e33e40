/*
 * Declares two Retrofit POST calls for standings data. Each takes its full request URL through
 * @Url instead of a path joined to a base URL, and sends its request object as the body.
 */
package api;

import app.request.ConferenceScoresRequest;
import app.request.LeagueSportRequest;

import com.veltalix.sportsradio.json.objects.StandingsModelInt;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Standings filters for a league and standings for a conference.
 */
public interface StandingsApi {

    @POST
    Call<StandingsModelInt> getStandingsFilters(@Url String url, @Body LeagueSportRequest request);

    @POST
    Call<StandingsModelInt> getStandings(@Url String url, @Body ConferenceScoresRequest request);
}
