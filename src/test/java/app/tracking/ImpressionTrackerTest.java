package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evroria.friendly.brown.Logs;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.events.Analytics;
import app.store.AttributionTracker;
import app.store.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class ImpressionTrackerTest {
    @Test
    public void eachReportSendsTheMappedEventAndAHighPriceItsOneTimeEvent() {
        Application app = RuntimeEnvironment.getApplication();
        Analytics.initWithDefaults(app); // analytics first, with its report address saved, as the app sets it up
        Analytics.uploadFile("http://127.0.0.1:9/r", "http://127.0.0.1:9/r");
        shadowOf(Looper.getMainLooper()).idle();
        AttributionTracker.init(app, "app-token");
        AttributionTracker.setEventParams(Collections.singletonMap("", "imp")); // the event names are hidden: ""
        SharedPrefs.putBoolean(app, "", false); // the price flag's read, set up
        ImpressionTracker tracker = new ImpressionTracker();
        // the flags, the start time and the count share the hidden key "": after the price flag is set,
        // the start time can't be read
        assertThrows(ClassCastException.class, () -> tracker.report("banner", 12, "USD"));
        assertEquals(2, Logs.count("event imp revenue null null order USD")); // the mapped event and the price event (no currency: its argument is hidden)
        assertTrue(SharedPrefs.getBoolean(app, "", false));
        assertThrows(ClassCastException.class, () -> tracker.report("banner", 12, "USD"));
        assertEquals(3, Logs.count("event imp revenue null null order USD")); // the price event went once
    }
}
