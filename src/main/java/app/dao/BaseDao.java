/*
 * Shared base for the network DAOs. The constructor decrypts the base URL from a string resource
 * and builds an OkHttp client that stamps a User-Agent on each request. It wraps that client in a
 * Retrofit instance whose Gson converter maps the model interfaces to concrete response classes
 * and whose callbacks run on the main looper. The subclasses shown create their service from
 * apiClient, check isNetworkConnected before sending and add each enqueued Call to activeCalls so
 * cancelAll can cancel it. They fill request bodies through addDeviceParams, which asks the
 * subclass's isEnabled whether to add the ad-type field.
 */
package app.dao;

import retrofit2.Call;
import retrofit2.Retrofit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import app.request.CommonRequest;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.constants.LeagueCache;
import com.veltalix.sportsradio.dao.responses.SportsScoresResponse;
import com.veltalix.sportsradio.dao.responses.StandingsResponse;
import com.veltalix.sportsradio.dao.responses.TeamsResponse;
import com.veltalix.sportsradio.json.objects.ScoresModelInt;
import com.veltalix.sportsradio.json.objects.StandingsModelInt;
import com.veltalix.sportsradio.json.objects.TeamsModelInt;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import crypto.AesCipher;
import crypto.CryptoUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class BaseDao {

    Context context;

    private PackageInfo packageInfo;

    Retrofit apiClient;

    private String baseUrl;

    AppPreferences preferences;

    LeagueCache cache;

    /**
     * Raw list of Calls still in flight; subclasses add a call when it is enqueued and remove it
     * in its callbacks, and cancelAll empties the list.
     */
    List activeCalls;

    /**
     * Cipher keyed from the app_iv and app_key resources, used here and by subclasses to decrypt
     * URL resources.
     */
    AesCipher cipher;

    BaseDao(Context context, PackageInfo packageInfo) {
        this.context = context;
        this.packageInfo = packageInfo;
        this.preferences = new AppPreferences(context);
        this.cache = new LeagueCache(context);
        this.activeCalls = new ArrayList();

        this.cipher = new AesCipher(context.getString(R.string.app_iv), context.getString(R.string.app_key));

        // If decryption throws, the stack trace is printed and construction continues with baseUrl
        // still null.
        try {
            baseUrl = cipher.decrypt(context.getString(R.string.base_url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Interceptor userAgentInterceptor = createUserAgentInterceptor();

        okhttp3.logging.HttpLoggingInterceptor httpLoggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        // Kept in the chain but set to log nothing; raising the level here turns on request and
        // response logging.
        httpLoggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);

        // Allows 30 s to connect and 60 s each for reading and writing; the user-agent interceptor
        // is added first, so the logging one sees the rewritten request.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(userAgentInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .build();

        // The services answer the model interfaces; Gson builds the response classes behind them.
        apiClient = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapter(ScoresModelInt.class, (JsonDeserializer<ScoresModelInt>) (json, type, ctx) -> ctx.deserialize(json, SportsScoresResponse.class))
                        .registerTypeAdapter(StandingsModelInt.class, (JsonDeserializer<StandingsModelInt>) (json, type, ctx) -> ctx.deserialize(json, StandingsResponse.class))
                        .registerTypeAdapter(TeamsModelInt.class, (JsonDeserializer<TeamsModelInt>) (json, type, ctx) -> ctx.deserialize(json, TeamsResponse.class))
                        .create()))
                .client(okHttpClient)
                // Retrofit posts results to the main thread only where it detects the Dalvik VM; say so for any host
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Application interceptor that copies each outgoing request with its User-Agent header
     * replaced by buildUserAgent's string, which is recomputed for every request.
     */
    private Interceptor createUserAgentInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder().header("User-Agent", buildUserAgent()).build());
            }
        };
    }

    /**
     * Joins app name, version name, device model and OS release; for example, name Radio, version
     * 2.1, model M1 and release 14 give Radio/2.1 (M1; Android 14).
     */
    private String buildUserAgent() {
        return context.getString(R.string.app_name) + "/" + packageInfo.versionName + " (" + android.os.Build.MODEL + "; Android " + android.os.Build.VERSION.RELEASE + ")";
    }

    /**
     * Cancels every tracked call and empties activeCalls through the iterator, so a callback that
     * later sees isCanceled can return without removing anything.
     */
    public void cancelAll() {
        for (Iterator<Call> iterator = activeCalls.iterator(); iterator.hasNext(); ) {
            Call call = iterator.next();
            call.cancel();
            iterator.remove();
        }
    }

    /**
     * True as soon as any network reports CONNECTED; false when the ConnectivityManager is
     * unavailable or no network is connected.
     */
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

    /**
     * Subclasses answer from the gate they were given; addDeviceParams adds the ad-type field only
     * when this returns true.
     */
    protected abstract boolean isEnabled();

    /**
     * Fills device fields and per-request credentials on any CommonRequest; any exception is
     * swallowed, so fields after the failing step stay unset and the caller still sends the
     * request.
     */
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
            // Expiry in whole Unix seconds; for example, a current time of 1,700,000,000 s becomes
            // 1,700,000,900.
            long expDate = cal.getTimeInMillis() / 1000;
            // A fresh local cipher built from the random key and expiry, shadowing the cipher
            // field, so the password is encrypted with it rather than with the resource-keyed
            // cipher.
            AesCipher cipher = new AesCipher(rand, expDate);
            request.setExpires(String.valueOf(expDate));
            request.setAuthKey(rand);
            // The plaintext is the expiry and client version joined by a bar, so it carries the
            // same expiry as the expires field sent in this request.
            String pw = cipher.encrypt(expDate + "|" + context.getString(R.string.client_version));
            request.setPassword(pw);
        } catch(Exception ex) {
        }
    }

}
