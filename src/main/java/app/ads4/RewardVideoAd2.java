package app.ads4;

import android.app.Activity;
import android.content.Context;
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
    private String placementId = null;
    private RewardVideoCallback callback = null;

    public RewardVideoAd2(String str, boolean z) {
        configure(str, z);
    }

    private void setPlacementId(String str) {
        this.placementId = str;
    }

    public void load() {
        initAndAddPlacement(this.placementId);
    }

    private void initAndAddPlacement(String str) {
        ATRewardVideoAutoAd.init(AppSession.getContext(), null, this.loadListener);
        ATRewardVideoAutoAd.addPlacementId(str);
    }

    public void updatePlacementId(String str) {
        configure(str, false);
    }

    public void configure(String str, boolean z) {
        setPlacementId(str);
        if (z) {
            load();
        }
    }

    public void show(Activity activity) {
        ATRewardVideoAutoAd.show(activity, this.placementId, this.eventListener);
    }

    // 2 is ApplicationInfo.FLAG_DEBUGGABLE
    private boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & 2) != 0;
    }

    public void setCallback(RewardVideoCallback rewardVideoCallback) {
        this.callback = rewardVideoCallback;
    }

    public boolean isReady() {
        return ATRewardVideoAutoAd.isAdReady(this.placementId);
    }

    private void logAdEvent(String networkFirmId, String adSource, String placementId,
                             String adType, String adSourceId, double value,
                             String currency, String impressionId, String adFormat, String precision) {
        Analytics.trackOrder(networkFirmId, adSource, placementId, adType, adSourceId, value, currency, impressionId, adFormat, precision);
    }

    final ATRewardVideoAutoEventListener eventListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onReward(ATAdInfo aTAdInfo) {
            if (isDebuggable(AppRuntime.getApplication())) {
                Log.e(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + aTAdInfo.toString());
            }
            if (callback != null) {
                callback.onAdRewarded();
            }
            logAdEvent(
                    aTAdInfo.getAdNetworkType().toLowerCase(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId, XorUtil.xorDecode(new byte[]{}, ""),
                    XorUtil.xorDecode(new byte[]{}, ""), aTAdInfo.getPublisherRevenue().doubleValue(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId,
                    aTAdInfo.getAdNetworkType().toLowerCase(), aTAdInfo.getNetworkPlacementId()
            );
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo aTAdInfo) {
            if (isDebuggable(AppRuntime.getApplication())) {
                XorUtil.xorDecode(new byte[]{}, "");
                XorUtil.xorDecode(new byte[]{}, "");
                aTAdInfo.toString();
            }
            if (callback != null) {
                callback.onAdClosed();
            }
            logAdEvent(
                    aTAdInfo.getAdNetworkType().toLowerCase(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId, XorUtil.xorDecode(new byte[]{}, ""),
                    XorUtil.xorDecode(new byte[]{}, ""), aTAdInfo.getPublisherRevenue().doubleValue(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId,
                    aTAdInfo.getAdNetworkType().toLowerCase(), aTAdInfo.getNetworkPlacementId()
            );
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo aTAdInfo) {
            if (isDebuggable(AppRuntime.getApplication())) {
                XorUtil.xorDecode(new byte[]{}, ""); XorUtil.xorDecode(new byte[]{}, ""); aTAdInfo.toString();
            }
            if (callback != null) {
                callback.onAdClicked();
            }
            logAdEvent(
                    aTAdInfo.getAdNetworkType().toLowerCase(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId, XorUtil.xorDecode(new byte[]{}, ""),
                    XorUtil.xorDecode(new byte[]{}, ""), aTAdInfo.getPublisherRevenue().doubleValue(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId,
                    aTAdInfo.getAdNetworkType().toLowerCase(), aTAdInfo.getNetworkPlacementId()
            );
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo aTAdInfo) {
            if (isDebuggable(AppRuntime.getApplication())) {
                XorUtil.xorDecode(new byte[]{}, ""); XorUtil.xorDecode(new byte[]{}, ""); aTAdInfo.toString();
            }
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo aTAdInfo) {
            if (isDebuggable(AppRuntime.getApplication())) {
                XorUtil.xorDecode(new byte[]{}, ""); XorUtil.xorDecode(new byte[]{}, ""); aTAdInfo.toString();
            }
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo aTAdInfo) {
            if (isDebuggable(AppRuntime.getApplication())) {
                XorUtil.xorDecode(new byte[]{}, ""); XorUtil.xorDecode(new byte[]{}, ""); aTAdInfo.toString();
            }
            if (callback != null) {
                callback.onAdImpression();
            }
            logAdEvent(
                    aTAdInfo.getAdNetworkType().toLowerCase(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId, XorUtil.xorDecode(new byte[]{}, ""),
                    XorUtil.xorDecode(new byte[]{}, ""), aTAdInfo.getPublisherRevenue().doubleValue(),
                    XorUtil.xorDecode(new byte[]{}, ""), placementId,
                    aTAdInfo.getAdNetworkType().toLowerCase(), aTAdInfo.getNetworkPlacementId()
            );
        }
    };

    public final ATRewardVideoAutoLoadListener loadListener = new ATRewardVideoAutoLoadListener() {
        @Override
        public void onRewardVideoAutoLoadFail(String str, AdError adError) {
            if (isDebuggable(AppRuntime.getApplication())) {
                XorUtil.xorDecode(new byte[]{}, ""); XorUtil.xorDecode(new byte[]{}, ""); XorUtil.xorDecode(new byte[]{}, ""); adError.getFullErrorInfo();
            }
        }

        @Override
        public void onRewardVideoAutoLoaded(String str) {
            ATAdStatusInfo checkAdStatus = ATRewardVideoAutoAd.checkAdStatus(str);
            if (callback != null && checkAdStatus != null) {
                if (isDebuggable(AppRuntime.getApplication())) {
                    XorUtil.xorDecode(new byte[]{}, ""); XorUtil.xorDecode(new byte[]{}, ""); checkAdStatus.getATTopAdInfo().getEcpmPrecision(); XorUtil.xorDecode(new byte[]{}, ""); checkAdStatus.getATTopAdInfo().getEcpm();
                }
                callback.onAdLoaded(checkAdStatus.getATTopAdInfo());
            }
        }
    };
}
