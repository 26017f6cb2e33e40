package app.dao;

import N5.d_2;
import N5.f_2;
import N5.x_2;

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

    private PushGate pushNotifications;

    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    public static interface PushGate {
        boolean isEnabled();
    }

    public RadioStationsDao(PushGate pushNotifications, Context context, PackageInfo packageInfo) {
        super(context, packageInfo);
        this.pushNotifications = pushNotifications;
        try {
            radioUrl = cipher.decrypt(context.getString(R.string.radio_url));
            radioService = apiClient.b(RadioStationsService.class);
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
        String u = radioUrl;
        RadioRequest request = new RadioRequest();
        request.setRadioStationId(radioStationId);
        request.setDeviceType("android");
        if (StringUtils.isNotBlank(rating)) {
            request.setRating(rating);
        }
        addDeviceParams(request);

        d_2 call = radioService.rateRadioStation(u, request);
        call.o0(new f_2() {
            @Override
            public void a(d_2 call, x_2 response) {
                if (call.j()) {
                    return;
                }
                if (!response.e()) {
                    try {
                        crashlytics.log("E/RadioStationsDAO: An error occurred in rateRadioStation, Response Code:" + response.b());
                        crashlytics.log("D/RadioStationsDAO: Error Body: " + response.d().u());
                        crashlytics.log("D/RadioStationsDAO: Request: " + request.toString());
                        crashlytics.recordException(new Throwable("error"));
                    } catch (IOException e) {
                    }
                }
                activeCalls.remove(this);
            }

            @Override
            public void b(d_2 call, Throwable t) {
                if (call.j()) {
                    return;
                }
                activeCalls.remove(this);
                Log.e("RadioStationsDAO", "An error occurred in rateRadioStation", t);
                crashlytics.log("D/RadioStationsDAO: Request: " + request.toString());
                crashlytics.recordException(t);
            }
        });
    }
}
