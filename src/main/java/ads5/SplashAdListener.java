/*
 * Click, skip, show and close callbacks, each handed the SplashAd2 concerned.
 */
package ads5;

public interface SplashAdListener {
    void onAdClicked(SplashAd2 ad);
    void onAdSkipped(SplashAd2 ad);
    void onAdShown(SplashAd2 ad);
    void onAdClosed(SplashAd2 ad);
}
