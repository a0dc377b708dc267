package ads.interstitial;

import android.app.Activity;
import android.content.Context;

import ads5.InterstitialAd2;
import ads6.AdManager;
import ads6.RewardAdCallback;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

// An interstitial zone: the Bigo interstitial of ads6.AdManager, under this zone's caps.
public class ZoneInterstitialAd extends InterstitialAd2 {
    public ZoneInterstitialAd(Context context, String zoneId) {
        super(context, zoneId);
    }

    @Override
    public boolean isReady() {
        return AdManager.getInstance().isInterstitialReady();
    }

    @Override
    public void show(Activity activity, String callId) {
        AdManager.getInstance().setListener(new RewardAdCallback() {
            @Override
            public void onAdLoaded(RewardVideoAd ad) {
            }

            @Override
            public void onAdImpression() {
                recordImpression();
                if (getListener() != null) getListener().onAdImpression(ZoneInterstitialAd.this);
            }

            @Override
            public void onAdRewarded() {
            }

            @Override
            public void onAdClicked() {
                if (getListener() != null) getListener().onAdClicked(ZoneInterstitialAd.this);
            }

            @Override
            public void onAdClosed() {
                if (getListener() != null) getListener().onAdClosed(ZoneInterstitialAd.this);
            }

            @Override
            public void onError(AdError error) {
            }

            @Override
            public void onAdError(AdError error) {
            }
        });
        AdManager.getInstance().showInterstitialAd();
    }
}
