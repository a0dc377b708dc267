/*
 * Routes ad show requests and remote ad configuration to the ad managers, and relays their
 * callbacks to listeners the app registers. The show methods ask AdManager whether a full-screen
 * ad exists for a placement; if not, they tell interstitialListener and fall back to
 * showBannerAds. Each handle*Config method parses a JSON string once, hands the arrays it finds to
 * AdManager, AdManager2, AdQueueManager, AdPreloader or SdkBootstrap, and sets its own loaded flag
 * so later calls return early. initAds must run first: it installs the wrapper listeners that
 * forward events to the four listener fields and keep lastAdTime current.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.Date;

import ads4.AdEventListener;
import ads4.BannerAdManager;
import ads4.FullscreenAdManager;
import ads4.RewardedAdManager;

import ads5.AppOpenAd;
import ads5.AppOpenAdListener;
import ads5.InterstitialAd2;
import ads5.InterstitialAdListener;
import ads5.SplashAd2;
import ads5.SplashAdListener;

import interstitial.InterstitialListener;

import app.ads.AdSdkManager;
import app.ads5.AdPreloader;
import app.ads5.AdQueueManager;
import app.config.AppFlags;
import app.core2.SdkBootstrap;
import app.crypto.XorUtil;
import app.events.Analytics;
import app.events.Logger;
import app.sdk.SdkContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager3 {
    /**
     * Receives the forwarded interstitial click, close and impression events, plus onShowRequested
     * from the show methods; while it is null those calls are skipped.
     */
    private InterstitialListener interstitialListener = null;

    /**
     * Receives every banner event that the wrapper installed by loadBanner forwards.
     */
    private AdEventListener videoListener = null;
    /**
     * Target of the AppOpenAdListener wrapper that registerSessionListener installs on AdManager.
     */
    private AppOpenAdListener adEventListener = null;
    /**
     * Target of the SplashAdListener wrapper that registerRewardListener installs on AdManager.
     */
    private SplashAdListener rewardListener = null;
    private static final AdManager3 INSTANCE;

    static {
        // Java allows this static block to assign logTag before its declaration further down; the
        // tag is then used by every config handler's Logger call.
        logTag = "";
        logTag = XorUtil.xorDecode(new byte[]{}, "");
        INSTANCE = new AdManager3();
    }

    /**
     * One-shot guards for the config handlers, none of which is ever reset. Each is set only after
     * its array was handed off, so a config that lacks the array leaves the guard false and a
     * later call can try again. The pairings are uneven: handleBannerConfig uses
     * splashConfigLoaded and handleCampaignConfig uses bannerConfigLoaded.
     */
    private boolean videoConfigLoaded = false;
    private boolean bannerConfigLoaded = false;
    private boolean pageConfigLoaded = false;
    private boolean feedConfigLoaded = false;
    private boolean splashConfigLoaded = false;
    private boolean nativeConfigLoaded = false;
    /**
     * Milliseconds since the epoch of the last interstitial close or impression; stays 0 until the
     * first one.
     */
    private long lastAdTime = 0;

    private static String logTag;

    private AdManager3() {
    }

    /**
     * Unlike showAd, this logs the request first, with placement as the record id.
     */
    public void showInterstitial(String placement) {
        logEvent(XorUtil.xorDecode(new byte[]{}, ""), null, null, placement);
        // A ready full-screen ad wins; otherwise the listener is told with true before the banner
        // fallback, whereas the forced variants pass false.
        if (AdManager.getInstance().isFullAvailable(placement)) {
            AdManager.getInstance().showFull(SdkContext.getCurrentActivity(), placement);
        } else {
            if (interstitialListener != null) {
                interstitialListener.onShowRequested(true);
            }
            AdManager.getInstance().showBannerAds(SdkContext.getCurrentActivity(), placement);
        }
    }

    /**
     * Only a full-ads array with at least one entry marks this config as loaded.
     */
    public void handleAdConfig(String configString) {
        Logger.logInfo(logTag, XorUtil.xorDecode(new byte[]{}, "") + configString);
        if (TextUtils.isEmpty(configString)) {
            return;
        }
        // Once full ads have been loaded, later configs are ignored, including their popup and
        // banner arrays.
        if (pageConfigLoaded) {
            return;
        }

        try {
            JSONObject root = new JSONObject(configString);
            // Proceeds if either key is present; optJSONArray returns null for a missing key or a
            // non-array value, which the null checks below cover.
            if (root.has(XorUtil.xorDecode(new byte[]{}, "")) || root.has(XorUtil.xorDecode(new byte[]{}, ""))) {
                JSONArray fullAds = root.optJSONArray(XorUtil.xorDecode(new byte[]{}, ""));
                JSONArray bannerAds = root.optJSONArray(XorUtil.xorDecode(new byte[]{}, ""));
                JSONArray popupAds = root.optJSONArray(XorUtil.xorDecode(new byte[]{}, ""));

                if (fullAds != null && fullAds.length() > 0) {
                    AdManager.getInstance().loadFullAds(fullAds);
                    pageConfigLoaded = true;
                }
                // Popup ads take priority; the banner array is queued only when the popup array is
                // missing or empty, and neither is used without scope.
                if (AppFlags.hasScope()) {
                    if (popupAds != null && popupAds.length() > 0) {
                        AdQueueManager.getInstance().parseAds(popupAds);
                    } else if (bannerAds != null && bannerAds.length() > 0) {
                        SdkBootstrap.queueBatch(bannerAds);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Skips the full-screen check and always shows banner ads, telling the listener with false.
     */
    public void showAdForced(String placement) {
        if (interstitialListener != null) {
            interstitialListener.onShowRequested(false);
        }
        AdManager.getInstance().showBannerAds(SdkContext.getCurrentActivity(), placement);
    }

    /**
     * Same decision as showInterstitial, but without the analytics event.
     */
    public void showAd(String placement) {
        if (AdManager.getInstance().isFullAvailable(placement)) {
            AdManager.getInstance().showFull(SdkContext.getCurrentActivity(), placement);
        } else {
            if (interstitialListener != null) {
                interstitialListener.onShowRequested(true);
            }
            AdManager.getInstance().showBannerAds(SdkContext.getCurrentActivity(), placement);
        }
    }

    /**
     * Three early exits: empty input, not at max level (logged), or video ads already loaded.
     */
    public void handleVideoConfig(String configString) {
        Logger.logInfo(logTag, XorUtil.xorDecode(new byte[]{}, "") + configString);
        if (TextUtils.isEmpty(configString)) {
            return;
        }
        if (!AppFlags.isMaxLevel()) {
            Logger.logInfo(logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        if (videoConfigLoaded) {
            return;
        }

        try {
            JSONObject root = new JSONObject(configString);
            if (root.has(XorUtil.xorDecode(new byte[]{}, ""))) {
                JSONArray videoAds = root.optJSONArray(XorUtil.xorDecode(new byte[]{}, ""));
                JSONArray backgroundAds = root.optJSONArray(XorUtil.xorDecode(new byte[]{}, ""));
                // Only a non-empty video array sets videoConfigLoaded; the background array is
                // loaded on every call that reaches here, given scope.
                if (videoAds != null && videoAds.length() > 0) {
                    AdManager.getInstance().loadNativeAds(videoAds);
                    videoConfigLoaded = true;
                }
                if (AppFlags.hasScope()) {
                    if (backgroundAds != null && backgroundAds.length() > 0) {
                        AdPreloader.getInstance().loadConfig(backgroundAds);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The guard is splashConfigLoaded, set only once a reward array reaches
     * SdkBootstrap.reportEvents.
     */
    public void handleBannerConfig(String configString) {
        Logger.logInfo(logTag, XorUtil.xorDecode(new byte[]{}, "") + configString);
        if (TextUtils.isEmpty(configString)) {
            return;
        }

        if (splashConfigLoaded) {
            return;
        }
        try {
            JSONObject root = new JSONObject(configString);
            // Parsing happens before the scope check, so bad JSON is swallowed whether or not
            // scope is granted.
            if (AppFlags.hasScope()) {
                if (root.has(XorUtil.xorDecode(new byte[]{}, ""))) {
                    JSONArray rewardAds = root.optJSONArray(XorUtil.xorDecode(new byte[]{}, ""));
                    if (rewardAds != null && rewardAds.length() > 0) {
                        SdkBootstrap.reportEvents(rewardAds);
                        splashConfigLoaded = true;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills up to four AdManager2 slots, each tagged with its own key string.
     */
    public void handleCampaignConfig(String configString) {
        Logger.logInfo(logTag, XorUtil.xorDecode(new byte[]{}, "") + configString);
        if (TextUtils.isEmpty(configString)) {
            return;
        }

        if (bannerConfigLoaded) {
            return;
        }
        try {
            JSONObject root = new JSONObject(configString);
            JSONArray highRevenue = root.optJSONArray(XorUtil.xorDecode(new byte[]{}, ""));
            JSONArray mediumRevenue = root.optJSONArray(XorUtil.xorDecode(new byte[]{}, ""));
            JSONArray lowRevenue = root.optJSONArray(XorUtil.xorDecode(new byte[]{}, ""));
            JSONArray premium = root.optJSONArray(XorUtil.xorDecode(new byte[]{}, ""));
            JSONArray paidAds = root.optJSONArray(XorUtil.xorDecode(new byte[]{}, ""));

            // Each slot takes its own array when it has entries, otherwise the high-revenue array;
            // with only highRevenue present, all three slots get highRevenue, and it is passed
            // even if it is null.
            if (mediumRevenue != null && mediumRevenue.length() > 0) {
                AdManager2.getInstance().loadConfig(mediumRevenue, XorUtil.xorDecode(new byte[]{}, ""));
            } else {
                AdManager2.getInstance().loadConfig(highRevenue, XorUtil.xorDecode(new byte[]{}, ""));
            }
            if (lowRevenue != null && lowRevenue.length() > 0) {
                AdManager2.getInstance().loadConfig(lowRevenue, XorUtil.xorDecode(new byte[]{}, ""));
            } else {
                AdManager2.getInstance().loadConfig(highRevenue, XorUtil.xorDecode(new byte[]{}, ""));
            }
            if (premium != null && premium.length() > 0) {
                AdManager2.getInstance().loadConfig(premium, XorUtil.xorDecode(new byte[]{}, ""));
            } else {
                AdManager2.getInstance().loadConfig(highRevenue, XorUtil.xorDecode(new byte[]{}, ""));
            }
            // The fourth slot, for paid ads, is filled only at max level, again falling back to
            // highRevenue.
            if (AppFlags.isMaxLevel()) {
                if (paidAds != null && paidAds.length() > 0) {
                    AdManager2.getInstance().loadConfig(paidAds, XorUtil.xorDecode(new byte[]{}, ""));
                } else {
                    AdManager2.getInstance().loadConfig(highRevenue, XorUtil.xorDecode(new byte[]{}, ""));
                }
            }
            // Set even when every array was absent; only an exception leaves it false, and that
            // case is the one handler that prints a stack trace.
            bannerConfigLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires scope and two keys; both keys are checked but only the arrays are used.
     */
    public void handleNativeConfig(String configString) {
        Logger.logInfo(logTag, XorUtil.xorDecode(new byte[]{}, "") + configString);
        if (TextUtils.isEmpty(configString)) {
            return;
        }

        if (nativeConfigLoaded) {
            return;
        }
        try {
            JSONObject root = new JSONObject(configString);
            if (AppFlags.hasScope() && root.has(XorUtil.xorDecode(new byte[]{}, ""))) {
                if (root.has(XorUtil.xorDecode(new byte[]{}, ""))) {
                    JSONArray nativeAds = root.optJSONArray(XorUtil.xorDecode(new byte[]{}, ""));
                    JSONArray spinAds = root.optJSONArray(XorUtil.xorDecode(new byte[]{}, ""));
                    // Only a non-empty native array sets nativeConfigLoaded; spin ads are
                    // dispatched on each call that gets this far.
                    if (nativeAds != null && nativeAds.length() > 0) {
                        AdManager.getInstance().loadBannerAds(nativeAds);
                        nativeConfigLoaded = true;
                    }
                    if (spinAds != null && spinAds.length() > 0) {
                        SdkBootstrap.dispatchEvents(spinAds);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The single instance, built in the static block.
     */
    public static AdManager3 getInstance() {
        return INSTANCE;
    }

    /**
     * The event name is sent as the record id, under a fixed event key.
     */
    public void logAdEvent(String eventName) {
        logEvent(XorUtil.xorDecode(new byte[]{}, ""), null, null, eventName);
    }

    /**
     * Expects a top-level JSON array rather than an object; a non-empty array is flushed to
     * SdkBootstrap once, given scope.
     */
    public void handleFeedConfig(String configString) {
        Logger.logInfo(logTag, XorUtil.xorDecode(new byte[]{}, "") + configString);
        if (TextUtils.isEmpty(configString)) {
            return;
        }

        if (feedConfigLoaded) {
            return;
        }
        try {
            if (AppFlags.hasScope()) {
                JSONArray configArray = new JSONArray(configString);
                if (configArray.length() > 0) {
                    SdkBootstrap.flushQueue(configArray);
                    feedConfigLoaded = true;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * True if either a full-screen ad or a banner ad exists for the placement, matching the two
     * routes the show methods can take.
     */
    public boolean isAdReady(String placement) {
        return AdManager.getInstance().isFullAvailable(placement) || hasAdForKey(placement);
    }

    /**
     * Reports native ad availability; refreshAds relies on it.
     */
    public boolean isAdEnabled() {
        return AdManager.getInstance().hasAvailableNative();
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.interstitialListener = listener;
    }

    /**
     * The message becomes the record id of the logged event.
     */
    public void logAdError(String message) {
        logEvent(XorUtil.xorDecode(new byte[]{}, ""), null, null, message);
    }

    public long getLastAdTime() {
        return lastAdTime;
    }

    /**
     * Delegates teardown to BannerAdManager.
     */
    public void destroyAds() {
        BannerAdManager.getInstance().destroy();
    }

    /**
     * Loads RewardedAdManager with the activity, then installs a wrapper that forwards app-open
     * events to adEventListener.
     */
    private void registerSessionListener(Activity activity) {
        RewardedAdManager.getInstance().loadWithActivity(activity);
        AdManager.getInstance().setListener(new AppOpenAdListener() {
            @Override
            public void onAdClosed(AppOpenAd ad) {
                if (adEventListener != null) {
                    adEventListener.onAdClosed(ad);
                }

                // Runs on every close, whether or not a listener is set.
                FullscreenAdManager.getInstance().recordLoadTime();
            }

            @Override
            public void onAdImpression(AppOpenAd ad) {
                if (adEventListener != null) {
                    adEventListener.onAdImpression(ad);
                }
            }

            @Override
            public void onAdRewarded(AppOpenAd ad) {
                if (adEventListener != null) {
                    adEventListener.onAdRewarded(ad);
                }
            }

            @Override
            public void onAdClicked(AppOpenAd ad) {
                if (adEventListener != null) {
                    adEventListener.onAdClicked(ad);
                }
            }
        });
    }

    /**
     * Installs a wrapper on AdManager's native listener slot that forwards splash events to
     * rewardListener.
     */
    private void registerRewardListener(Activity activity) {
        AdManager.getInstance().setNativeListener(new SplashAdListener() {
            @Override
            public void onAdClicked(SplashAd2 ad) {
                if (rewardListener != null) {
                    rewardListener.onAdClicked(ad);
                }
            }

            @Override
            public void onAdSkipped(SplashAd2 ad) {
                if (rewardListener != null) {
                    rewardListener.onAdSkipped(ad);
                }
            }

            @Override
            public void onAdShown(SplashAd2 ad) {
                if (rewardListener != null) {
                    rewardListener.onAdShown(ad);
                }
            }

            @Override
            public void onAdClosed(SplashAd2 ad) {
                if (rewardListener != null) {
                    rewardListener.onAdClosed(ad);
                }
            }
        });
    }

    public void setAdEventListener(AppOpenAdListener listener) {
        this.adEventListener = listener;
    }

    /**
     * Loads FullscreenAdManager with the activity and forwards interstitial events from
     * AdManager's secondary listener slot.
     */
    private void registerInterstitialListeners(Activity activity) {
        FullscreenAdManager.getInstance().loadWithActivity(activity);
        AdManager.getInstance().setSecondaryListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(InterstitialAd2 ad) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClicked(ad);
                }
            }

            @Override
            public void onAdClosed(InterstitialAd2 ad) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClosed(ad);
                }
                // Both close and impression refresh lastAdTime, so getLastAdTime reflects
                // whichever came last.
                updateLastAdTime();
            }

            @Override
            public void onAdImpression(InterstitialAd2 ad) {
                if (interstitialListener != null) {
                    interstitialListener.onAdImpression(ad);
                }

                updateLastAdTime();
            }
        });
    }

    public void setRewardListener(SplashAdListener listener) {
        this.rewardListener = listener;
    }

    public void setVideoListener(AdEventListener listener) {
        this.videoListener = listener;
    }

    /**
     * Same as showInterstitial, but uses the given activity instead of SdkContext's current one.
     */
    public void showAdWithActivity(Activity activity, String placement) {
        logEvent(XorUtil.xorDecode(new byte[]{}, ""), null, null, placement);
        if (AdManager.getInstance().isFullAvailable(placement)) {
            AdManager.getInstance().showFull(activity, placement);
        } else {
            if (interstitialListener != null) {
                interstitialListener.onShowRequested(true);
            }
            AdManager.getInstance().showBannerAds(activity, placement);
        }
    }

    /**
     * Builds an object holding a fixed type value and a nested fields object, then hands it to
     * Analytics.trackJson. Null or empty optional values are left out; every caller passes null
     * for state and sceneType, so only event and recordId appear in practice.
     */
    private void logEvent(String event, String state, String sceneType, String recordId) {
        try {
            JSONObject eventData = new JSONObject();
            JSONObject fields = new JSONObject();
            fields.put(XorUtil.xorDecode(new byte[]{}, ""), event);
            if (!TextUtils.isEmpty(state)) {
                fields.put(XorUtil.xorDecode(new byte[]{}, ""), state);
            }
            if (!TextUtils.isEmpty(sceneType)) {
                fields.put(XorUtil.xorDecode(new byte[]{}, ""), sceneType);
            }
            if (!TextUtils.isEmpty(recordId)) {
                fields.put(XorUtil.xorDecode(new byte[]{}, ""), recordId);
            }
            eventData.put(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
            eventData.put(XorUtil.xorDecode(new byte[]{}, ""), fields);
            Analytics.trackJson(XorUtil.xorDecode(new byte[]{}, ""), eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AppLovin is initialised before any listener is installed, and the banner is attached last
     * with the given container.
     */
    public void initAds(Activity activity, ViewGroup container) {
        AdSdkManager.initAppLovin(activity);
        registerRewardListener(activity);
        registerSessionListener(activity);
        registerInterstitialListeners(activity);
        loadBanner(activity, container);
    }

    /**
     * Shows native ads only when AdManager reports one available.
     */
    public void refreshAds() {
        if (isAdEnabled()) {
            AdManager.getInstance().showNativeAds();
        }
    }

    /**
     * Wall-clock milliseconds, read through Date.
     */
    private void updateLastAdTime() {
        lastAdTime = new Date().getTime();
    }

    /**
     * Shows the banner at a position, on SdkContext's current activity.
     */
    public void showBanner(int position) {
        BannerAdManager.getInstance().show(SdkContext.getCurrentActivity(), position);
    }

    /**
     * Asks AdManager whether a banner ad exists for this key.
     */
    public boolean hasAdForKey(String key) {
        return AdManager.getInstance().isBannerAvailable(key);
    }

    public void showBannerAtPosition(Activity activity, int position) {
        BannerAdManager.getInstance().show(activity, position);
    }

    /**
     * Activity-taking form of showAdForced.
     */
    public void showAdWithoutPrompt(Activity activity, String key) {
        if (interstitialListener != null) {
            interstitialListener.onShowRequested(false);
        }
        AdManager.getInstance().showBannerAds(activity, key);
    }

    /**
     * Activity-taking form of showAd, without logging.
     */
    public void showAdOrPrompt(Activity activity, String key) {
        if (AdManager.getInstance().isFullAvailable(key)) {
            AdManager.getInstance().showFull(activity, key);
        } else {
            if (interstitialListener != null) {
                interstitialListener.onShowRequested(true);
            }
            AdManager.getInstance().showBannerAds(activity, key);
        }
    }

    /**
     * Forwards all six banner events to videoListener, then calls attach on what setListener
     * returns, passing the activity and container.
     */
    private void loadBanner(final Activity activity, final ViewGroup container) {
        BannerAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String adType) {
                if (videoListener != null) {
                    videoListener.onAdLoaded(adType);
                }
            }

            @Override
            public void onAdLoadFailed(String adType) {
                if (videoListener != null) {
                    videoListener.onAdLoadFailed(adType);
                }
            }

            @Override
            public void onAdShow(String adType) {
                if (videoListener != null) {
                    videoListener.onAdShow(adType);
                }
            }

            @Override
            public void onAdClicked(String adType) {
                if (videoListener != null) {
                    videoListener.onAdClicked(adType);
                }
            }

            @Override
            public void onAdRewarded(String adType) {
                if (videoListener != null) {
                    videoListener.onAdRewarded(adType);
                }
            }

            @Override
            public void onAdClosed(String adType) {
                if (videoListener != null) {
                    videoListener.onAdClosed(adType);
                }
            }
        }).attach(activity, container);
    }

}
