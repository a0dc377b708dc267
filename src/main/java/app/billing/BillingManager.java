/*
 * Wraps the Google Play Billing client: it connects, retrying a few times after a disconnect,
 * caches product details fetched by querySkuDetails, launches purchase flows, and finishes each
 * successful purchase by acknowledging or consuming it. Any work that needs the service goes
 * through executeWhenConnected, which runs it at once or hands it to a new connection attempt as
 * that attempt's callback. The product details map also serves as the lock for reads of cached
 * products and for subscription checks. currentSku and currentSkuCode carry the product being
 * bought from startPurchase into the asynchronous purchase callbacks for event tracking. Results
 * go out through BillingListener and BillingApi.trackPurchaseEvent.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;

import ad.payload.AdPayload;
import app.crypto.XorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Matches the initial value of lastResponseCode, before any setup result arrives.
     */
    public static final int UNSET_RESPONSE = -1;
    private static String logTag;
    private static final String DECODED_TEXT;
    /**
     * Set true only when setup returns code 0 and false when the service disconnects;
     * executeWhenConnected uses it to decide whether to reconnect first.
     */
    private boolean connected;
    /**
     * Purchase tokens already passed to consume(). The set is created on first use, so it is null
     * until consume() is first called.
     */
    private Set<String> consumedTokens;
    /**
     * Cached product details keyed by product id and filled by querySkuDetails. Every read and
     * write of this map synchronizes on the map itself.
     */
    private final Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    /**
     * Product being bought, set by startPurchase and read by the asynchronous purchase callbacks.
     * It is cleared when a launch fails or when a handled purchase is tracked.
     */
    private String currentSku = null;
    /**
     * Raw string passed to startPurchase with currentSku; it is parsed to a long for tracking and
     * becomes -1 when it is not numeric.
     */
    private String currentSkuCode = null;
    private final int maxRetries;
    private final long retryDelayMs;
    /**
     * Counts reconnect attempts since the last successful setup. retryConnection stops scheduling
     * attempts once it reaches 3.
     */
    private int retryCount;
    /**
     * Purchases whose acknowledge or consume succeeded. restorePurchases empties it before
     * replaying history.
     */
    private final Set<Purchase> handledPurchases;
    /**
     * Last setup response code, -1 until the first setup finishes. isBillingReady gates
     * launchBillingFlow on this being 0.
     */
    private int lastResponseCode;
    /**
     * Product ids queried with the type that matches the decoded constant in querySkuDetails; all
     * other ids go to otherTypeProductIds.
     */
    private Set<String> primaryTypeProductIds;
    private Set<String> otherTypeProductIds;
    private final BillingListener listener;
    private BillingClient billingClient;

    static {
        logTag = "";
        logTag = XorUtil.xorDecode(new byte[]{}, "");
        DECODED_TEXT = XorUtil.xorDecode(new byte[]{}, "");
    }

    /**
     * Builds the client with pending purchases enabled and this object as the purchase listener,
     * then starts connecting at once. onSetupComplete fires only if that first setup returns code
     * 0.
     */
    public BillingManager(Context context, BillingListener billingListener) {
        this.maxRetries = 3;
        this.retryDelayMs = 5000L;
        this.retryCount = 0;
        this.handledPurchases = new HashSet<>();
        this.lastResponseCode = -1;
        this.primaryTypeProductIds = new ArraySet<>();
        this.otherTypeProductIds = new ArraySet<>();
        DebugLog.logDebug(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
        this.listener = billingListener;
        this.billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        DebugLog.logDebug(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
        startConnection(new Runnable() {
            @Override
            public void run() {
                if (BillingManager.this.listener != null) {
                    BillingManager.this.listener.onSetupComplete();
                }
                XorUtil.xorDecode(new byte[]{}, "");
                XorUtil.xorDecode(new byte[]{}, "");
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult bVar, List<Purchase> list) {
        // Every update, successful or not, is reported to the listener first. The listener is not
        // null-checked here.
        int responseCode = bVar.getResponseCode();
        this.listener.onResponseCode(responseCode);
        // Code 0 with a list sends each purchase to handlePurchase. Any other code, or code 0 with
        // a null list, takes the failure path below.
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else {
            String message = XorUtil.xorDecode(new byte[]{}, "") + responseCode + bVar.getDebugMessage();
            // Response code 1 picks a fixed decoded message. Every other code uses the composed
            // message that carries the code and the debug text.
            String str = responseCode == 1 ? XorUtil.xorDecode(new byte[]{}, "") : message;
            DebugLog.logDebug(logTag, str);
            // Failure tracking only happens while a purchase started by startPurchase is in
            // progress. currentSku is not cleared on this path.
            if (!TextUtils.isEmpty(this.currentSku)) {
                long j = -1L;
                try {
                    // A null or non-numeric code throws here and is caught, leaving j at -1.
                    j = Long.parseLong(this.currentSkuCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String sku = this.currentSku;
                // The SKU amount is divided by one million for tracking, so 4,990,000 becomes
                // 4.99.
                BillingApi.trackPurchaseEvent(BillingConstants.eventSubscribe, str, sku, BillingApi.isOwned(sku) ? XorUtil.xorDecode(new byte[]{}, "") : XorUtil.xorDecode(new byte[]{}, ""), j, null, BillingApi.getSkuAmount(this.currentSku) / 1E06, BillingApi.getSkuCurrency(this.currentSku));
            }
        }
    }

    private void clearCurrentSku() {
        this.currentSku = null;
        this.currentSkuCode = null;
    }

    /**
     * When BillingApi.isOwned is false, the value comes from the one-time offer. Otherwise it
     * comes from the first pricing phase of the first subscription offer. An unknown id, or a
     * missing offer or phase, yields an empty string.
     */
    public String getTitle(String str) {
        synchronized (this.productDetailsMap) {
            if (this.productDetailsMap.containsKey(str)) {
                ProductDetails details = this.productDetailsMap.get(str);
                if (details != null) {
                    if (!BillingApi.isOwned(str)) {
                        return details.getOneTimePurchaseOfferDetails() == null ? "" : details.getOneTimePurchaseOfferDetails().hh();
                    }
                    List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                    if (offers != null && offers.size() > 0) {
                        List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
                        if (!phases.isEmpty()) {
                            return phases.get(0).hh();
                        }
                    }
                }
            }
            return "";
        }
    }

    /**
     * Loads the purchase history for the given product type once connected and replays each record
     * through restorePurchases.
     */
    public void queryPurchaseHistory(final String type) {
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                // For the one product type that matches the decoded constant, the query is skipped
                // when checkBillingAvailable reports the feature as unsupported.
                if (XorUtil.xorDecode(new byte[]{}, "").equals(type) && !BillingManager.this.checkBillingAvailable()) {
                    return;
                }
                BillingManager.this.billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType(type).build(), new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult bVar, List<PurchaseHistoryRecord> list) {
                        try {
                            if (bVar.getResponseCode() == 0) {
                                // Code 0 with no records only logs; nothing is restored.
                                if (list == null || list.isEmpty()) {
                                    DebugLog.logDebug(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
                                    return;
                                }
                                List<Purchase> purchases = new ArrayList<>();
                                for (PurchaseHistoryRecord historyRecord : list) {
                                    // Each history record is rebuilt as a Purchase from its
                                    // original JSON and signature. A malformed record throws, is
                                    // caught below, and stops the whole batch.
                                    purchases.add(new Purchase(historyRecord.getOriginalJson(), historyRecord.getSignature()));
                                }
                                DebugLog.logDebug(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + bVar + XorUtil.xorDecode(new byte[]{}, "") + list);
                                BillingManager.this.restorePurchases(purchases);
                            } else {
                                XorUtil.xorDecode(new byte[]{}, "");
                                // The formatted error text is built and then discarded; a failed
                                // query has no further effect.
                                String.format(XorUtil.xorDecode(new byte[]{}, ""), Integer.valueOf(bVar.getResponseCode()), bVar.getDebugMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * True only after a setup reported code 0. Before any setup it is false, because
     * lastResponseCode starts at -1.
     */
    boolean isBillingReady() {
        return this.lastResponseCode == 0;
    }

    /**
     * Uses the same offer selection as getTitle. Returns an empty string when no price can be
     * found.
     */
    public String getFormattedPrice(String str) {
        synchronized (this.productDetailsMap) {
            if (this.productDetailsMap.containsKey(str)) {
                ProductDetails details = this.productDetailsMap.get(str);
                if (details != null) {
                    if (!BillingApi.isOwned(str)) {
                        return details.getOneTimePurchaseOfferDetails() == null ? "" : details.getOneTimePurchaseOfferDetails().hi();
                    }
                    List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                    if (offers != null && offers.size() > 0) {
                        List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
                        if (!phases.isEmpty()) {
                            return phases.get(0).hi();
                        }
                    }
                }
            }
            return "";
        }
    }

    /**
     * Follows the same selection path as getTitle and reads the same accessor.
     */
    public String getName(String str) {
        synchronized (this.productDetailsMap) {
            if (this.productDetailsMap.containsKey(str)) {
                ProductDetails details = this.productDetailsMap.get(str);
                if (details != null) {
                    if (!BillingApi.isOwned(str)) {
                        return details.getOneTimePurchaseOfferDetails() == null ? "" : details.getOneTimePurchaseOfferDetails().hh();
                    }
                    List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                    if (offers != null && offers.size() > 0) {
                        List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
                        if (!phases.isEmpty()) {
                            return phases.get(0).hh();
                        }
                    }
                }
            }
            return "";
        }
    }

    /**
     * For a cached product, the answer comes from comparing its product type with a decoded
     * constant. For an uncached id, it is true when querySkuDetails registered the id as the other
     * type or the id starts with a decoded prefix.
     */
    public boolean isSubscription(String str) {
        synchronized (this.productDetailsMap) {
            boolean containsKey = this.productDetailsMap.containsKey(str);
            boolean result = false;
            if (containsKey) {
                return TextUtils.equals(this.productDetailsMap.get(str).getProductType(), XorUtil.xorDecode(new byte[]{}, ""));
            }
            if (this.otherTypeProductIds.contains(str) || str.startsWith(XorUtil.xorDecode(new byte[]{}, ""))) {
                result = true;
            }
            return result;
        }
    }

    /**
     * Returns the one-time offer's micros when BillingApi.isOwned is false; otherwise it returns
     * the first subscription pricing phase's micros. Returns 0 for an unknown id or a missing
     * offer.
     */
    public long getPriceMicros(String str) {
        synchronized (this.productDetailsMap) {
            boolean containsKey = this.productDetailsMap.containsKey(str);
            long micros = 0L;
            if (containsKey) {
                ProductDetails details = this.productDetailsMap.get(str);
                if (details != null) {
                    if (!BillingApi.isOwned(str)) {
                        if (details.getOneTimePurchaseOfferDetails() != null) {
                            micros = details.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                        }
                        return micros;
                    }
                    List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                    if (offers != null && offers.size() > 0) {
                        List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
                        if (!phases.isEmpty()) {
                            return phases.get(0).getPriceAmountMicros();
                        }
                    }
                }
            }
            return 0L;
        }
    }

    public int getLastResponseCode() {
        return this.lastResponseCode;
    }

    /**
     * Classifies a purchase by the first entry of purchase.hv(), using the same rules as
     * isSubscription. An empty list returns false.
     */
    public boolean isSubscriptionPurchase(Purchase purchase) {
        synchronized (this.productDetailsMap) {
            ArrayList<String> hv = purchase.hv();
            boolean empty = hv.isEmpty();
            boolean result = false;
            if (empty) {
                return false;
            }
            String str = hv.get(0);
            if (this.productDetailsMap.containsKey(str)) {
                return TextUtils.equals(this.productDetailsMap.get(str).getProductType(), XorUtil.xorDecode(new byte[]{}, ""));
            }
            if (this.otherTypeProductIds.contains(str) || str.startsWith(XorUtil.xorDecode(new byte[]{}, ""))) {
                result = true;
            }
            return result;
        }
    }

    /**
     * Ends the connection and drops the client only when the client exists and reports ready.
     * After that, restorePurchases returns early because the client is null.
     */
    public void disconnect() {
        DebugLog.logDebug(logTag, XorUtil.xorDecode(new byte[]{}, ""));
        BillingClient client = this.billingClient;
        if (client != null && client.isReady()) {
            this.billingClient.endConnection();
            this.billingClient = null;
        }
    }

    /**
     * productName is parsed as the numeric source code for tracking, and -1 is used when it is not
     * a number. A start event is tracked before the product is checked.
     */
    public boolean startPurchase(Activity activity, String sku, String productId, String productName) {
        long sourceCurrency;
        try {
            sourceCurrency = Long.parseLong(productName);
        } catch (Exception e) {
            e.printStackTrace();
            sourceCurrency = -1L;
        }
        BillingApi.trackPurchaseEvent(BillingConstants.keyValue, null, sku, BillingApi.isOwned(sku) ? XorUtil.xorDecode(new byte[]{}, "") : XorUtil.xorDecode(new byte[]{}, ""), sourceCurrency, null, BillingApi.getSkuAmount(sku) / 1E06, BillingApi.getSkuCurrency(sku));
        synchronized (this.productDetailsMap) {
            // An id with no cached details, for example one never passed to querySkuDetails, is
            // tracked as a failure and returns false.
            if (!this.productDetailsMap.containsKey(sku)) {
                trackPurchaseResult(sku, sourceCurrency, false, XorUtil.xorDecode(new byte[]{}, ""));
                return false;
            }
            // These fields must be set before the flow launches, because the purchase callbacks
            // read them later.
            this.currentSku = sku;
            this.currentSkuCode = productName;
            // Arguments shift position here: this method's productId becomes launchBillingFlow's
            // productName, and productName becomes its productCode.
            return launchBillingFlow(activity, sku, this.productDetailsMap.get(sku), productId, productName);
        }
    }

    private void handlePurchase(final Purchase purchase) {
        AdPayload appAdapter = new AdPayload();
        appAdapter.adSlot = BillingRegistry.accountId;
        if (!purchase.gD().isEmpty()) {
            appAdapter.adId = (String) purchase.gD().get(0);
        }
        String logTag = BillingManager.logTag;
        DebugLog.logDebug(logTag, String.format(XorUtil.xorDecode(new byte[]{}, ""), Boolean.valueOf(purchase.hx()), Integer.valueOf(purchase.hr()), purchase.getOriginalJson()));
        // Only purchases whose hr() returns 1 go on to acknowledgement or consumption. All others
        // stop here after logging.
        if (purchase.hr() != 1) {
            return;
        }
        // A subscription purchase is acknowledged, and any other purchase is consumed. Both
        // branches finish the same way on code 0.
        if (isSubscriptionPurchase(purchase)) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            this.billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult bVar) {
                    if (bVar.getResponseCode() == 0) {
                        BillingManager.this.handledPurchases.add(purchase);
                        if (BillingManager.this.listener != null) {
                            BillingManager.this.listener.onPurchaseHandled(purchase);
                            BillingManager.this.listener.onPurchasesTrackEvent(bVar, purchase, XorUtil.xorDecode(new byte[]{}, ""));
                        }
                        DebugLog.logInfo(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + purchase.getOriginalJson());
                        if (!TextUtils.isEmpty(BillingManager.this.getFirstProductId(purchase))) {
                            // Tracks revenue under the purchase's first product id with a source
                            // of -1, since this branch does not read currentSkuCode.
                            BillingApi.trackPurchaseEvent(BillingConstants.eventRevenue, null, BillingManager.this.getFirstProductId(purchase), XorUtil.xorDecode(new byte[]{}, ""), -1L, purchase.getOrderId(), BillingApi.getSkuAmount(BillingManager.this.getFirstProductId(purchase)) / 1E06, BillingApi.getSkuCurrency(BillingManager.this.getFirstProductId(purchase)));
                            BillingManager.this.clearCurrentSku();
                        }
                    }
                }
            });
        } else {
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            this.billingClient.consumeAsync(params, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult bVar, String str) {
                    if (bVar.getResponseCode() == 0) {
                        BillingManager.this.handledPurchases.add(purchase);
                        if (BillingManager.this.listener != null) {
                            BillingManager.this.listener.onPurchaseHandled(purchase);
                            BillingManager.this.listener.onPurchasesTrackEvent(bVar, purchase, XorUtil.xorDecode(new byte[]{}, ""));
                        }
                        DebugLog.logInfo(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + purchase.getOriginalJson());
                        if (!TextUtils.isEmpty(BillingManager.this.getFirstProductId(purchase))) {
                            long j = -1L;
                            try {
                                // If startPurchase did not run, currentSkuCode is null and the
                                // source stays -1.
                                j = Long.parseLong(BillingManager.this.currentSkuCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            BillingApi.trackPurchaseEvent(BillingConstants.eventRevenue, null, BillingManager.this.getFirstProductId(purchase), XorUtil.xorDecode(new byte[]{}, ""), j, purchase.getOrderId(), BillingApi.getSkuAmount(BillingManager.this.getFirstProductId(purchase)) / 1E06, BillingApi.getSkuCurrency(BillingManager.this.getFirstProductId(purchase)));
                            BillingManager.this.clearCurrentSku();
                        }
                    }
                }
            });
        }
        // Runs as soon as the request is issued, before the asynchronous acknowledge or consume
        // result arrives.
        DebugLog.logDebug(logTag, XorUtil.xorDecode(new byte[]{}, "") + purchase + XorUtil.xorDecode(new byte[]{}, "") + purchase.getSignature() + purchase.hy());
    }

    /**
     * On setup code 0, marks the manager connected, resets the retry count and runs the callback.
     * The callback runs before lastResponseCode is stored, so isBillingReady inside it still
     * returns the earlier value.
     */
    public void startConnection(final Runnable callback) {
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult bVar) {
                int responseCode = bVar.getResponseCode();
                XorUtil.xorDecode(new byte[]{}, "");
                XorUtil.xorDecode(new byte[]{}, "");
                if (responseCode == 0) {
                    // A failed setup leaves connected unchanged and never runs the callback, so
                    // any queued work is dropped for this attempt.
                    BillingManager.this.connected = true;
                    BillingManager.this.retryCount = 0;
                    Runnable runnable = callback;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                BillingManager.this.lastResponseCode = responseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                BillingManager.this.connected = false;
                // Each disconnect schedules another attempt that carries the same callback.
                BillingManager.this.retryConnection(callback);
            }
        });
    }

    /**
     * Returns false without launching when details are null, when setup has not reported code 0,
     * or when no product parameters could be built. Only the null-details case and the launch
     * itself are tracked.
     */
    public boolean launchBillingFlow(Activity activity, String productId, ProductDetails skuDetails, String productName, String productCode) {
        long sourceCurrency;
        try {
            sourceCurrency = Long.parseLong(productCode);
        } catch (Exception e) {
            e.printStackTrace();
            sourceCurrency = -1L;
        }
        boolean z = false;
        if (skuDetails == null) {
            trackPurchaseResult(this.currentSku, sourceCurrency, false, XorUtil.xorDecode(new byte[]{}, ""));
            return false;
        }
        if (!isBillingReady()) {
            return false;
        }
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        List<BillingFlowParams.ProductDetailsParams> arrayList = new ArrayList<>();
        // When BillingApi.isOwned is true, the first subscription offer's token is required.
        // Without any offers the list stays empty and the method returns false.
        if (BillingApi.isOwned(productId)) {
            List<ProductDetails.SubscriptionOfferDetails> offers = skuDetails.getSubscriptionOfferDetails();
            if (offers != null && offers.size() > 0) {
                arrayList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).setOfferToken(skuDetails.getSubscriptionOfferDetails().get(0).getOfferToken()).build());
            }
        } else {
            arrayList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build());
        }
        if (arrayList.isEmpty()) {
            XorUtil.xorDecode(new byte[]{}, "");
            return false;
        }
        // The extra builder calls are added only when both productName and productCode are
        // non-empty.
        BillingFlowParams flowParams = !TextUtils.isEmpty(productName) && !TextUtils.isEmpty(productCode)
                ? BillingFlowParams.newBuilder().setProductDetailsParamsList(arrayList).bc(productName).bd(productCode).build()
                : BillingFlowParams.newBuilder().setProductDetailsParamsList(arrayList).build();
        BillingResult a2 = this.billingClient.launchBillingFlow(activity, flowParams);
        if (a2.getResponseCode() == 0) {
            z = true;
        }
        // Tracks against currentSku, not the productId argument; the two match only when the call
        // comes through startPurchase.
        trackPurchaseResult(this.currentSku, sourceCurrency, z, a2.getDebugMessage());
        return z;
    }

    /**
     * Posts a reconnect on the main handler 5000 ms later, for at most three attempts between
     * successful setups. After three disconnects with no successful setup, a fourth disconnect
     * schedules nothing.
     */
    private void retryConnection(Runnable callback) {
        if (this.retryCount < 3) {
            BillingRegistry.getMainHandler().postDelayed(new RetryRunnable(callback), 5000L);
            this.retryCount++;
        }
    }

    /**
     * A successful launch is tracked with no error text. A failed one carries evt as the error and
     * clears the current SKU. Any exception thrown during tracking is printed and swallowed.
     */
    private void trackPurchaseResult(String productId, long source, boolean isSuccess, String evt) {
        try {
            String str2 = isSuccess ? BillingConstants.eventPurchase : BillingConstants.eventPurchaseFailed;
            String str3 = BillingApi.isOwned(productId) ? XorUtil.xorDecode(new byte[]{}, "") : XorUtil.xorDecode(new byte[]{}, "");
            String str4 = isSuccess ? null : evt;
            BillingApi.trackPurchaseEvent(str2, str4, productId, str3, source, null, BillingApi.getSkuAmount(productId) / 1E06, BillingApi.getSkuCurrency(productId));
            if (!isSuccess) {
                clearCurrentSku();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids are registered in a type set before the query, so isSubscription's fallback can
     * recognize them even if the query fails.
     */
    public void querySkuDetails(final String skuType, List<String> list, final ProductDetailsResponseListener callback) {
        if (TextUtils.equals(XorUtil.xorDecode(new byte[]{}, ""), skuType)) {
            this.primaryTypeProductIds.addAll(list);
        } else {
            this.otherTypeProductIds.addAll(list);
        }
        List<QueryProductDetailsParams.Product> arrayList = new ArrayList<>();
        for (String str : list) {
            // Every id in one call is queried with the same product type.
            arrayList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(str).setProductType(skuType).build());
        }
        final QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(arrayList).build();
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                BillingManager.this.billingClient.queryProductDetailsAsync(queryParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult bVar, List<ProductDetails> detailsList) {
                        if (bVar.getResponseCode() == 0) {
                            synchronized (BillingManager.this.productDetailsMap) {
                                for (ProductDetails next : detailsList) {
                                    DebugLog.logDebug(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + next);
                                    // A later query replaces the cached details for the same
                                    // product id.
                                    BillingManager.this.productDetailsMap.put(next.getProductId(), next);
                                }
                            }
                        }
                        // The caller's callback runs for every response, including errors.
                        callback.onProductDetailsResponse(bVar, detailsList);
                    }
                });
            }
        });
    }

    /**
     * Each token is sent at most once per manager. It is recorded before the request, so a failed
     * consume is not retried through this method with the same token.
     */
    public void consume(final String purchaseToken, String productId) {
        Set<String> tokens = this.consumedTokens;
        if (tokens == null) {
            this.consumedTokens = new HashSet<>();
        } else if (tokens.contains(purchaseToken)) {
            DebugLog.logInfo(logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        this.consumedTokens.add(purchaseToken);
        final ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult bVar, String str) {
                // Reports the token and response code to the listener for both success and
                // failure.
                BillingManager.this.listener.onConsumeFinished(str, bVar.getResponseCode());
            }
        };
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                ConsumeParams.Builder builder = ConsumeParams.newBuilder();
                builder.setPurchaseToken(purchaseToken);
                BillingManager.this.billingClient.consumeAsync(builder.build(), consumeListener);
            }
        });
    }

    /**
     * Returns null for a null purchase, an empty product list, or an empty first id; otherwise it
     * returns the first id.
     */
    private String getFirstProductId(Purchase purchase) {
        if (purchase == null) {
            return null;
        }
        ArrayList<String> hv = purchase.hv();
        if (hv.isEmpty()) {
            return null;
        }
        String str = hv.get(0);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str;
    }

    // Replays restored purchases through the regular update path as a successful result.
    private void restorePurchases(List<Purchase> list) {
        if (this.billingClient == null) {
            DebugLog.logDebug(logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        DebugLog.logDebug(logTag, XorUtil.xorDecode(new byte[]{}, ""));
        // Clearing the set first means every restored purchase is recorded again when its
        // acknowledge or consume succeeds.
        this.handledPurchases.clear();
        BillingResult.Builder builder = BillingResult.newBuilder();
        // A built result with code 0 sends the list down the handling path of onPurchasesUpdated,
        // and the listener receives code 0.
        builder.setResponseCode(0);
        onPurchasesUpdated(builder.build(), list);
    }

    /**
     * Checks support for a feature named by a decoded constant. Returns true only for code 0 and
     * logs any other code.
     */
    public boolean checkBillingAvailable() {
        BillingResult bVar = this.billingClient.isFeatureSupported(XorUtil.xorDecode(new byte[]{}, ""));
        if (bVar.getResponseCode() != 0) {
            DebugLog.logDebug(logTag, XorUtil.xorDecode(new byte[]{}, "") + bVar.getResponseCode());
        }
        return bVar.getResponseCode() == 0;
    }

    /**
     * When not connected, the runnable becomes the new connection's callback, so it runs only if
     * that setup returns code 0.
     */
    private void executeWhenConnected(Runnable runnable) {
        if (this.connected) {
            runnable.run();
        } else {
            startConnection(runnable);
        }
    }

    /**
     * Reconnects with the callback carried from the original connection request, so queued work
     * can still run after the service comes back.
     */
    private class RetryRunnable implements Runnable {
        private Runnable callback;

        public RetryRunnable(Runnable callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            BillingManager.this.startConnection(this.callback);
        }
    }

    public interface ResponseCodeListener {
        void onResponseCode(int responseCode);
    }

    /**
     * Callbacks used by this manager: setup complete after the constructor's first successful
     * connection, the response code of each purchase update, a handled purchase after
     * acknowledgement or consumption, and each consume() result.
     */
    public interface BillingListener {
        void onResponseCode(int responseCode);

        void onSetupComplete();

        void onPurchaseHandled(Purchase purchase);

        void onConsumeFinished(String purchaseToken, int responseCode);

        void onPurchasesTrackEvent(BillingResult billingResult, Purchase purchase, String event);
    }
}
