/*
 * Wraps AppOpenAdManager as a splash slot. showAd and isReady are delegated to the manager without
 * a placement. The constructor sets a decoded label and registers a listener. Clicks and closes
 * are forwarded to this adapter's listener with the adapter as source, and onAdShow records an
 * impression and then forwards onAdShown.
 */
package ads.adapter;

import ads4.AdEventListener;
import ads4.AppOpenAdManager;
import ads5.SplashAd2;
import android.content.Context;
import app.crypto.XorUtil;

public class RewardAdapter extends SplashAd2 {

    public RewardAdapter(Context context, String address) {
        super(context, address);
        setLabel(XorUtil.xorDecode(new byte[]{}, ""));
        AppOpenAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdClicked(String unitId) {
                if (getListener() != null) {
                    getListener().onAdClicked(RewardAdapter.this);
                }
            }

            @Override
            public void onAdClosed(String unitId) {
                if (getListener() != null) {
                    getListener().onAdClosed(RewardAdapter.this);
                }
            }

            // Load, load-failure and reward events have empty handlers and reach no listener.
            @Override
            public void onAdLoadFailed(String unitId) {
            }

            @Override
            public void onAdLoaded(String unitId) {
            }

            @Override
            public void onAdRewarded(String unitId) {
            }

            @Override
            public void onAdShow(String unitId) {
                // The impression is recorded before the listener is told, and it is recorded
                // whether or not a listener is set.
                recordImpression();
                if (getListener() != null) {
                    getListener().onAdShown(RewardAdapter.this);
                }
            }
        });
    }

    @Override
    public void showAd() {
        AppOpenAdManager.getInstance().showAd();
    }

    @Override
    public boolean isReady() {
        return AppOpenAdManager.getInstance().isAdReady();
    }

}
