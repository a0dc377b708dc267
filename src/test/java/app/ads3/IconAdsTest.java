package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.listener.AdEventListener;

@RunWith(RobolectricTestRunner.class)
public class IconAdsTest {
    private final List<String> heard = new ArrayList<>();

    @Test
    public void iconsShowUnderTheirCapsAndReportTheirEvents() {
        AdManager ads = AdManager.getInstance();
        ads.setListener(new AdEventListener() {
            public void onIconAdImpression(String json) {
                heard.add("impression");
            }

            public void onIconAdClick(String json) {
                heard.add("click");
            }

            public void onIconAdRewarded(String json) {
                heard.add("reward");
            }

            public void onIconAdRewardedClick(String json) {
                heard.add("reward click");
            }
        });
        // every field's key is hidden (""): the one value is the id, the action type, the url and both caps;
        // so no action type is the hidden one that opens a link, the store or the box
        ads.parseAdResponse("{\"\":{\"\":[{\"\":1}]}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ads.showAd(activity, "1", 100, 80, 10, 20);
        ViewGroup root = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        View icon = root.getChildAt(0);
        assertEquals(10f, icon.getX(), 0);
        assertEquals(Arrays.asList("impression"), heard);
        ads.showAd(activity, "1", 100, 80, 10, 20); // its cap is one impression
        assertEquals(1, heard.size());

        icon.performClick();
        assertEquals(Arrays.asList("impression", "click"), heard);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ads.closeSlot("1");
        assertNull(icon.getParent());
        assertNull(root.getParent());

        int shown = content.getChildCount();
        ads.parseAdResponse("{\"\":{\"\":[{\"\":0}]}}"); // a slot without caps
        ads.showAd(activity, "0", 100, 80, 10, 20);
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        ads.showAd(next, "0", 100, 80, 10, 20); // shown from another screen: the icon moves to it
        assertEquals(shown, content.getChildCount());
        assertEquals(1, ((ViewGroup) next.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void theBoxRewardsAfterItsCountdownAndReportsItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo info = new AdInfo();
        info.url = "about:blank";
        info.startDelay = 2;
        OverlayAd box = new OverlayAd(activity, info);
        box.setListener(new OverlayAd.OverlayListener() {
            public void onRemove() {
                heard.add("remove");
            }

            public void onReward() {
                heard.add("reward");
            }

            public void onRewardClick() {
                heard.add("reward click");
            }
        });
        box.show();
        ViewGroup layout = box.getLayout();
        layout.getChildAt(2).performClick(); // the countdown runs: no reward yet
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        layout.getChildAt(2).performClick();
        assertEquals(Arrays.asList("reward", "reward click"), heard);

        box.hide();
        assertEquals(View.INVISIBLE, layout.getVisibility());
        layout.getChildAt(0).performClick(); // close
        assertNull(layout.getParent());
        assertEquals("remove", heard.get(2));
        box.destroy();
        assertNull(box.getLayout());
    }
}
