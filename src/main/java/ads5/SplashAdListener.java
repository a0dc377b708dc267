package ads5;

public interface SplashAdListener {
    void onLoaded(SplashAd2 ad);
    void onFailed(SplashAd2 ad);
    void onShown(SplashAd2 ad);
    void onDismissed(SplashAd2 ad);
}
