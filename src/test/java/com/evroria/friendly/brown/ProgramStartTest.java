package com.evroria.friendly.brown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.fyber.inneractive.sdk.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import app.activity.ActivityHolder;
import app.ads2.AdBridge;
import app.overlay.InterceptingFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    @Test
    public void appStartReadsTheAdvertisingIdAndSetsUpTheAdSdk() throws Exception {
        FyberAdApp app = (FyberAdApp) RuntimeEnvironment.getApplication();
        assertSame(app, FyberAdApp.instance);
        Logs.waitForAdvertisingId();
        assertTrue(FyberAdApp.isfetchedIDFA);
        // no Play services here: the read fails, and the event says so
        assertTrue(Logs.has("value =false"));
        assertTrue(Logs.has("initialized com.evroria.friendly.brown"));
        assertNotNull(AdBridge.getInstance().getAdId());
    }

    @Test
    public void launchOpensTheGameScreenOnceTheAdvertisingIdIsRead() throws Exception {
        Logs.waitForAdvertisingId();
        FyberAdActivity activity = Robolectric.buildActivity(FyberAdActivity.class).create().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void launchOpensTheGameScreenAfterTenPollsWithoutTheId() throws Exception {
        Logs.waitForAdvertisingId();
        FyberAdApp.isfetchedIDFA = false;
        FyberAdActivity activity = Robolectric.buildActivity(FyberAdActivity.class).create().get();
        for (int poll = 1; poll < 10; poll++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameScreenShowsUnityWithTheOverlayAndCarriesMessages() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertSame(activity, ActivityHolder.activity);
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof InterceptingFrameLayout);
        assertTrue(root.getChildAt(1) instanceof UnityPlayer);
        assertTrue(Logs.has("event resume"));

        UnityPlayerActivity.UnitySendMessage("OnScore", "42");
        assertTrue(Logs.has(".OnScore: 42"));
    }
}
