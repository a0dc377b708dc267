/*
 * Load callbacks for a ViewAdBase: success hands back the ad, failure gives a code and message.
 */
package ads2;

public interface AdLoadListener2 {

    void onAdLoaded(ViewAdBase ad);

    void onAdFailed(int errorCode, String errorMsg);
}
