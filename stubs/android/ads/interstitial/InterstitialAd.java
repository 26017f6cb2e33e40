package ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an interstitial ad SDK (the app reports "Google AdMob"; that SDK is served by no
 * registry here). A plain one: load() has an ad ready at once; show() "shows" it (counts it) and
 * closes it on the next main-loop turn, calling the close callback. Nothing is fetched or drawn.
 */
public class InterstitialAd {

    public interface CloseListener {
        void onAdClosed();
    }

    /** How many ads were "shown". */
    public static int shownCount;

    public static InterstitialAd load(Context context) {
        return new InterstitialAd();
    }

    public void show(Activity activity, CloseListener listener) {
        shownCount++;
        new Handler(Looper.getMainLooper()).post(listener::onAdClosed);
    }
}
