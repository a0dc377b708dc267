/*
 * Presents a banner-type slot that tries a rewarded ad first and an interstitial second, both for
 * the same key. Events from RewardedAdManager2 are forwarded to this adapter's listener with the
 * adapter as source, and onAdShow also records an impression. The impression count is restored at
 * construction from shared preferences under getCountKey.
 */
package ads.adapter;

import ads4.AdEventListener;
import ads4.InterstitialAdManager;
import ads4.RewardedAdManager2;
import ads5.BannerAd;
import android.app.Activity;
import android.content.Context;
import app.crypto.XorUtil;
import app.store.SharedPrefs;

public class DualModeAd extends BannerAd {

    public DualModeAd(Context context, String inType) {
        super(context, inType);
        setSubtitle(XorUtil.xorDecode(new byte[]{}, ""));
        setLabel(XorUtil.xorDecode(new byte[]{}, ""));
        registerListener();

        // The default of 0 covers the case where no count has been stored under this key yet.
        int impressionCount = SharedPrefs.getInt(context, getCountKey(), 0);
        setImpressionCount(impressionCount);
    }

    private void registerListener() {
        RewardedAdManager2.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdClicked(String unitId) {
                if (getListener() != null) {
                    getListener().onAdClicked(DualModeAd.this);
                }
            }

            @Override
            public void onAdClosed(String unitId) {
                if (getListener() != null) {
                    getListener().onAdClosed(DualModeAd.this);
                }
            }

            // Load and load-failure events have empty handlers; only click, close, reward and show
            // reach the outer listener.
            @Override
            public void onAdLoadFailed(String unitId) {

            }

            @Override
            public void onAdLoaded(String unitId) {

            }

            @Override
            public void onAdRewarded(String unitId) {
                if (getListener() != null) {
                    getListener().onAdRewarded(DualModeAd.this);
                }
            }

            @Override
            public void onAdShow(String unitId) {
                if (getListener() != null) {
                    getListener().onAdShown(DualModeAd.this);
                }
                recordImpression();
            }
        });
    }

    @Override
    public boolean show(Activity activity, String key) {
        setLastPlacement(key);
        // had ends true only when one of the two managers was told to show.
        boolean had = false;

        if (RewardedAdManager2.getInstance().isAdReady(key)) {
            RewardedAdManager2.getInstance().show(activity, key);
            had = true;
        } else {
            // When the rewarded ad is not ready, the listener gets onLoadedWithResult(this, true)
            // before the interstitial is tried. This call happens even if the interstitial is also
            // not ready, in which case show returns false.
            if (getListener() != null) {
                getListener().onLoadedWithResult(this, true);
            }
            if (InterstitialAdManager.getInstance().isReady(key)) {
                InterstitialAdManager.getInstance().show(activity, key);
                had = true;
            }
        }
        return had;
    }

    @Override
    public boolean validate(String adUnit) {
        // True if either path could show, checked in the same order show tries them. This adapter
        // registers a listener only with the rewarded manager.
        return RewardedAdManager2.getInstance().isAdReady(adUnit)
                || InterstitialAdManager.getInstance().isReady(adUnit);
    }
}
