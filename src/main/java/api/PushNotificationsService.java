package api;

import app.request.AccountRequest;
import app.request.PushTeamsRequest;
import app.request.PushUpdateRequest;

import com.veltalix.sportsradio.dao.responses.PushNotificationsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Push enrolment and updates; the server answers with the state it holds for the device.
 */
public interface PushNotificationsService {

    @POST
    Call<PushNotificationsResponse> enrollInPushNotifications(@Url String url, @Body AccountRequest request);

    @POST
    Call<PushNotificationsResponse> updateFollowedTeams(@Url String url, @Body PushTeamsRequest request);

    @POST
    Call<PushNotificationsResponse> updatePushNotifications(@Url String url, @Body PushUpdateRequest request);
}
