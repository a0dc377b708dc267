/*
 * Callbacks the host app implements; BillingManager2 forwards its client events to the instance
 * held in BillingRegistry.listener.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public interface BillingListener {
    /**
     * Fires from each SKU detail response after which both query flags are true.
     */
    void onBillingQueryItemDetailsFinished();

    void onBillingPurchasesResult(int resultCode);

    /**
     * Receives the purchase's original JSON and its signature.
     */
    void onBillingIapPurchased(String purchaseJson, String paramString);

    /**
     * Receives the purchase JSON with the package name added, or an empty string if that JSON
     * could not be parsed.
     */
    void onBillingSubscribePurchased(String paramString);

    void onPurchasesTrackEvent(BillingResult responseCode, Purchase purchase, String accountId);
}
