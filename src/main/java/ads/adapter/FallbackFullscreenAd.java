/*
 * Wraps InterstitialAdManager as a video-type slot. show and validate both ask the manager whether
 * the given unit is ready. The listener registered at construction forwards click, close and show
 * events to this adapter's listener with the adapter as source, and each onAdShow also records one
 * impression. The stored impression count is loaded from shared preferences at construction.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import ads4.AdEventListener;
import ads4.InterstitialAdManager;
import ads5.VideoAd;
import app.crypto.XorUtil;
import app.store.SharedPrefs;

public class FallbackFullscreenAd extends VideoAd {

    public FallbackFullscreenAd(Context context, String adUnit) {
        super(context, adUnit);
        setSubtitle(XorUtil.xorDecode(new byte[]{}, ""));
        setLabel(XorUtil.xorDecode(new byte[]{}, ""));
        registerListener();

        int impressionCount = SharedPrefs.getInt(context, getCountKey(), 0);
        setImpressionCount(impressionCount);
    }

    private void registerListener() {
        InterstitialAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdClicked(String unitId) {
                if (getListener() != null) {
                    getListener().onAdClicked(FallbackFullscreenAd.this);
                }
            }

            @Override
            public void onAdClosed(String unitId) {
                if (getListener() != null) {
                    getListener().onAdClosed(FallbackFullscreenAd.this);
                }
            }

            @Override
            public void onAdLoadFailed(String unitId) {

            }

            @Override
            public void onAdLoaded(String unitId) {

            }

            // Reward, load and load-failure events have empty handlers, so they reach no listener.
            @Override
            public void onAdRewarded(String unitId) {

            }

            @Override
            public void onAdShow(String unitId) {
                if (getListener() != null) {
                    getListener().onAdShown(FallbackFullscreenAd.this);
                }
                recordImpression();
            }
        });
    }

    @Override
    public boolean show(Activity activity, String adUnit) {
        setLastPlacement(adUnit);
        boolean present = false;
        // The inherited loaded flag is reset to false on every call, whether or not the
        // interstitial turns out to be ready.
        loaded = false;

        if (InterstitialAdManager.getInstance().isReady(adUnit)) {
            InterstitialAdManager.getInstance().show(activity, adUnit);
            present = true;
        }
        // false means the manager had nothing ready for adUnit and nothing was shown.
        return present;
    }

    @Override
    public boolean validate(String adUnit) {
        return InterstitialAdManager.getInstance().isReady(adUnit);
    }
}
