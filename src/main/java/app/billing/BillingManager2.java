/*
 * Singleton that owns a BillingManager client and turns its callbacks into BillingListener calls
 * on BillingRegistry.listener. init creates the client, and queryProducts records SKUs per type
 * and requests their details. Two pairs of flags track whether each type's query is pending and
 * whether it ever succeeded, and canPurchase reads them. onPurchaseHandled routes a purchase to
 * the subscription or the in-app callback by checking the recorded SKU sets.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import app.crypto.XorUtil;
import app.events.Analytics;

class BillingManager2
        implements BillingManager.BillingListener {
    /**
     * Both start true, so a type that was never queried does not block canPurchase; querySkus
     * clears the flag for its type, and only a successful response sets it again.
     */
    private boolean subsQueried = true;
    private boolean iapQueried = true;
    /**
     * Set on a type's first successful detail query and never cleared afterwards.
     */
    private boolean subsPurchasable = false, iapPurchasable = false;
    private static String TAG = "";

    private BillingManager2() {
    }

    /**
     * Sets grow across queryProducts calls, and ArraySet drops duplicate SKUs; onPurchaseHandled
     * uses them to route purchases.
     */
    private Set<String> iapSkus = new ArraySet<String>();
    private Set<String> subsSkus = new ArraySet<String>();
    private BillingManager client;
    private Context appContext;

    static {
        TAG = XorUtil.xorDecode(new byte[]{}, "");
    }

    public boolean isOwned(String key) {
        boolean opened = false;
        if (client != null)
            opened = client.isSubscription(key);
        return opened;
    }

    @Override
    public void onPurchasesTrackEvent(BillingResult responseCode, Purchase purchase, String sku) {
        // Passes all three arguments through unchanged to the registry listener.
        BillingRegistry.listener.onPurchasesTrackEvent(responseCode, purchase, sku);
    }

    /**
     * Class initialization creates the instance once, on the first getInstance call, even when
     * calls are concurrent.
     */
    private static final class InstanceHolder {
        static final BillingManager2 instance = new BillingManager2();
    }

    public String getSkuPrice(String skuId) {
        return client.getName(skuId);
    }

    public long getSkuAmount(String sku) {
        return client.getPriceMicros(sku);
    }

    /**
     * Example: after queryProducts with in-app SKUs only, subsQueried stays true, and a successful
     * in-app response sets iapQueried, so the result is true once the client is ready; if that
     * in-app query fails, iapQueried and iapPurchasable both stay false and the result is false.
     */
    public boolean canPurchase() {
        boolean ready = client.isBillingReady();
        boolean subReady = subsQueried && iapQueried;
        boolean ret = subsPurchasable && iapPurchasable;
        boolean canPurchase = client != null && ready && (subReady || ret);
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        return canPurchase;
    }

    public String getSkuCurrency(String skuId) {
        return client.getFormattedPrice(skuId);
    }

    public void attach(Activity activity) {
    }

    @Override
    public void onSetupComplete() {
    }

    public void resetConnection() {
        // History is queried twice, once for each of two type strings, and only while the last
        // response code is 0.
        if (client != null && client.getLastResponseCode() == 0) {
            client.queryPurchaseHistory(XorUtil.xorDecode(new byte[]{}, ""));
            client.queryPurchaseHistory(XorUtil.xorDecode(new byte[]{}, ""));
        }
    }

    public static BillingManager2 getInstance() {
        return InstanceHolder.instance;
    }

    public boolean launchBillingFlow(Activity activity, String skuId, String type, String payload) {
        boolean b = client.startPurchase(activity, skuId, type, payload);
        XorUtil.xorDecode(new byte[]{}, "");
        return b;
    }

    @Override
    public void onConsumeFinished(String productId, int state) {
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
    }

    public void init(Context context) {
        // The context is kept so onPurchaseHandled can add the package name to subscription JSON.
        appContext = context;
        client = new BillingManager(context, this);
    }

    public void onResume(Activity activity) {
        resetConnection();
    }

    public void queryProducts(String[] iapProducts, String[] subsProducts) {
        XorUtil.xorDecode(new byte[]{}, "");
        // Null or empty arrays skip both recording and querying for that type.
        if (iapProducts != null && iapProducts.length > 0) {
            iapSkus.addAll(Arrays.asList(iapProducts));
            querySkus(XorUtil.xorDecode(new byte[]{}, ""), iapProducts);
        }
        if (subsProducts != null && subsProducts.length > 0) {
            subsSkus.addAll(Arrays.asList(subsProducts));
            querySkus(XorUtil.xorDecode(new byte[]{}, ""), subsProducts);
        }
    }

    public String getSkuType(String skuId) {
        return client.getTitle(skuId);
    }

    /**
     * Runs only when a client exists and its last response code is above -1; otherwise nothing is
     * queried and the flags are unchanged.
     */
    private synchronized void querySkus(final String type, String[] skus) {
        if (client != null && client.getLastResponseCode() > -1) {
            ArrayList<String> skuList = new ArrayList<String>(Arrays.asList(skus));
            // Matching the subscription type string clears subsQueried; any other type clears
            // iapQueried.
            if (TextUtils.equals(XorUtil.xorDecode(new byte[]{}, ""), type))
                subsQueried = false;
            else
                iapQueried = false;
            XorUtil.xorDecode(new byte[]{}, "");
            skuList.toString();
            client.querySkuDetails(type, skuList, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult responseCode, List<SkuDetails> skuDetailsList) {
                    // A nonzero code leaves this type's flag false, so canPurchase stays false on
                    // the pending check until a later success.
                    if (responseCode.getResponseCode() != 0) {
                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                        responseCode.getResponseCode();
                        XorUtil.xorDecode(new byte[]{}, "");
                        responseCode.getDebugMessage();
                    } else {
                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                        if (TextUtils.equals(type, XorUtil.xorDecode(new byte[]{}, ""))) {
                            subsQueried = true;
                            subsPurchasable = true;
                        } else {
                            iapQueried = true;
                            iapPurchasable = true;
                        }
                    }
                    // Example: when only in-app SKUs were queried, subsQueried is still true from
                    // the start, so the first successful in-app response triggers the callback.
                    if (subsQueried && iapQueried) {
                        BillingRegistry.listener.onBillingQueryItemDetailsFinished();
                    }
                }

            });
        }
    }

    @Override
    public void onPurchaseHandled(Purchase purchase) {
        // The first SKU decides the routing, and an empty SKU list ends the method with no
        // callback.
        ArrayList<String> skuList = purchase.getSkus();
        String t = XorUtil.xorDecode(new byte[]{}, "") + skuList;
        if (skuList.isEmpty()) {
            XorUtil.xorDecode(new byte[]{}, "");
            return;
        }
        String productId = skuList.get(0);
        DebugLog.logDebug(TAG, XorUtil.xorDecode(new byte[]{}, "") + purchase.toString());
        if (TextUtils.isEmpty(productId)) {
            Log.e(TAG, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        // A subscription callback needs both the client's subscription check and a recorded
        // subscription SKU; a purchase whose SKU is in neither set gets no callback.
        if (client.isSubscriptionPurchase(purchase) && subsSkus.contains(productId)) {
            String xx = XorUtil.xorDecode(new byte[]{}, "");
            Analytics.trackCountChecked(XorUtil.xorDecode(new byte[]{}, ""), 1, true);
            String json = "";
            try {
                JSONObject jso = new JSONObject(purchase.getOriginalJson());
                jso.put(XorUtil.xorDecode(new byte[]{}, ""), appContext.getPackageName());
                json = jso.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BillingRegistry.listener.onBillingSubscribePurchased(json);
        } else if (iapSkus.contains(productId)) {
            String xx = XorUtil.xorDecode(new byte[]{}, "");
            Analytics.trackCountChecked(XorUtil.xorDecode(new byte[]{}, ""), 1, true);
            BillingRegistry.listener.onBillingIapPurchased(purchase.getOriginalJson(), purchase.getSignature());
        }
    }

    @Override
    public void onResponseCode(int resultCode) {
        // Forwards the client's result code unchanged.
        BillingRegistry.listener.onBillingPurchasesResult(resultCode);
    }
}
