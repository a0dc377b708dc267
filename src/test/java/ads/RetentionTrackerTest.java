package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.store.SharedPrefs;

// Every preference key of both trackers is hidden (""): the install time, the flags and the counts
// overwrite each other in one file, so a read of one as another's type fails.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc999") // switch on
public class RetentionTrackerTest {
    @Test
    public void dayTwoEventsWaitForTheWindowAndLaunchesStartTheCount() {
        Application app = RuntimeEnvironment.getApplication();
        RetentionTracker tracker = RetentionTracker.getInstance();
        tracker.initAnalytics();
        long before = System.currentTimeMillis();
        tracker.sendRetentionEvents(); // first call: the install time is stored, nothing is sent
        assertTrue(SharedPrefs.getLong(app, "", 0) >= before);
        assertEquals(0, ShadowLog.getLogsForTag("FirebaseAnalytics").size());

        SharedPrefs.putLong(app, "", System.currentTimeMillis() - 30 * 3600_000L); // 30 hours ago
        // inside the window the sent flag is read from the install time's key
        assertThrows(ClassCastException.class, tracker::sendRetentionEvents);

        SharedPrefs.putLong(app, "", 0);
        before = System.currentTimeMillis();
        RetentionTracker2.getInstance().onAppStart(); // the first launch is stored; its count can't be read
        assertTrue(SharedPrefs.getLong(app, "", 0) >= before);
        assertEquals(0, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
        assertThrows(ClassCastException.class, RetentionTracker2.getInstance()::onResume);
    }
}
