package ads6;

import static java.util.Arrays.asList;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.core3.AppRuntime;
import app.events.Analytics;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdLoader;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;

// Bigo ads through ads6.AdManager, RewardVideoWrapper and SplashAdWrapper, started together
// through events.ListenerRegistry.
@RunWith(RobolectricTestRunner.class)
public class BigoAdsTest {
    private final List<String> heard = new ArrayList<>();
    private RewardVideoAd lastLoaded;
    private Application app;

    // The wrappers look the network up under their hidden service name, which is ""; the device
    // answers with its connectivity service under that name.
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        AppRuntime.init(app, false);
        Analytics.initialize(app, "app-token");
        AdLoader.testError = null;
    }

    private RewardAdCallback recorder() {
        return new RewardAdCallback() {
            public void onAdLoaded(RewardVideoAd ad) { heard.add("loaded"); lastLoaded = ad; }
            public void onAdRewarded() { heard.add("rewarded"); }
            public void onAdClicked() { heard.add("clicked"); }
            public void onAdClosed() { heard.add("closed"); }
            public void onError(AdError error) { heard.add("error " + error.getCode()); }
            public void onAdError(AdError error) { heard.add("ad error"); }
            public void onAdImpression() { heard.add("impression"); }
        };
    }

    @Test
    public void initStartsBigoAndEveryWaitingUnitLoadsThenShowsItsAdOnce() {
        RewardVideoWrapper video = new RewardVideoWrapper("bigo-app", "video-slot");
        video.setCallback(recorder());
        SplashAdWrapper splash = new SplashAdWrapper("bigo-app", "splash-slot");
        List<String> splashes = new ArrayList<>();
        splash.setAdLoadListener(new AdLoadListener<SplashAd>() {
            public void onAdLoaded(SplashAd ad) { splashes.add("loaded"); }
            public void onError(AdError error) { splashes.add("error"); }
        });
        AdManager ads = AdManager.getInstance();
        ads.setListener(recorder());

        // both wrappers wait in the registry and unregister themselves when Bigo is ready
        ads.init(app, "bigo-app", "reward-slot", "inter-slot");
        ShadowLooper.idleMainLooper();
        assertTrue(ads.isRewardVideoReady());
        assertTrue(ads.isInterstitialReady());
        assertTrue(video.isAdReady());
        assertEquals(asList("loaded"), splashes);
        assertEquals(asList("loaded", "loaded"), heard);

        heard.clear();
        int reports = ShadowLog.getLogsForTag("LocalTracker").size();
        video.show();
        assertEquals(asList("impression", "rewarded", "closed"), heard);
        assertFalse(video.isAdReady()); // the shown ad is gone; isAdReady asks for the next one
        ShadowLooper.idleMainLooper();
        assertTrue(video.isAdReady());
        // impression, reward and close are each reported
        assertTrue(ShadowLog.getLogsForTag("LocalTracker").size() >= reports + 3);

        heard.clear();
        AdLoader.testError = new AdError(204, "no fill");
        ads.showRewardVideo();
        ShadowLooper.idleMainLooper();
        assertEquals(asList("impression", "rewarded", "closed", "error 204"), heard);
        assertFalse(ads.isRewardVideoReady()); // the shown ad is not offered again
        ads.showInterstitialAd();
        assertEquals(asList("impression", "rewarded", "closed", "error 204", "impression", "closed"), heard);
        assertFalse(ads.isInterstitialReady());

        // the splash shows in its container, counts down, and the next one is loaded
        AdLoader.testError = null;
        FrameLayout container = new FrameLayout(app);
        splash.showAd(container);
        assertEquals(1, container.getChildCount());
        ShadowLooper.idleMainLooper(SplashAd.COUNTDOWN_MILLIS, MILLISECONDS);
        assertEquals(0, container.getChildCount());
        assertEquals(asList("loaded", "loaded"), splashes);
    }

    @Test
    public void rewardVideoRetriesOnlyTheErrorItRetriesAndAtMostThreeTimes() {
        AdManager.getInstance().init(app, "bigo-app", "", "");
        RewardVideoWrapper video = new RewardVideoWrapper("bigo-app", "video-slot");
        video.setCallback(recorder());
        AdLoader.testError = new AdError(1000, "internal error");
        video.loadAd();
        ShadowLooper.idleMainLooper(10, SECONDS);
        assertEquals(asList("error 1000", "error 1000", "error 1000"), heard);

        heard.clear();
        RewardVideoWrapper other = new RewardVideoWrapper("bigo-app", "other-slot");
        other.setCallback(recorder());
        AdLoader.testError = new AdError(1001, "no slot");
        other.loadAd();
        ShadowLooper.idleMainLooper(10, SECONDS);
        assertEquals(asList("error 1001"), heard);

        // a loaded ad that fails when it is shown is reported to the callback
        heard.clear();
        AdLoader.testError = null;
        other.loadAd();
        ShadowLooper.idleMainLooper();
        other.show();
        lastLoaded.show(); // shown a second time, the spent ad fails
        assertEquals(asList("loaded", "impression", "rewarded", "closed", "ad error"), heard);
    }
}
