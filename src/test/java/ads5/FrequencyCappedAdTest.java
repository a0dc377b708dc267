package ads5;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrequencyCappedAdTest {
    private static FrequencyCappedAd ad(Context context) {
        return new FrequencyCappedAd(context, "open") {
            public boolean isReady() {
                return true;
            }

            public void show(Activity activity, String callId) {
                recordImpression();
            }
        };
    }

    @Test
    public void anAdStopsAtItsSessionCapAndItsShowCapAndRemembersItsShows() {
        Context context = RuntimeEnvironment.getApplication();
        FrequencyCappedAd ad = ad(context);
        ad.setSessionCap(1);
        ad.setMaxShows(2);
        assertTrue(ad.canShow());
        ad.show(null, "call-1");
        assertFalse(ad.canShow()); // the session's one
        ad.resetSession();
        assertTrue(ad.canShow());
        ad.show(null, "call-2");
        assertTrue(ad.isCapReached());

        FrequencyCappedAd again = ad(context); // the shows are kept in preferences
        again.setMaxShows(2);
        assertFalse(again.canShow());
        again.setMaxShows(3);
        assertTrue(again.canShow());
    }
}
