package api;

import app.request.FavoriteTeamsRequest;
import app.request.GamesRequest;
import app.request.ScheduleRequest;
import app.request.ScoresRequest;

import com.veltalix.sportsradio.json.objects.ScoresModelInt;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Score headers and score pages, for a league or for the favourite teams. Each call posts its form
 * request to the full URL given.
 */
public interface ScoresApi {

    @POST
    Call<ScoresModelInt> getHeaders(@Url String url, @Body ScoresRequest request);

    @POST
    Call<ScoresModelInt> getScores(@Url String url, @Body GamesRequest request);

    @POST
    Call<ScoresModelInt> getFavoriteHeaders(@Url String url, @Body FavoriteTeamsRequest request);

    @POST
    Call<ScoresModelInt> getFavoriteScores(@Url String url, @Body ScheduleRequest request);
}
