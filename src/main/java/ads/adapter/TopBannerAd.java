/*
 * Connects an in-stream banner slot to BannerAdManager2. Every manager event, including loads and
 * load failures, is forwarded to this adapter's listener with the unit id rather than the adapter.
 * onAdShow also records an impression. Display is by position through show, while the no-argument
 * showAd hides the banner.
 */
package ads.adapter;

import ads4.AdEventListener;
import ads4.BannerAdManager2;
import ads5.InstreamAd;
import android.app.Activity;
import android.content.Context;

public class TopBannerAd extends InstreamAd {

    public TopBannerAd(Context context, String inName) {
        super(context, inName);
        registerListener();
    }

    private void registerListener() {
        BannerAdManager2.getInstance().setListener(new AdEventListener() {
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
        // The no-argument showAd hides the manager's banner rather than showing one; display goes
        // through show(activity, position).
        BannerAdManager2.getInstance().hide();
    }

    @Override
    public void show(Activity activity, int position) {
        // position is handed to the manager unchanged.
        BannerAdManager2.getInstance().show(activity, position);
    }
}
