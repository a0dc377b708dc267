/*
 * Load, failure, show and close callbacks, each given the NativeAd involved.
 */
package ads5;

public interface NativeAdListener {
    void onLoaded(NativeAd ad);
    void onFailed(NativeAd ad);
    void onShown(NativeAd ad);
    void onClosed(NativeAd ad);
}
