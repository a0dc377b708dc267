package interstitial;

import android.app.Activity;

import ads.AdManager3;

// The game's interstitial requests: a show for a procedure goes to ads.AdManager3 for that placement;
// the request's details and the player's data are kept with it.
public class InterstitialManager {
    private static final InterstitialManager instance = new InterstitialManager();
    private String userData;
    private String trackingTag;
    private String extraParam;
    private String adUnitId;

    public static InterstitialManager getInstance() {
        return instance;
    }

    public void showInterstitial(Activity activity, String procedureName, int level, int taskId, int successCount, int price) {
        AdManager3.getInstance().showAdWithActivity(activity, procedureName);
    }

    public void setInterstitialListener(InterstitialListener listener) {
        AdManager3.getInstance().setInterstitialListener(listener);
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public void setTrackingTag(String trackingTag) {
        this.trackingTag = trackingTag;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
