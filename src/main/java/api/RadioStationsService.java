package api;

import app.request.RadioRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Station ratings; the answer's body is not read.
 */
public interface RadioStationsService {

    @POST
    Call<ResponseBody> rateRadioStation(@Url String url, @Body RadioRequest request);
}
