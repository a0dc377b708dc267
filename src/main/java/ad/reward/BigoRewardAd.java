/*
 * Adapts a RewardVideoWrapper to the BaseAdUnit contract and keeps the AdBid of the last loaded ad
 * for auction feedback. The constructor builds the wrapper and installs a callback. On load, that
 * callback stores the bid and its price. It also records impressions and forwards events, sending
 * the load outcome to the ad listener and playback events to the SDK listener. On close the price
 * is zeroed and requestAd starts the next load at once, so the unit refills itself after each
 * show. reportWin and reportLoss pass auction results to the stored bid and do nothing until a
 * load has set it.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;

import ads2.BaseAdUnit;

import ads6.RewardAdCallback;
import ads6.RewardVideoWrapper;
import app.crypto.XorUtil;

import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

public class BigoRewardAd extends BaseAdUnit {
    /**
     * Replaced on every successful load; stays null when the loaded ad has no bid.
     */
    private AdBid mAdBid;
    private final RewardVideoWrapper mRewardVideo;

    public BigoRewardAd(Context context, String placementId, String appId, String slotId) {
        super(context, placementId, slotId);
        setLabel(XorUtil.xorDecode(new byte[]{}, ""));
        // appId goes only to the wrapper, while the base class receives the slot id as its unit
        // id.
        this.mRewardVideo = new RewardVideoWrapper(appId, slotId, true);
        // Must follow the wrapper's creation, because bindListener returns early while it is null.
        bindListener();
    }

    private void bindListener() {
        if (this.mRewardVideo == null) {
            return;
        }
        this.mRewardVideo.setCallback(new RewardAdCallback() {

        @Override
        public void onAdLoaded(RewardVideoAd rewardVideoAd) {
            // Overwrites any earlier bid, so win and loss reports always refer to the latest
            // loaded ad.
            BigoRewardAd.this.mAdBid = rewardVideoAd.getBid();
            if (BigoRewardAd.this.mAdBid != null) {
                // Without a bid the price keeps its previous value, for example zero after a
                // close.
                BigoRewardAd.this.setPrice(BigoRewardAd.this.mAdBid.getPrice());
            }
            if (BigoRewardAd.this.getAdListener() != null) {
                BigoRewardAd.this.getAdListener().onAdLoaded(BigoRewardAd.this);
            }
        }

        @Override
        public void onAdImpression() {
            // Recorded before the listener check, so it happens even when no SDK listener is set.
            BigoRewardAd.this.recordImpression();
            if (BigoRewardAd.this.getSdkListener() != null) {
                BigoRewardAd.this.getSdkListener().onAdImpression(BigoRewardAd.this);
            }
        }

        @Override
        public void onError(AdError adError) {
            if (BigoRewardAd.this.getAdListener() != null) {
                BigoRewardAd.this.getAdListener().onAdLoadFailed(BigoRewardAd.this, adError.getCode(), adError.getMessage());
            }
        }

        @Override
        public void onAdError(AdError adError) {
        }

        @Override
        public void onAdClicked() {
            if (BigoRewardAd.this.getSdkListener() != null) {
                BigoRewardAd.this.getSdkListener().onAdClicked(BigoRewardAd.this);
            }
        }

        @Override
        public void onAdRewarded() {
            if (BigoRewardAd.this.getSdkListener() != null) {
                BigoRewardAd.this.getSdkListener().onAdRewarded(BigoRewardAd.this);
            }
        }

        @Override
        public void onAdClosed() {
            if (BigoRewardAd.this.getSdkListener() != null) {
                BigoRewardAd.this.getSdkListener().onAdClosed(BigoRewardAd.this);
            }
            // Zeroing the price before the reload means the unit reports no stale price while the
            // next ad loads.
            BigoRewardAd.this.setPrice(0.0d);
            BigoRewardAd.this.requestAd();
        }
    });
    }

    @Override
    public boolean isReady() {
        return this.mRewardVideo != null && this.mRewardVideo.isAdReady();
    }

    @Override
    public void requestAd() {
        if (this.mRewardVideo != null) {
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            this.mRewardVideo.loadAd();
        }
    }

    @Override
    public void show(Activity activity, String placement) {
        // Neither the activity nor the placement reaches the wrapper's show call.
        if (this.mRewardVideo != null) {
            this.mRewardVideo.show();
        }
    }

    /**
     * secondPrice and secondBidder describe the runner-up in the auction; the call is skipped when
     * no bid is stored.
     */
    public void reportWin(double secondPrice, String secondBidder) {
        if (this.mAdBid != null) {
            this.mAdBid.notifyWin(secondPrice, secondBidder);
        }
    }

    /**
     * firstPrice, firstBidder and reason are passed unchanged to notifyLoss on the latest bid.
     */
    public void reportLoss(double firstPrice, String firstBidder, int reason) {
        if (this.mAdBid != null) {
            this.mAdBid.notifyLoss(firstPrice, firstBidder, reason);
        }
    }
}
