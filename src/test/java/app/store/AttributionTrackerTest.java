package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.evroria.friendly.brown.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.events.Analytics;

@RunWith(RobolectricTestRunner.class)
public class AttributionTrackerTest {

    @Test
    public void adjustStartsAndMappedEventsAndAttributionGoThroughIt() {
        Application app = RuntimeEnvironment.getApplication();
        // analytics first, with its report address saved, as the app sets it up
        Analytics.initWithDefaults(app);
        Analytics.uploadFile("http://127.0.0.1:9/r", "http://127.0.0.1:9/r");
        shadowOf(Looper.getMainLooper()).idle();

        AttributionTracker.init(app, "app-token");
        assertTrue(Logs.has("started app-token"));
        assertEquals("", AttributionTracker.getAttributionJson());

        Map<String, String> events = new HashMap<>();
        events.put("purchase", "tok1");
        AttributionTracker.setEventParams(events);
        assertEquals("tok1", DataStore.getAttributes().get("purchase"));
        assertTrue(AttributionTracker.trackMappedEvent("purchase", 1.99, "USD", "order-1"));
        assertTrue(Logs.has("event tok1 revenue 1.99 USD order order-1"));
        assertTrue(AttributionTracker.trackEvent("purchase"));
        assertTrue(Logs.has("event tok1 revenue null null order null"));
        assertFalse(AttributionTracker.trackEvent("unmapped"));
        assertFalse(AttributionTracker.trackMappedEvent("unmapped", 1, "USD"));

        AttributionTracker.pauseTracking();
        AttributionTracker.trackMappedEvent("purchase", 2, "EUR");
        assertFalse(Logs.has("revenue 2.0 EUR"));
        AttributionTracker.resumeTracking();
        AttributionTracker.trackMappedEvent("purchase", 2, "EUR");
        assertTrue(Logs.has("event tok1 revenue 2.0 EUR order null"));

        final List<AdjustAttribution> heard = new ArrayList<>();
        AttributionTracker.setAttributionListener(heard::add);
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Organic";
        attribution.fbInstallReferrer = "fb-ref";
        Adjust.receiveAttribution(attribution);
        assertSame(attribution, heard.get(0));
        assertNotEquals("", AttributionTracker.getAttributionJson());
    }
}
