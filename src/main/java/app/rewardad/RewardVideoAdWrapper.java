/*
 * Adapts a rewarded video loader to the interstitial base class. The constructor builds a
 * RewardVideoWrapper from the unit and request ids and registers one callback on it. loadAd starts
 * a load and posts a 25-second timeout on the main handler, and the callback cancels that timeout
 * on load or error before reporting to the ad listener. Display events (click, impression, reward,
 * close) go to the separate listener from getListener, and isReady and show delegate to the
 * loader.
 */
package app.rewardad;

import android.app.Activity;
import android.content.Context;

import ads2.InterstitialAdBase;

import ads6.RewardAdCallback;
import ads6.RewardVideoWrapper;

import app.AppSession;
import app.crypto.XorUtil;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

public class RewardVideoAdWrapper extends InterstitialAdBase {

    /**
     * Assigned once in the constructor; every method checks it for null before use.
     */
    private RewardVideoWrapper adLoader;

    public RewardVideoAdWrapper(Context context, String appId, String unitId,
                                  String requestId, double bidPrice) {
        super(context, appId, bidPrice);
        setLabel(
        XorUtil.xorDecode(new byte[]{}, ""));
        adLoader = new RewardVideoWrapper(unitId, requestId);
        // Must run after adLoader is assigned, because setupListener returns early without
        // registering anything when the loader is null.
        setupListener();
    }

    private void setupListener() {
        if (adLoader == null) return;
        adLoader.setCallback(new RewardAdCallback() {
            @Override
            public void onAdLoaded(RewardVideoAd ad) {
                // Removing timeoutRunnable keeps the timeout posted by loadAd from firing after a
                // successful load.
                AppSession.getMainHandler().removeCallbacks(timeoutRunnable);
                if (getAdListener() != null) getAdListener().onAdLoaded(RewardVideoAdWrapper.this);
            }

            @Override
            public void onError(AdError error) {
                AppSession.getMainHandler().removeCallbacks(timeoutRunnable);
                // The error code is passed on as its own argument, while the message joins the
                // label, the bid price and the SDK's error message.
                if (getAdListener() != null)
                    getAdListener().onAdFailed(error.getCode(), XorUtil.xorDecode(new byte[]{}, "")
                            + getLabel() + XorUtil.xorDecode(new byte[]{}, "")
                            + getPrice() + "  " + error.getMessage());
            }

            @Override
            public void onAdError(AdError error) {
            }

            @Override
            public void onAdClicked() {
                if (getListener() != null) getListener().onAdClicked(RewardVideoAdWrapper.this);
            }

            @Override
            public void onAdImpression() {
                // The impression is recorded through the base class before the listener hears of
                // it, so both happen on every impression callback.
                recordImpression();
                if (getListener() != null) getListener().onAdImpression(RewardVideoAdWrapper.this);
            }

            @Override
            public void onAdRewarded() {
                if (getListener() != null) getListener().onAdRewarded(RewardVideoAdWrapper.this);
            }

            @Override
            public void onAdClosed() {
                if (getListener() != null) getListener().onAdClosed(RewardVideoAdWrapper.this);
            }
        });
    }

    @Override
    public boolean isReady() {
        return adLoader != null && adLoader.isAdReady();
    }

    @Override
    public void loadAd() {
        if (adLoader != null) {
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            getPrice();
            adLoader.loadAd();
            // Timeout runnable, cancelled once the ad loads or fails
            AppSession.getMainHandler().postDelayed(timeoutRunnable, 25000);
        }
    }

    @Override
    public void show(Activity activity, String placementId) {
        if (adLoader != null) {
            adLoader.show();
        }
    }
}
