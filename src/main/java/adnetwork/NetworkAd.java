package adnetwork;

import android.content.Context;
import android.view.ViewGroup;

import ads2.ViewAdBase;
import ads6.SplashAdWrapper;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;

// A splash unit of an ad network (Bigo) for one slot, shown in the container given by AdPreloader.
public class NetworkAd extends ViewAdBase {
    private final SplashAdWrapper splash;
    private boolean loaded;

    public NetworkAd(Context context, String network, String appId, String slotId, double ratio, ViewGroup container) {
        super(context, slotId, ratio, container);
        setLabel(network);
        splash = new SplashAdWrapper(appId, slotId);
        splash.setAdLoadListener(new AdLoadListener<SplashAd>() {
            @Override
            public void onAdLoaded(SplashAd ad) {
                loaded = true;
                if (getLoadListener() != null) getLoadListener().onAdLoaded(NetworkAd.this);
            }

            @Override
            public void onError(AdError error) {
                if (getLoadListener() != null) getLoadListener().onAdFailed(error.getCode(), error.getMessage());
            }
        });
        splash.setAdInteractionListener(new SplashAdInteractionListener() {
            @Override
            public void onAdImpression() {
                recordImpression();
                if (getSdkListener() != null) getSdkListener().onAdImpression();
            }

            @Override
            public void onAdClicked() {
                if (getSdkListener() != null) getSdkListener().onAdClicked();
            }

            @Override
            public void onAdSkipped() {
                adContainer.removeView(wrapperView);
                if (getSdkListener() != null) getSdkListener().onAdSkipped();
            }

            @Override
            public void onAdFinished() {
                adContainer.removeView(wrapperView);
                if (getSdkListener() != null) getSdkListener().onAdFinished();
            }

            @Override
            public void onAdClosed() {
                adContainer.removeView(wrapperView);
                if (getSdkListener() != null) getSdkListener().onAdClosed();
            }

            @Override
            public void onAdError(AdError error) {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    @Override
    public void render() {
        splash.loadAd();
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void showAd() {
        loaded = false;
        adContainer.addView(wrapperView, layoutParams);
        splash.showAd(wrapperView);
    }
}
