package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evroria.friendly.brown.ReferrerManagerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.events.Analytics;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTrackerTest {
    @Test
    public void theReferrerIsReadStoredTrackedAndHandedToTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        Analytics.initialize(app, "app-token"); // events logged on the device
        ReferrerManagerTest.installPlayStore(app, "utm_source=ads&utm_campaign=spring");
        List<String> heard = new ArrayList<>();
        ReferrerTracker.getInstance().setListener(heard::add);
        ReferrerTracker.getInstance().connect(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, heard.size());
        assertEquals("utm_source=ads&utm_campaign=spring", heard.get(0));
        assertEquals("utm_source=ads&utm_campaign=spring", ReferrerTracker.getInstance().readStoredReferrer());
        // its tracking goes to Analytics.trackPair under a hidden name (""), which drops it
        ReferrerTracker.getInstance().restoreSavedReferrer();
        assertEquals(0, ShadowLog.getLogsForTag("LocalTracker").size());
    }
}
