/*
 * Checks in-app purchases through MainActivity and the settings tab. With no store, the remove-ads
 * item only shows a setup error. Purchases fed straight to the billing helper's onPurchasesUpdated
 * instead set remove-ads or unlimited follows in AppPreferences, are acknowledged when purchased
 * but not when pending, and change the settings summaries. ApiServer runs for the whole class, and
 * FedPurchase records whether BillingManager read a purchase's token.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import ads.interstitial.InterstitialAd;
import app.standings.ScoresTabFragment;
import app.standings.SettingsTabFragment;
import app.standings.SettingsTabTest;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.constants.ListSelectionUtil;
import com.veltalix.sportsradio.json.objects.RadioStation;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

/** No store is here: the real library answers unpaid; purchases come only from the test's own calls. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /**
     * A purchase as the store hands it over (state 0 purchased, 4 pending), not yet acknowledged.
     * It notes when BillingManager takes its token for the acknowledgement it sends the library.
     */
    static class FedPurchase extends Purchase {
        boolean acknowledged;

        FedPurchase(String product, int state) throws Exception {
            // Builds the purchase from the JSON the store would send; the token is "token-"
            // followed by the product id.
            super("{\"productId\":\"" + product + "\",\"purchaseState\":" + state
                    + ",\"purchaseToken\":\"token-" + product + "\",\"acknowledged\":false}", "signature");
        }

        @Override
        public String getPurchaseToken() {
            // Any read of the token sets the flag, so the check shows the token was taken; it does
            // not show that the library accepted an acknowledgement.
            acknowledged = true;
            return super.getPurchaseToken();
        }
    }

    /**
     * Delivers the purchases as a successful update (response code 0), then idles the main looper
     * so anything the helper posted to the main thread has run before the test asserts.
     */
    private static void feed(MainActivity activity, Purchase... purchases) {
        activity.getBillingHelperOrThrow().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(0).build(), List.of(purchases));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withNoStoreRemoveAdsShowsTheErrorAndAdsStayOn() {
        MainActivity activity = SettingsTabTest.startApp();
        SettingsTabFragment tab = SettingsTabTest.openSettingsTab(activity);
        // Before any purchase, both items show their default titles.
        assertEquals(app.getString(R.string.UI_defaultRemoveAdsItemTitle), SettingsTabTest.item(tab, R.string.pref_remove_ads).getTitle());
        assertEquals(app.getString(R.string.UI_defaultFollowedLimitItemTitle), SettingsTabTest.item(tab, R.string.pref_unlimited_favorites).getTitle());

        SettingsTabTest.click(tab, R.string.pref_remove_ads);
        // The real library finds no store, so the click ends in the setup error dialog and nothing
        // is owned.
        assertEquals("There was an error setting up in-app purchases.  Please try again later.", SettingsTabTest.dialogMessage());
        assertFalse(new AppPreferences(app).hasRemovedAds());
        assertTrue(activity.isEnabled());
    }

    @Test
    public void purchasedRemoveAdsIsOwnedAcknowledgedShownAndRollsNoInterstitial() throws Exception {
        MainActivity activity = SettingsTabTest.startApp();
        SettingsTabFragment tab = SettingsTabTest.openSettingsTab(activity);
        FedPurchase removeAds = new FedPurchase(app.getString(R.string.sku_remove_ads), 0);
        feed(activity, removeAds);

        assertTrue(new AppPreferences(app).hasRemovedAds());
        // The purchased item (state 0) had its token taken for acknowledgement.
        assertTrue(removeAds.acknowledged);
        assertEquals(app.getString(R.string.ads_removed_already), SettingsTabTest.item(tab, R.string.pref_remove_ads).getSummary());

        // Finds the Scores tab among the activity's fragments so that stations can be picked
        // through it.
        ScoresTabFragment scores = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScoresTabFragment) scores = (ScoresTabFragment) f;
        }
        // Twenty picks, each with an interstitial loaded first. With ads on, about six would show
        // one, and the chance that none does is 0.7^20, about 0.0008. An unchanged count therefore
        // means remove-ads keeps interstitials off.
        int shown = InterstitialAd.shownCount;
        for (int i = 0; i < 20; i++) { // with ads on, 30 % of these picks would roll an interstitial
            activity.loadInterstitialAd();
            scores.onStationPicked(null, new RadioStation());
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(shown, InterstitialAd.shownCount);
    }

    @Test
    public void pendingShowsPendingAndUnlimitedFollowsLiftsTheLimit() throws Exception {
        MainActivity activity = SettingsTabTest.startApp();
        SettingsTabFragment tab = SettingsTabTest.openSettingsTab(activity);
        AppPreferences prefs = new AppPreferences(app);
        ArrayList<String> followed = new ArrayList<>();
        // The entries 1|1|1 to 1|1|5 fill the five-team limit, so team 6 of league 1, sport 1
        // cannot be selected.
        for (int team = 1; team <= 5; team++) followed.add("1|1|" + team);
        prefs.setFollowedTeams(followed);
        assertFalse(ListSelectionUtil.canSelect(prefs, 6L, 1, 1));

        FedPurchase pending = new FedPurchase(app.getString(R.string.sku_remove_ads), 4);
        feed(activity, pending, new FedPurchase(app.getString(R.string.sku_followed_limit), 0));
        // The pending purchase (state 4) is not acknowledged; its token is never read.
        assertFalse(pending.acknowledged);
        // Clicking the pending remove-ads item shows the pending summary and the pending dialog,
        // while the purchased unlimited-follows item lifts the limit at once.
        assertEquals(app.getString(R.string.purchase_pending), SettingsTabTest.click(tab, R.string.pref_remove_ads).getSummary());
        assertEquals(app.getString(R.string.purchase_pending_message), SettingsTabTest.dialogMessage());
        assertEquals(app.getString(R.string.followed_limit_unlocked_already), SettingsTabTest.item(tab, R.string.pref_unlimited_favorites).getSummary());
        assertTrue(ListSelectionUtil.canSelect(prefs, 6L, 1, 1));
    }
}
