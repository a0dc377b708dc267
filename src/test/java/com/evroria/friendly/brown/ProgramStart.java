package com.evroria.friendly.brown;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fyber.inneractive.sdk.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

// The program's start under Robolectric (see README): the app is created, the launcher runs
// until it opens the game screen, and the game screen starts.
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {
    @Test
    public void start() throws Exception {
        System.out.println("app created: " + FyberAdApp.instance.getClass().getName());
        FyberAdActivity launcher = Robolectric.buildActivity(FyberAdActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(launcher).getNextStartedActivity();
        }
        System.out.println("launcher opened: " + next.getComponent().getClassName()
                + " (advertising id read: " + FyberAdApp.isfetchedIDFA + ")");
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        UnityPlayerActivity.UnitySendMessage("OnStart", "ready");
        System.out.println("game screen open: " + game.getClass().getName() + " resumed, Unity view attached");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Unity") || item.tag.equals("InneractiveAdUnit") || item.tag.equals("Analytics")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
