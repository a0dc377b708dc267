package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.evroria.friendly.brown.Logs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import ads.AdManager2;
import ads.AdManager3;
import ads4.AppOpenAdManager;
import app.core3.AppRuntime;
import app.events.Analytics;
import app.store.SharedPrefs;

// At max level with the scope, every module starts, and the app-open ad is shown through its
// adapter (ads.adapter.RewardAdapter).
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc999-mnc01")
public class AdOrchestrationMaxLevelTest {
    @Test
    public void everyModuleStartsAndTheAppOpenAdIsShownThroughItsAdapter() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Analytics.initialize(application, "app-token");
        SharedPrefs.putInt(application, "", 0); // the ad units read their counts under the hidden key ""
        AdSdkManager sdk = AdSdkManager.getInstance();
        sdk.init(application);
        assertTrue(Logs.has("online ")); // IronSource's online config
        assertSame(application, AppRuntime.getApplication()); // SdkBootstrap
        assertTrue(app.ads5.AdManager.getInstance().hasAds()); // the Bigo and AnyThink bidding units

        SharedPrefs.putLong(application, "", 0); // read by the retention trackers as a long
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertThrows(ClassCastException.class, () -> sdk.attachBanner(activity, content)); // see AdOrchestrationTest
        app.ads.AdSdkManager.onActivityStart(activity);
        app.ads.AdSdkManager.clearSessionData(); // the app-open units load
        assertTrue(AdManager3.getInstance().isAdEnabled());

        int reports = ShadowLog.getLogsForTag("FirebaseAnalytics").size();
        AdManager2.getInstance().showFullscreenAds();
        assertEquals(reports + 1, ShadowLog.getLogsForTag("FirebaseAnalytics").size()); // its impression
        assertTrue(AppOpenAdManager.getInstance().isAdReady()); // loaded again after it closed

        // the game's video config rebuilds the app-open units
        sdk.setAppKey(new JSONObject().put("", new JSONArray().put(new JSONObject().put("", ""))).toString());
        assertTrue(AdManager3.getInstance().isAdEnabled());
    }
}
