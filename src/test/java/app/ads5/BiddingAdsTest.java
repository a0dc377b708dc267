package app.ads5;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.evroria.friendly.brown.Logs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ads5.AppOpenAd;
import ads5.AppOpenAdListener;
import ads5.InterstitialAd2;
import ads5.InterstitialAdListener;
import app.ads.AppContextHolder;
import app.core2.SdkBootstrap;
import sg.bigo.ads.api.AdBid;

// The bidding, capped and queued units of app.ads5, started by app.core2.SdkBootstrap.
// Every config key is hidden and "", so one entry {"": "v"} gives every id the value v.
@RunWith(RobolectricTestRunner.class)
public class BiddingAdsTest {
    private final List<String> heard = new ArrayList<>();
    private final Map<String, String> params = Collections.singletonMap("", "v");
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // the Bigo wrappers look the network up under their hidden service name ""
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.setAppContext(app); // as app.ads.AdSdkManager sets it up
        SdkBootstrap.init(app, params, false);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        AdBid.testPrice = 0;
        ATAdInfo.testEcpm = 0;
    }

    private final AppOpenAdListener recorder = new AppOpenAdListener() {
        public void onAdRewarded(AppOpenAd ad) { heard.add("reward"); }
        public void onAdImpression(AppOpenAd ad) { heard.add("impression"); }
        public void onAdClosed(AppOpenAd ad) { heard.add("close"); }
        public void onAdClicked(AppOpenAd ad) { heard.add("click"); }
    };

    @Test
    public void biddingBuildsTheBigoAndAnyThinkUnitsReportsTheBidAndShowsTheBestSource() {
        AdBid.testPrice = 3;
        ATAdInfo.testEcpm = 5;
        AdManager bidding = AdManager.getInstance();
        bidding.configure(params);
        bidding.setEventListener(recorder);
        ShadowLooper.idleMainLooper();
        assertTrue(bidding.isAvailable("level"));
        assertEquals(5, bidding.getMaxPrice(), 0);

        // both units have the unit id v, so each load replaces the other under that key and the
        // ready list keeps the order of loading: Bigo first
        bidding.notifyBid(5, "AnyThink");
        assertTrue(Logs.has("win 3.0 over AnyThink 5.0"));
        bidding.notifyBidAt(6, "other", 1);
        assertTrue(Logs.has("loss 3.0 to other 6.0 reason 1"));

        // the bonus source (this AdManager, 5) outbids the reward queue (0) in AdManager3
        AdManager3.getInstance().setListener(recorder);
        AdManager3.getInstance().show(activity, "level");
        assertEquals(asList("impression", "reward", "close"), heard);
    }

    @Test
    public void defaultUnitsShowUnderTheirCapsAndFallBackToBigo() throws Exception {
        // one config item of the hidden type "": a default reward unit without caps
        SdkBootstrap.reportEvents(new JSONArray().put(new JSONObject().put("", "")));
        SdkBootstrap.applyConfig(recorder);
        assertTrue(SdkBootstrap.isEnabled("level"));
        SdkBootstrap.logScreen(activity, "level");
        assertEquals(asList("impression", "reward", "close"), heard);

        // items of another type are dropped: the Bigo rewarded video is shown directly
        SdkBootstrap.reportEvents(new JSONArray().put(new JSONObject().put("", "other")));
        ShadowLooper.idleMainLooper();
        assertTrue(SdkBootstrap.isEnabled("level"));
        SdkBootstrap.logScreen(activity, "level");
        assertEquals(6, heard.size());

        // offer zones: the Bigo interstitial, under the first zone's caps
        List<String> zone = new ArrayList<>();
        SdkBootstrap.dispatchEvents(new JSONArray().put(new JSONObject().put("", "")));
        SdkBootstrap.registerHandler(new InterstitialAdListener() {
            public void onAdClicked(InterstitialAd2 ad) { zone.add("click"); }
            public void onAdClosed(InterstitialAd2 ad) { zone.add("close"); }
            public void onAdImpression(InterstitialAd2 ad) { zone.add("impression"); }
        });
        assertTrue(SdkBootstrap.checkConsent("menu"));
        SdkBootstrap.trackView(activity, "menu");
        assertEquals(asList("impression", "close"), zone);
    }
}
