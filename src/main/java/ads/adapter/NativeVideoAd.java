/*
 * Adapts AppOpenAdManager2 to the native slot API, delegating showAd and isReady to the manager
 * with no placement argument. The listener registered at construction translates manager events
 * into native-listener calls. A click becomes onLoaded and a close becomes onClosed. A show
 * becomes onShown, followed by an impression record.
 */
package ads.adapter;

import ads4.AdEventListener;
import ads4.AppOpenAdManager2;
import ads5.NativeAd;
import android.content.Context;

public class NativeVideoAd extends NativeAd {
    public NativeVideoAd(Context context, String inVideoName) {
        super(context, inVideoName);
        registerListener();
    }

    private void registerListener() {
        AppOpenAdManager2.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdClicked(String unitId) {
                if (getListener() != null) {
                    // A click is reported to the listener as onLoaded, so listeners receive clicks
                    // through that method.
                    getListener().onLoaded(NativeVideoAd.this);
                }
            }

            @Override
            public void onAdClosed(String unitId) {
                if (getListener() != null) {
                    getListener().onClosed(NativeVideoAd.this);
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
                if (getListener() != null) {
                    getListener().onShown(NativeVideoAd.this);
                }
                // The impression is recorded after onShown, and it is recorded even when no
                // listener is set.
                recordImpression();
            }
        });
    }

    @Override
    public void showAd() {
        AppOpenAdManager2.getInstance().showAd();
    }

    @Override
    public boolean isReady() {
        return AppOpenAdManager2.getInstance().isAdReady();
    }

}
