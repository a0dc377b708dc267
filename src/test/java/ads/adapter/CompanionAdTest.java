package ads.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ads.AdManager;
import ads.AdManager3;
import ads4.RewardedAdManager;
import ads5.BannerAdListener;
import ads5.SimpleAd;

// The rewarded unit CompanionAd shows the default full-screen ad (the MAX rewarded unit) and
// relays its events.
@RunWith(RobolectricTestRunner.class)
public class CompanionAdTest {
    private final List<String> heard = new ArrayList<>();

    @Test
    public void aShownAdReportsShowRewardAndCloseInThatOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        RewardedAdManager.getInstance().setAdUnitId("companion-unit");
        AdManager3.getInstance().initAds(activity, content); // AppLovin starts, the MAX units load
        AdManager.getInstance().resetAds();
        CompanionAd companion = new CompanionAd(RuntimeEnvironment.getApplication(), "");
        companion.setListener(new BannerAdListener() {
            public void onAdRewarded(SimpleAd ad) { heard.add("reward"); }
            public void onLoadedWithResult(SimpleAd ad, boolean result) { heard.add("result"); }
            public void onAdShown(SimpleAd ad) { heard.add("show"); }
            public void onAdClosed(SimpleAd ad) { heard.add("close"); }
            public void onAdClicked(SimpleAd ad) { heard.add("click"); }
        });
        companion.show(activity, "chest");
        assertEquals(asList("show", "reward", "close"), heard);
    }
}
