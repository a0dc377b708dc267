package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evroria.friendly.brown.Logs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsSessionTest {

    @Test
    public void withATokenEventsStayLocalAndSessionsAreReported() {
        Analytics.initialize(RuntimeEnvironment.getApplication(), "app-token");
        assertEquals("app-token", Analytics.getChannel());
        Analytics.trackPair("coins", "30");
        assertTrue(Logs.has("{\"key\":\"coins\",\"value\":\"30\"}"));

        Analytics.startTracking(RuntimeEnvironment.getApplication());
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        int timed = Logs.count("event  {} ", true);
        screen.pause();
        // usage on pause: a timed report, a state report and a usage event
        assertTrue(Logs.count("event  {} ", true) > timed);
        timed = Logs.count("event  {} ", true);
        assertTrue(Logs.has("state "));
        assertTrue(Logs.has("{\"name\":\"\",\"data\":{\"\":"));
        screen.stop();
        // the session ends with the last screen
        assertTrue(Logs.count("event  {} ", true) > timed);
    }
}
