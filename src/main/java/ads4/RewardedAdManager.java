/*
 * Keeps one process-wide rewarded ad: callers set an ad unit id and listener, load with an
 * Activity, then show for a placement. Loading fetches an ads7.RewardedAdManager for the id and
 * attaches a MaxRewardedAdListener that records revenue and network name from each loaded ad,
 * forwards load, show, close, click and reward events tagged with the last shown placement, and
 * requests the next ad after a close. Failures queue reloads on the main handler with doubling
 * delays that success resets, and isReady also reloads when a shown ad has stayed open past 45
 * seconds.
 */
package ads4;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads.AppContextHolder;
import app.crypto.XorUtil;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class RewardedAdManager {
    private ads7.RewardedAdManager rewardedAd; // 实际激励广告实例
    /**
     * Set from each loaded ad and zeroed on a load failure; a display or close leaves it
     * unchanged.
     */
    private double revenue = 0;               // 广告收益
    private String networkName = null;        // 广告网络名称
    private static final RewardedAdManager INSTANCE = new RewardedAdManager(); // 单例
    private String adUnitId = "";             // 激励广告单元ID
    /**
     * Non-zero only between onAdDisplayed and onAdHidden; isReady uses it to detect an ad left
     * open too long.
     */
    private long lastShownTime = 0L;          // 广告展示时间（用于超时重新加载）
    private AdEventListener listener = null;          // 广告事件监听器
    /**
     * Static and set only by show, so every event carries the latest shown placement, or an empty
     * string before any show.
     */
    public static String currentPlacement = "";
    private static String logTag = XorUtil.xorDecode(new byte[]{}, "");;

    // 防止外部实例化
    private RewardedAdManager() {
    }

    // 获取单例实例
    public static RewardedAdManager getInstance() {
        return INSTANCE;
    }

    // 设置广告单元ID
    public RewardedAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    // 设置广告单元ID并加载广告
    public RewardedAdManager changeAdUnitId(String adUnitId) {
        // An empty id or the id already stored returns without loading; a new id is kept even if
        // the following load is rejected for a null or finishing current Activity.
        if (TextUtils.isEmpty(adUnitId)) {
            XorUtil.xorDecode(new byte[]{}, "");
            return this;
        }

        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            XorUtil.xorDecode(new byte[]{}, "");
            return this;
        }

        this.adUnitId = adUnitId;
        XorUtil.xorDecode(new byte[]{}, "");

        // adUnitId 变化后立即加载
        loadAd(AppContextHolder.getCurrentActivity());

        return this;
    }

    // 使用传入的 Activity 加载广告
    public RewardedAdManager loadWithActivity(Activity activity) {
        loadAd(activity);
        return this;
    }

    // 判断当前是否有可用广告
    public boolean isReady(String placement) {
        // The placement argument is not consulted.
        if (rewardedAd == null) return false;

        if (rewardedAd.isReady()) return true;

        // 广告展示超过45秒仍未关闭时，重新加载
        if (lastShownTime > 0 && System.currentTimeMillis() - lastShownTime > (45 * 1000)) {
            lastShownTime = 0L;
            rewardedAd.load();
        }
        return false;
    }

    // 获取广告收益乘以1000后的值
    public double getRevenueMicros() {
        // A loaded ad with revenue 0.0025 gives 2.5; after a load failure it gives 0.
        return revenue * 1000;
    }

    // 获取广告网络名称
    public String getNetworkName() {
        // Null until the first successful load and again after any load failure.
        return networkName;
    }

    //展示广告
    public void show(Activity activity, String placement) {
        // No ad is shown and no event fires when isReady is false; that call may still start the
        // 45-second reload.
        if (isReady(placement)) {
            currentPlacement = placement;
            rewardedAd.showForPlacement(activity, placement);
        }
    }

    // 设置监听器
    public RewardedAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    // 内部实际加载广告方法
    private void loadAd(Activity activity) {
        // Any exception from the checks, from fetching the instance, from attaching the listener
        // or from starting the load is printed and swallowed, so callers get no signal; rewardedAd
        // may already hold the new instance when a later step throws.
        try {
            if (TextUtils.isEmpty(this.adUnitId)) {
                Log.e(logTag, XorUtil.xorDecode(new byte[]{}, ""));
                return;
            }

            if (TextUtils.equals(this.adUnitId, XorUtil.xorDecode(new byte[]{}, ""))) {
                Log.e(logTag, XorUtil.xorDecode(new byte[]{}, ""));
                return;
            }

            // 检查 activity 是否有效
            if (activity == null || activity.isFinishing()) {
                Log.e(logTag, XorUtil.xorDecode(new byte[]{}, ""));
                return;
            }

            // 获取广告实例
            rewardedAd = ads7.RewardedAdManager.getInstance(adUnitId, activity);

            // 设置广告事件监听
            rewardedAd.setListener(new MaxRewardedAdListener() {
                // 广告加载成功
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // Revenue and network name are stored before the listener is told, so
                    // getRevenueMicros and getNetworkName called from onAdLoaded see the new ad's
                    // values.
                    revenue = ad.getRevenue();
                    networkName = ad.getNetworkName();
                    if (listener != null) listener.onAdLoaded(currentPlacement);
                    resetRetry();
                }

                // 广告加载失败
                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Log.e(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + error.getMessage());
                    // Clearing both makes the getters report no ad while the retry is pending.
                    revenue = 0;
                    networkName = null;
                    if (listener != null) listener.onAdLoadFailed(currentPlacement);

                    scheduleRetry();
                }

                // 广告展示成功
                @Override
                public void onAdDisplayed(MaxAd ad) {
                    // Starts the clock that isReady compares against 45 seconds while no ad is
                    // ready.
                    lastShownTime = System.currentTimeMillis();
                    if (listener != null) listener.onAdShow(currentPlacement);
                    resetRetry();
                }

                // 广告展示失败
                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.e(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                    if (listener != null) listener.onAdClosed(currentPlacement);
                    scheduleRetry();
                }

                // 广告关闭
                @Override
                public void onAdHidden(MaxAd ad) {
                    // Clearing the mark first keeps isReady from forcing a second reload after
                    // this callback has already requested the next ad.
                    lastShownTime = 0L;
                    if (listener != null) listener.onAdClosed(currentPlacement);
                    resetRetry();
                    // 关闭后立即预加载下一条广告
                    if (rewardedAd != null) rewardedAd.load();
                }

                // 用户获得奖励
                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    // The reward object is not passed on; the listener learns only which placement
                    // earned it.
                    if (listener != null) listener.onAdRewarded(currentPlacement);
                }

                // 点击广告
                @Override
                public void onAdClicked(MaxAd ad) {
                    if (listener != null) listener.onAdClicked(currentPlacement);
                }

                // 视频开始播放
                @Override
                public void onRewardedVideoStarted(MaxAd ad) {

                }

                // 视频播放完成
                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {
                }
            });

            // 开始加载广告
            rewardedAd.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int retryAttempt = 0;

    private void scheduleRetry() {
        // Delay is 2^retryAttempt seconds with the exponent clamped to 9: 1000 ms after the first
        // failure, 8000 ms after the fourth, and 512000 ms for the tenth and every later
        // consecutive failure.
        if (retryAttempt > 9) retryAttempt = 9; // 限制最大指数
        int delayMs = (int) Math.pow(2, retryAttempt) * 1000; // 1s,2s,4s,8s...
        AppContextHolder.getMainHandler().postDelayed(retryRunnable, delayMs);
        retryAttempt++;
    }

    private void resetRetry() {
        retryAttempt = 0;
    }

    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the field when it runs, so it reloads whichever instance the latest accepted
            // loadAd fetched, and does nothing before the first one.
            if (rewardedAd != null) {
                rewardedAd.load();
            }
        }
    };
}
