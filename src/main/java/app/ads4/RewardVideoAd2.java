/*
 * Wraps one rewarded-video placement of the SDK's auto-loading API. configure stores the placement
 * id and can start loading. load registers the load listener and adds the placement, so the SDK
 * fetches ads for it. show plays an ad with the event listener. Both listeners pass SDK events to
 * an optional RewardVideoCallback, and reward, close, click and play-start events also send the
 * ad's network, revenue and placement ids to Analytics. isReady and show use the stored placement
 * id, so configure must run before them.
 */
package app.ads4;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

import app.AppSession;
import app.core3.AppRuntime;
import app.crypto.XorUtil;
import app.events.Analytics;

public class RewardVideoAd2 {
    private static final String TAG = XorUtil.xorDecode(new byte[]{}, "");
    /**
     * Stays null until configure runs, and load, show and isReady pass it to the SDK unchanged.
     */
    private String placementId = null;
    /**
     * Optional. Every listener method checks it for null before calling it.
     */
    private RewardVideoCallback callback = null;

    /**
     * With loadNow true, loading starts inside the constructor, so loadListener may already be
     * registered with the SDK before the caller sets a callback.
     */
    public RewardVideoAd2(String placementId, boolean loadNow) {
        configure(placementId, loadNow);
    }

    private void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void load() {
        initAndAddPlacement(this.placementId);
    }

    /**
     * Runs init again on each load, with the application context and this object's load listener,
     * before the placement is added.
     */
    private void initAndAddPlacement(String placementId) {
        ATRewardVideoAutoAd.init(AppSession.getContext(), null, this.loadListener);
        ATRewardVideoAutoAd.addPlacementId(placementId);
    }

    /**
     * Only replaces the stored id. Nothing is loaded until load is called, and show or isReady use
     * the new id straight away.
     */
    public void updatePlacementId(String placementId) {
        configure(placementId, false);
    }

    public void configure(String placementId, boolean loadNow) {
        setPlacementId(placementId);
        if (loadNow) {
            load();
        }
    }

    public void show(Activity activity) {
        ATRewardVideoAutoAd.show(activity, this.placementId, this.eventListener);
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags. Each listener method uses it to
     * decide whether to do its debug-only work.
     */
    private boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void setCallback(RewardVideoCallback rewardVideoCallback) {
        this.callback = rewardVideoCallback;
    }

    public boolean isReady() {
        return ATRewardVideoAutoAd.isAdReady(this.placementId);
    }

    /**
     * Passes every argument to Analytics.trackOrder in the same order.
     */
    private void logAdEvent(String networkFirmId, String adSource, String placementId,
                             String adType, String adSourceId, double value,
                             String currency, String impressionId, String adFormat, String precision) {
        Analytics.trackOrder(networkFirmId, adSource, placementId, adType, adSourceId, value, currency, impressionId, adFormat, precision);
    }

    final ATRewardVideoAutoEventListener eventListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onReward(ATAdInfo adInfo) {
            if (isDebuggable(AppRuntime.getApplication())) {
                Log.e(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + adInfo.toString());
            }
            if (callback != null) {
                callback.onAdRewarded();
            }
            // The lowercased network type fills both the first and the ninth argument. placementId
            // fills both the third and the eighth, the impression-id slot. The network's own
            // placement id goes last, and the publisher revenue is converted to a double.
            logAdEvent(
                    adInfo.getAdNetworkType().toLowerCase(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId, XorUtil.xorDecode(new byte[]{}, ""),
                    XorUtil.xorDecode(new byte[]{}, ""), adInfo.getPublisherRevenue().doubleValue(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId,
                    adInfo.getAdNetworkType().toLowerCase(), adInfo.getNetworkPlacementId()
            );
        }

        // The close event reports to Analytics with the same argument layout as onReward.
        @Override
        public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
            if (isDebuggable(AppRuntime.getApplication())) {
                XorUtil.xorDecode(new byte[]{}, "");
                XorUtil.xorDecode(new byte[]{}, "");
                adInfo.toString();
            }
            if (callback != null) {
                callback.onAdClosed();
            }
            logAdEvent(
                    adInfo.getAdNetworkType().toLowerCase(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId, XorUtil.xorDecode(new byte[]{}, ""),
                    XorUtil.xorDecode(new byte[]{}, ""), adInfo.getPublisherRevenue().doubleValue(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId,
                    adInfo.getAdNetworkType().toLowerCase(), adInfo.getNetworkPlacementId()
            );
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
            if (isDebuggable(AppRuntime.getApplication())) {
                XorUtil.xorDecode(new byte[]{}, ""); XorUtil.xorDecode(new byte[]{}, ""); adInfo.toString();
            }
            if (callback != null) {
                callback.onAdClicked();
            }
            logAdEvent(
                    adInfo.getAdNetworkType().toLowerCase(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId, XorUtil.xorDecode(new byte[]{}, ""),
                    XorUtil.xorDecode(new byte[]{}, ""), adInfo.getPublisherRevenue().doubleValue(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId,
                    adInfo.getAdNetworkType().toLowerCase(), adInfo.getNetworkPlacementId()
            );
        }

        // Play end, and play failure below, do only debug work. They reach neither the callback
        // nor Analytics.
        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
            if (isDebuggable(AppRuntime.getApplication())) {
                XorUtil.xorDecode(new byte[]{}, ""); XorUtil.xorDecode(new byte[]{}, ""); adInfo.toString();
            }
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
            if (isDebuggable(AppRuntime.getApplication())) {
                XorUtil.xorDecode(new byte[]{}, ""); XorUtil.xorDecode(new byte[]{}, ""); adInfo.toString();
            }
        }

        // The start of playback is what the callback receives as an impression.
        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
            if (isDebuggable(AppRuntime.getApplication())) {
                XorUtil.xorDecode(new byte[]{}, ""); XorUtil.xorDecode(new byte[]{}, ""); adInfo.toString();
            }
            if (callback != null) {
                callback.onAdImpression();
            }
            logAdEvent(
                    adInfo.getAdNetworkType().toLowerCase(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId, XorUtil.xorDecode(new byte[]{}, ""),
                    XorUtil.xorDecode(new byte[]{}, ""), adInfo.getPublisherRevenue().doubleValue(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId,
                    adInfo.getAdNetworkType().toLowerCase(), adInfo.getNetworkPlacementId()
            );
        }
    };

    public final ATRewardVideoAutoLoadListener loadListener = new ATRewardVideoAutoLoadListener() {
        // A load failure does only debug work, and the callback is not told.
        @Override
        public void onRewardVideoAutoLoadFail(String placement, AdError adError) {
            if (isDebuggable(AppRuntime.getApplication())) {
                XorUtil.xorDecode(new byte[]{}, ""); XorUtil.xorDecode(new byte[]{}, ""); XorUtil.xorDecode(new byte[]{}, ""); adError.getFullErrorInfo();
            }
        }

        @Override
        public void onRewardVideoAutoLoaded(String placement) {
            // After a load, the status is read back from the SDK. The callback gets the top ad's
            // info only when both a callback and a status exist, otherwise the load goes
            // unreported.
            ATAdStatusInfo status = ATRewardVideoAutoAd.checkAdStatus(placement);
            if (callback != null && status != null) {
                if (isDebuggable(AppRuntime.getApplication())) {
                    XorUtil.xorDecode(new byte[]{}, ""); XorUtil.xorDecode(new byte[]{}, ""); status.getATTopAdInfo().getEcpmPrecision(); XorUtil.xorDecode(new byte[]{}, ""); status.getATTopAdInfo().getEcpm();
                }
                callback.onAdLoaded(status.getATTopAdInfo());
            }
        }
    };
}
