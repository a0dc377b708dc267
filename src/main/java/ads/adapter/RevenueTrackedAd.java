/*
 * Backs an app-open slot with the app.ads5 AdManager3. That manager supplies the price through
 * getBestValue, the readiness through hasReady and the display through showBest. statusListener is
 * registered at construction; it copies each event ad's label onto this adapter and forwards the
 * event to getCallback. On impression it also records the impression and sends an attribution
 * event. reportWin and reportLoss pass auction results back to the manager through two submitPrice
 * overloads.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import ads5.AppOpenAd;
import ads5.AppOpenAdListener;
import app.ads5.AdManager3;
import app.crypto.XorUtil;
import app.store.AttributionTracker;

public class RevenueTrackedAd extends AppOpenAd {

    public RevenueTrackedAd(Context context, String name) {
        super(context, name);
        setLabel(XorUtil.xorDecode(new byte[]{}, ""));
        // statusListener is already initialized here because Java runs field initializers before
        // the constructor body.
        AdManager3.getInstance().setListener(statusListener);
    }

    @Override
    public double getPrice() {
        return AdManager3.getInstance().getBestValue();
    }

    @Override
    public boolean isReady() {
        return AdManager3.getInstance().hasReady();
    }

    @Override
    public void show(Activity activity, String placement) {
        setSubtitle(placement);
        AdManager3.getInstance().showBest(activity, placement);
    }

    /**
     * After a win, the second price and bidder are passed to the two-argument submitPrice.
     */
    public void reportWin(double secondPrice, String secondBidder) {
        AdManager3.getInstance().submitPrice(secondPrice, secondBidder);
    }

    /**
     * After a loss, the first price, bidder and a reason code go to the three-argument
     * submitPrice.
     */
    public void reportLoss(double firstPrice, String firstBidder, int reason) {
        AdManager3.getInstance().submitPrice(firstPrice, firstBidder, reason);
    }

    AppOpenAdListener statusListener = new AppOpenAdListener() {
        @Override
        public void onAdRewarded(AppOpenAd ad) {
            setLabel(ad.getLabel());
            if(getCallback() != null) {
                getCallback().onAdRewarded(RevenueTrackedAd.this);
            }
        }

        @Override
        public void onAdImpression(AppOpenAd ad) {
            setLabel(ad.getLabel());
            recordImpression();
            if(getCallback() != null) {
                getCallback().onAdImpression(RevenueTrackedAd.this);
            }

            String aff = XorUtil.xorDecode(new byte[]{}, "");
            // Any exception from the attribution call is caught and printed, and the impression
            // record and callback have already run by then.
            try {
                AttributionTracker.trackEvent(aff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdClosed(AppOpenAd ad) {
            setLabel(ad.getLabel());
            if(getCallback() != null) {
                getCallback().onAdClosed(RevenueTrackedAd.this);
            }
        }

        @Override
        public void onAdClicked(AppOpenAd ad) {
            setLabel(ad.getLabel());
            if(getCallback() != null) {
                getCallback().onAdClicked(RevenueTrackedAd.this);
            }
        }
    };
}
