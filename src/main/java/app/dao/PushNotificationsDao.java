/*
 * Sends the device's push settings to the push endpoint and stores what the server returns. Each
 * of the three public methods returns early when offline; otherwise it builds its own request type
 * from the saved device token, enabled feature keys and followed teams. It then adds the shared
 * device fields and credentials and enqueues the request on the URL decrypted in the constructor.
 * The Call stays in activeCalls until a callback removes it. A successful response is written back
 * to preferences through saveResponse, HTTP errors and failures go to the Crashlytics log, and
 * cancelled calls are ignored in both callbacks.
 */
package app.dao;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import api.PushNotificationsService;

import app.request.AccountRequest;
import app.request.PushTeamsRequest;
import app.request.PushUpdateRequest;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.dao.responses.PushNotificationsResponse;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import util.RequestUtils;

public class PushNotificationsDao extends BaseDao {

    /**
     * Supplies the answer for isEnabled, which BaseDao uses to decide whether requests carry the
     * ad-type field.
     */
    public interface AdsGate {
        boolean isEnabled();
    }

    private PushNotificationsService pushService;

    private String pushUrl;

    private AdsGate gate;

    /**
     * Shared handle for the logs and exceptions recorded when a call returns an error status or
     * fails.
     */
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    public PushNotificationsDao(AdsGate gate, Context context, PackageInfo packageInfo) {
        super(context, packageInfo);
        this.gate = gate;
        // On failure the error is only logged, leaving pushUrl and pushService unset.
        try {
            pushUrl = cipher.decrypt(context.getString(R.string.push_url));
            pushService = apiClient.create(PushNotificationsService.class);
        } catch(Exception e) {
            Log.e("PushNotificationsDAO", "Error creating URLs", e);
        }
    }

    /**
     * Only a response whose success flag is set replaces the stored feature toggles and followed
     * teams; a false flag leaves preferences as they were.
     */
    private void saveResponse(PushNotificationsResponse data) {
        if (data.getSuccess()) {
            preferences.setFeatureToggles((ArrayList) data.getPushNotifications());
            preferences.setFollowedTeams((ArrayList) data.getFollowedTeams());
        }
    }

    @Override
    protected boolean isEnabled() {
        return gate.isEnabled();
    }

    /**
     * Asks the server to opt this device in (Y) or out (N); unlike the other two methods, this
     * request carries a user type rather than a device type.
     */
    public void enrollInPushNotifications(boolean enroll) {
        if (!isNetworkConnected()) {
            return;
        }
        AccountRequest request = new AccountRequest();
        request.setEnroll(enroll ? "Y" : "N");
        request.setUserType("android");
        String deviceToken = preferences.getPushNotificationDeviceId();
        // A blank or missing token is left off the request rather than sent empty.
        if (StringUtils.isNotBlank(deviceToken)) {
            request.setDeviceToken(deviceToken);
        }
        // Sends the current local state, so a successful answer can overwrite these same
        // preferences in saveResponse.
        request.setPushNotifications(RequestUtils.formatPushNotifications(preferences.getEnabledFeatureKeys()));
        request.setFollowedTeams(RequestUtils.formatFollowedTeams(preferences.getFollowedTeams()));
        addDeviceParams(request);

        Call call = pushService.enrollInPushNotifications(pushUrl, request);
        // Tracked before enqueue so cancelAll can reach the call while it is in flight.
        activeCalls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (call.isCanceled()) {
                    Log.d("PushNotificationsDAO", "onResponse: request cancelled");
                    return;
                }
                if (response.isSuccessful()) {
                    activeCalls.remove(call);
                    PushNotificationsResponse pushResponse = (PushNotificationsResponse) response.body();
                    saveResponse(pushResponse);
                } else {
                    activeCalls.remove(call);
                    // Logs the status, the error body and the captured request, then records a
                    // generic Throwable so the report appears as a non-fatal; if reading the error
                    // body throws, the remaining log lines are skipped.
                    try {
                        crashlytics.log("E/PushNotificationsDAO: An error occurred in enrollInPushNotifications, Response Code:" + response.code());
                        crashlytics.log("D/PushNotificationsDAO: Error Body: " + response.errorBody().string());
                        crashlytics.log("D/PushNotificationsDAO: Request: " + request);
                        crashlytics.recordException(new Throwable("error"));
                    } catch (IOException e) {
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (call.isCanceled()) {
                    Log.d("PushNotificationsDAO", "onFailure: request cancelled");
                    return;
                }
                activeCalls.remove(call);
                Log.e("PushNotificationsDAO", "An error occurred in enrollInPushNotifications", t);
                crashlytics.log("D/PushNotificationsDAO: Request: " + request.toString());
                crashlytics.recordException(t);
            }
        });
    }

    /**
     * Same flow as enrollInPushNotifications, with a PushTeamsRequest on the service's
     * updateFollowedTeams call; it sends the feature keys as well as the teams.
     */
    public void updateFollowedTeams() {
        if (!isNetworkConnected()) {
            return;
        }
        PushTeamsRequest request = new PushTeamsRequest();
        request.setDeviceType("android");
        String deviceToken = preferences.getPushNotificationDeviceId();
        if (StringUtils.isNotBlank(deviceToken)) {
            request.setDeviceToken(deviceToken);
        }
        request.setPushNotifications(RequestUtils.formatPushNotifications(preferences.getEnabledFeatureKeys()));
        request.setFollowedTeams(RequestUtils.formatFollowedTeams(preferences.getFollowedTeams()));
        addDeviceParams(request);

        Call call = pushService.updateFollowedTeams(pushUrl, request);
        activeCalls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (call.isCanceled()) {
                    Log.d("PushNotificationsDAO", "onResponse: request cancelled");
                    return;
                }
                if (response.isSuccessful()) {
                    activeCalls.remove(call);
                    PushNotificationsResponse pushResponse = (PushNotificationsResponse) response.body();
                    saveResponse(pushResponse);
                } else {
                    activeCalls.remove(call);
                    try {
                        crashlytics.log("D/PushNotificationsDAO: An error occurred in updateFollowedTeams, Response Code:" + response.code());
                        crashlytics.log("D/PushNotificationsDAO: Error Body: " + response.errorBody().string());
                        crashlytics.log("D/PushNotificationsDAO: Request: " + request.toString());
                        crashlytics.recordException(new Throwable("error"));
                    } catch (IOException e) {
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (call.isCanceled()) {
                    Log.d("PushNotificationsDAO", "onFailure: request cancelled");
                    return;
                }
                activeCalls.remove(call);
                Log.e("PushNotificationsDAO", "An error occurred in updateFollowedTeams", t);
                crashlytics.log("D/PushNotificationsDAO: Request: " + request.toString());
                crashlytics.recordException(t);
            }
        });
    }

    /**
     * Same flow again, with a PushUpdateRequest on the service's updatePushNotifications call; the
     * body fields match updateFollowedTeams, and only the request type and the call differ.
     */
    public void updatePushNotifications() {
        if (!isNetworkConnected()) {
            return;
        }
        PushUpdateRequest request = new PushUpdateRequest();
        request.setDeviceType("android");
        String deviceToken = preferences.getPushNotificationDeviceId();
        if (StringUtils.isNotBlank(deviceToken)) {
            request.setDeviceToken(deviceToken);
        }
        request.setPushNotifications(RequestUtils.formatPushNotifications(preferences.getEnabledFeatureKeys()));
        request.setFollowedTeams(RequestUtils.formatFollowedTeams(preferences.getFollowedTeams()));
        addDeviceParams(request);

        Call call = pushService.updatePushNotifications(pushUrl, request);
        activeCalls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (call.isCanceled()) {
                    Log.d("PushNotificationsDAO", "onResponse: request cancelled");
                    return;
                }
                if (response.isSuccessful()) {
                    activeCalls.remove(call);
                    PushNotificationsResponse pushResponse = (PushNotificationsResponse) response.body();
                    saveResponse(pushResponse);
                } else {
                    activeCalls.remove(call);
                    try {
                        crashlytics.log("E/PushNotificationsDAO: An error occurred in updatePushNotifications, Response Code:" + response.code());
                        crashlytics.log("D/PushNotificationsDAO: Error Body: " + response.errorBody().string());
                        crashlytics.log("D/PushNotificationsDAO: Request: " + request.toString());
                        crashlytics.recordException(new Throwable("error"));
                    } catch (IOException e) {
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (call.isCanceled()) {
                    Log.d("PushNotificationsDAO", "onFailure: request cancelled");
                    return;
                }
                activeCalls.remove(call);
                Log.e("PushNotificationsDAO", "An error occurred in updatePushNotifications", t);
                crashlytics.log("D/PushNotificationsDAO: Request: " + request.toString());
                crashlytics.recordException(t);
            }
        });
    }
}
