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

    public AnythinkRewardAd(Context context, String str, String str2) {
        super(context, str, str2);
        setLabel(XorUtil.xorDecode(new byte[]{}, ""));
        this.loader = new RewardVideoAd2(str2, true);
        bindListener();
    }

    private void bindListener() {
        RewardVideoAd2 rewardVideoAd2 = this.loader;
        if (rewardVideoAd2 == null) {
            return;
        }
        rewardVideoAd2.setCallback(new RewardVideoCallback() {
            @Override
            public void onAdError(AdError adError) {
            }

            @Override
            public void onAdClicked() {
                if (AnythinkRewardAd.this.getSdkListener() != null) {
                    AnythinkRewardAd.this.getSdkListener().onClosed(AnythinkRewardAd.this);
                }
            }

            @Override
            public void onAdImpression() {
                if (AnythinkRewardAd.this.getSdkListener() != null) {
                    AnythinkRewardAd.this.getSdkListener().onFailed(AnythinkRewardAd.this);
                }
            }

            @Override
            public void onAdRewarded() {
                if (AnythinkRewardAd.this.getSdkListener() != null) {
                    AnythinkRewardAd.this.getSdkListener().onLoaded(AnythinkRewardAd.this);
                }
            }

            @Override
            public void onAdClosed() {
                if (AnythinkRewardAd.this.getSdkListener() != null) {
                    AnythinkRewardAd.this.getSdkListener().onShown(AnythinkRewardAd.this);
                }
                AnythinkRewardAd.this.setPrice(0.0d);
            }

            @Override
            public void onError(AdError adError) {
                if (AnythinkRewardAd.this.getAdListener() != null) {
                    AnythinkRewardAd.this.getAdListener().onAdLoadFailed(AnythinkRewardAd.this, adError.getCode(), adError.getMessage());
                }
            }

            @Override
            public void onAdLoaded(ATAdInfo aTAdInfo) {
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
        RewardVideoAd2 rewardVideoAd2 = this.loader;
        return rewardVideoAd2 != null && rewardVideoAd2.isReady();
    }

    @Override
    public void show(Activity activity, String str) {
        RewardVideoAd2 rewardVideoAd2 = this.loader;
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.show(activity);
        }
    }

    @Override
    public void requestAd() {
    }
}
