package ads5;

public interface AppOpenAdListener {
    void onLoaded(AppOpenAd ad);
    void onFailed(AppOpenAd ad);
    void onShown(AppOpenAd ad);
    void onClosed(AppOpenAd ad);
}
