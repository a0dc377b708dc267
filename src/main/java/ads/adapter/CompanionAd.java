/*
 * Bridges a banner-type ad slot to the AdManager3 singleton. The constructor installs one event
 * listener on the manager. That listener copies details from each AppOpenAd event onto this
 * adapter, then forwards the event to this adapter's own listener with the adapter as source.
 * Readiness checks and display requests are delegated to the manager per placement.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import ads.AdManager3;
import ads5.AppOpenAd;
import ads5.BannerAd;
import ads5.AppOpenAdListener;

public class CompanionAd extends BannerAd {
    public CompanionAd(Context context, String name) {
        super(context, name);
        registerCompletionListener();
    }

    /**
     * Each callback copies the event ad's details onto this adapter before forwarding. A null
     * outer listener skips only the forwarding, so the copy still happens.
     */
    private void registerCompletionListener() {
        AdManager3.getInstance().setAdEventListener(new AppOpenAdListener() {
            @Override
            public void onAdRewarded(AppOpenAd ad) {
                applyAdInfo(ad);
                if (getListener() != null) {
                    getListener().onAdRewarded(CompanionAd.this);
                }
            }

            @Override
            public void onAdClosed(AppOpenAd ad) {
                applyAdInfo(ad);
                if (getListener() != null) {
                    getListener().onAdClosed(CompanionAd.this);
                }
            }

            @Override
            public void onAdImpression(AppOpenAd ad) {
                applyAdInfo(ad);
                if (getListener() != null) {
                    getListener().onAdShown(CompanionAd.this);
                }
                // The impression is recorded after onAdShown is forwarded, and it is recorded even
                // when no outer listener is set.
                recordImpression();
            }

            @Override
            public void onAdClicked(AppOpenAd ad) {
                applyAdInfo(ad);
                if (getListener() != null) {
                    getListener().onAdClicked(CompanionAd.this);
                }
            }
        });
    }

    @Override
    public boolean validate(String placement) {
        return AdManager3.getInstance().isAdReady(placement);
    }

    /**
     * The fields are swapped: the event's description becomes this adapter's label, and the
     * event's label becomes its subtitle.
     */
    private void applyAdInfo(AppOpenAd info) {
        setLabel(info.getDescription());
        setSubtitle(info.getLabel());
    }

    @Override
    public boolean show(Activity activity, String placement) {
        setLastPlacement(placement);
        AdManager3.getInstance().showAdOrPrompt(activity, placement);
        // Returns true no matter what showAdOrPrompt does, so the result does not say whether an
        // ad was ready; validate gives that.
        return true;
    }
}
