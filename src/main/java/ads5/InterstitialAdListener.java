package ads5;

public interface InterstitialAdListener {
    void onLoaded(InterstitialAd2 ad);
    void onFailed(InterstitialAd2 ad);
    void onClosed(InterstitialAd2 ad);
}
