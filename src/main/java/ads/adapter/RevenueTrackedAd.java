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
    public void show(Activity activity, String inName) {
        setSubtitle(inName);
        AdManager3.getInstance().showBest(activity, inName);
    }

    public void reportRevenue(double value, String currency) {
        AdManager3.getInstance().submitPrice(value, currency);
    }

    public void reportRevenue(double value, String currency, int scale) {
        AdManager3.getInstance().submitPrice(value, currency, scale);
    }

    AppOpenAdListener statusListener = new AppOpenAdListener() {
        @Override
        public void onLoaded(AppOpenAd ad) {
            setLabel(ad.getLabel());
            if(getCallback() != null) {
                getCallback().onLoaded(RevenueTrackedAd.this);
            }
        }

        @Override
        public void onFailed(AppOpenAd ad) {
            setLabel(ad.getLabel());
            recordImpression();
            if(getCallback() != null) {
                getCallback().onFailed(RevenueTrackedAd.this);
            }

            String aff = XorUtil.xorDecode(new byte[]{}, "");
            try {
                AttributionTracker.trackEvent(aff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onShown(AppOpenAd ad) {
            setLabel(ad.getLabel());
            if(getCallback() != null) {
                getCallback().onShown(RevenueTrackedAd.this);
            }
        }

        @Override
        public void onClosed(AppOpenAd ad) {
            setLabel(ad.getLabel());
            if(getCallback() != null) {
                getCallback().onClosed(RevenueTrackedAd.this);
            }
        }
    };
}
