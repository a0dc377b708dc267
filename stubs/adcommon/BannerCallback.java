// Stand-in for the SCAR banner callback.
package adcommon;

public interface BannerCallback {
    void onAdLoaded(String placementId);
}
