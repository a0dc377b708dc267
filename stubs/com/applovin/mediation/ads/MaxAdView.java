// Stand-in for AppLovin MAX's banner view (the ad service is not rebuilt here): it loads on request,
// or fails as FullscreenAd does; a loaded banner is displayed and paid at once, and a tap on the view
// is its click. It does not refresh itself.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setOnClickListener(v -> {
            if (ad != null) {
                listener.onAdClicked(ad);
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        MaxError error = FullscreenAd.loadError(getContext(), adUnitId);
        if (error != null) {
            listener.onAdLoadFailed(adUnitId, error);
            return;
        }
        ad = new MaxAd(adUnitId, MaxAdFormat.BANNER);
        listener.onAdLoaded(ad);
        listener.onAdDisplayed(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }
}
