package api;

import app.request.TeamListRequest;
import app.request.TeamsRequest;

import com.veltalix.sportsradio.json.objects.TeamsModelInt;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Teams of a league or conference, or the teams of a list (pinned or followed).
 */
public interface TeamsApi {

    @POST
    Call<TeamsModelInt> getTeams(@Url String url, @Body TeamsRequest request);

    @POST
    Call<TeamsModelInt> getTeamList(@Url String url, @Body TeamListRequest request);
}
