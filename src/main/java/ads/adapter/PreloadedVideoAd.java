/*
 * Serves a splash slot from AdPreloader's preloaded ads. isReady needs three things: the preloader
 * has ads, one of them is loaded, and the total cap is not reached. showAd consumes an ad only if
 * the preloader has any. The adListener field is given to the preloader at construction and
 * forwards events with this adapter as source.
 */
package ads.adapter;

import ads5.SplashAd2;
import ads5.AdEventListener;
import android.content.Context;
import app.ads5.AdPreloader;
import app.crypto.XorUtil;

public class PreloadedVideoAd extends SplashAd2 {

    public PreloadedVideoAd(Context context, String inName) {
        super(context, inName);
        setLabel(XorUtil.xorDecode(new byte[]{}, ""));
        // adListener is a field initializer, which Java runs before this constructor body, so it
        // is already set when handed to the preloader.
        AdPreloader.getInstance().setAdListener(adListener);
    }

    @Override
    public void showAd() {
        if(AdPreloader.getInstance().hasAds()){
            AdPreloader.getInstance().consumeAd();
        }
    }

    @Override
    public boolean isReady() {
        // All three conditions must hold. For example, hasAds true but hasLoadedAd false still
        // gives false.
        return AdPreloader.getInstance().hasAds() && AdPreloader.getInstance().hasLoadedAd() && !isTotalCapReached();
    }

    private AdEventListener adListener = new AdEventListener() {
        @Override
        public void onAdClicked() {
            if(getListener() != null) {
                getListener().onAdClicked(PreloadedVideoAd.this);
            }
        }

        @Override
        public void onAdClosed() {
            if(getListener() != null) {
                getListener().onAdClosed(PreloadedVideoAd.this);
            }
        }

        // A finished ad is also reported as onAdClosed, so listeners get the same callback whether
        // the ad was closed or ran to its end.
        @Override
        public void onAdFinished() {
            if(getListener() != null) {
                getListener().onAdClosed(PreloadedVideoAd.this);
            }
        }

        @Override
        public void onAdImpression() {
            // The impression is recorded before onAdShown is forwarded, and it is recorded even
            // with no listener.
            recordImpression();
            if(getListener() != null) {
                getListener().onAdShown(PreloadedVideoAd.this);
            }
        }

        @Override
        public void onAdSkipped() {
            if(getListener() != null) {
                getListener().onAdSkipped(PreloadedVideoAd.this);
            }
        }
    };
}
