package ads5;

public interface VideoAdListener {
    void onLoaded(SimpleAd ad);
    void onFailed(SimpleAd ad);
    void onShown(SimpleAd ad);
}
