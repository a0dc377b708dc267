/*
 * Receives reward video events; onError gets load failures, and onAdError gets errors from an
 * already loaded ad.
 */
package ads6;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

public interface RewardAdCallback {
    void onAdLoaded(RewardVideoAd ad);
    void onAdRewarded();
    void onAdClicked();
    void onAdClosed();
    void onError(AdError error);
    void onAdError(AdError error);
    void onAdImpression();
}
