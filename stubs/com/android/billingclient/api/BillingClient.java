// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing, not served).
// It answers unpaid: it connects, lists no products, finds no purchases, and a purchase flow ends
// unpaid. Only a test's own call (addOwnedPurchase / addProduct) puts something in its store.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    // What the store holds for this device: empty unless a test's own call adds to it.
    private static final Map<Purchase, String> owned = new LinkedHashMap<>();
    private static final List<SkuDetails> products = new ArrayList<>();

    public static void addOwnedPurchase(Purchase purchase, String productType) { owned.put(purchase, productType); }

    public static void addProduct(SkuDetails details) { products.add(details); }

    public static void clearStore() { owned.clear(); products.clear(); }

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready = false;

    private BillingClient() {
    }

    /**
     * The context is not used.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always reports OK, later on the main looper, and never calls onBillingServiceDisconnected,
     * where Play Billing binds to the Play Store and can fail or lose the connection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : products) {
            if (params.getSkusList().contains(details.getSku()) && params.getSkuType().equals(details.getType())) {
                found.add(details);
            }
        }
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    // No Play store to take the payment: the flow is refused, so nothing is bought.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        for (Map.Entry<Purchase, String> entry : owned.entrySet()) {
            if (params.getProductType().equals(entry.getValue())) {
                found.add(entry.getKey());
            }
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    /**
     * Matches the token only against the test store and rewrites that purchase's JSON with
     * acknowledged true, where Play Billing acknowledges on Google Play.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : new ArrayList<>(owned.keySet())) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                try {
                    JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
                    owned.put(new Purchase(json.toString(), purchase.getSignature()), owned.remove(purchase));
                    code = BillingResponseCode.OK;
                } catch (JSONException e) {
                    code = BillingResponseCode.ERROR;
                }
            }
        }
        BillingResult result = new BillingResult(code);
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    // No purchase ever completes here, so the purchases-updated listener is never called.
    public static final class Builder {
        private Builder() {
        }

        /**
         * The listener is dropped and build() checks nothing; Play Billing's build() throws
         * without a listener.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
