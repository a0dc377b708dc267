package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.evroria.friendly.brown.Logs;
import com.fyber.inneractive.sdk.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {

    @Test
    public void gameLoadsAndShowsAdsAndHearsEachStep() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        AdBridge bridge = AdBridge.getInstance();
        bridge.enableUnityMessages();

        // never loaded: not ready, and showing it sends nothing
        assertFalse(bridge.hasAd("video"));
        bridge.showRewardedVideo("video");
        assertEquals(0, Logs.count("UnitySendMessage .: video"));

        bridge.loadAd("video");
        assertTrue(bridge.hasAd("video") && bridge.isAdReady("video") && bridge.isVideoReady("video"));
        assertEquals(2, Logs.count("UnitySendMessage .: video")); // loaded, to the load and the product listeners
        bridge.showRewardedVideo("video");
        // shown (x2), rewarded (x2), then on close the reward and the close
        assertEquals(8, Logs.count("UnitySendMessage .: video"));
        assertFalse(bridge.isVideoReady("video"));

        bridge.loadAd("inter");
        bridge.showInterstitialAd("inter");
        // load (x2) and show; closing an interstitial sends an empty message and no reward
        assertEquals(3, Logs.count("UnitySendMessage .: inter"));
        assertEquals(1, Logs.count("UnitySendMessage .: "));

        bridge.loadAd("banner");
        bridge.showBannerAd(game, "banner", 0, 0, 320, 50);
        assertTrue(bridge.isBannerLoaded());
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, root.getChildCount());
        root.getChildAt(2).performClick();
        assertEquals(4, Logs.count("UnitySendMessage .: banner")); // loaded (x2), shown, clicked
        bridge.unregisterBanner("banner");
        assertFalse(bridge.isBannerLoaded());

        bridge.loadAd("later");
        bridge.refreshAds();
        assertTrue(bridge.hasAd("video"));
        bridge.clearCache();
        assertFalse(bridge.hasAd("later"));
    }
}
