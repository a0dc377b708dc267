// Stand-in for AppLovin MAX's full-screen ads (the ad service is not rebuilt here): a unit loads on
// request, or fails when its id is empty or the SDK is not initialised; showing a loaded ad plays it
// at once: displayed, revenue paid, then hidden (or fails to display while a test sets
// MaxAd.testDisplayError).
package com.applovin.mediation.ads;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class FullscreenAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Context context;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    FullscreenAd(String adUnitId, MaxAdFormat format, Context context) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.context = context;
    }

    static MaxError loadError(Context context, String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return new MaxError(-5603, "ad unit id is empty");
        }
        if (!AppLovinSdk.getInstance(context).isInitialized()) {
            return new MaxError(-5601, "SDK not initialized");
        }
        return null;
    }

    void setAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        MaxError error = loadError(context, adUnitId);
        if (error != null) {
            ad = null;
            listener.onAdLoadFailed(adUnitId, error);
            return;
        }
        ad = new MaxAd(adUnitId, format);
        listener.onAdLoaded(ad);
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        MaxAd shown = ad;
        if (shown == null || MaxAd.testDisplayError != null) {
            listener.onAdDisplayFailed(new MaxAd(adUnitId, format),
                    shown == null ? new MaxError(-24, "no ad ready") : MaxAd.testDisplayError);
            return;
        }
        ad = null;
        shown.setPlacement(placement);
        listener.onAdDisplayed(shown);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(shown);
        }
        play(shown);
        listener.onAdHidden(shown);
    }

    void play(MaxAd ad) {
    }
}
