package app.ads4;

import static java.util.Arrays.asList;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.evroria.friendly.brown.Logs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.core3.AppRuntime;
import app.events.ReportConfig;
import sg.bigo.ads.api.AdError;

// AnyThink started by AdSdkInitializer, and its auto-loading rewarded video RewardVideoAd2.
@RunWith(RobolectricTestRunner.class)
public class AnyThinkRewardTest {
    private final List<String> heard = new ArrayList<>();

    @Test
    public void startsWithTheSavedTokenThenAutoLoadsShowsRewardsAndReloads() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntime.init(app, false);
        ReportConfig.setToken("");
        AdSdkInitializer.getInstance().initialize(app, "at-app", "at-key");
        ReportConfig.setToken("player-token");
        assertFalse(Logs.has("custom map"));
        ShadowLooper.idleMainLooper(2, SECONDS); // the token is looked for again every 2 s
        // the token goes under its hidden key, ""
        assertTrue(Logs.has("custom map {=player-token}"));

        ATAdInfo.testEcpm = 4.5;
        RewardVideoAd2 video = new RewardVideoAd2("at-placement", true);
        video.setCallback(new RewardVideoCallback() {
            public void onAdClicked() { heard.add("clicked"); }
            public void onAdClosed() { heard.add("closed"); }
            public void onAdError(AdError error) { heard.add("ad error"); }
            public void onAdImpression() { heard.add("impression"); }
            public void onAdLoaded(ATAdInfo info) { heard.add("loaded " + info.getEcpm()); }
            public void onAdRewarded() { heard.add("rewarded"); }
            public void onError(AdError error) { heard.add("error"); }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(video.isReady());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        video.show(activity);
        assertFalse(video.isReady());
        View card = content.getChildAt(content.getChildCount() - 1);
        card.performClick();
        ((ViewGroup) card).getChildAt(0).performClick(); // its close button
        assertEquals(-1, content.indexOfChild(card));
        ShadowLooper.idleMainLooper();
        assertTrue(video.isReady());
        assertEquals(asList("loaded 4.5", "impression", "rewarded", "clicked", "closed", "loaded 4.5"), heard);
    }
}
