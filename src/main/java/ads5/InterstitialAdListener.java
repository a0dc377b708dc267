/*
 * Click, close and impression callbacks, each given the InterstitialAd2 involved.
 */
package ads5;

public interface InterstitialAdListener {
    void onAdClicked(InterstitialAd2 ad);
    void onAdClosed(InterstitialAd2 ad);
    void onAdImpression(InterstitialAd2 ad);
}
