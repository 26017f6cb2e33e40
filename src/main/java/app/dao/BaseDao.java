package app.dao;

import N5.d_2;
import N5.y_2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import app.request.CommonRequest;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.constants.LeagueCache;

import crypto.AesCipher;
import crypto.CryptoUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import x5.D_2;
import x5.w_2;
import x5.z_2;

public abstract class BaseDao {

    Context context;

    private PackageInfo packageInfo;

    y_2 apiClient;

    private String baseUrl;

    AppPreferences preferences;

    LeagueCache settings;

    List activeCalls;

    AesCipher cipher;

    BaseDao(Context context, PackageInfo packageInfo) {
        this.context = context;
        this.packageInfo = packageInfo;
        this.preferences = new AppPreferences(context);
        this.settings = new LeagueCache(context);
        this.activeCalls = new ArrayList();

        this.cipher = new AesCipher(context.getString(R.string.app_iv), context.getString(R.string.app_key));

        try {
            baseUrl = cipher.decrypt(context.getString(R.string.base_url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        w_2 userAgentInterceptor = createUserAgentInterceptor();

        K5.a_2 httpLoggingInterceptor = new K5.a_2();
        httpLoggingInterceptor.d(K5.a_2.a_3.NONE);

        z_2 okHttpClient = new z_2.a_2()
                .c(30, TimeUnit.SECONDS)
                .H(60, TimeUnit.SECONDS)
                .I(60, TimeUnit.SECONDS)
                .a(userAgentInterceptor)
                .a(httpLoggingInterceptor)
                .b();

        apiClient = new y_2.b_2().b(baseUrl)
                .a(O5.a_2.f())
                .f(okHttpClient)
                .d();
    }

    private w_2 createUserAgentInterceptor() {
        return new w_2() {
            @Override
            public D_2 a(w_2.a_2 chain) {
                return chain.b(chain.f().h().b("User-Agent", buildUserAgent()).a());
            }
        };
    }

    private String buildUserAgent() {
        return context.getString(R.string.app_name) + "/" + packageInfo.versionName + " (" + android.os.Build.MODEL + "; Android " + android.os.Build.VERSION.RELEASE + ")";
    }

    public void cancelAll() {
        for (Iterator<d_2> iterator = activeCalls.iterator(); iterator.hasNext(); ) {
            d_2 call = iterator.next();
            call.cancel();
            iterator.remove();
        }
    }

    boolean isNetworkConnected() {
         ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network net: networks) {
                NetworkInfo info = connectivityManager.getNetworkInfo(net);
                if (null != info && NetworkInfo.State.CONNECTED.equals(info.getState()))
                    return true;
            }
        }
        return false;
    }

    protected abstract boolean isEnabled();

    void addDeviceParams(CommonRequest request) {
        try{
            request.setUuid(preferences.getSavedUuid());
            request.setClientVersion(context.getString(R.string.client_version));
            request.setOsVersion("Android " + android.os.Build.VERSION.RELEASE);
            request.setDeviceName(android.os.Build.MODEL);
            request.setTzName(TimeZone.getDefault().getID());
            if (isEnabled()) {
                request.setAdtypeShowing("Google AdMob");
            }
            // Request credentials: a random key plus an expiry 15 minutes ahead, signed together
            String rand = CryptoUtil.generateRandomKey();
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, 15);
            long expDate = cal.getTimeInMillis() / 1000;
            AesCipher cipher = new AesCipher(rand, expDate);
            request.setExpires(String.valueOf(expDate));
            request.setAuthKey(rand);
            String pw = cipher.encrypt(expDate + "|" + context.getString(R.string.client_version));
            request.setPassword(pw);
        } catch(Exception ex) {
        }
    }

}
