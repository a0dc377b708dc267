package com.evroria.friendly.brown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void networkReceiverRegistersItselfAndTellsTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        FyberNetworkReceiver receiver = new FyberNetworkReceiver(app);
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver == receiver;
        }
        assertTrue(registered);
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Logs.has("UnitySendMessage .: false"));
    }

    @Test
    public void shareTextAndFileThroughChoosersThenReadyAfterTheTimer() throws Exception {
        assertTrue(ShareHelper.shareText(activity, null, "come play"));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(ShareHelper.REQUEST_CODE_SHARE, chooser.requestCode);
        assertEquals("come play", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(""));
        assertFalse(ShareHelper.isShareReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(ShareHelper.isShareReady());

        // the game calls the file share through JNI, which reaches private members
        File shot = new File(activity.getFilesDir(), "shot.png");
        try (FileWriter out = new FileWriter(shot)) {
            out.write("png");
        }
        Method shareFile = ShareHelper.class.getDeclaredMethod("shareFile", Activity.class, String.class, String.class, String.class);
        shareFile.setAccessible(true);
        assertTrue((Boolean) shareFile.invoke(null, activity, null, "", shot.getPath()));
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra("");
        assertEquals("content", uri.getScheme());
        assertEquals("com.evroria.friendly.brown", uri.getAuthority());
        assertFalse((Boolean) shareFile.invoke(null, activity, null, "", new File(activity.getFilesDir(), "none").getPath()));
        assertFalse(ShareHelper.shareText(null, null, "x"));
    }

    @Test
    public void screenAndNotchMetricsComeFromTheDisplay() {
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, ScreenUtils.getScreenWidth(activity));
        assertEquals(0, ScreenUtils.getScreenWidth(null));
        assertEquals(0, ScreenUtils.getStatusBarHeight(activity));
        assertFalse(NotchHelper.hasNotch(activity));
        assertEquals(0, NotchHelper.getNotchHeight(activity));
        assertEquals(0, NotchHelper.getNotchHeight(null));
    }

    @Test
    public void loadingOverlayCoversTheScreenThenFadesAway() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        LoadingOverlay.getInstance().show(activity, root);
        assertEquals(1, root.getChildCount());
        RelativeLayout overlay = (RelativeLayout) root.getChildAt(0);
        assertEquals(R.drawable.acghero_launcher_bg, shadowOf(overlay.getBackground()).getCreatedFromResId());
        LoadingOverlay.getInstance().hide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, root.getChildCount());
    }
}
