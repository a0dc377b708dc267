/*
 * Adapts AdManager3's reward listener channel to the native slot API. Splash events are renamed
 * for the native listener: shown becomes onShown plus an impression record, and closed becomes
 * onClosed. Clicked becomes onLoaded and skipped becomes onFailed. showAd asks the manager to
 * refresh its ads, and isReady reports whether ads are enabled.
 */
package ads.adapter;

import ads.AdManager3;
import ads5.NativeAd;
import ads5.SplashAd2;
import android.content.Context;
import ads5.SplashAdListener;

public class RewardedVideoAd extends NativeAd {
    public RewardedVideoAd(Context context, String address) {
        super(context, address);
        registerListener();
    }
    private void registerListener() {
        AdManager3.getInstance().setRewardListener(new SplashAdListener() {
            @Override
            public void onAdShown(SplashAd2 ad) {
                if (getListener() != null) {
                    getListener().onShown(RewardedVideoAd.this);
                }
                recordImpression();
            }

            @Override
            public void onAdClosed(SplashAd2 ad) {
                if (getListener() != null) {
                    getListener().onClosed(RewardedVideoAd.this);
                }
            }

            @Override
            public void onAdClicked(SplashAd2 ad) {
                if (getListener() != null) {
                    // A click is reported to the listener as onLoaded.
                    getListener().onLoaded(RewardedVideoAd.this);
                }
            }

            @Override
            public void onAdSkipped(SplashAd2 ad) {
                // A skip is reported as onFailed, so through this adapter a listener cannot tell a
                // skip from a failure.
                if (getListener() != null) {
                    getListener().onFailed(RewardedVideoAd.this);
                }
            }
        });
    }

    @Override
    public void showAd() {
        // showAd does not display anything directly; it calls refreshAds on the manager.
        AdManager3.getInstance().refreshAds();
    }

    @Override
    public boolean isReady() {
        return AdManager3.getInstance().isAdEnabled();
    }
}
