/*
 * Drives an interstitial slot through FullscreenAdManager. The constructor sets a decoded label
 * and registers a listener. That listener forwards clicks and closes with this adapter as source,
 * and on onAdShow it records an impression before reporting onAdImpression. Load and reward events
 * are dropped. Readiness combines the inherited total cap with the manager's state.
 */
package ads.adapter;

import ads4.AdEventListener;
import ads4.FullscreenAdManager;
import ads5.InterstitialAd2;
import android.app.Activity;
import android.content.Context;
import app.crypto.XorUtil;

public class NativeInterstitialAd extends InterstitialAd2 {
    public NativeInterstitialAd(Context context, String inType) {
        super(context, inType);
        setLabel(XorUtil.xorDecode(new byte[]{}, ""));
        FullscreenAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdClicked(String unitId) {
                if (getListener() != null) {
                    getListener().onAdClicked(NativeInterstitialAd.this);
                }
            }

            @Override
            public void onAdClosed(String unitId) {
                if (getListener() != null) {
                    getListener().onAdClosed(NativeInterstitialAd.this);
                }
            }

            @Override
            public void onAdLoadFailed(String unitId) {

            }

            @Override
            public void onAdLoaded(String unitId) {

            }

            @Override
            public void onAdRewarded(String unitId) {

            }

            @Override
            public void onAdShow(String unitId) {
                recordImpression();
                if (getListener() != null) {
                    getListener().onAdImpression(NativeInterstitialAd.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // The cap check runs first, so once the cap is reached the manager is not queried and
        // isReady returns false.
        return !isTotalCapReached() && FullscreenAdManager.getInstance().isReady("");
    }

    @Override
    public void show(Activity activity, String adUnit) {
        // The subtitle keeps the last requested unit; show itself does no readiness or cap check,
        // so callers rely on isReady.
        setSubtitle(adUnit);
        FullscreenAdManager.getInstance().show(activity, adUnit);
    }
}
