package seltera;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.inneractive.fyber.sdk.ignite.ads.seltera.seltera.SelteRaCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ads4.RewardedAdManager;
import app.events.Analytics;
import app.sdk.AdSdkManager;
import app.store.SharedPrefs;

// SelteRa's remote switch reaches SelteRaManager's listeners and, through app.sdk.AdSdkManager,
// app.ads.AdSdkManager.applyConfig.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc999") // switch on: AdSdkManager.init listens to the remote switch
public class RemoteSwitchTest {
    @Test
    public void theSwitchReachesItsListenersAndAppliesTheConfigsUnitIds() {
        Application application = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Analytics.initialize(application, "app-token");
        SharedPrefs.putInt(application, "", 0); // the ad units read their counts under the hidden key ""
        AdSdkManager.getInstance().init(application); // the shipped test config {"": "v"}: every id is v
        app.ads.AdSdkManager.initAppLovin(activity); // AppLovin started, the activity current
        RewardedAdManager.getInstance().setAdUnitId("other");
        List<Boolean> switches = new ArrayList<>();
        SelteRaManager.getInstance().addListener(switches::add);
        SelteRaManager.getInstance().addRealListener(switches::add);
        SelteRaCtrl.testEnabled = true;

        SelteRaManager.getInstance().init2(application);
        ShadowLooper.idleMainLooper();
        assertEquals(asList(true, true), switches);
        // applyConfig(true) put the config's id back into the rewarded unit, which loaded it
        assertTrue(RewardedAdManager.getInstance().isReady("chest"));
        assertTrue(MaxRewardedAd.getInstance("v", activity).isReady());
    }
}
