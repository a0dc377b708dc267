/*
 * A static entry point that sets up the app runtime and several ad managers, then forwards later
 * calls to the AdManager2, AdManager3 or OfferManager singletons. init must run before the
 * forwarding methods so those managers are loaded. Each forwarding method passes its arguments
 * through unchanged and returns the manager's result.
 */
package app.core2;

import android.app.Activity;
import android.app.Application;

import java.util.List;
import java.util.Map;

import ads5.AppOpenAdListener;

import app.core3.AppRuntime;
import app.core3.DebugState;

import org.json.JSONArray;

import ads6.AdManager;

import app.ads4.AdSdkInitializer;

import app.ads5.AdConfigStore;
import app.ads5.AdManager2;
import app.ads5.AdManager3;
import app.ads5.OfferManager;

import app.crypto.XorUtil;

import weldevia.WeldeViaOrderListener;

import ads5.InterstitialAdListener;

public class SdkBootstrap {

    private static String tag = "";
    static {
        tag = XorUtil.xorDecode(new byte[]{}, "");
    }


    /**
     * Runtime init, loading AdManager3, clearing OfferManager items and resetting AdConfigStore
     * always run. The id lookups run only when params is non-null, and a missing key passes null
     * on to the ad SDKs.
     */
    public static void init(Application application, Map<String, String> params, boolean enableDebugLog) {
        AppRuntime.init(application, enableDebugLog);
        AdManager3.getInstance().load(params);
        OfferManager.getInstance().clearItems();
        AdConfigStore.getInstance().reset();
        if (params != null) {


            String mAppId = params.get(XorUtil.xorDecode(new byte[]{}, ""));



            String mRewardId = params.get(XorUtil.xorDecode(new byte[]{}, ""));
            String mReportId = params.get(XorUtil.xorDecode(new byte[]{}, ""));
            AdManager.getInstance().init(application, mAppId, mRewardId, mReportId);
            // Logs the app id through DebugState's error channel under this class's tag.
            DebugState.logError(tag, XorUtil.xorDecode(new byte[]{}, "") + mAppId);

            String appId = params.get(XorUtil.xorDecode(new byte[]{}, ""));
            String appKey = params.get(XorUtil.xorDecode(new byte[]{}, ""));
            AdSdkInitializer.getInstance().initialize(application, appId, appKey);
        }
    }



    /**
     * Reports whether AdManager2 is ready for the given key.
     */
    public static boolean isEnabled(String key) {
        return AdManager2.getInstance().isReadyFor(key);
    }

    public static void logScreen(Activity activity, String screen) {
        AdManager2.getInstance().show(activity, screen);
    }

    /**
     * Hands the JSON array to AdManager2 to load.
     */
    public static void reportEvents(JSONArray array) {
        AdManager2.getInstance().loadFromJson(array);
    }

    public static void queueBatch(JSONArray array) {
    }

    public static void reportActivity(Activity activity, String name) {
        AdManager3.getInstance().show(activity, name);
    }

    public static void flushQueue(JSONArray array) {
    }

    /**
     * Loads OfferManager from the JSON array; pair with checkConsent and trackView, which query
     * and show from it.
     */
    public static void dispatchEvents(JSONArray array) {
        OfferManager.getInstance().loadFromJson(array);
    }

    @Deprecated
    public static void sendLegacy(List<Map<String, Object>> data) {
        // Map-based input for AdManager2, an alternative to loading it from JSON.
        AdManager2.getInstance().loadFromMaps(data);
    }

    public static void applyConfig(AppOpenAdListener listener) {
        AdManager2.getInstance().setListener(listener);
    }

    public static void onActivityHook(Activity activity) {
    }

    /**
     * True when OfferManager has something available for the key.
     */
    public static boolean checkConsent(String key) {
        return OfferManager.getInstance().hasAvailable(key);
    }

    public static void trackView(Activity activity, String screen) {
        OfferManager.getInstance().show(activity, screen);
    }

    public static void registerHandler(InterstitialAdListener listener) {
        OfferManager.getInstance().setListener(listener);
    }

    public static void attachObserver(WeldeViaOrderListener observer) {
    }
}
