/*
 * Routes an interstitial slot through SdkBootstrap. The constructor registers a handler that
 * copies each event's label onto this adapter and forwards click, close and impression events to
 * its listener. On impression it first records the impression and forwards it, then sends an
 * attribution event; a failure there is caught and printed. Readiness needs the total cap not
 * reached and SdkBootstrap's consent check to pass. show hands the unit to trackView.
 */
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
            public void onAdClicked(InterstitialAd2 config) {
                setLabel(config.getLabel());
                if (getListener() != null) {
                    getListener().onAdClicked(VideoInterstitialAd.this);
                }
            }

            @Override
            public void onAdClosed(InterstitialAd2 config) {
                setLabel(config.getLabel());
                if (getListener() != null) {
                    getListener().onAdClosed(VideoInterstitialAd.this);
                }
            }

            @Override
            public void onAdImpression(InterstitialAd2 config) {
                setLabel(config.getLabel());
                // The impression is recorded before the listener is told and before the
                // attribution event is sent.
                recordImpression();
                if (getListener() != null) {
                    getListener().onAdImpression(VideoInterstitialAd.this);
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
        // The cap is checked first; checkConsent is only called while under the cap.
        return !isTotalCapReached() && SdkBootstrap.checkConsent("");
    }

    @Override
    public void show(Activity activity, String adUnit) {
        setSubtitle(adUnit);
        // Display is done through trackView, and no readiness check happens here, so callers rely
        // on isReady first.
        SdkBootstrap.trackView(activity, adUnit);
    }
}
