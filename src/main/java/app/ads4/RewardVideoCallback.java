/*
 * Listener through which a rewarded video's load, impression, click, reward, close and error
 * events reach the app.
 */
package app.ads4;

import com.anythink.core.api.ATAdInfo;

import sg.bigo.ads.api.AdError;

public interface RewardVideoCallback {
    void onAdClicked();
    void onAdClosed();
    void onAdError(AdError error);
    void onAdImpression();
    void onAdLoaded(ATAdInfo adInfo);
    void onAdRewarded();
    void onError(AdError error);
}
