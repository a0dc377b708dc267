// Stand-in for a loaded Bigo ad: shown once, it plays at once and tells its interaction listener.
package sg.bigo.ads.api;

public abstract class Ad {
    private final AdBid bid = new AdBid();
    AdInteractionListener listener;
    boolean shown;

    public AdBid getBid() {
        return bid;
    }

    // Plays a full-screen ad through to its close; an ad plays once.
    void play() {
        if (shown) {
            listener.onAdError(new AdError(AdLoader.ERROR_SHOWN, "ad already shown"));
            return;
        }
        shown = true;
        listener.onAdImpression();
        listener.onAdOpened();
        if (listener instanceof RewardAdInteractionListener) {
            ((RewardAdInteractionListener) listener).onAdRewarded();
        }
        listener.onAdClosed();
    }
}
