/*
 * Connects an in-stream banner slot to AdManager3's video listener channel. Every event, including
 * load and load failure, is forwarded to this adapter's listener with the original unit id rather
 * than the adapter. onAdShow also records an impression. Positioned display and the no-argument
 * showAd both go straight to the manager.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import ads.AdManager3;
import ads5.InstreamAd;
import ads4.AdEventListener;

public class MediationBannerAd extends InstreamAd {

    public MediationBannerAd(Context context, String inType) {
        super(context, inType);
        registerListener();
    }

    private void registerListener() {
        AdManager3.getInstance().setVideoListener(new AdEventListener() {
            @Override
            public void onAdClicked(String unitId) {
                if (getListener() != null) {
                    getListener().onAdClicked(unitId);
                }
            }

            @Override
            public void onAdClosed(String unitId) {
                if (getListener() != null) {
                    getListener().onAdClosed(unitId);
                }
            }

            @Override
            public void onAdLoadFailed(String unitId) {
                if (getListener() != null) {
                    getListener().onAdLoadFailed(unitId);
                }
            }

            @Override
            public void onAdLoaded(String unitId) {
                if (getListener() != null) {
                    getListener().onAdLoaded(unitId);
                }
            }

            @Override
            public void onAdRewarded(String unitId) {
                if (getListener() != null) {
                    getListener().onAdRewarded(unitId);
                }
            }

            @Override
            public void onAdShow(String unitId) {
                if (getListener() != null) {
                    getListener().onAdShow(unitId);
                }
                // The impression is recorded after forwarding, and it is recorded even when no
                // listener is set.
                recordImpression();
            }
        });
    }

    @Override
    public void showAd() {
        // The no-argument showAd calls destroyAds on the manager rather than displaying anything.
        // Positioned display goes through show(activity, pos).
        AdManager3.getInstance().destroyAds();
    }

    @Override
    public void show(Activity activity, int pos) {
        // pos is passed through unchanged; its meaning is defined by showBannerAtPosition.
        AdManager3.getInstance().showBannerAtPosition(activity, pos);
    }
}
