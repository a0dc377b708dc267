/*
 * Connects a set of singleton ad-format managers and the AppLovin SDK to unit IDs taken from a
 * string map. initWithConfig and initWithConfigFlag store that map in config, then pass one group
 * of IDs to initSdkCore and a second group to initAdNetworks. initSdkCore also sets the shared
 * application context, starts analytics, turns on verbose AppLovin logging in debuggable builds
 * and reports each network's SDK version. applyConfig reads the stored map, so it does nothing
 * until one of the init methods has run. initAppLovin starts AppLovin and sets its user identifier
 * from a saved token, polling on the main thread when no token is saved yet.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.internal.api.BuildConfigApi;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.maticoo.sdk.core.MaticooAds;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

import ads4.AdRevenueListener;
import ads4.AppOpenAdManager;
import ads4.AppOpenAdManager2;
import ads4.BannerAdManager;
import ads4.BannerAdManager2;
import ads4.FullscreenAdManager;
import ads4.InterstitialAdManager;
import ads4.RewardedAdManager;
import ads4.RewardedAdManager2;

import app.events.Analytics;
import app.events.CachedPrefs;

import static app.crypto.XorUtil.xorDecode;

import ads7.AdRevenueReporter;

/**
 * 广告SDK管理器
 * 核心职责：
 * - 初始化各个广告网络SDK（AppLovin 等）
 * - 管理广告单元配置（Ad Unit ID）
 * - 处理用户身份信息（User ID）
 * - 管理远程广告配置的应用
 */
public class AdSdkManager {
    private static final String sdkTag = xorDecode(new byte[]{}, "");
    /**
     * Compared with userId in isUserIdValid; both values are decoded once, at class load.
     */
    private static String expectedUserId = xorDecode(new byte[]{}, "");
    
    /**
     * Stays null until initWithConfig or initWithConfigFlag runs; the caller's map reference is
     * kept as is, so later changes to that map are seen by applyConfig.
     */
    private static Map<String, String> config = null;
    
    private static String userId = xorDecode(new byte[]{}, "");
    
    /**
     * Counts runs of retryInitRunnable and is never reset, so a later initAppLovin call shares
     * whatever attempts remain.
     */
    private static int retryCount = 0;
    
    /**
     * 验证用户ID是否有效
     * @return true表示用户ID有效
     */
    public static boolean isUserIdValid() {
        // TextUtils.equals treats two nulls as equal and null against a non-null value as unequal.
        return TextUtils.equals(userId, expectedUserId);
    }
    
    /**
     * 记录所有集成的 SDK 版本信息
     */
    private static void logSdkVersions() {
        // Reports run in order inside one try, so an exception from any version getter skips every
        // report after it; it is only printed.
        try {
            reportVersion(xorDecode(new byte[]{}, ""), xorDecode(new byte[]{}, ""));
            reportVersion(xorDecode(new byte[]{}, ""), AppLovinSdk.VERSION);
            // Reads the context stored by initSdkCore, which sets it before calling this method.
            reportVersion(xorDecode(new byte[]{}, ""), BuildConfigApi.getVersionName(AppContextHolder.getAppContext()));
            reportVersion(xorDecode(new byte[]{}, ""), AppLovinSdk.VERSION);
            reportVersion(xorDecode(new byte[]{}, ""), xorDecode(new byte[]{}, ""));
            reportVersion(xorDecode(new byte[]{}, ""), IronSourceUtils.getSDKVersion());
            reportVersion(xorDecode(new byte[]{}, ""), UnityAds.getVersion());
            reportVersion(xorDecode(new byte[]{}, ""), xorDecode(new byte[]{}, ""));
            reportVersion(xorDecode(new byte[]{}, ""), AdColony.getSDKVersion());
            reportVersion(xorDecode(new byte[]{}, ""), InneractiveAdManager.getVersion());
            reportVersion(xorDecode(new byte[]{}, ""), Tapjoy.getVersion());
            reportVersion(xorDecode(new byte[]{}, ""), Chartboost.getSDKVersion());
            reportVersion(xorDecode(new byte[]{}, ""), InMobiSdk.getVersion());
            reportVersion(xorDecode(new byte[]{}, ""), TTAdSdk.getAdManager().getSDKVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 通知 MaticooAds SDK 应用恢复
     * 
     * @param activity 当前 Activity
     */
    public static void onAdsResume(Activity activity) {
        MaticooAds.onResume(activity);
    }
    
    /**
     * 通知 MaticooAds SDK 应用暂停
     * 
     * @param activity 当前 Activity
     */
    public static void onAdsPause(Activity activity) {
        MaticooAds.onPause(activity);
    }
    
    /**
     * 显示 AppLovin 媒介调试器
     * @param activity 当前 Activity
     */
    public static void showMediationDebugger2(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }
    
    /**
     * A null map throws NullPointerException at the first get; the two extra arguments are always
     * passed as null.
     */
    public static void initWithConfig(Application application, Map<String, String> map) {
        config = map;
        // 使用所有字段初始化
        initSdkCore(
            application,
            map.get(xorDecode(new byte[]{}, "")),
            map.get(xorDecode(new byte[]{}, "")),
            map.get(xorDecode(new byte[]{}, "")),
            map.get(xorDecode(new byte[]{}, "")),
            null,
            null
        );
        // The second group of IDs goes to the second-set managers and the interstitial manager.
        initAdNetworks(
            application,
            map.get(xorDecode(new byte[]{}, "")),
            map.get(xorDecode(new byte[]{}, "")),
            map.get(xorDecode(new byte[]{}, "")),
            map.get(xorDecode(new byte[]{}, ""))
        );
    }
    
    public static void setUserId(String id) {
        // Replaces the value that isUserIdValid compares against.
        AdSdkManager.userId = id;
        xorDecode(new byte[]{}, "");
    }

    public static String getProviderName() {
        return xorDecode(new byte[]{}, "");
    }
    
    public static void clearSessionData() {
        // Triggers a preload on both app-open managers.
        AppOpenAdManager.getInstance().preload();
        AppOpenAdManager2.getInstance().preload();
    }
    
    /**
     * Activity start 事件处理
     * 
     * @param activity 当前 Activity
     */
    public static void onActivityStart(Activity activity) {
        // Both app-open managers receive the same activity, here and in the other lifecycle
        // forwards below.
        AppOpenAdManager.getInstance().setForegroundActivity(activity);
        AppOpenAdManager2.getInstance().setForegroundActivity(activity);
    }
    
    public static void prepareConfig(Application application, Map<String, String> map, boolean z) {
        String str = map.get(xorDecode(new byte[]{}, ""));
        String str2 = map.get(xorDecode(new byte[]{}, ""));
        String str3 = map.get(xorDecode(new byte[]{}, ""));
        String str4 = map.get(xorDecode(new byte[]{}, ""));
        String str5 = map.get(xorDecode(new byte[]{}, ""));
        String str6 = map.get(xorDecode(new byte[]{}, ""));
    }
    
    public static void onActivityCreate(Activity activity) {
        AppOpenAdManager.getInstance().clearActivity(activity);
        
        AppOpenAdManager2.getInstance().clearActivity(activity);
    }

    
    /**
     * The flag can only replace the first four IDs; the second group always comes from the same
     * four keys.
     */
    public static void initWithConfigFlag(Application application, Map<String, String> map, boolean useAlternateIds) {
        config = map;
        String rewardedId = map.get(xorDecode(new byte[]{}, ""));
        String fullscreenId = map.get(xorDecode(new byte[]{}, ""));
        String bannerId = map.get(xorDecode(new byte[]{}, ""));
        String appOpenId = map.get(xorDecode(new byte[]{}, ""));

        String rewarded2Id = map.get(xorDecode(new byte[]{}, ""));
        String interstitialId = map.get(xorDecode(new byte[]{}, ""));
        String banner2Id = map.get(xorDecode(new byte[]{}, ""));
        String appOpen2Id = map.get(xorDecode(new byte[]{}, ""));

        // 满足条件时改用配置中的另一组 Ad Unit ID
        if (useAlternateIds && hasValidKey(map)) {
            rewardedId = map.get(xorDecode(new byte[]{}, ""));
            fullscreenId = map.get(xorDecode(new byte[]{}, ""));
            bannerId = map.get(xorDecode(new byte[]{}, ""));
            appOpenId = map.get(xorDecode(new byte[]{}, ""));
        }

        initSdkCore(application, rewardedId, fullscreenId, bannerId, appOpenId, null, null);
        initAdNetworks(application, rewarded2Id, interstitialId, banner2Id, appOpen2Id);
    }

    
    public static void onActivityStop(Activity activity) {
        // 更新 AppOpenAdManager 的 Activity
        AppOpenAdManager.getInstance().setActivity(activity);
        
        // 更新 AppOpenAdManager2 的 Activity
        AppOpenAdManager2.getInstance().setActivity(activity);
    }
    
    /**
     * 检查配置是否包含有效的 Key
     */
    private static boolean hasValidKey(Map<String, String> map) {
        // Returns true as soon as any of the three keys is non-empty and differs from its own
        // excluded value; null counts as empty. Example: key1 null, key2 equal to its excluded
        // value and key3 any other non-empty text gives true from the third check.
        String key1 = map.get(xorDecode(new byte[]{}, ""));
        String key2 = map.get(xorDecode(new byte[]{}, ""));
        String key3 = map.get(xorDecode(new byte[]{}, ""));

        if (!TextUtils.isEmpty(key1) && !TextUtils.equals(key1, xorDecode(new byte[]{}, ""))) {
            return true;
        }
        if (!TextUtils.isEmpty(key2) && !TextUtils.equals(key2, xorDecode(new byte[]{}, ""))) {
            return true;
        }
        if (!TextUtils.isEmpty(key3) && !TextUtils.equals(key3, xorDecode(new byte[]{}, ""))) {
            return true;
        }

        return false;
    }
    
    /**
     * Unlike initWithConfigFlag, when the flag is set but no valid key exists this returns without
     * touching any manager instead of falling back to the primary IDs. Only the four first-group
     * managers are updated, through changeAdUnitId.
     */
    public static void applyConfig(boolean useAlternateIds) {
        xorDecode(new byte[]{}, "");

        if (config == null) {
            return;
        }

        String rewardedId = config.get(xorDecode(new byte[]{}, ""));
        String fullscreenId = config.get(xorDecode(new byte[]{}, ""));
        String bannerId = config.get(xorDecode(new byte[]{}, ""));
        String appOpenId = config.get(xorDecode(new byte[]{}, ""));

        if (useAlternateIds) {
            if (!hasValidKey(config)) {
                return;
            }
            rewardedId = config.get(xorDecode(new byte[]{}, ""));
            fullscreenId = config.get(xorDecode(new byte[]{}, ""));
            bannerId = config.get(xorDecode(new byte[]{}, ""));
            appOpenId = config.get(xorDecode(new byte[]{}, ""));
        }

        RewardedAdManager.getInstance().changeAdUnitId(rewardedId);
        FullscreenAdManager.getInstance().changeAdUnitId(fullscreenId);
        BannerAdManager.getInstance().changeAdUnitId(bannerId);
        AppOpenAdManager.getInstance().changeAdUnitId(appOpenId);
    }

    

    /**
     * 上报 SDK 版本信息
     */
    private static void reportVersion(String name, String version) {
        // Anonymous HashMap subclass whose instance initializer fills both entries; it captures
        // name and version, which works because the parameters are effectively final.
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                put(xorDecode(new byte[]{}, ""), name);
                put(xorDecode(new byte[]{}, ""), version);
            }
        };
        Analytics.trackMap(xorDecode(new byte[]{}, ""), params);
    }
    
    public static void initSdkCore(Application application, String rewardedId, String fullscreenId, String bannerId, String appOpenId, String extra1, String extra2) {
        // Read from the passed application, so it does not depend on the context stored on the
        // next line.
        boolean debug = app.store.SharedPrefs.isDebuggable(application);
        
        // Must run before logSdkVersions, which reads this context.
        AppContextHolder.setAppContext(application);
        
        Analytics.initWithDefaults(application);
        
        RewardedAdManager.getInstance().setAdUnitId(rewardedId);
        FullscreenAdManager.getInstance().setAdUnitId(fullscreenId);
        BannerAdManager.getInstance().setAdUnitId(bannerId);

        // setApplication returns the manager, which lets setAdUnitId be chained on the same
        // instance.
        AppOpenAdManager.getInstance().setApplication(application).setAdUnitId(appOpenId);
        
        xorDecode(new byte[]{}, "");
        // Verbose AppLovin logging is enabled only for debuggable builds.
        if (debug) {
            xorDecode(new byte[]{}, "");
            xorDecode(new byte[]{}, "");
            xorDecode(new byte[]{}, "");
            xorDecode(new byte[]{}, "");
            xorDecode(new byte[]{}, "");
            AppLovinSdk.getInstance(application).getSettings().setVerboseLogging(true);
        } else {
            if (!TextUtils.isEmpty(rewardedId) && rewardedId.length() > 6) {
                xorDecode(new byte[]{}, "");
                rewardedId.substring(0, 5);
            }
        }
        
        // 记录所有 SDK 版本信息
        logSdkVersions();
    }

    
    /**
     * The three second-set managers use setAdUnitIdOnly, while the interstitial manager uses
     * setAdUnitId.
     */
    public static void initAdNetworks(Application application, String rewarded2Id, String interstitialId, String banner2Id, String appOpen2Id) {
        AppOpenAdManager2.getInstance().setApplication(application).setAdUnitIdOnly(appOpen2Id);
        BannerAdManager2.getInstance().setAdUnitIdOnly(banner2Id);
        RewardedAdManager2.getInstance().setAdUnitIdOnly(rewarded2Id);
        InterstitialAdManager.getInstance().setAdUnitId(interstitialId);
    }

    
    public static void initAppLovin(Activity activity) {
        // Stored before the SDK starts so other code can reach the launching activity.
        AppContextHolder.setCurrentActivity(activity);

        try {
            AppLovinSdk.getInstance(activity).setMediationProvider(xorDecode(new byte[]{}, ""));
            // Initialization is asynchronous: the token check below runs immediately and does not
            // wait for this callback.
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                    xorDecode(new byte[]{}, "");
                    xorDecode(new byte[]{}, "");
                }
            });

            String savedToken = CachedPrefs.getSavedToken();
            // A null or empty token schedules retryInitRunnable 2000 ms later on the main thread
            // instead of setting an identifier.
            if (!TextUtils.isEmpty(savedToken)) {
                xorDecode(new byte[]{}, "");
                AppLovinSdk.getInstance(activity).setUserIdentifier(savedToken);
            } else {
                AppContextHolder.getMainHandler().postDelayed(retryInitRunnable, 2000);
            }
        } catch (Exception e) {
        }
    }

    

    /**
     * Runs on the main looper and posts itself again every 2000 ms until a token is saved.
     * retryCount is incremented before the check, so runs one to seven look for the token and the
     * eighth stops. It uses the stored application context because the activity may be gone by
     * then.
     */
    private static final Runnable retryInitRunnable = new Runnable() {
        @Override
        public void run() {
            retryCount++;
            if (retryCount >= 8) {
                return;
            }
            String savedToken = CachedPrefs.getSavedToken();
            if (!TextUtils.isEmpty(savedToken)) {
                xorDecode(new byte[]{}, "");
                xorDecode(new byte[]{}, "");
                AppLovinSdk.getInstance(AppContextHolder.getAppContext()).setUserIdentifier(savedToken);
            } else {
                AppContextHolder.getMainHandler().postDelayed(retryInitRunnable, 2000);
            }
        }
    };

    

    /**
     * Activity destroy 事件处理（当前无操作）
     */
    public static void onActivityDestroy(Activity activity) {
    }
    
    // ==================== 统计相关 ====================
    
    /**
     * 转发事件到 AdRevenueReporter
     * 
     * @param message 事件消息
     * @param eventName 事件名称
     * @param value 事件值或扩展数据
     */
    public static void logMessage(String message, String eventName, Object value) {
        // Forwards all three arguments unchanged.
        AdRevenueReporter.trackAdEventRaw(message, eventName, value);
    }
    
    // ==================== 广告变现监听 ====================
    
    private static AdRevenueListener adRevenueListener = null;
    
    /**
     * 设置广告变现监听器
     * 
     * @param listener 广告变现监听器
     */
    public static void setAdRevenueListener(AdRevenueListener listener) {
        // Holds one listener; a later call replaces the previous one and null removes it.
        adRevenueListener = listener;
    }
    
    /**
     * 通知广告变现事件
     * 
     * @param data 广告收益数据
     */
    public static void notifyAdRevenue(String data) {
        // With no listener set, the revenue data is dropped.
        if (adRevenueListener != null) {
            adRevenueListener.onAdRevenue(data);
        }
    }
    
}
