/*
 * Load callbacks for a BaseAdUnit; both name the unit, and failure adds a code and message.
 */
package ads2;

public interface BaseAdListener {

    void onAdLoaded(BaseAdUnit ad);

    void onAdLoadFailed(BaseAdUnit ad, int errorCode, String errorMsg);
}
