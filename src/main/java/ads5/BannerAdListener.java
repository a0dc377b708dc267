package ads5;

public interface BannerAdListener {
    void onLoaded(SimpleAd ad);
    void onLoadedWithResult(SimpleAd ad, boolean result);
    void onShown(SimpleAd ad);
    void onClosed(SimpleAd ad);
    void onError(SimpleAd ad);
}
