/*
 * Runs a Play Billing client for two one-time products, a remove-ads item and a
 * followed-team-limit item, and stores their owned and pending flags and store titles in
 * AppPreferences. startConnection has to come first: it saves the context and preferences, builds
 * the client with this object as purchase listener, and after a successful setup queries product
 * details and owned purchases. Product details arrive in onProductDetailsResponse and are cached
 * for launchBillingFlow. Purchases from either onPurchasesUpdated or queryPurchases go through
 * processPurchases, which updates the preferences, acknowledges completed purchases and notifies
 * the BillingListener.
 */
package app.billing;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

/**
 * The purpose of this class is to manage all Google Play Billing tasks for the project.
 */
public class BillingManager implements PurchasesUpdatedListener, ProductDetailsResponseListener, AcknowledgePurchaseResponseListener {

    /**
     * Receives onPurchasesProcessed after every processPurchases pass, and onError with a
     * user-facing message when an item is already owned or a purchase cannot be started.
     */
    public interface BillingListener {
        void onPurchasesProcessed ();
        void onError (String message);
    }

    /**
     * Replaced by a fresh client on every startConnection call, including reconnects.
     */
    private com.android.billingclient.api.BillingClient billingClient;
    private Context context;
    /**
     * connecting is true from startConnection until setup finishes or the service disconnects;
     * queryPurchases checks it together with ready so it does not start a second connection while
     * one is under way.
     */
    private boolean connecting = false;
    private boolean ready = false;
    /**
     * Limits the automatic reconnect in onBillingServiceDisconnected to one attempt;
     * queryPurchases clears it before its own reconnect, which allows another automatic retry
     * afterwards.
     */
    private boolean retryPending = false;
    /**
     * Last product details list from a successful response, searched by launchBillingFlow; it is
     * null until the first such response, and until then every launch takes the setup-error
     * branch.
     */
    private List skuDetails;
    private AppPreferences settings;
    private BillingListener listener;

    /**
     * Only purchases in state 1 that are not yet acknowledged are sent, so pending purchases wait
     * for a later pass; each result is reported to onAcknowledgePurchaseResponse.
     */
    private void acknowledgePurchases(List purchases){
        // Make a pass through the purchases list and ensure that they have all been acknowledged
        for (Purchase p : (List<Purchase>) purchases) {
            if (p.getPurchaseState() == 1 && !p.isAcknowledged()) {
                com.android.billingclient.api.AcknowledgePurchaseParams acknowledgePurchaseParams =
                        com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            }
        }
    }

    /**
     * Linear search returning the first entry whose product ID equals sku; StringUtils.equals lets
     * a null sku match only a null product ID, and a null list yields null.
     */
    private com.android.billingclient.api.ProductDetails findSkuDetails(String sku, List skuDetailsList) {
        com.android.billingclient.api.ProductDetails result = null;

        if (skuDetailsList == null) {
            return null;
        }

        for (com.android.billingclient.api.ProductDetails skuDetails : (List<com.android.billingclient.api.ProductDetails>) skuDetailsList) {
            if (StringUtils.equals(sku, skuDetails.getProductId())) {
                result = skuDetails;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the first purchase whose product list contains sku, so a purchase covering several
     * products matches each of them; a null list or no match yields null.
     */
    private Purchase findPurchase(String sku, List purchases) {
        Purchase result = null;

        if (purchases == null) {
            return null;
        }

        for (Purchase p : (List<Purchase>) purchases) {
            if (p.getProducts().contains(sku)) {
                result = p;
                break;
            }
        }

        return result;
    }

    /**
     * Process the purchases and update our app preferences with the state of each product.
     */
    private void processPurchases(List purchases) {
        Purchase removeAdsPurchase;
        boolean purchaseMade = false;
        boolean purchasePending = false;

        if (purchases != null) {
            Log.d("BillingImpl", "processPurchases: " + purchases.size() + " purchase(s)");
        } else {
            Log.d("BillingImpl", "processPurchases: with no purchases");
        }

        // A null list makes findPurchase return null, so the product is stored as neither owned
        // nor pending; the preferences are always overwritten, which clears an earlier entitlement
        // once its purchase no longer appears.
        removeAdsPurchase = findPurchase(context.getString(R.string.sku_remove_ads), purchases);

        // Purchase state 1 is a completed purchase, 2 a pending one
        if (removeAdsPurchase != null && removeAdsPurchase.getPurchaseState() == 1) {
            purchaseMade = true;
        } else if (removeAdsPurchase != null && removeAdsPurchase.getPurchaseState() == 2) {
            purchasePending = true;
        }

        // No purchase, or any state other than 1 or 2, stores false for both flags; for example,
        // state 2 stores owned false and pending true.
        settings.setHasRemovedAds(purchaseMade);
        settings.setHasRemovedAdsPending(purchasePending);

        Log.d("BillingImpl", "User " + (purchaseMade ? "HAS" : "HAS NOT") + " removed ads");

        // Process follow unlimited purchase
        purchaseMade = false;
        // The flags are reset before being reused, so the second product never inherits the
        // remove-ads result.
        purchasePending = false;

        // Checked whether or not multiple_teams_supported is "Y", even though its details are only
        // queried in that case.
        Purchase followUnlimitedPurchase = findPurchase(context.getString(R.string.sku_followed_limit), purchases);

        if (followUnlimitedPurchase != null && followUnlimitedPurchase.getPurchaseState() == 1) {
            purchaseMade = true;
        } else if (followUnlimitedPurchase != null && followUnlimitedPurchase.getPurchaseState() == 2) {
            purchasePending = true;
        }

        settings.setHasUnlockedFollowedLimit(purchaseMade);
        settings.setHasUnlockedFollowedLimitPending(purchasePending);

        Log.d("BillingImpl", "User " + (purchaseMade ? "CAN" : "CANNOT") + " follow unlimited teams");

        if (purchases != null) {
            // Runs after the preferences are written, so the entitlement is recorded before the
            // asynchronous acknowledgements are sent.
            acknowledgePurchases(purchases);
        }

        if (this.listener != null) {
            // Fires on every pass, including one with no purchases.
            listener.onPurchasesProcessed();
        }
    }

    private void querySkuDetails() {
        Log.d("BillingImpl", "querySkuDetails");

        List skus = new ArrayList();

        skus.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(context.getString(R.string.sku_remove_ads))
                .setProductType("inapp")
                .build());

        // The followed-limit product is requested only when the multiple_teams_supported string
        // resource is exactly "Y"; otherwise the query holds the remove-ads product alone.
        if (StringUtils.equals("Y", context.getString(R.string.multiple_teams_supported))) {
            skus.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(context.getString(R.string.sku_followed_limit))
                    .setProductType("inapp")
                    .build());
        }

        QueryProductDetailsParams skuDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(skus)
                        .build();

        Log.i("BillingImpl", "querySkuDetailsAsync");
        // The answer comes back to this object in onProductDetailsResponse.
        billingClient.queryProductDetailsAsync(skuDetailsParams, this);
    }

    @Override
    public void onProductDetailsResponse(com.android.billingclient.api.BillingResult billingResult, List skuDetailsList) {
        com.android.billingclient.api.ProductDetails skuDetails;

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        switch (responseCode) {
            case 0:
                Log.i("BillingImpl", "onProductDetailsResponse: " + responseCode + " " + debugMessage);

                if (skuDetailsList == null) {
                    Log.w("BillingImpl", "onProductDetailsResponse: null list");
                } else {
                    // Save SkuDetails
                    this.skuDetails = skuDetailsList;

                    // The cached list is replaced only on response code 0 with a non-null list, so
                    // earlier details survive failed queries.
                    skuDetails = findSkuDetails(context.getString(R.string.sku_remove_ads), skuDetailsList);

                    // Titles are cut before their last "(": for example, "Remove Ads (My App)"
                    // becomes "Remove Ads " with its trailing space, and a title with no "(" is
                    // kept whole.
                    if (skuDetails != null) {
                        // Transfer the information we need to our AppPreferences object
                        settings.setRemoveAdsItemTitle(StringUtils.substringBeforeLast(skuDetails.getTitle(), "("));
                        settings.setRemoveAdsItemDescription(skuDetails.getDescription());
                    } else {
                        Log.i("BillingImpl", "Product details not found for removeAds");
                    }

                    // Repeats the "Y" check from querySkuDetails, so followed-limit details are
                    // only looked for when they were requested.
                    if (StringUtils.equals("Y", context.getString(R.string.multiple_teams_supported))) {
                        skuDetails = findSkuDetails(context.getString(R.string.sku_followed_limit), skuDetailsList);

                        if (skuDetails != null) {
                            // Transfer the information we need to our AppPreferences object
                            settings.setFollowedLimitItemTitle(StringUtils.substringBeforeLast(skuDetails.getTitle(), "("));
                            settings.setFollowedLimitItemDescription(skuDetails.getDescription());
                        } else {
                            Log.i("BillingImpl", "Product details not found for followUnlimitedTeams");
                        }
                    }

                    Log.i("BillingImpl", "onProductDetailsResponse: count " + skuDetailsList.size());
                }

                break;

            // These codes are logged at error level, code 1 at info, and any unlisted code through
            // Log.wtf; none of these branches touch the cache or the preferences.
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Log.e("BillingImpl", "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                break;

            case 1:
                Log.i("BillingImpl", "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                break;

            default:
                Log.wtf("BillingImpl", "onProductDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List purchases) {
        // Guards the response-code read; a null result is only logged.
        if (billingResult == null) {
            Log.wtf("BillingImpl", "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        Log.d("BillingImpl", "onPurchasesUpdated: " + responseCode + " " + debugMessage);

        // Codes other than 0, 1, 7 and 5 are recorded only by the debug log above.
        switch (responseCode) {
            // Both branches call processPurchases; a null list clears both stored entitlements.
            case 0:
                if (purchases == null) {
                    Log.d("BillingImpl", "onPurchasesUpdated: null purchase list");
                    processPurchases(null);
                } else {
                    processPurchases(purchases);
                }
                break;

            case 1:
                Log.i("BillingImpl", "onPurchasesUpdated: User canceled the purchase");
                break;

            // The stored preferences are not changed here; only the listener hears about the
            // already-owned case.
            case 7:
                Log.i("BillingImpl", "onPurchasesUpdated: The user already owns this item");

                if (this.listener != null) {
                    listener.onError("You already own this item.");
                }

                break;

            case 5:
                Log.e("BillingImpl", "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
        }
    }

    /**
     * Acknowledgement results are not acted on; a completed purchase still unacknowledged is sent
     * again on the next processPurchases pass, because acknowledgePurchases rechecks
     * isAcknowledged.
     */
    @Override
    public void onAcknowledgePurchaseResponse(com.android.billingclient.api.BillingResult billingResult) {

    }

    /**
     * Must run before launchBillingFlow or queryPurchases, since it sets the context, settings and
     * billingClient they read. A successful setup runs querySkuDetails and then queryPurchases;
     * any other setup code only clears connecting.
     */
    public void startConnection (Context context, AppPreferences settings) {
        this.context = context;
        this.settings = settings;

        billingClient = com.android.billingclient.api.BillingClient.newBuilder(this.context)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        connecting = true;

        billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();

                Log.d("BillingImpl", "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());

                if (responseCode == 0) {

                    ready = true;

                    // The billing client is ready. You can query purchases here.
                    querySkuDetails();
                    queryPurchases();
                }

                // Cleared whatever the response code, so after a failed setup a later
                // queryPurchases can reconnect.
                connecting = false;
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("BillingImpl", "onBillingServiceDisconnected");

                connecting = false;

                // Try to reconnect once.
                if (!retryPending) {
                    // Set before reconnecting so that a second disconnect of the new client does
                    // not retry again; the reconnect reuses the context and settings held by this
                    // call.
                    retryPending = true;
                    startConnection(context, settings);
                }
            }
        });
    }

    /**
     * Whether the billing client is connected and ready for use.
     */
    public boolean isReady () {
        // True only if setup has succeeded and the client reports itself ready right now.
        return (billingClient != null && ready && billingClient.isReady());
    }

    public void launchBillingFlow (androidx.fragment.app.FragmentActivity activity, String skuId) {
        // Looks only in the details cached from the last successful product query, so a skuId
        // missing from that response takes the error branch.
        com.android.billingclient.api.ProductDetails skuDetails = findSkuDetails (skuId, this.skuDetails);

        if (skuDetails != null) {
            List productDetailsParamsList = new ArrayList();

            productDetailsParamsList.add(
                    com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(skuDetails)
                            .build()
            );

            com.android.billingclient.api.BillingFlowParams billingFlowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();

            com.android.billingclient.api.BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);

            int result = billingResult.getResponseCode();

            // Only the launch response is checked here; code 7 gives the already-owned message,
            // code 4 a retry message, and other codes are just logged, while the purchase outcome
            // arrives later in onPurchasesUpdated.
            if (result == 7) {
                // We own the item already.
                if (this.listener != null) {
                    listener.onError("You already own this item.");
                }
            } else if (result == 4) {
                if (this.listener != null) {
                    listener.onError("There was an error with your purchase.  Please try again later.");
                }
            }

            Log.i("BillingImpl", "Billing Flow launched, response code: " + result);
        } else {
            Log.w("BillingImpl", "Sku not found for launchBillingFlow: " + skuId);

            this.listener.onError("There was an error setting up in-app purchases.  Please try again later.");
        }
    }

    public void queryPurchases () {
        // When the client is not ready, it reconnects only if no connection is under way and ready
        // is false; a successful setup of that connection calls this method again.
        if (!billingClient.isReady()) {
            Log.e("BillingImpl", "queryPurchases: BillingClient is not ready");

            if (!connecting && !ready) {
                // Try to connect again
                retryPending = false;
                startConnection(context, settings);
            }
        } else {
            Log.d("BillingImpl", "queryPurchases: INAPP");

            QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                    .setProductType("inapp")
                    .build();

            // Returned purchases go through processPurchases whatever the response code; a null
            // list clears both stored entitlements.
            billingClient.queryPurchasesAsync(params, new com.android.billingclient.api.PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult billingResult, List purchases) {
                    if (purchases == null) {
                        Log.i("BillingImpl", "queryPurchases: null purchase list");

                        processPurchases(null);
                    } else {
                        processPurchases(purchases);
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener, so only one is notified.
     */
    public void setListener(BillingListener listener) {
        this.listener = listener;
    }
}
