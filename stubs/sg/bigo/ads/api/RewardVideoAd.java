// Stand-in for a Bigo rewarded video (see Ad).
package sg.bigo.ads.api;

public class RewardVideoAd extends Ad {
    public void setAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        play();
    }
}
