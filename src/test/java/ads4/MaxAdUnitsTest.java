package ads4;

import static java.util.Arrays.asList;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdSdkManager;
import app.ads.AppContextHolder;
import app.events.ReportConfig;

// The MAX ad units of ads4 on the ads7 wrappers, started and switched by app.ads.AdSdkManager.
// Each test uses its own unit ids, because the managers and the rewarded units are kept per process.
@RunWith(RobolectricTestRunner.class)
public class MaxAdUnitsTest {
    private final List<String> heard = new ArrayList<>();
    private final AdEventListener recorder = new AdEventListener() {
        public void onAdLoaded(String placement) { heard.add("loaded"); }
        public void onAdLoadFailed(String placement) { heard.add("failed"); }
        public void onAdShow(String placement) { heard.add("show " + placement); }
        public void onAdClicked(String placement) { heard.add("clicked " + placement); }
        public void onAdClosed(String placement) { heard.add("closed " + placement); }
        public void onAdRewarded(String placement) { heard.add("rewarded " + placement); }
    };
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.setAppContext(app);
    }

    @After
    public void tearDown() {
        MaxAd.testRevenue = 0;
        MaxAd.testDisplayError = null;
        AdSdkManager.setAdRevenueListener(null);
    }

    private void startAppLovin() {
        AppLovinSdk.initializeSdk(activity, configuration -> { });
    }

    @Test
    public void interstitialRetriesAFailedLoadWithBackoffThenShowsForItsPlacementAndReloads() {
        InterstitialAdManager ads = InterstitialAdManager.getInstance().setAdUnitId("inter-unit").setListener(recorder);
        ads.loadWithActivity(activity); // AppLovin not started yet: the load fails
        ShadowLooper.idleMainLooper(1000, MILLISECONDS); // first retry after 1 s fails too
        assertEquals(asList("failed", "failed"), heard);
        startAppLovin();
        ShadowLooper.idleMainLooper(1999, MILLISECONDS);
        assertFalse(ads.isReady("level_end"));
        ShadowLooper.idleMainLooper(1, MILLISECONDS); // the next retry waits 2 s
        assertTrue(ads.isReady("level_end"));

        ads.show(activity, "level_end");
        assertEquals(asList("failed", "failed", "loaded", "show level_end", "loaded", "closed level_end"), heard);
        assertTrue(ads.isReady("level_end"));

        // an ad that fails to display is reported closed, so the caller waiting on it goes on
        heard.clear();
        MaxAd.testDisplayError = new MaxError(-23, "not displayed");
        ads.show(activity, "level_end");
        FullscreenAdManager full = FullscreenAdManager.getInstance().setAdUnitId("full-unit").setListener(recorder)
                .loadWithActivity(activity);
        full.show(activity, "pause");
        assertEquals(asList("closed level_end", "loaded", "closed pause"), heard);
    }

    @Test
    public void rewardedRewardsItsPlacementAndEveryEventIsReportedWithTheRevenue() {
        List<String> revenues = new ArrayList<>();
        AdSdkManager.setAdRevenueListener(revenues::add);
        Adjust.onCreate(new AdjustConfig(app, "adjust-token", "sandbox"));
        startAppLovin();
        MaxAd.testRevenue = 0.25;
        RewardedAdManager ads = RewardedAdManager.getInstance().setAdUnitId("reward-unit").setListener(recorder)
                .loadWithActivity(activity);
        assertEquals(250, ads.getRevenueMicros(), 0);
        assertEquals("AppLovin", ads.getNetworkName());

        ads.show(activity, "chest");
        assertEquals(asList("loaded", "show chest", "rewarded chest", "closed chest", "loaded"), heard);
        // displayed, revenue paid, rewarded and hidden each reach reporting.Analytics and the revenue
        // listener; the paid revenue reaches Adjust once, with the unit and the placement
        assertEquals(4, revenues.size());
        assertEquals(4, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
        assertTrue(ShadowLog.getLogsForTag("Adjust").stream()
                .anyMatch(l -> l.msg.endsWith(" 0.25  AppLovin reward-unit chest")));

        // a user id other than the expected one keeps the revenue from Adjust
        AdSdkManager.setUserId("someone-else");
        int adjustLogs = ShadowLog.getLogsForTag("Adjust").size();
        ads.show(activity, "chest");
        assertEquals(adjustLogs, ShadowLog.getLogsForTag("Adjust").size());
        assertEquals(8, revenues.size());
        AdSdkManager.setUserId("");
    }

    @Test
    public void secondRewardedManagerShowsThroughTheRewardedWrapper() {
        startAppLovin();
        RewardedAdManager2 ads = RewardedAdManager2.getInstance().setAdUnitIdOnly("reward2-unit").setListener(recorder)
                .loadWithActivity(activity);
        assertTrue(ads.isAdReady("spin"));
        ads.show(activity, "spin");
        assertEquals(asList("loaded", "show spin", "rewarded spin", "closed spin", "loaded"), heard);
    }

    private static MaxAdView shownBanner(Activity activity) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            View banner = find(root);
            if (banner != null) {
                return (MaxAdView) banner;
            }
        }
        return null;
    }

    private static View find(View view) {
        if (view instanceof MaxAdView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                View found = find(((ViewGroup) view).getChildAt(n));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int popupY(View banner) {
        return ((WindowManager.LayoutParams) banner.getRootView().getLayoutParams()).y;
    }

    @Test
    public void bannersShowInTheirPopupAtTheTopOrBottomAndAreMadeAgainOnceDestroyed() {
        startAppLovin();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int height = (int) (app.getResources().getDisplayMetrics().widthPixels / 6.4f);
        int bottom = app.getResources().getDisplayMetrics().heightPixels - height;

        BannerAdManager top = BannerAdManager.getInstance().setAdUnitId("banner-unit").setListener(recorder);
        top.attach(activity, content);
        top.show(activity, 2);
        MaxAdView first = shownBanner(activity);
        assertEquals(0, popupY(first));
        top.show(activity, 2); // shown again on the same activity: the banner stays in its popup
        assertSame(first, shownBanner(activity));
        first.performClick();
        top.destroy();
        assertNull(shownBanner(activity));
        top.show(activity, 1);
        MaxAdView second = shownBanner(activity);
        assertNotSame(first, second);
        assertEquals(bottom, popupY(second));
        assertEquals(asList("loaded", "show ", "clicked ", "loaded", "show "), heard);
        // shown from another screen: the popup closes on the previous one and opens on this one
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        int open = windows.getViews().size();
        top.show(next, 1);
        assertSame(next, shownBanner(next).getRootView().getContext());
        assertEquals(open, windows.getViews().size());
        top.destroy();

        heard.clear();
        BannerAdManager2 other = BannerAdManager2.getInstance().setAdUnitIdOnly("banner2-unit").setListener(recorder);
        other.attach(activity, content);
        other.show(activity, 1);
        MaxAdView third = shownBanner(activity);
        assertEquals(bottom, popupY(third));
        other.show(activity, 1);
        assertSame(third, shownBanner(activity));
        other.hide();
        assertNull(shownBanner(activity));
        other.show(activity, 2);
        assertNotSame(third, shownBanner(activity));
        assertEquals(asList("loaded", "show ", "loaded", "show "), heard);
        other.hide();
        // the recorded screen has finished when another one shows the banner: it opens on that one
        activity.finish();
        other.show(next, 1);
        assertSame(next, shownBanner(next).getRootView().getContext());
        other.hide();
    }

    @Test
    public void appOpenAdsShowOnceReadyWithAnActivityAndLoadAgain() {
        AppOpenAdManager open = AppOpenAdManager.getInstance().setApplication(app).setAdUnitId("open-unit");
        open.setListener(recorder);
        open.preload(); // AppLovin not started: nothing is loaded
        startAppLovin();
        open.preload();
        assertFalse(open.isAdReady()); // no activity yet
        AdSdkManager.onActivityStart(activity);
        assertTrue(open.isAdReady());
        open.showAd();
        assertEquals(asList("show ", "closed "), heard);
        assertTrue(open.isAdReady());

        AppOpenAdManager2 second = AppOpenAdManager2.getInstance().setApplication(app).setAdUnitIdOnly("open2-unit");
        second.setListener(recorder);
        second.showAd(); // not ready: it loads instead
        assertTrue(second.isAdReady());
        second.showAd();
        assertEquals(asList("show ", "closed ", "show ", "closed "), heard);
        AdSdkManager.onActivityCreate(Robolectric.buildActivity(Activity.class).get()); // another screen's
        assertTrue(open.isAdReady());
        assertTrue(second.isAdReady());
        AdSdkManager.onActivityCreate(activity);
        assertFalse(open.isAdReady());
        assertFalse(second.isAdReady());
    }

    @Test
    public void sdkManagerPutsTheUnitIdsInStartsAppLovinWithTheSavedTokenAndSwitchesUnits() {
        // every hidden config key is "", so one entry gives every unit its id
        Map<String, String> config = new HashMap<>();
        config.put("", "unit-a");
        ReportConfig.setToken("");
        AdSdkManager.initWithConfig(app, config);
        AdSdkManager.initAppLovin(activity);
        assertTrue(AppLovinSdk.getInstance(app).isInitialized());
        assertNull(AppLovinSdk.getInstance(app).getUserIdentifier());
        ReportConfig.setToken("player-token");
        ShadowLooper.idleMainLooper(2000, MILLISECONDS); // the token is looked for again every 2 s
        assertEquals("player-token", AppLovinSdk.getInstance(app).getUserIdentifier());

        RewardedAdManager.getInstance().loadWithActivity(activity);
        RewardedAdManager2.getInstance().loadWithActivity(activity);
        assertTrue(MaxRewardedAd.getInstance("unit-a", activity).isReady());

        config.put("", "unit-b");
        AdSdkManager.applyConfig(false);
        assertTrue(MaxRewardedAd.getInstance("unit-b", activity).isReady());
        assertTrue(RewardedAdManager.getInstance().isReady("chest"));
    }
}
