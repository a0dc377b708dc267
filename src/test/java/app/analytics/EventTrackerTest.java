package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.store.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    private static int events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").size();
    }

    @Test
    public void purchasesAddUpToLevelAndMilestoneEventsOnlyWithTheSwitchOn() {
        EventTracker tracker = EventTracker.getInstance();
        tracker.init();
        tracker.setUserKey("{\"\":2}"); // switch off: no levels
        tracker.trackPurchase("{\"\":3}");
        assertEquals(1, events()); // the purchase event alone

        RuntimeEnvironment.setQualifiers("mcc999"); // switch on
        tracker.setUserKey("{\"\":2}"); // every level's key is hidden (""): all five levels at 2
        tracker.trackPurchase("{\"\":3}");
        // purchase event, five level crossings, the revenue event, the scaled event
        assertEquals(1 + 1 + 5 + 1 + 1, events());
        // the day start, totals and flags share the hidden key "": the next day check reads a float as a long
        tracker.trackPurchase("{\"\":3}");
        assertEquals(10, events());

        // logEvent reads its milestone flag, then the week's start, from that same key: as a flag, set up here, it
        // sends the value event and the milestone, and then fails on the start
        SharedPrefs.putBoolean(RuntimeEnvironment.getApplication(), "", false);
        assertThrows(ClassCastException.class, () -> tracker.logEvent("level", 9));
        assertEquals(12, events());
    }
}
