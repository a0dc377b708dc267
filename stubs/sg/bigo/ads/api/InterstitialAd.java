// Stand-in for a Bigo interstitial (see Ad).
package sg.bigo.ads.api;

public class InterstitialAd extends Ad {
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        play();
    }
}
