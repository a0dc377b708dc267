/*
 * Callbacks an AppOpenAd's owner receives, each handed the ad that raised it.
 */
package ads5;

public interface AppOpenAdListener {
    void onAdRewarded(AppOpenAd ad);
    void onAdImpression(AppOpenAd ad);
    void onAdClosed(AppOpenAd ad);
    void onAdClicked(AppOpenAd ad);
}
