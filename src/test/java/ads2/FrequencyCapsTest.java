package ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrequencyCapsTest {
    private static AdBase ad(Context context, String placement) {
        return new AdBase(context, placement) {
            public boolean isReady() {
                return true;
            }

            public boolean isLoaded() {
                return true;
            }

            public Activity getActivity() {
                return null;
            }
        };
    }

    @Test
    public void anAdStopsAtItsImpressionAndSessionCapsAndRemembersItsCount() {
        Application app = RuntimeEnvironment.getApplication();
        AdBase ad = ad(app, "inter");
        ad.setMaxImpressions(3);
        ad.setMaxPerSession(1);
        assertTrue(ad.canShow());
        ad.onImpression();
        assertFalse(ad.canShow()); // the session's one
        ad.resetSession();
        assertTrue(ad.canShow());
        ad.onImpression();
        assertTrue(ad.isNearLimit());

        AdBase again = ad(app, "inter"); // the count is kept in preferences
        again.setMaxImpressions(2);
        assertFalse(again.canShow());
        again.resetAll();
        assertTrue(ad(app, "inter").canShow());
    }

    @Test
    public void aCapHoldsForItsIntervalAndCount() {
        Application app = RuntimeEnvironment.getApplication();
        FrequencyCap cap = new FrequencyCap(app, "banner");
        cap.setIntervalSeconds(60);
        assertTrue(cap.shouldShow());
        cap.onShown();
        assertFalse(cap.shouldShow()); // within the interval

        FrequencyCap kept = new FrequencyCap(app, "banner"); // the count is kept, the time is not
        kept.setMaxCount(2);
        assertTrue(kept.shouldShow());
        kept.onShown();
        assertFalse(kept.shouldShow()); // two in all
        kept.reset();
        assertTrue(kept.shouldShow());
    }
}
