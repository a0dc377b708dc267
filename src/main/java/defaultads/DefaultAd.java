package defaultads;

import android.app.Activity;
import android.content.Context;

import ads5.AppOpenAd;
import ads6.AdManager;
import ads6.RewardAdCallback;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

// The default reward unit: the Bigo rewarded video of ads6.AdManager, under this unit's caps.
public class DefaultAd extends AppOpenAd {
    public DefaultAd(Context context, String type) {
        super(context, type);
    }

    @Override
    public boolean isReady() {
        return AdManager.getInstance().isRewardVideoReady();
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
                if (getListener() != null) getListener().onAdImpression(DefaultAd.this);
            }

            @Override
            public void onAdRewarded() {
                if (getListener() != null) getListener().onAdRewarded(DefaultAd.this);
            }

            @Override
            public void onAdClicked() {
                if (getListener() != null) getListener().onAdClicked(DefaultAd.this);
            }

            @Override
            public void onAdClosed() {
                if (getListener() != null) getListener().onAdClosed(DefaultAd.this);
            }

            @Override
            public void onError(AdError error) {
            }

            @Override
            public void onAdError(AdError error) {
            }
        });
        AdManager.getInstance().showRewardVideo();
    }
}
