// Stand-in for Google Play Billing's client (no Play Store here). It connects, returns the product
// details it is asked for (priced by setTestPrice, else at 0), acknowledges and consumes, and opens
// a purchase flow that buys nothing: the user pays nothing and no purchase is reported. Only a
// test's own call (reportPurchases, addHistoryRecord) makes it report a purchase or a history record.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final String TAG = "Billing";
    private static final Map<String, ProductDetails.OneTimePurchaseOfferDetails> prices = new HashMap<>();
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();
    private static BillingClient current;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
        current = this;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** A test's call: the price the store gives a product. */
    public static void setTestPrice(String productId, long priceMicros, String currency) {
        prices.put(productId, new ProductDetails.OneTimePurchaseOfferDetails(priceMicros, currency));
    }

    /** A test's call: the store reports a purchase flow's outcome to the app. */
    public static void reportPurchases(int responseCode, List<Purchase> purchases) {
        current.listener.onPurchasesUpdated(result(responseCode), purchases);
    }

    /** A test's call: a purchase the user made earlier, returned by the history query. */
    public static void addHistoryRecord(PurchaseHistoryRecord record) {
        history.add(record);
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(result(0));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        return result(0);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            ProductDetails.OneTimePurchaseOfferDetails price = prices.get(product.productId);
            details.add(new ProductDetails(product.productId, product.productType,
                    price != null ? price : new ProductDetails.OneTimePurchaseOfferDetails(0, "")));
        }
        detailsListener.onProductDetailsResponse(result(0), details);
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener historyListener) {
        historyListener.onPurchaseHistoryResponse(result(0), new ArrayList<>(history));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i(TAG, "purchase flow " + params.products.get(0).details.getProductId() + " offer " + params.products.get(0).offerToken
                + " account " + params.accountId + " profile " + params.profileId);
        return result(0);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        Log.i(TAG, "acknowledged " + params.purchaseToken);
        ackListener.onAcknowledgePurchaseResponse(result(0));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        Log.i(TAG, "consumed " + params.purchaseToken);
        consumeListener.onConsumeResponse(result(0), params.purchaseToken);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
