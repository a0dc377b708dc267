/*
 * Click, close and show callbacks, each given the SimpleAd that raised it.
 */
package ads5;

public interface VideoAdListener {
    void onAdClicked(SimpleAd ad);
    void onAdClosed(SimpleAd ad);
    void onAdShown(SimpleAd ad);
}
