package app.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import ads4.AdEventListener;
import ads5.InterstitialAd2;
import app.events.Analytics;
import app.store.SharedPrefs;
import interstitial.InterstitialListener;

// app.sdk.AdSdkManager starts the ad modules from the shipped config (src/test/res: {"": "v"},
// so every hidden id is v), sets them up for an activity, takes the game's config and shows its ads
// through the ads.* adapters.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc999") // switch on, mid level
public class AdOrchestrationTest {
    private final List<String> heard = new ArrayList<>();
    private Application application;
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // Every hidden preference key is "": analytics stores its start there as a long, the ad units
        // read their counts there as an int, the retention trackers their first launch as a long.
        // Before each step the test stores what that step reads.
        Analytics.initialize(application, "app-token");
        SharedPrefs.putInt(application, "", 0);
        AdSdkManager.getInstance().init(application);
    }

    private final AdEventListener banners = new AdEventListener() {
        public void onAdLoaded(String placement) { heard.add("banner loaded"); }
        public void onAdLoadFailed(String placement) { heard.add("banner failed"); }
        public void onAdShow(String placement) { heard.add("banner show"); }
        public void onAdClicked(String placement) { heard.add("banner click"); }
        public void onAdClosed(String placement) { heard.add("banner close"); }
        public void onAdRewarded(String placement) { heard.add("banner reward"); }
    };

    private final InterstitialListener interstitials = new InterstitialListener() {
        public void onShowRequested(boolean prompt) { heard.add("requested " + prompt); }
        public void onAdClicked(InterstitialAd2 ad) { heard.add("interstitial click"); }
        public void onAdClosed(InterstitialAd2 ad) { heard.add("interstitial close"); }
        public void onAdImpression(InterstitialAd2 ad) { heard.add("interstitial show"); }
    };

    private static View adView(View view) {
        if (view instanceof MaxAdView) {
            return view;
        }
        for (int n = 0; view instanceof ViewGroup && n < ((ViewGroup) view).getChildCount(); n++) {
            View found = adView(((ViewGroup) view).getChildAt(n));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View popupBanner() {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Activity.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            if (root != activity.getWindow().getDecorView() && adView(root) != null) {
                return root;
            }
        }
        return null;
    }

    @Test
    public void startsTheModulesTakesTheConfigAndShowsThroughTheAdapters() throws Exception {
        AdSdkManager sdk = AdSdkManager.getInstance();
        sdk.setListener(banners);
        sdk.setInterstitialListener(interstitials);
        SharedPrefs.putLong(application, "", 0);
        // the ads are set up; then the banner's first impression stores its count as an int under "",
        // which RetentionTracker2.onResume reads as a long
        assertThrows(ClassCastException.class, () -> sdk.attachBanner(activity, content));
        assertTrue(AppLovinSdk.getInstance(application).isInitialized());
        assertTrue(MaxRewardedAd.getInstance("v", activity).isReady());

        // the game's config for the banner units: one unit with a cap of 2 for the hidden keys
        sdk.setUserInfo(new JSONObject().put("", new JSONArray().put(new JSONObject().put("", "2"))).toString());
        heard.clear();
        sdk.showBanner(activity, 1);
        View banner = popupBanner();
        assertNotNull(banner);
        int bottom = application.getResources().getDisplayMetrics().heightPixels
                - (int) (application.getResources().getDisplayMetrics().widthPixels / 6.4f);
        assertEquals(bottom, ((WindowManager.LayoutParams) banner.getLayoutParams()).y);
        sdk.flushEvents(); // the banner unit takes the banner down, and a new one is loaded
        assertNull(popupBanner());
        sdk.setDeviceId("2"); // shown again, at the top
        assertEquals(0, ((WindowManager.LayoutParams) popupBanner().getLayoutParams()).y);
        heard.clear();
        adView(popupBanner()).performClick();
        assertEquals(asList("banner click"), heard);

        // the full-screen units: the MAX rewarded unit is shown for an interstitial request
        SharedPrefs.putInt(application, "", 0);
        sdk.setChannel(new JSONObject().put("", new JSONArray().put(new JSONObject().put("", ""))).toString());
        int reports = ShadowLog.getLogsForTag("FirebaseAnalytics").size();
        sdk.showInterstitial(activity, "level_end", 1, 2, 3, 4);
        // shown (displayed, paid, rewarded and hidden are reported) and loaded again; its events go
        // to RewardedAdManager2, which loaded the same unit v after RewardedAdManager did
        assertEquals(reports + 4, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
        assertTrue(MaxRewardedAd.getInstance("v", activity).isReady());
        assertEquals(asList("banner click"), heard);

        // a rewarded request without rewarded units falls back to the MAX interstitial
        sdk.showRewarded(activity, "chest");
        assertEquals(asList("banner click", "requested false", "interstitial show", "interstitial close"), heard);
    }
}
