package app.listener;

// What the icon ads tell the game; each event carries the ad's JSON.
public interface AdEventListener {
    void onIconAdImpression(String json);

    void onIconAdClick(String json);

    void onIconAdRewarded(String json);

    void onIconAdRewardedClick(String json);
}
