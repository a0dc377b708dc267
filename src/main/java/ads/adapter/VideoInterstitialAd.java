package ads.adapter;

import android.app.Activity;
import android.content.Context;
import ads5.InterstitialAd2;
import ads5.InterstitialAdListener;
import app.core2.SdkBootstrap;
import app.crypto.XorUtil;
import app.store.AttributionTracker;

public class VideoInterstitialAd extends InterstitialAd2 {
    public VideoInterstitialAd(Context context, String inType) {
        super(context, inType);
        setLabel(XorUtil.xorDecode(new byte[]{}, ""));
        SdkBootstrap.registerHandler(new InterstitialAdListener() {
            @Override
            public void onLoaded(InterstitialAd2 config) {
                setLabel(config.getLabel());
                if (getListener() != null) {
                    getListener().onLoaded(VideoInterstitialAd.this);
                }
            }

            @Override
            public void onFailed(InterstitialAd2 config) {
                setLabel(config.getLabel());
                if (getListener() != null) {
                    getListener().onFailed(VideoInterstitialAd.this);
                }
            }

            @Override
            public void onClosed(InterstitialAd2 config) {
                setLabel(config.getLabel());
                recordImpression();
                if (getListener() != null) {
                    getListener().onClosed(VideoInterstitialAd.this);
                }
                String aff = XorUtil.xorDecode(new byte[]{}, "");
                try {
                    AttributionTracker.trackEvent(aff);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public boolean isReady() {
        return !isTotalCapReached() && SdkBootstrap.checkConsent("");
    }

    @Override
    public void show(Activity activity, String adUnit) {
        setSubtitle(adUnit);
        SdkBootstrap.trackView(activity, adUnit);
    }
}
