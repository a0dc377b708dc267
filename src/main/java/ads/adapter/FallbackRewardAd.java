/*
 * Serves an app-open slot from AdQueueManager's load queue when a queue exists, and otherwise uses
 * SdkBootstrap for readiness and display. The statusListener field is handed both to
 * SdkBootstrap.applyConfig and to the queue manager. Events from either path therefore copy the
 * event ad's label onto this adapter and are forwarded to getCallback with this adapter as source.
 * Each impression is recorded before it is forwarded.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import ads5.AppOpenAd;
import ads5.AppOpenAdListener;
import app.ads5.AdQueueManager;
import app.core2.SdkBootstrap;
import app.crypto.XorUtil;

public class FallbackRewardAd extends AppOpenAd {
    public FallbackRewardAd(Context context, String triggerName) {
        super(context, triggerName);
        setLabel(XorUtil.xorDecode(new byte[]{}, ""));
        // statusListener is an instance field initializer, and Java runs those before the rest of
        // the constructor body, so it is non-null when passed here.
        SdkBootstrap.applyConfig(statusListener);
        AdQueueManager.getInstance().setListener(statusListener);
    }

    @Override
    public double getPrice() {
        if(AdQueueManager.getInstance().hasLoadQueue()) {
            return AdQueueManager.getInstance().getTopPrice();
        }
        // Without a load queue the fallback path reports a price of 0.
        return 0;
    }

    @Override
    public boolean isReady() {
        if(AdQueueManager.getInstance().hasLoadQueue()) {
            return AdQueueManager.getInstance().hasReadyAds();
        }
        // Without a load queue, readiness comes from SdkBootstrap rather than from the queue
        // manager.
        return SdkBootstrap.isEnabled("");
    }

    @Override
    public void show(Activity activity, String triggerName) {
        setSubtitle(triggerName);
        if(AdQueueManager.getInstance().hasLoadQueue()) {
            AdQueueManager.getInstance().showAd(activity, triggerName);
        } else {
            // On the fallback path the show request goes to SdkBootstrap.logScreen with the same
            // trigger name.
            SdkBootstrap.logScreen(activity, triggerName);
        }
    }

    AppOpenAdListener statusListener = new AppOpenAdListener() {
        @Override
        public void onAdRewarded(AppOpenAd ad) {
            setLabel(ad.getLabel());
            if(getCallback() != null) {
                getCallback().onAdRewarded(FallbackRewardAd.this);
            }
        }

        @Override
        public void onAdImpression(AppOpenAd ad) {
            setLabel(ad.getLabel());
            // The impression is recorded before the callback is told, and it is recorded even when
            // no callback is set.
            recordImpression();
            if(getCallback() != null) {
                getCallback().onAdImpression(FallbackRewardAd.this);
            }
        }

        @Override
        public void onAdClosed(AppOpenAd ad) {
            setLabel(ad.getLabel());
            if(getCallback() != null) {
                getCallback().onAdClosed(FallbackRewardAd.this);
            }
        }

        @Override
        public void onAdClicked(AppOpenAd ad) {
            setLabel(ad.getLabel());
            if(getCallback() != null) {
                getCallback().onAdClicked(FallbackRewardAd.this);
            }
        }
    };
}
