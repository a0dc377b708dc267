package app.events;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.network.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private static boolean postedLater(LocalServer server, String text) throws InterruptedException {
        for (String batch = server.nextPost(); batch != null; batch = server.nextPost()) {
            if (batch.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void remoteDelegatePostsEachKindOfEventToTheSavedReportAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Analytics.trackPair("early", "x"); // before initialize: logged and dropped
        try (LocalServer server = new LocalServer()) {
            Analytics.initWithDefaults(app); // no token of the app's own: the remote delegate
            String address = server.url("/collect");
            Analytics.uploadFile(address, address + "/");
            shadowOf(Looper.getMainLooper()).idle();

            Analytics.trackPair("coins", "30"); // sent at once
            String batch = server.nextPost();
            assertTrue(batch, batch.contains("\"key\":\"coins\",\"value\":\"30\""));
            assertFalse(batch.contains("early"));

            Analytics.trackEvent("level_up", "3"); // queued until something is sent at once
            Analytics.trackCount("wins", 2);
            Map<String, Object> params = new HashMap<>();
            params.put("item", "sword");
            Analytics.trackMap("shop", params);
            Analytics.trackMap("open", null);
            Analytics.trackJson("cfg", new JSONObject().put("hard", true));
            Analytics.setUserProperty("tier", "gold", false);
            Analytics.trackScreen("menu", "Main menu");
            batch = server.nextPost();
            for (String part : new String[]{"\"event\":\"level_up\",\"label\":\"3\"", "\"event\":\"wins\",\"count\":2",
                    "\"params\":{\"item\":\"sword\"}", "\"event\":\"open\"}", "\"name\":\"cfg\",\"data\":{\"hard\":true}",
                    "\"property\":\"tier\",\"value\":\"gold\"", "\"screen\":\"menu\",\"title\":\"Main menu\""}) {
                assertTrue(part + " in " + batch, batch.contains(part));
            }

            Analytics.trackOrder("acc", "order-9", "gems", "iap", "USD", 4.99, null, null, null, null);
            batch = server.nextPost();
            assertTrue(batch, batch.contains("\"order\":[\"acc\",\"order-9\",\"gems\",\"iap\",\"USD\",4.99"));

            Analytics.setEnabled(false);
            Analytics.trackPair("lost", "1");
            Analytics.setEnabled(true);
            Analytics.trackPair("kept", "1");
            batch = server.nextPost();
            assertTrue(batch.contains("kept") && !batch.contains("lost"));

            // an activity's pause sends what is queued, and events after it still go out
            Analytics.startTracking(app);
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            Analytics.trackEvent("queued", "1");
            screen.pause().resume();
            assertTrue(postedLater(server, "queued"));
            Analytics.trackPair("after", "1");
            assertTrue(postedLater(server, "after"));
        }
    }
}
