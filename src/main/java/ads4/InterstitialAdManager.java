/*
 * Keeps one process-wide interstitial ad: callers set an ad unit id and listener, load with an
 * Activity, and show it for a named placement. Each accepted load creates a new
 * ads7.InterstitialAdManager and attaches a MaxAdListener that relays load, show, close and click
 * events to the AdEventListener with the placement of the latest show. A close immediately
 * requests the next ad. Load and display failures post reloads to the main handler after growing
 * delays that success resets.
 */
package ads4;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads.AppContextHolder;
import app.crypto.XorUtil;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.Date;

public class InterstitialAdManager {
    private ads7.InterstitialAdManager interstitialAd; // 实际的插页广告对象
    private long lastLoadTime = 0; // 上次广告展示或关闭的时间（本地记录）
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager(); // 单例对象
    private AdEventListener listener = null;
    /**
     * Shared static state: set only by show, so callbacks report the latest shown placement, and
     * an empty string before any show.
     */
    public static String currentPlacement = "";
    private String adUnitId = "";
    private static String logTag = XorUtil.xorDecode(new byte[]{}, "");;

    // 私有构造器，防止外部实例化
    private InterstitialAdManager() {
    }

    // 获取单例实例
    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    // 使用传入的 Activity 来加载广告
    public InterstitialAdManager loadWithActivity(Activity activity) {
        // Delegates to loadAd; every call that passes its checks replaces the current ad object
        // with a new one.
        loadAd(activity);
        return this;
    }

    // 设置广告单元ID
    public InterstitialAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    // 设置广告单元ID并加载广告
    public InterstitialAdManager setAdUnitIdAndLoad(String adUnitId) {
        // Returns without loading for an empty id or for the id already stored, so only a real
        // change triggers a reload.
        if (TextUtils.isEmpty(adUnitId)) {
            XorUtil.xorDecode(new byte[]{}, "");
            return this;
        }

        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            XorUtil.xorDecode(new byte[]{}, "");
            return this;
        }

        // The new id is kept even when the following load is rejected for a null or finishing
        // current Activity, so loadWithActivity can use it later.
        this.adUnitId = adUnitId;
        XorUtil.xorDecode(new byte[]{}, "");

        // adUnitId 变化后立即加载
        loadAd(AppContextHolder.getCurrentActivity());

        return this;
    }

    // 判断广告是否已加载并可用
    public boolean isReady(String placement) {
        // Ignores the placement; false until an accepted load has created the wrapper, then
        // whatever the wrapper reports.
        if(interstitialAd == null) {
            return false;
        }

        if(interstitialAd.isReady()) {
            return true;
        }

        return false;
    }

    // 记录当前时间
    public void recordLoadTime() {
        // Epoch milliseconds, written by the display and close callbacks, so it holds the time of
        // the latest of those two events.
        lastLoadTime = new Date().getTime();
    }

    // 获取记录的时间
    public long getLastLoadTime() {
        return lastLoadTime;
    }

    //展示广告
    public void show(Activity activity, String placement) {
        // Does nothing, and fires no event, when no ad is ready; otherwise records the placement
        // first so the show's callbacks are tagged with it.
        if (isReady(placement)) {
            currentPlacement = placement;
            interstitialAd.showForPlacement(activity, placement);
        }
    }

    // 设置监听器
    public InterstitialAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    // 广告加载方法
    private void loadAd(Activity activity) {
        // All guards log and return before interstitialAd is reassigned, leaving any earlier ad
        // object and its listener in place.
        if (TextUtils.isEmpty(this.adUnitId)) {
            Log.e(logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }

        if (TextUtils.equals(this.adUnitId, XorUtil.xorDecode(new byte[]{}, ""))) {
            Log.e(logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }

        if (activity == null || activity.isFinishing()) {
            Log.e(logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }

        // Replaces any earlier wrapper; the retry runnable and close callback read this field when
        // they run, so they reload the newest one.
        interstitialAd = new ads7.InterstitialAdManager(adUnitId, activity);
        interstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Reads the listener field at event time, so setListener can be called after
                // loading.
                if(listener != null)
                    listener.onAdLoaded(currentPlacement);
                resetRetry();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // 广告加载失败
                Log.e(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                if(listener != null)
                    listener.onAdLoadFailed(currentPlacement);
                scheduleRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                //广告播放出来
                if(listener != null)
                    listener.onAdShow(currentPlacement);
                recordLoadTime();
                resetRetry();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Treats a close as success: backoff goes back to one second, the next ad is
                // requested, then the listener is told, then the time is stored.
                resetRetry();
                // 广告关闭时预加载下一个广告
                if(interstitialAd != null)
                    interstitialAd.load();
                if(listener != null)
                    listener.onAdClosed(currentPlacement);
                recordLoadTime();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if(listener != null)
                    listener.onAdClicked(currentPlacement);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // 广告展示失败，按关闭通知，等待广告的一方得以继续
                Log.e(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                if(listener != null)
                    listener.onAdClosed(currentPlacement);
                scheduleRetry();
            }
        });

        interstitialAd.load(); // 开始加载插页广告
    }
    private int retryAttempt = 0;
    private void scheduleRetry() {
        // Delay doubles per failure from 1000 ms; since the exponent is clamped to 9 before use,
        // the tenth and later consecutive failures all wait 512000 ms.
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
            // Does nothing when no wrapper has been created yet.
            if (interstitialAd != null) {
                interstitialAd.load();
            }
        }
    };
}
