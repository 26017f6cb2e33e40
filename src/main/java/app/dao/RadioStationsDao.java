/*
 * Submits a radio station rating to the endpoint whose URL is decrypted from a resource at
 * construction. rateRadioStation returns early when offline, fills the station id, device type,
 * optional rating and shared device fields, and tracks the enqueued Call in activeCalls. The
 * response body is never read; only error statuses and failures are logged to Crashlytics.
 */
package app.dao;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.veltalix.sportsradio.R;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

import app.request.RadioRequest;
import api.RadioStationsService;

public class RadioStationsDao extends BaseDao {

    private RadioStationsService radioService;

    private String radioUrl;

    /**
     * Gate whose answer BaseDao uses, through isEnabled, to decide whether to add the ad-type
     * field.
     */
    private PushGate pushNotifications;

    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    public static interface PushGate {
        boolean isEnabled();
    }

    public RadioStationsDao(PushGate pushNotifications, Context context, PackageInfo packageInfo) {
        super(context, packageInfo);
        this.pushNotifications = pushNotifications;
        // A decryption failure is only logged, leaving radioUrl and radioService unset.
        try {
            radioUrl = cipher.decrypt(context.getString(R.string.radio_url));
            radioService = apiClient.create(RadioStationsService.class);
        } catch(Exception e) {
            Log.e("RadioStationsDAO", "Error creating URLs", e);
        }
    }

    @Override
    protected boolean isEnabled() {
        return pushNotifications.isEnabled();
    }

    public void rateRadioStation(String radioStationId, String rating) {
        if (!isNetworkConnected()) {
            return;
        }
        RadioRequest request = new RadioRequest();
        request.setRadioStationId(radioStationId);
        request.setDeviceType("android");
        // A blank rating is omitted, so the request can carry just the station id.
        if (StringUtils.isNotBlank(rating)) {
            request.setRating(rating);
        }
        addDeviceParams(request);

        Call call = radioService.rateRadioStation(radioUrl, request);
        activeCalls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Cancelled calls were already removed by cancelAll, so nothing is left to do.
                if (call.isCanceled()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    // If reading the error body throws, the request line and the exception record
                    // are skipped.
                    try {
                        crashlytics.log("E/RadioStationsDAO: An error occurred in rateRadioStation, Response Code:" + response.code());
                        crashlytics.log("D/RadioStationsDAO: Error Body: " + response.errorBody().string());
                        crashlytics.log("D/RadioStationsDAO: Request: " + request.toString());
                        crashlytics.recordException(new Throwable("error"));
                    } catch (IOException e) {
                    }
                }
                // Runs for both success and error statuses, so every response to a call that was
                // not cancelled clears its tracking entry.
                activeCalls.remove(call);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                activeCalls.remove(call);
                Log.e("RadioStationsDAO", "An error occurred in rateRadioStation", t);
                crashlytics.log("D/RadioStationsDAO: Request: " + request.toString());
                crashlytics.recordException(t);
            }
        });
    }
}
