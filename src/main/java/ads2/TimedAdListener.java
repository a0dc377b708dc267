/*
 * Load callbacks for an InterstitialAdBase: success hands back the ad, failure gives a code and
 * message.
 */
package ads2;

public interface TimedAdListener {

    void onAdLoaded(InterstitialAdBase ad);

    void onAdFailed(int errorCode, String errorMsg);
}
