/*
 * Singleton facade that starts the ad, analytics and feed modules from the stored config map, then
 * forwards app calls to the module singletons. init reads the map from ConfigManager. When the map
 * is present, it initializes app.ads.AdSdkManager with the online-config switch and runs
 * initModules; if that switch is on, it also registers a listener whose enable signal is applied
 * on the main handler. A separate guarded step may initialize GoldSourceVersionF. The other public
 * methods pass their arguments straight to AdManager2, AdManager3, InterstitialManager,
 * FeedManager or SdkBootstrap, and the SdkBootstrap steps run only when AppFlags.hasScope() is
 * true.
 */
package app.sdk;

import ads.AdManager;
import ads.AdManager2;
import ads.AdManager3;
import ads.RetentionTracker;
import ads.RetentionTracker2;

import app.AppSession;
import app.ads5.AdPreloader;
import app.ads5.AdQueueManager;
import app.config.AppFlags;
import app.config2.ConfigManager;
import app.core2.SdkBootstrap;
import app.crypto.XorUtil;

import ads4.AdEventListener;

import com.ironsource.gold.GoldSourceVersionF;

import feed.FeedListener;
import feed.FeedManager;

import weldevia.WeldeViaOrderListener;

import seltera.EnableListener;
import seltera.SelteRaManager;

import interstitial.InterstitialListener;
import interstitial.InterstitialManager;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AdSdkManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AdSdkManager instance = new AdSdkManager();
    /**
     * Filled in by the static block below and used as the tag for the missing-config error log.
     */
    private static String logTag = "";
    private boolean initialized = false;

    static {
        logTag = XorUtil.xorDecode(new byte[]{}, "");
    }

    private AdSdkManager() {}

    public static AdSdkManager getInstance() { return instance; }

    // Initializes the ad SDKs from the stored config map
    public void init(Application application) {
        // A null map skips every module setup and only logs an error, but the GoldSourceVersionF
        // step further down still runs.
        Map<String, String> options = ConfigManager.getInstance().getConfigMap();
        if (options != null) {
            boolean useOnlineConfig = AppFlags.isSwitchEnabled();
            // The same useOnlineConfig value is passed here and later decides whether the enable
            // listener is registered.
            app.ads.AdSdkManager.initWithConfigFlag(application, options, useOnlineConfig);

            if (AppFlags.isMaxLevel()) {
                app.ads.AdSdkManager.setUserId(XorUtil.xorDecode(new byte[]{}, ""));
            }

            // Runs after the base SDK initialization, so the trackers, bootstrap and feed modules
            // are set up against an initialized SDK.
            initModules(application, options);

            if (useOnlineConfig) {
                SelteRaManager.getInstance().addListener(new EnableListener() {
                    @Override
                    public void onEnable(final boolean enabled) {
                        try {
                            // Posting moves applyConfig onto the main handler's thread. The
                            // surrounding catch covers only the post call itself, not applyConfig,
                            // which runs later.
                            SdkContext.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    app.ads.AdSdkManager.applyConfig(enabled);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            Log.e(logTag, XorUtil.xorDecode(new byte[]{}, ""));
        }

        // Kept in its own try block so that an exception from this initialization is printed and
        // swallowed, and init still returns normally.
        try {
            if (AppFlags.isSwitchAtMaxLevel()) {
                GoldSourceVersionF.getInstance().initializeForOnline(
                        XorUtil.xorDecode(new byte[]{}, ""), AppFlags.getDefaultValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void flushEvents() {
        AdManager2.getInstance().requestPrimaryAds();
    }

    /**
     * onPause and onResume make the identical call, so either lifecycle hook triggers
     * showRewardAds for the given placement.
     */
    public void onPause(Activity activity, String placement) {
        AdManager2.getInstance().showRewardAds(activity, placement);
    }

    public void onResume(Activity activity, String placement) {
        AdManager2.getInstance().showRewardAds(activity, placement);
    }

    public void showInterstitial(Activity activity, String procedureName, int level, int taskId, int successCount, int price) {
        InterstitialManager.getInstance().showInterstitial(activity, procedureName, level, taskId, successCount, price);
    }

    public boolean isAdAvailable(String placement) {
        return AdManager2.getInstance().hasRewardAd(placement);
    }

    public boolean isAdAvailable2(String placement) {
        return AdManager2.getInstance().hasSecondaryAd(placement);
    }

    private void initModules(Application application, Map<String, String> params) {
        // Both retention trackers and the AdManager reset run for every config, before the scope
        // check that gates the bootstrap and preloader setup.
        RetentionTracker2.getInstance().initAnalytics();
        RetentionTracker.getInstance().initAnalytics();
        AdManager.getInstance().resetAds();

        if (AppFlags.hasScope()) {
            // Receives AppSession.isLaunchedToday() as its third argument, the same value
            // SdkContext.isInitialized reports.
            SdkBootstrap.init(application, params, AppSession.isLaunchedToday());
            AdQueueManager.getInstance().setMetadata(params);
            AdPreloader.getInstance().setExtras(params);
            app.ads5.AdManager.getInstance().configure(params);
        }

        // Runs whether or not hasScope is true, so the feed module is always initialized when a
        // config map exists.
        FeedManager.getInstance().init(application, params);
    }

    public void attachBanner(Activity activity, ViewGroup container) {
        // AdManager2 is initialized first. The scope-gated hooks come next, and the retention
        // trackers are notified last, on every call.
        AdManager2.getInstance().initAds(activity, container);
        if (AppFlags.hasScope()) {
            SdkBootstrap.onActivityHook(activity);
            AdPreloader.getInstance().setContainer(activity, container);
        }
        RetentionTracker2.getInstance().onResume();
        RetentionTracker.getInstance().sendRetentionEvents();
    }

    public void showRewarded(Activity activity, String placement) {
        AdManager2.getInstance().showSecondaryAds(activity, placement);
    }

    public void showBanner(Activity activity, int offsetY) {
        AdManager2.getInstance().showPrimaryAds(activity, offsetY);
    }

    public void setListener(AdEventListener listener) {
        AdManager2.getInstance().setPrimaryListener(listener);
    }

    /**
     * Installs the listener as AdManager2's reward listener; setListener and removeListener set
     * the primary and secondary listeners instead.
     */
    public void addListener(AdEventListener listener) {
        AdManager2.getInstance().setRewardListener(listener);
    }

    /**
     * Installs the given listener as AdManager2's secondary listener rather than clearing any
     * registration.
     */
    public void removeListener(AdEventListener listener) {
        AdManager2.getInstance().setSecondaryListener(listener);
    }

    public void setUserData(String userData) {
        InterstitialManager.getInstance().setUserData(userData);
    }

    public void setUserInfo(String userInfo) {
        AdManager3.getInstance().handleCampaignConfig(userInfo);
    }

    public void setTrackingTag(String tag) {
        InterstitialManager.getInstance().setTrackingTag(tag);
    }

    public void setExtraParam(String param) {
        InterstitialManager.getInstance().setExtraParam(param);
    }

    public void setConsent(String consentData) {
        FeedManager.getInstance().setConsent(consentData);
    }

    public void setAdUnitId(String unitId) {
        InterstitialManager.getInstance().setAdUnitId(unitId);
    }

    public void setAppKey(String appKey) {
        AdManager3.getInstance().handleVideoConfig(appKey);
    }

    public void setChannel(String channel) {
        AdManager3.getInstance().handleAdConfig(channel);
    }

    public void setDeviceId(String deviceId) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric input, and that
        // exception reaches the caller. For example, "42" becomes showBanner(42), while "abc"
        // throws before AdManager3 is reached.
        AdManager3.getInstance().showBanner(Integer.parseInt(deviceId));
    }

    public void setRegion(String region) {
        AdManager3.getInstance().handleBannerConfig(region);
    }

    /**
     * The int is passed as the offset argument of showPrimaryAds, the same call showBanner makes,
     * with the current activity from AppSession.
     */
    public void setFrameRate(int autoFlag) {
        AdManager2.getInstance().showPrimaryAds(SdkContext.getCurrentActivity(), autoFlag);
    }

    public void setSessionId(String sessionId) {
        AdManager3.getInstance().handleFeedConfig(sessionId);
    }

    /**
     * The activity comes from SdkContext.getCurrentActivity() at call time rather than from the
     * caller.
     */
    public void setPlacementA(String customId) {
        AdManager2.getInstance().showRewardAds(SdkContext.getCurrentActivity(), customId);
    }

    public void setUserProperty(String customId) {
        AdManager3.getInstance().logAdError(customId);
    }

    public void setPlacementB(String placement) {
        AdManager2.getInstance().showRewardAds(SdkContext.getCurrentActivity(), placement);
    }

    public void removePlacement(String placement) {
        AdManager2.getInstance().showSecondaryAds(SdkContext.getCurrentActivity(), placement);
    }

    public void setTestMode(String ad) {
        AdManager3.getInstance().logAdEvent(ad);
    }

    public void setCallback(WeldeViaOrderListener callback) {
        // Without scope the callback is silently dropped, so nothing observes the bootstrap.
        if (AppFlags.hasScope()) {
            SdkBootstrap.attachObserver(callback);
        }
    }

    public void setFeedListener(FeedListener listener) {
        FeedManager.getInstance().setFeedListener(listener);
    }

    public void setInterstitialListener(InterstitialListener listener) {
        InterstitialManager.getInstance().setInterstitialListener(listener);
    }

    public void setFlag(String key, boolean value) {
        FeedManager.getInstance().setFlag(key, value);
    }

    // Parses a JSON object into a string map, skipping empty keys and filtered values; null on failure
    private Map<String, String> parseParamsToMap(String initializationData) {
        // Null or empty input returns null without attempting to parse.
        if (TextUtils.isEmpty(initializationData)) return null;

        try {
            JSONObject jo = new JSONObject(initializationData);
            Map<String, String> result = new HashMap<>();
            Iterator<String> keys = jo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys that are empty strings are skipped, so {"":"x"} contributes nothing to the
                // map.
                if (TextUtils.isEmpty(key)) continue;
                String value = jo.has(key) ? jo.getString(key) : "";
                // A value equal to the decoded filter string leaves its key out entirely, so the
                // result holds only pairs whose value differs from it.
                if (!TextUtils.equals(value,
                        XorUtil.xorDecode(new byte[]{}, "")
                )) {
                    result.put(key, value);
                }
            }
            return result;
        } catch (Exception e) {
            // Any parse failure, such as malformed JSON, lands here, and the whole call returns
            // null rather than a partly filled map.
            e.printStackTrace();
            return null;
        }
    }
}
