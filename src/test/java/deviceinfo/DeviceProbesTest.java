package deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetwork;

import app.ui.LoadingController;
import device.AppUtils;
import device.DialogUtils;

// The probes' setting names, service names, digest names and intent actions are hidden (""): they
// answer from what that finds.
@RunWith(RobolectricTestRunner.class)
public class DeviceProbesTest {
    @Test
    public void deviceInfoAnswersFromTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(Build.MODEL, DeviceInfo.getModel());
        assertEquals(Build.MANUFACTURER, DeviceInfo.getManufacturer());
        assertEquals("", DeviceInfo.getAndroidId(app));
        assertEquals(-1, DeviceInfo.getNetworkType(app));
        assertFalse(DeviceInfo.isNetworkConnected(app));
        assertFalse(DeviceInfo.isAirplaneModeOn());
        assertTrue(DeviceInfo.isRooted()); // the build tags contain the hidden ""
        assertEquals("6162", DeviceInfo.hashString("ab")); // no digest by that name: the bytes in hex
        assertTrue(DeviceInfo.isHexByte("0f"));
        assertFalse(DeviceInfo.isHexByte("0g"));
        assertFalse(DeviceInfo.isHexByte("abc"));
        assertTrue(DeviceInfo.getAdvertisingInfo().containsKey(""));

        // with the window service under its hidden name, the screen size is the width and the height
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("", app.getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels + "" + metrics.heightPixels, DeviceInfo.getScreenSize(app));
    }

    @Test
    public void appUtilsChecksPackagesAndBuildsStoreIntents() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppUtils.isPackageInstalled(app, app.getPackageName()));
        assertFalse(AppUtils.isPackageInstalled(app, "com.example.none"));
        assertFalse(AppUtils.isMarketInstalled(app));
        assertFalse(AppUtils.isNetworkAvailable(app));
        assertNull(AppUtils.buildDetailsIntent(app, "com.example.game", true)); // no network
        Intent share = AppUtils.buildShareIntent(app, "com.example.game", "push", false);
        assertEquals("com.example.gamepush", share.getDataString());
        assertTrue((share.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(app.getPackageName(), AppUtils.buildInviteIntent(app, "", false).getDataString());
        assertEquals("text", AppUtils.readStream(new ByteArrayInputStream("text".getBytes())));
        assertThrows(NullPointerException.class, () -> AppUtils.hashString("ab")); // no digest by that name

        // a listed network whose info is gone by the time it is asked for is not connected
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("", connectivity);
        ShadowConnectivityManager network = Shadow.extract(connectivity);
        network.clearAllNetworks();
        network.addNetwork(ShadowNetwork.newInstance(7), null);
        assertFalse(AppUtils.isAnyNetworkConnected(app));
    }

    @Test
    public void theLoadingDialogCannotBeMadeWithItsHiddenColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingController controller = new LoadingController(activity) {
            public void initialize() {
            }

            public void onLoadFinish() {
            }
        };
        controller.hideLoading(); // nothing shown yet
        assertThrows(RuntimeException.class, controller::showLoading);
        assertThrows(RuntimeException.class, () -> DialogUtils.createLoadingDialog(activity));
    }
}
