// Stand-in for the SCAR interstitial callback.
package adcommon;

public interface InterstitialCallback {
    void onAdLoaded(String placementId);
}
