/*
 * Wraps the RewardedAdManager for the current ad unit and activity, loads it when setAdUnitId or
 * loadWithActivity is called, and forwards its callbacks to one AdEventListener. Load failures and
 * display failures schedule a reload on the main handler with exponential backoff. A successful
 * load, display or hide resets the backoff, and a hide also reloads right away. show proceeds only
 * when isAdReady is true, and isAdReady itself reloads an ad that started displaying more than 45
 * seconds ago and was never hidden. The static currentAdUnitId holds the placement from the latest
 * show and is passed to every listener callback.
 */
package ads4;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import ads7.RewardedAdManager;
import app.ads.AppContextHolder;
import app.crypto.XorUtil;

public class RewardedAdManager2 {
    private static final RewardedAdManager2 INSTANCE;
    private static String LOG_TAG;

    static {
        LOG_TAG = "";
        LOG_TAG = XorUtil.xorDecode(new byte[]{}, "");
        INSTANCE = new RewardedAdManager2();
        currentAdUnitId = "";
    }

    private String adUnitId;
    private AdEventListener listener;
    /**
     * Zero means no display is in progress; otherwise it holds the time the last ad appeared,
     * which isAdReady compares against.
     */
    private long lastShowTime;
    /**
     * The exponent for the next retry delay; scheduleRetry raises it and successful callbacks
     * reset it.
     */
    private int retryCount;
    private final Runnable retryRunnable;
    private RewardedAdManager rewardedAd;

    private RewardedAdManager2() {
        this.adUnitId = "";
        this.retryCount = 0;
        this.lastShowTime = 0;
        this.listener = null;

        // A single Runnable reloads whichever rewardedAd is current when it runs, so a retry after
        // an ad-unit change loads the new unit.
        this.retryRunnable = new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) rewardedAd.load();
            }
        };
    }

    /**
     * Loads with the given activity even when the ad unit has not changed.
     */
    public RewardedAdManager2 loadWithActivity(Activity activity) {
        this.loadAd(activity);
        return this;
    }

    /**
     * A new id loads at once with the activity from AppContextHolder. If that activity is null or
     * finishing, loadAd only logs, and no ad exists until loadWithActivity is called.
     */
    public RewardedAdManager2 setAdUnitId(String adUnitId) {
        if(TextUtils.isEmpty(adUnitId)) {
            XorUtil.xorDecode(new byte[]{}, "");
        } else if(TextUtils.equals(adUnitId, this.adUnitId)) {
            XorUtil.xorDecode(new byte[]{}, "");
        } else {
            this.adUnitId = adUnitId;
            XorUtil.xorDecode(new byte[]{}, "");
            this.loadAd(AppContextHolder.getCurrentActivity());
        }

        return this;
    }

    public static RewardedAdManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the id without loading; the next loadWithActivity uses it.
     */
    public RewardedAdManager2 setAdUnitIdOnly(String adUnitId){
        this.adUnitId = adUnitId;
        return this;
    }

    private void resetRetryCount() {
        this.retryCount = 0;
    }
    /**
     * Example: if an ad was displayed at time t and is not ready at t + 50 seconds with no hide
     * reported, lastShowTime is reset, a load starts, and false is returned for this call.
     */
    public boolean isAdReady(String placement) {
        if(this.rewardedAd == null) return false;
        else if(this.rewardedAd.isReady()) return true;
        else {
            // Reload if the last shown ad never reported being hidden within 45 seconds
            if(this.lastShowTime > 0 && System.currentTimeMillis() - this.lastShowTime > 45000) {
                this.lastShowTime = 0;
                this.rewardedAd.load();
            }

            return false;
        }
    }

    /**
     * Placement of the last show; every listener callback reports this value, not the ad unit id.
     */
    public static String currentAdUnitId = "";
    public void show(Activity activity, String placement) {
        if(this.isAdReady(placement)) {
            // Set before showing so that the display, click, reward and close callbacks of this
            // showing carry the placement.
            currentAdUnitId = placement;
            this.rewardedAd.showForPlacement(activity, placement);
        }
    }
    // Exponential backoff: 2^retryCount seconds, capped at 2^9
    private void scheduleRetry() {
        // Clamping before the delay is computed means the counter can reach 10 after an increment,
        // but the exponent used never exceeds 9.
        if(this.retryCount > 9) {
            this.retryCount = 9;
        }

        // Example: counts 0, 1 and 3 give delays of 1, 2 and 8 seconds; from the tenth consecutive
        // failure on, every retry waits 512 seconds.
        int delay = (int)Math.pow(2, (double)this.retryCount) * 1000;
        AppContextHolder.getMainHandler().postDelayed(this.retryRunnable, (long)delay);
        ++this.retryCount;
    }

    public RewardedAdManager2 setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Every call fetches a manager for the current id and activity, attaches a new listener and
     * starts a load. Any exception is caught and printed, so a bad activity does not reach the
     * caller.
     */
    private void loadAd(Activity activity) {
        try {
            if(TextUtils.isEmpty(this.adUnitId)) {
                Log.e(LOG_TAG, XorUtil.xorDecode(new byte[]{}, ""));
            } else if(TextUtils.equals(this.adUnitId, XorUtil.xorDecode(new byte[]{}, ""))) {
                Log.e(LOG_TAG, XorUtil.xorDecode(new byte[]{}, ""));
            } else if(activity != null && !activity.isFinishing()) {
                // The instance is reassigned on every load, so the retry runnable and isAdReady
                // always act on the most recent one.
                this.rewardedAd = RewardedAdManager.getInstance(this.adUnitId, activity);
                this.rewardedAd.setListener(new MaxRewardedAdListener() {
                    public void onAdClicked(MaxAd ad) {
                        if(RewardedAdManager2.this.listener != null) {
                            RewardedAdManager2.this.listener.onAdClicked(RewardedAdManager2.currentAdUnitId);
                        }

                    }

                    public void onUserRewarded(MaxAd ad, MaxReward reward) {
                        if(RewardedAdManager2.this.listener != null) {
                            RewardedAdManager2.this.listener.onAdRewarded(RewardedAdManager2.currentAdUnitId);
                        }

                    }

                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        Log.e(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                        if(RewardedAdManager2.this.listener != null) {
                            // A display failure reaches the listener as a close, so callers
                            // waiting for the ad to finish are released; lastShowTime stays as it
                            // was because no display began.
                            RewardedAdManager2.this.listener.onAdClosed(RewardedAdManager2.currentAdUnitId);
                        }
                        RewardedAdManager2.this.scheduleRetry();
                    }

                    public void onAdDisplayed(MaxAd ad) {
                        // Starts the 45-second window checked in isAdReady.
                        RewardedAdManager2.this.lastShowTime = System.currentTimeMillis();
                        if(RewardedAdManager2.this.listener != null) {
                            RewardedAdManager2.this.listener.onAdShow(RewardedAdManager2.currentAdUnitId);
                        }

                        RewardedAdManager2.this.resetRetryCount();
                    }

                    public void onAdHidden(MaxAd ad) {
                        // Clearing lastShowTime stops isAdReady from forcing another reload, and
                        // the immediate load readies the next ad without backoff.
                        RewardedAdManager2.this.lastShowTime = 0;
                        if(RewardedAdManager2.this.listener != null) {
                            RewardedAdManager2.this.listener.onAdClosed(RewardedAdManager2.currentAdUnitId);
                        }

                        RewardedAdManager2.this.resetRetryCount();
                        if(RewardedAdManager2.this.rewardedAd != null) {
                            RewardedAdManager2.this.rewardedAd.load();
                        }

                    }

                    public void onRewardedVideoCompleted(MaxAd ad) {
                    }

                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        Log.e(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + error.getMessage());
                        if(RewardedAdManager2.this.listener != null) {
                            RewardedAdManager2.this.listener.onAdLoadFailed(RewardedAdManager2.currentAdUnitId);
                        }

                        // Retries begin at 1 second after a success and double with each
                        // consecutive failure.
                        RewardedAdManager2.this.scheduleRetry();
                    }

                    public void onAdLoaded(MaxAd ad) {
                        if(RewardedAdManager2.this.listener != null) {
                            RewardedAdManager2.this.listener.onAdLoaded(RewardedAdManager2.currentAdUnitId);
                        }

                        // Resetting here means the next failure waits 1 second again.
                        RewardedAdManager2.this.resetRetryCount();
                    }

                    @Override
                    public void onRewardedVideoStarted(MaxAd ad) {

                    }
                });
                this.rewardedAd.load();
            } else {
                Log.e(LOG_TAG, XorUtil.xorDecode(new byte[]{}, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
