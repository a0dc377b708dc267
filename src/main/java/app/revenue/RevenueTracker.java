/*
 * Reports revenue to an analytics logger from two sources. JSON payouts enter through
 * logJsonRevenue and go to accumulateRevenue. That method either sends one scaled event, when
 * AppFlags.isMidLevel() is true, or sends a per-payout event and adds the amount to running totals
 * kept in SharedPrefs. Each total covers a span of hours since install and is reported once,
 * through logRevenueEvent, under a persisted flag. Purchases enter through trackPurchase, which
 * builds a one-entry JSON receipt and hands the SKU amount to logRevenue. checkDebuggable sets the
 * debuggable field that accumulateRevenue reads.
 */
package app.revenue;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import app.AppSession;
import app.billing.BillingApi;
import app.config.AppFlags;
import app.crypto.XorUtil;
import app.sdk.SdkContext;
import app.store.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

public class RevenueTracker {

    private final String TAG = XorUtil.xorDecode(new byte[]{}, "");

    /**
     * Created lazily by getInstance and then reused for the rest of the process.
     */
    private static RevenueTracker instance;

    /**
     * Stays false until checkDebuggable runs, so calls made before it behave as non-debuggable.
     */
    private boolean debuggable = false;
    /**
     * Persisted flags, one per window total, set just before that total is reported so each total
     * is sent at most once.
     */
    private static String firstBucketFlag = XorUtil.xorDecode(new byte[]{}, "");
    private static String secondBucketFlag = XorUtil.xorDecode(new byte[]{}, "");
    private static String thirdBucketFlag = XorUtil.xorDecode(new byte[]{}, "");
    /**
     * Key of the install time in epoch milliseconds; a stored 0 or a missing value means not yet
     * recorded.
     */
    private static String installTimeKey = XorUtil.xorDecode(new byte[]{}, "");
    /**
     * Running sums: bucket one receives payouts from hours 0 to 23, bucket two from hours 0 to 47,
     * bucket three from hours 0 to 71.
     */
    private static String bucketOneTotalKey = XorUtil.xorDecode(new byte[]{}, "");
    private static String bucketTwoTotalKey = XorUtil.xorDecode(new byte[]{}, "");
    private static String bucketThreeTotalKey = XorUtil.xorDecode(new byte[]{}, "");
    /**
     * Sum of payouts taken while a separate stored int counter is at most 8.
     */
    public static String earlyTotalKey = XorUtil.xorDecode(new byte[]{}, "");

    private RevenueTracker() {
    }

    // Returns whole hours since the stored install time; stores the current time on the first call.
    private int daysSinceInstall() {
        long installTime = SharedPrefs.getLong(AppSession.getApplication(), installTimeKey, 0L);
        long now = System.currentTimeMillis();
        long hoursInterval = 1000L * 60L * 60L;
        int currentHours = (int)(now / hoursInterval);
        int installHours = (int)(installTime / hoursInterval);
        if (installTime == 0) {
            XorUtil.xorDecode(new byte[]{}, "");
            SharedPrefs.putLong(AppSession.getApplication(), installTimeKey, now);
            installHours = currentHours;
        }
        // Both times are floored to whole hours before subtracting. An install at 10:59 and a call
        // at 11:01 count as 1, while 10:01 to 10:59 counts as 0.
        long days = currentHours - installHours;
        return (int)days;
    }

    public static RevenueTracker getInstance() {
        if (instance == null) {
            instance = new RevenueTracker();
        }
        return instance;
    }

    public void checkDebuggable() {
        // Reads the FLAG_DEBUGGABLE bit from the installed application's info, so the result
        // follows the build's manifest.
        this.debuggable = (AppSession.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debuggable) {
            XorUtil.xorDecode(new byte[]{}, "");
            FacebookSdk.O(true);
            FacebookSdk.a(LoggingBehavior.APP_EVENTS);
        }
    }

    /**
     * Maps each of three recognised codes to a replacement value. Any other input, including null
     * (equals(null) is false), returns null, and accumulateRevenue then leaves the currency
     * parameter out.
     */
    private String normalizeCurrency(String code) {
        if (XorUtil.xorDecode(new byte[]{}, "").equals(code)) {
            return XorUtil.xorDecode(new byte[]{}, "");
        }
        if (XorUtil.xorDecode(new byte[]{}, "").equals(code)) {
            return XorUtil.xorDecode(new byte[]{}, "");
        }
        if (XorUtil.xorDecode(new byte[]{}, "").equals(code)) {
            return XorUtil.xorDecode(new byte[]{}, "");
        }
        return null;
    }

    public void logJsonRevenue(String json) {
        try {
            // With no logger there is nowhere to send events, so the payout is dropped before any
            // parsing.
            if (SdkContext.getAnalyticsLogger() == null) {
                XorUtil.xorDecode(new byte[]{}, "");
                return;
            }
            // A malformed string, or a missing payout or currency field, throws a JSONException
            // that the catch below prints, so nothing is logged or stored.
            JSONObject obj = new JSONObject(json);
            double payout = obj.getDouble(XorUtil.xorDecode(new byte[]{},
                                                            ""));
            String currency = normalizeCurrency(
                    obj.getString(XorUtil.xorDecode(new byte[]{},
                                                    "")));
            XorUtil.xorDecode(new byte[]{},
                              "");
            // Zero and negative payouts are ignored. The cast to float may drop precision on very
            // small amounts.
            if (payout > 0) {
                accumulateRevenue((float)payout, currency);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Keeps cumulative totals for the 24/48/72-hour windows and reports each total once its window has passed.
    private void accumulateRevenue(float payout, String currency) {
        if (debuggable) {
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            AppFlags.isMidLevel();
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
        }
        // This path sends a single event, scaled by 7.85, and returns. The early total and the
        // window sums are then never updated or reported.
        if (AppFlags.isMidLevel()) {
            Bundle params = new Bundle();
            params.putString(XorUtil.xorDecode(new byte[]{}, ""),
                             XorUtil.xorDecode(new byte[]{}, ""));
            params.putInt(XorUtil.xorDecode(new byte[]{}, ""), 1);
            if (!TextUtils.isEmpty(currency)) {
                params.putString(XorUtil.xorDecode(new byte[]{}, ""), currency);
            }
            SdkContext.getAnalyticsLogger().a(XorUtil.xorDecode(new byte[]{},
                                                                ""), payout * 7.85F, params);
            return;
        }
        // Every non-mid-level payout is reported on its own before any total is touched.
        logRevenueEvent(XorUtil.xorDecode(new byte[]{}, ""), payout);
        // A missing counter reads as 0, so payouts count toward the early total until the counter
        // goes above 8.
        if (SharedPrefs.getInt(SdkContext.getApplication(), XorUtil.xorDecode(new byte[]{}, ""), 0)
                <= 8) {
            float accumulated = SharedPrefs.getFloat(AppSession.getApplication(), earlyTotalKey, 0.0F);
            accumulated += payout;
            SharedPrefs.putFloat(AppSession.getApplication(), earlyTotalKey, accumulated);
        }
        if (daysSinceInstall() < 24) {
            // A payout in the first day falls inside all three windows, so it is added to all
            // three sums.
            float oneday = SharedPrefs.getFloat(AppSession.getApplication(), bucketOneTotalKey, 0.0F);
            oneday += payout;
            SharedPrefs.putFloat(AppSession.getApplication(), bucketOneTotalKey, oneday);
            float twoday = SharedPrefs.getFloat(AppSession.getApplication(), bucketTwoTotalKey, 0.0F);
            twoday += payout;
            SharedPrefs.putFloat(AppSession.getApplication(), bucketTwoTotalKey, twoday);
            float threeday = SharedPrefs.getFloat(AppSession.getApplication(), bucketThreeTotalKey, 0.0F);
            threeday += payout;
            SharedPrefs.putFloat(AppSession.getApplication(), bucketThreeTotalKey, threeday);
        } else if (daysSinceInstall() < 48) {
            float twoday = SharedPrefs.getFloat(AppSession.getApplication(), bucketTwoTotalKey, 0.0F);
            twoday += payout;
            SharedPrefs.putFloat(AppSession.getApplication(), bucketTwoTotalKey, twoday);
            float threeday = SharedPrefs.getFloat(AppSession.getApplication(), bucketThreeTotalKey, 0.0F);
            threeday += payout;
            SharedPrefs.putFloat(AppSession.getApplication(), bucketThreeTotalKey, threeday);
            // The flag is written before the event is sent, so a failure during sending does not
            // cause the total to be reported again.
            if (!SharedPrefs.getBoolean(AppSession.getApplication(), firstBucketFlag, Boolean.FALSE)) {
                float oneDaySum = SharedPrefs.getFloat(AppSession.getApplication(), bucketOneTotalKey, 0.0F);
                SharedPrefs.putBoolean(AppSession.getApplication(), firstBucketFlag, true);
                logRevenueEvent(XorUtil.xorDecode(new byte[]{}, ""), oneDaySum);
            }
        } else if (daysSinceInstall() < 72) {
            float threeday = SharedPrefs.getFloat(AppSession.getApplication(), bucketThreeTotalKey, 0.0F);
            threeday += payout;
            SharedPrefs.putFloat(AppSession.getApplication(), bucketThreeTotalKey, threeday);
            if (!SharedPrefs.getBoolean(AppSession.getApplication(), firstBucketFlag, Boolean.FALSE)) {
                float oneDaySum = SharedPrefs.getFloat(AppSession.getApplication(), bucketOneTotalKey, 0.0F);
                SharedPrefs.putBoolean(AppSession.getApplication(), firstBucketFlag, true);
                logRevenueEvent(XorUtil.xorDecode(new byte[]{}, ""), oneDaySum);
            }
            if (!SharedPrefs.getBoolean(AppSession.getApplication(), secondBucketFlag, Boolean.FALSE)) {
                float twoDaySum = SharedPrefs.getFloat(AppSession.getApplication(), bucketTwoTotalKey, 0.0F);
                SharedPrefs.putBoolean(AppSession.getApplication(), secondBucketFlag, true);
                logRevenueEvent(XorUtil.xorDecode(new byte[]{}, ""), twoDaySum);
            }
        } else {
            if (!SharedPrefs.getBoolean(AppSession.getApplication(), firstBucketFlag, Boolean.FALSE)) {
                float oneDaySum = SharedPrefs.getFloat(AppSession.getApplication(), bucketOneTotalKey, 0.0F);
                SharedPrefs.putBoolean(AppSession.getApplication(), firstBucketFlag, true);
                logRevenueEvent(XorUtil.xorDecode(new byte[]{}, ""), oneDaySum);
            }
            if (!SharedPrefs.getBoolean(AppSession.getApplication(), secondBucketFlag, Boolean.FALSE)) {
                float twoDaySum = SharedPrefs.getFloat(AppSession.getApplication(), bucketTwoTotalKey, 0.0F);
                SharedPrefs.putBoolean(AppSession.getApplication(), secondBucketFlag, true);
                logRevenueEvent(XorUtil.xorDecode(new byte[]{}, ""), twoDaySum);
            }
            if (!SharedPrefs.getBoolean(AppSession.getApplication(), thirdBucketFlag, Boolean.FALSE)) {
                float threeDaySum = SharedPrefs.getFloat(AppSession.getApplication(), bucketThreeTotalKey, 0.0F);
                SharedPrefs.putBoolean(AppSession.getApplication(), thirdBucketFlag, true);
                logRevenueEvent(XorUtil.xorDecode(new byte[]{}, ""), threeDaySum);
            }
        }
    }

    /**
     * Builds a parameter bundle with fixed entries, adds one extra int flag when the event name
     * matches one of two names (ignoring case), and sends the amount scaled by 7.85. This also
     * applies to window totals.
     */
    private void logRevenueEvent(String eventName, float payout) {
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        Bundle params = new Bundle();
        params.putString(XorUtil.xorDecode(new byte[]{}, ""),
                         XorUtil.xorDecode(new byte[]{}, ""));
        params.putInt(XorUtil.xorDecode(new byte[]{}, ""), 1);
        params.putString(XorUtil.xorDecode(new byte[]{}, ""),
                         XorUtil.xorDecode(new byte[]{}, ""));
        params.putString(XorUtil.xorDecode(new byte[]{}, ""),
                         XorUtil.xorDecode(new byte[]{}, ""));
        if (XorUtil.xorDecode(new byte[]{}, "").equalsIgnoreCase(eventName)) {
            params.putInt(XorUtil.xorDecode(new byte[]{}, ""), 1);
        } else if (XorUtil.xorDecode(new byte[]{}, "").equalsIgnoreCase(eventName)) {
            params.putInt(XorUtil.xorDecode(new byte[]{}, ""), 1);
        }
        // The logger is not checked here, so callers must ensure SdkContext.getAnalyticsLogger()
        // returns non-null.
        SdkContext.getAnalyticsLogger().a(eventName, payout * 7.85F, params);
    }

    /**
     * Unlike logRevenueEvent, the payout is sent unscaled, with the caller's currency and JSON
     * string passed as parameters.
     */
    public void logRevenue(double payout, String currency, String json) {
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        Bundle params = new Bundle();
        params.putString(XorUtil.xorDecode(new byte[]{}, ""), currency);
        params.putInt(XorUtil.xorDecode(new byte[]{}, ""), 1);
        params.putString(XorUtil.xorDecode(new byte[]{}, ""),
                         XorUtil.xorDecode(new byte[]{}, ""));
        params.putString(XorUtil.xorDecode(new byte[]{}, ""), json);
        // As in logRevenueEvent, a null logger is not guarded against on this path.
        SdkContext.getAnalyticsLogger().a(XorUtil.xorDecode(new byte[]{}, ""), payout, params);
    }

    public void trackPurchase(Purchase purchase, String skuType, String purchaseAuthorization) {
        // Purchases are tracked only when the mid-level flag is set, the purchase is non-null and
        // the authorization string is non-empty.
        if (!AppFlags.isMidLevel()) {
            return;
        }
        if (purchase == null) {
            return;
        }
        if (TextUtils.isEmpty(purchaseAuthorization)) {
            return;
        }
        // For one SKU type, the purchase is skipped when purchase.hx() returns true. Every type is
        // then skipped when purchase.hv() is empty.
        if (XorUtil.xorDecode(new byte[]{}, "").equals(skuType)) {
            if (purchase.hx()) {
                return;
            }
        }
        if (purchase.hv().isEmpty()) {
            return;
        }
        // The amount is converted to double before dividing, so the fraction is kept. Example:
        // 4990000 becomes 4.99.
        double skuRevenue = (double)BillingApi.getSkuAmount(purchaseAuthorization) / 1000000;
        String currencyCode = BillingApi.getSkuCurrency(purchaseAuthorization);
        String orderId = purchase.getOrderId();
        // Stays empty if building the JSON fails, and the revenue is still logged with an empty
        // receipt.
        String receipt = "";
        try {
            // The receipt is a JSON array holding one object with the order id and the integer 1.
            JSONArray receiptData = new JSONArray();
            JSONObject purchaseData = new JSONObject();
            purchaseData.put(XorUtil.xorDecode(new byte[]{}, ""), orderId);
            purchaseData.put(XorUtil.xorDecode(new byte[]{}, ""), 1);
            receiptData.put(purchaseData);
            receipt = receiptData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        logRevenue(skuRevenue, currencyCode, receipt);
    }

}
