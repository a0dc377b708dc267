/*
 * Exposes RewardedAdManager through the app-open slot API. The constructor registers a listener
 * that forwards click, close and reward events to getCallback with this adapter as source. On
 * onAdShow it records an impression and then forwards it as onAdImpression. Load results are
 * ignored. Price, readiness and display are read from or passed straight to the manager.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import ads4.AdEventListener;
import ads4.RewardedAdManager;
import ads5.AppOpenAd;
import app.crypto.XorUtil;

public class MediatedRewardAd extends AppOpenAd {
    public MediatedRewardAd(Context context, String inName) {
        super(context, inName);
        setLabel(XorUtil.xorDecode(new byte[]{}, ""));
        RewardedAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdClicked(String unitId) {
                if(getCallback() != null) {
                    getCallback().onAdClicked(MediatedRewardAd.this);
                }
            }

            @Override
            public void onAdClosed(String unitId) {
                if(getCallback() != null) {
                    getCallback().onAdClosed(MediatedRewardAd.this);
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
                if(getCallback() != null) {
                    getCallback().onAdRewarded(MediatedRewardAd.this);
                }
            }

            @Override
            public void onAdShow(String unitId) {
                recordImpression();
                if(getCallback() != null) {
                    getCallback().onAdImpression(MediatedRewardAd.this);
                }
            }
        });
    }

    /**
     * Returns the manager's getNetworkName value; this adapter holds no id of its own.
     */
    public String getAdUnitId() {
        return RewardedAdManager.getInstance().getNetworkName();
    }

    @Override
    public double getPrice() {
        // Returned exactly as getRevenueMicros gives it; no scaling is applied here.
        return RewardedAdManager.getInstance().getRevenueMicros();
    }

    @Override
    public boolean isReady() {
        // Readiness ignores any placement; the manager is always asked with the same empty key.
        return RewardedAdManager.getInstance().isReady("");
    }

    @Override
    public void show(Activity activity, String adUnit) {
        // The subtitle records the requested unit before the manager is asked to show; no
        // readiness check happens here.
        setSubtitle(adUnit);
        RewardedAdManager.getInstance().show(activity, adUnit);
    }
}
