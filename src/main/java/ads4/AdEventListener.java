/*
 * Callbacks the ad managers fire as an ad loads, fails, shows, is clicked, closes or rewards.
 */
package ads4;

public interface AdEventListener {
    void onAdLoaded(String placement);

    void onAdLoadFailed(String placement);

    void onAdShow(String placement);

    void onAdClicked(String placement);

    void onAdClosed(String placement);

    void onAdRewarded(String placement);
}
