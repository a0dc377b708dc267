/*
 * Manages one AppLovin MAX app-open ad through a process-wide singleton: callers set an
 * Application and an ad unit id, record the foreground Activity, then call preload or showAd.
 * loadAd builds a MaxAppOpenAd with a listener and requests it, but only when an application and a
 * non-empty id are set, the id differs from a decoded comparison value, no ready ad with an
 * activity exists, and the SDK is initialized. showAd either shows a ready ad or, when one is
 * already showing or none is ready, starts a load instead. The listener keeps the static isShowing
 * flag in step with display and hide, reloads after hide or display failure, and forwards events
 * to an optional AdEventListener.
 */
package ads4;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import app.crypto.XorUtil;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import ads7.AdRevenueReporter;

public class AppOpenAdManager {
    // 日志标签
    private static final String logTag;

    static {
        logTag = XorUtil.xorDecode(
                new byte[]{
                },
                "");
    }

    // 开屏广告ID
    private String adUnitId = "";
    /**
     * Set true in onAdDisplayed and false in onAdHidden; while true, loadIfNeeded does nothing and
     * showAd requests a load instead of showing.
     */
    private static boolean isShowing = false;
    // 开屏广告对象
    private MaxAppOpenAd appOpenAd;
    // 上下文
    private Application application;
    // 活动
    private Activity activity = null;
    //单例
    private static AppOpenAdManager INSTANCE = new AppOpenAdManager();

    /**
     * Receives empty-string arguments; when null, clicks and displays are still sent to
     * AdRevenueReporter.
     */
    private AdEventListener listener = null; //事件通知接口

    // 私有构造函数
    private AppOpenAdManager() {

    }

    /**
     * 获取单例实例
     *
     * @return 返回AppOpenAdManager的单例实例
     */
    public static AppOpenAdManager getInstance() {
        // Created eagerly at class load, so every caller shares the same ad, activity and listener
        // state.
        return INSTANCE;
    }

    /**
     * 如果需要，加载开屏广告
     */
    private void loadIfNeeded() {
        // 检查AppLovin SDK是否已初始化以及广告是否正在显示
        if (application != null && AppLovinSdk.getInstance(application).isInitialized() && !isShowing) {
            // 检查是否需要加载新的广告
            if (appOpenAd == null || !appOpenAd.isReady()) {
                // loadAd repeats the application, id and SDK checks, so this guard mainly adds the
                // isShowing check that loadAd lacks.
                loadAd();
            }
        }
    }


    /**
     * 显示开屏广告
     */
    public void showAd() {
        // Before setApplication is called or while the SDK is uninitialized, nothing happens, not
        // even a load request.
        if (application == null || !AppLovinSdk.getInstance(application).isInitialized()) return;
        // 检查是否有广告已经显示，以及广告是否已经准备好
        if (isShowing || !isAdReady()) {
            // Example: ad loaded but activity null, so isAdReady is false; loadAd then skips
            // creating a new object because appOpenAd.isReady() is true and calls loadAd on the
            // existing one.
            loadAd();
            return; // 方法到这里就会直接结束
        }
        // The activity is never passed here; it only gates readiness through isAdReady.
        appOpenAd.showAd();
    }

    /**
     * 预加载请求（例如应用启动时），非强制显示
     */
    public void preload() {
        XorUtil.xorDecode(
                new byte[]{
                },
                "");
        // Unlike showAd, this route also skips loading while an ad is on screen.
        loadIfNeeded();
    }

    /**
     * 设置当前活动
     *
     * @param activity 当前活动
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检查开屏广告是否准备就绪
     *
     * @return 如果广告已加载完成且当前活动不为空则返回true，否则返回false
     */
    public boolean isAdReady() {
        // Requiring a non-null activity means clearActivity can make an already loaded ad count as
        // not ready.
        return appOpenAd != null && appOpenAd.isReady() && activity != null;
    }

    /**
     * 改变广告单元ID
     *
     * @param adUnitId 新的广告单元ID
     * @return 修改后的管理器实例
     */
    public AppOpenAdManager changeAdUnitId(String adUnitId) {
        // An empty id is ignored, keeping the previous id and ad object.
        if (TextUtils.isEmpty(adUnitId)) {
            XorUtil.xorDecode(
                    new byte[]{
                    },
                    "");
            return this;
        }

        // Same id keeps the current ad object, so an already loaded ad is not discarded.
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            XorUtil.xorDecode(
                    new byte[]{
                    },
                    "");
            return this;
        }

        this.adUnitId = adUnitId;
        XorUtil.xorDecode(
                new byte[]{
                },
                "");
        // Dropping the object forces the next loadAd to build a MaxAppOpenAd for the new id; no
        // load starts here.
        appOpenAd = null;
        return this;
    }

    /**
     * 应用上下文,这里在开屏阶段必须设置
     *
     * @param application 上下文
     * @return 修改后的管理器实例
     */
    public AppOpenAdManager setApplication(Application application) {
        // Must be set before any load or show, since loadAd and showAd return early when it is
        // null, and it is the context given to MaxAppOpenAd.
        this.application = application;
        return this;
    }

    /**
     * 广告ID
     *
     * @param adUnitId 广告单元ID
     * @return 修改后的管理器实例
     */
    public AppOpenAdManager setAdUnitId(String adUnitId) {
        // Unlike changeAdUnitId this keeps appOpenAd, so a ready ad for the old id can still be
        // shown; the new id is used once loadAd finds that object not ready.
        this.adUnitId = adUnitId;
        return this;
    }

    /**
     * 给定的活动是当前活动时，清除当前活动
     */
    public void clearActivity(Activity activity) {
        // Identity check stops a late callback from an old activity clearing a newer one.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    /**
     * 请求开屏广告
     */
    public void loadAd() {
        if (application == null) {
            return;
        }
        // Guards run in order: application, id, comparison value, existing ready ad, SDK
        // initialization; any failing guard returns without a request.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        // 广告ID仍为占位值时不加载
        if (TextUtils.equals(adUnitId, XorUtil.xorDecode(
                new byte[]{
                },
                ""))) {
            return;
        }

        // 如果广告已经准备好了，就不再加载新的广告
        if (isAdReady()) {
            return;
        }
        //SDK还没初始化，就不去加载
        if (!AppLovinSdk.getInstance(application).isInitialized()) {
            return;
        }

        // 没有广告对象或广告未准备好时，创建新的开屏广告对象并设置监听器
        if (appOpenAd == null || !appOpenAd.isReady()) {
            // A fresh object replaces any one that is not ready, including after a failed load,
            // and the listener is attached before loadAd so no callback is missed.
            appOpenAd = new MaxAppOpenAd(adUnitId, application);
            appOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdClicked(MaxAd ad) {
                    AdRevenueReporter.trackAdEvent(XorUtil.xorDecode(
                            new byte[]{
                            },
                            ""), XorUtil.xorDecode(
                            new byte[]{
                            },
                            ""), ad);
                    if (listener != null) {
                        listener.onAdClicked("");
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    XorUtil.xorDecode(
                            new byte[]{
                            },
                            "");
                    XorUtil.xorDecode(
                            new byte[]{
                            },
                            "");
                    error.getCode();
                    XorUtil.xorDecode(
                            new byte[]{
                            },
                            "");
                    error.getMessage();
                    // onAdDisplayed never fired, so isShowing is unchanged and the retry goes
                    // straight to loadAd.
                    loadAd();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    isShowing = true; // 设置广告正在显示的标记
                    AdRevenueReporter.trackAdEvent(XorUtil.xorDecode(
                            new byte[]{
                            },
                            ""), XorUtil.xorDecode(
                            new byte[]{
                            },
                            ""), ad);
                    if (listener != null) {
                        listener.onAdShow("");
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Cleared before reloading so later showAd calls can show again instead of
                    // only requesting a load.
                    isShowing = false;
                    // 广告关闭后重新加载广告
                    loadAd();
                    if (listener != null) {
                        listener.onAdClosed("");
                    }
                }

                // No retry here; the next loadAd, preload or showAd builds a new object because
                // this one is not ready.
                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    XorUtil.xorDecode(
                            new byte[]{
                            },
                            "");
                    XorUtil.xorDecode(
                            new byte[]{
                            },
                            "");
                    error.getCode();
                    XorUtil.xorDecode(
                            new byte[]{
                            },
                            "");
                    error.getMessage();
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    XorUtil.xorDecode(
                            new byte[]{
                            },
                            "");
                    XorUtil.xorDecode(
                            new byte[]{
                            },
                            "");

                }
            });
        }
        // 请求开屏广告
        appOpenAd.loadAd();
    }

    /**
     * 通知当前活动
     */
    public void setForegroundActivity(Activity activity) {
        // Same effect as setActivity.
        this.activity = activity;
    }


    /**
     * Returns void, so unlike the other setters it cannot be chained.
     */
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

}
