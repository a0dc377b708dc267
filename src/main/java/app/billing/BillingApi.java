/*
 * Static entry point the app calls for billing: almost every method forwards to the
 * BillingManager2 singleton, while the listener and account id are stored in BillingRegistry for
 * the manager to use later. init must run first, because it creates the manager's billing client,
 * and the price, amount, currency, type and purchase calls use that client without a null check.
 * Purchase flows are posted to the main thread. trackPurchaseEvent builds a nested JSON event,
 * leaving out empty or non-positive values, and hands it to Analytics.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import org.json.JSONObject;

import app.crypto.XorUtil;
import app.events.Analytics;

public class BillingApi {
    private static String sessionKey = XorUtil.xorDecode(new byte[] {}, "");

    /**
     * 必调的初始化方法
     *
     * @param context 用户 {@link Activity}，{@link android.app.Service} 等继承自 Context 的子类
     */
    public static void init(final Context context) {
        // Debug logging is switched from AppHelper.isDebuggable for this context before the
        // manager is created.
        DebugLog.setDebugEnabled(AppHelper.isDebuggable(context));
        // Creates the manager's client with this context, so every later forwarded call depends on
        // it; a second init replaces the client.
        BillingManager2.getInstance().init(context);
    }

    /**
     * 获取IAP商品类型
     */
    public static String getSkuType(String sku) {
        return BillingManager2.getInstance().getSkuType(sku);
    }

    public static String getSkuPrice(String sku) {
        return BillingManager2.getInstance().getSkuPrice(sku);
    }

    /**
     * 设置用户唯一Id
     */
    public static void setAccountId(String accountId) {
        BillingRegistry.accountId = accountId;
    }

    public static boolean isOwned(String key) {
        // Returns false before init, because the manager checks its client for null before asking
        // it.
        boolean b = BillingManager2.getInstance().isOwned(key);
        XorUtil.xorDecode(new byte[] {}, "");
        return b;
    }

    public static void onResume(Activity context) {
        // Re-queries purchase history through resetConnection, which does nothing unless the
        // client's last response code is 0.
        BillingManager2.getInstance().onResume(context);
    }

    public static void reset() {
        BillingManager2.getInstance().resetConnection();
    }

    public static void setListener(BillingListener listener) {
        // BillingManager2 calls this listener without a null check, so it must be set before
        // billing callbacks arrive.
        BillingRegistry.listener = listener;
        // Each call also tracks one analytics event carrying this two-entry map.
        ArrayMap<String, Object> params = new ArrayMap<String, Object>() {

            {
                put(XorUtil.xorDecode(new byte[] {}, ""), XorUtil.xorDecode(new byte[] {}, ""));
                put(XorUtil.xorDecode(new byte[] {}, ""), XorUtil.xorDecode(new byte[] {}, ""));
            }
        };
        Analytics.trackMap(XorUtil.xorDecode(new byte[] {}, ""), params);
    }

    public static String getSkuCurrency(String skuId) {
        String skuType = BillingManager2.getInstance().getSkuCurrency(skuId);
        return skuType;
    }

    public static void attach(Activity activity) {
        BillingManager2.getInstance().attach(activity);
    }

    public static boolean isReady() {
        // Delegates to canPurchase, which combines client readiness with the state of the SKU
        // detail queries.
        return BillingManager2.getInstance().canPurchase();
    }

    public static void queryProducts(String[] iapProducts, String[] subscriptionProducts) {
        // Either array may be null or empty, and that product type is then not queried.
        BillingManager2.getInstance().queryProducts(iapProducts, subscriptionProducts);
    }

    public static void launchPurchaseFlow(final Activity activity, final String skuId, final String type, final String token) {
        // Posting to the main-looper handler starts the flow on the UI thread from any caller
        // thread; this method returns before the flow starts, and the client's boolean result is
        // dropped.
        BillingRegistry.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                BillingManager2.getInstance().launchBillingFlow(activity, skuId, type, token);
            }
        });
    }

    public static long getSkuAmount(String sku) {
        return BillingManager2.getInstance().getSkuAmount(sku);
    }

    public static void trackPurchaseEvent(String eventName, String itemKey, String eventKey, String tokenKey, long sessionKey1, String uuid, double itemAmount, String currency) {
        try {
            JSONObject props = new JSONObject();
            JSONObject event = new JSONObject();
            event.put(XorUtil.xorDecode(new byte[] {}, ""), eventName);
            if (!TextUtils.isEmpty(itemKey))
                event.put(XorUtil.xorDecode(new byte[] {}, ""), itemKey);
            if (!TextUtils.isEmpty(eventKey))
                event.put(XorUtil.xorDecode(new byte[] {}, ""), eventKey);
            if (!TextUtils.isEmpty(tokenKey))
                event.put(XorUtil.xorDecode(new byte[] {}, ""), tokenKey);
            // Only positive values are written, so 0 or a negative session value leaves the field
            // out.
            if (sessionKey1 > 0) {
                event.put(XorUtil.xorDecode(new byte[] {}, ""), sessionKey1);
            }
            if (!TextUtils.isEmpty(uuid))
                event.put(XorUtil.xorDecode(new byte[] {}, ""), uuid);
            event.put(XorUtil.xorDecode(new byte[] {}, ""), BillingConstants.valueSource);

            // With itemAmount 0 neither amount field is written; with a positive amount on the
            // revenue event, a second field holds AppHelper.convertUnit's result for the currency.
            if (itemAmount > 0) {
                event.put(XorUtil.xorDecode(new byte[] {}, ""), itemAmount);
                // Calling equals on the constant means a null eventName simply fails the test.
                if (BillingConstants.eventRevenue.equals(eventName)) {
                    double amt = AppHelper.convertUnit(currency, itemAmount);
                    event.put(XorUtil.xorDecode(new byte[] {}, ""), amt);
                }
            }
            if (!TextUtils.isEmpty(currency))
                event.put(XorUtil.xorDecode(new byte[] {}, ""), currency);
            String serviceKey = XorUtil.xorDecode(new byte[] {}, "");
            String serviceName = XorUtil.xorDecode(new byte[] {}, "");
            // The outer object pairs a service key and name with the event object built above.
            props.put(serviceKey, serviceName);
            props.put(XorUtil.xorDecode(new byte[] {}, ""), event);
            Analytics.trackJson(XorUtil.xorDecode(new byte[] {}, ""), props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
