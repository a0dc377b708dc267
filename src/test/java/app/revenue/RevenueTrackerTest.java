package app.revenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.evroria.friendly.brown.Logs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.billing.BillingApi;
import app.billing.BillingListener;
import app.store.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class RevenueTrackerTest {
    private static int appEvents() {
        return ShadowLog.getLogsForTag("FacebookAppEvents").size();
    }

    @Test
    public void eachPayoutIsLoggedAndTheEarlyTotalKept() {
        Application app = RuntimeEnvironment.getApplication();
        RevenueTracker.getInstance().logJsonRevenue("{\"\":0.5}"); // the payout's key is hidden: ""
        assertEquals(1, appEvents());
        assertEquals(0.5f, SharedPrefs.getFloat(app, RevenueTracker.earlyTotalKey, 0f), 0.001f);
        // the window keys are hidden too: all "" in one file, so the next read of the total as an int fails
        RevenueTracker.getInstance().logJsonRevenue("{\"\":0.25}");
        assertEquals(2, appEvents());
        RevenueTracker.getInstance().logJsonRevenue("{\"\":0}");
        assertEquals(2, appEvents());

        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        RevenueTracker.getInstance().checkDebuggable();
        assertTrue(FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS));
    }

    @Test
    @Config(qualifiers = "mcc999") // mid level
    public void atMidLevelPurchasesAndPayoutsAreReportedAtOnce() throws Exception {
        BillingClient.setTestPrice("gems", 1_990_000L, "USD");
        BillingApi.init(RuntimeEnvironment.getApplication());
        BillingApi.setListener(new BillingListener() {
            public void onBillingQueryItemDetailsFinished() {
            }

            public void onBillingPurchasesResult(int resultCode) {
            }

            public void onBillingIapPurchased(String purchaseJson, String signature) {
            }

            public void onBillingSubscribePurchased(String json) {
            }

            public void onPurchasesTrackEvent(BillingResult result, Purchase purchase, String event) {
            }
        });
        BillingApi.queryProducts(new String[]{"gems"}, null);
        Purchase purchase = new Purchase("{\"productId\":\"gems\",\"orderId\":\"o-1\"}", "sig");
        RevenueTracker.getInstance().trackPurchase(purchase, "inapp", "gems");
        assertTrue(Logs.has(" 1.99 Bundle"));
        RevenueTracker.getInstance().trackPurchase(purchase, "inapp", "");
        assertEquals(1, appEvents());

        RevenueTracker.getInstance().logJsonRevenue("{\"\":2}");
        assertTrue(Logs.has(" " + (double) (2 * 7.85f) + " Bundle"));
    }
}
