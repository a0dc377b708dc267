package offerwall;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evroria.friendly.brown.FyberAdApp;
import com.evroria.friendly.brown.Logs;
import com.evroria.friendly.brown.ReferrerKeys;
import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.Tapjoy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfferwallManagerTest {
    @Test
    public void bothOffersConnectWithTheUserIdButTheirLoadingDialogCannotBeMade() {
        ReferrerKeys.pendingReferrer = "iron-key";
        ReferrerKeys.lastReferrer = "tapjoy-key";
        FyberAdApp.UID = "user-1";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OfferwallManager offers = new OfferwallManager(activity);
        offers.initialize();
        assertTrue(Logs.has("init iron-key user user-1"));
        assertTrue(IronSource.isOfferwallAvailable());
        assertTrue(Tapjoy.isConnected());
        // the loading dialog's colour is hidden (""), so showing it fails before the offerwall opens
        assertThrows(RuntimeException.class, offers::showIronSourceOffer);
        assertThrows(RuntimeException.class, offers::showTapjoyOffer);
        offers.release();
    }
}
