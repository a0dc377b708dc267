/*
 * Callbacks for SimpleAd-based units, including a load result flag and a reward notice.
 */
package ads5;

public interface BannerAdListener {
    void onAdRewarded(SimpleAd ad);
    void onLoadedWithResult(SimpleAd ad, boolean result);
    void onAdShown(SimpleAd ad);
    void onAdClosed(SimpleAd ad);
    void onAdClicked(SimpleAd ad);
}
