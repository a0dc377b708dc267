/*
 * Adapts a RewardVideoAd2 loader to the BaseAdUnit contract. The constructor creates the loader
 * and installs one callback. That callback sends load results to the ad listener and sends clicks,
 * impressions, rewards and closes to the SDK listener. The unit's price comes from the loaded ad's
 * eCPM and is reset to zero on close. requestAd is empty here, so nothing in this class starts a
 * load.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;

import ads2.BaseAdUnit;

import app.ads4.RewardVideoAd2;
import app.ads4.RewardVideoCallback;
import app.crypto.XorUtil;

import sg.bigo.ads.api.AdError;

public class AnythinkRewardAd extends BaseAdUnit {
    private final RewardVideoAd2 loader;

    public AnythinkRewardAd(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
        setLabel(XorUtil.xorDecode(new byte[]{}, ""));
        // The unit id passed to the base class is also the loader's id.
        this.loader = new RewardVideoAd2(unitId, true);
        // Must run after the loader is assigned, because bindListener returns early while it is
        // null.
        bindListener();
    }

    private void bindListener() {
        if (this.loader == null) {
            return;
        }
        this.loader.setCallback(new RewardVideoCallback() {
            @Override
            public void onAdError(AdError adError) {
            }

            @Override
            public void onAdClicked() {
                if (AnythinkRewardAd.this.getSdkListener() != null) {
                    AnythinkRewardAd.this.getSdkListener().onAdClicked(AnythinkRewardAd.this);
                }
            }

            @Override
            public void onAdImpression() {
                if (AnythinkRewardAd.this.getSdkListener() != null) {
                    AnythinkRewardAd.this.getSdkListener().onAdImpression(AnythinkRewardAd.this);
                }
            }

            @Override
            public void onAdRewarded() {
                if (AnythinkRewardAd.this.getSdkListener() != null) {
                    AnythinkRewardAd.this.getSdkListener().onAdRewarded(AnythinkRewardAd.this);
                }
            }

            @Override
            public void onAdClosed() {
                if (AnythinkRewardAd.this.getSdkListener() != null) {
                    AnythinkRewardAd.this.getSdkListener().onAdClosed(AnythinkRewardAd.this);
                }
                // Cleared after close so a shown ad no longer reports its eCPM as this unit's
                // price.
                AnythinkRewardAd.this.setPrice(0.0d);
            }

            @Override
            public void onError(AdError adError) {
                if (AnythinkRewardAd.this.getAdListener() != null) {
                    // Load failures go to the ad listener rather than the SDK listener, carrying
                    // the error's code and message.
                    AnythinkRewardAd.this.getAdListener().onAdLoadFailed(AnythinkRewardAd.this, adError.getCode(), adError.getMessage());
                }
            }

            @Override
            public void onAdLoaded(ATAdInfo aTAdInfo) {
                // A null info leaves the earlier price in place, but the load is still reported.
                if (aTAdInfo != null) {
                    AnythinkRewardAd.this.setPrice(aTAdInfo.getEcpm());
                }
                if (AnythinkRewardAd.this.getAdListener() != null) {
                    AnythinkRewardAd.this.getAdListener().onAdLoaded(AnythinkRewardAd.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return this.loader != null && this.loader.isReady();
    }

    @Override
    public void show(Activity activity, String placement) {
        if (this.loader != null) {
            this.loader.show(activity);
        }
    }

    @Override
    public void requestAd() {
    }
}
