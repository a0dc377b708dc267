package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.evroria.friendly.brown.Logs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.events.Analytics;

@RunWith(RobolectricTestRunner.class)
public class BillingApiTest {
    private final List<String> heard = new ArrayList<>();

    private final BillingListener listener = new BillingListener() {
        public void onBillingQueryItemDetailsFinished() {
            heard.add("details");
        }

        public void onBillingPurchasesResult(int resultCode) {
            heard.add("result " + resultCode);
        }

        public void onBillingIapPurchased(String purchaseJson, String signature) {
            heard.add("iap " + purchaseJson + " " + signature);
        }

        public void onBillingSubscribePurchased(String json) {
            heard.add("subs " + json);
        }

        public void onPurchasesTrackEvent(BillingResult result, Purchase purchase, String event) {
            heard.add("track " + purchase.getPurchaseToken());
        }
    };

    private static Purchase purchase(String product, String token) throws Exception {
        return new Purchase("{\"productId\":\"" + product + "\",\"purchaseToken\":\"" + token + "\",\"orderId\":\"o-" + token + "\"}", "sig");
    }

    @Test
    public void productsPurchasesAndHistoryReachTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Analytics.initialize(app, "app-token"); // events logged on the device
        BillingClient.setTestPrice("gems", 1_990_000L, "USD");
        BillingClient.setTestPrice("vip", 4_990_000L, "EUR");
        BillingApi.init(app);
        BillingApi.setListener(listener);
        BillingApi.queryProducts(new String[]{"gems"}, new String[]{"vip"});
        assertTrue(heard.contains("details"));
        assertTrue(BillingApi.isReady());
        assertEquals("USD 1.99", BillingApi.getSkuPrice("gems"));
        assertEquals("EUR", BillingApi.getSkuCurrency("vip"));
        assertEquals(4_990_000L, BillingApi.getSkuAmount("vip"));
        assertEquals("USD 1.99", BillingApi.getSkuType("gems"));
        assertTrue(BillingApi.isOwned("gems")); // product types are hidden (""), so each reads as a subscription

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingApi.launchPurchaseFlow(activity, "gems", "acc", "42");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Logs.has("purchase flow gems offer gems:offer account acc profile 42"));
        assertEquals(Collections.singletonList("details"), new ArrayList<>(new java.util.HashSet<>(heard))); // nothing bought

        int logged = ShadowLog.getLogsForTag("LocalTracker").size();
        BillingClient.reportPurchases(0, Collections.singletonList(purchase("gems", "t1")));
        assertTrue(Logs.has("acknowledged t1"));
        assertTrue(heard.contains("result 0"));
        assertTrue(heard.contains("iap " + purchase("gems", "t1").getOriginalJson() + " sig"));
        assertTrue(heard.contains("track t1"));

        BillingClient.reportPurchases(0, Collections.singletonList(purchase("vip", "t2")));
        assertTrue(heard.get(heard.size() - 2), heard.get(heard.size() - 2).startsWith("subs {\"productId\":\"vip\""));
        assertTrue(heard.get(heard.size() - 2).contains(app.getPackageName()));

        BillingApi.launchPurchaseFlow(activity, "vip", "acc", "7");
        shadowOf(Looper.getMainLooper()).idle();
        heard.clear();
        BillingClient.reportPurchases(1, null); // cancelled
        assertEquals(Collections.singletonList("result 1"), heard);
        assertTrue(ShadowLog.getLogsForTag("LocalTracker").size() > logged);

        BillingClient.addHistoryRecord(new PurchaseHistoryRecord(purchase("gems", "t3").getOriginalJson(), "sig"));
        heard.clear();
        BillingApi.reset();
        assertTrue(heard.contains("iap " + purchase("gems", "t3").getOriginalJson() + " sig"));
        heard.clear();
        BillingApi.onResume(activity);
        assertTrue(heard.contains("track t3"));

        logged = ShadowLog.getLogsForTag("LocalTracker").size();
        BillingApi.trackPurchaseEvent("revenue", null, "gems", null, 42, "o-1", 1.99, "USD");
        assertEquals(logged + 1, ShadowLog.getLogsForTag("LocalTracker").size());
    }
}
