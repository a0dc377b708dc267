/*
 * Loads one reward video ad for a slot through the ads SDK, caches it until it is shown, and
 * forwards its events to a RewardAdCallback, reporting most of them to Analytics. init stores the
 * ids and then either marks the wrapper ready at once or, while the SDK is still starting,
 * registers with ListenerRegistry and waits for onCompleted. loadAd runs only when all of these
 * hold: the wrapper is initialized, a slot id is set, no request is in flight, a non-VPN network
 * is connected and no shown ad is still waiting to close. The in-flight flag is guarded by an 8
 * second main-thread timeout. Load failures with code 1000 are retried after 2 seconds a limited
 * number of times.
 */
package ads6;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

import app.AppSession;
import app.core3.AppRuntime;
import app.crypto.XorUtil;
import app.events.Analytics;
import events.Listener;
import events.ListenerRegistry;

public class RewardVideoWrapper implements Listener {
    private static String TAG = XorUtil.xorDecode(new byte[]{}, "");
    /**
     * Cached ad from the last successful load; it is set to null on load error, ad error or close,
     * and isAdReady and show both test it.
     */
    private RewardVideoAd rewardVideoAd;
    private RewardAdCallback callback;
    /**
     * Bound to the main looper, so the load timeout runs on the main thread; cancelLoadTimeout
     * removes tasks only from this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from the start of a request until load success, load error, ad error, close or the 8
     * second timeout; while true, further loadAd calls return at once.
     */
    private boolean loading = false;
    private boolean initialized = false;
    private boolean showing = false;
    /**
     * Set on impression and cleared on ad error or close; while true, loadAd refuses to start a
     * new request.
     */
    private boolean rewarded = false;
    private String appId = null;
    private String slotId = null;
    /**
     * Posted 8000 ms after each request; if the SDK never answers, it clears loading so that a
     * later loadAd can try again.
     */
    private Runnable resetLoadingTask = new Runnable() {
        @Override
        public void run() {
            loading = false;
        }
    };

    public RewardVideoWrapper(String appId, String slotId) {
        init(appId, slotId);
    }

    /**
     * Removing the pending reset matters: a stale one left queued could clear loading in the
     * middle of a later request and let two loads overlap.
     */
    private void cancelLoadTimeout() {
        try {
            loading = false;
            handler.removeCallbacks(resetLoadingTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when no ad is cached, so callers should check isAdReady first.
     */
    public void show() {
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        }
    }

    /**
     * Re-enters loadAd, which reruns every guard, so a retry is dropped if a load is already in
     * flight or the device is offline.
     */
    private Runnable retryLoadTask = new Runnable() {
        @Override
        public void run() {


            loadAd();
        }
    };
    /**
     * Counts code-1000 load failures since the last successful load; only handleAdLoaded resets
     * it.
     */
    private int retryCount = 0;
    private final int maxRetries = 3;

    /**
     * Starts one asynchronous request. Each early return changes no state and schedules nothing,
     * so a rejected call can simply be repeated later.
     */
    public void loadAd() {

        if (!initialized) {
            return;
        }
        // Rejects an empty slot id and one equal to the value XorUtil.xorDecode returns here.
        if (TextUtils.isEmpty(slotId) || TextUtils.equals(slotId, XorUtil.xorDecode(new byte[]{}, ""))) {
            return;
        }
        if (loading) {
            return;
        }
        Context context = AppRuntime.getApplication();
        if (!isNetworkAvailable(context)) {

            return;
        }
        if (rewarded) {

            return;
        }
        // Cleared again by every completion path through cancelLoadTimeout, or by the timeout task
        // if no answer comes.
        loading = true;
        RewardVideoAdRequest request = new RewardVideoAdRequest.Builder()
                .withSlotId(slotId)
                .build();

        XorUtil.xorDecode(new byte[]{}, "");
        AdLoadListener listener = new AdLoadListener<RewardVideoAd>() {
            @Override
            public void onAdLoaded(RewardVideoAd rewardVideoAd) {
                handleAdLoaded(rewardVideoAd);
            }

            // Cancels the timeout first, so loading is false and no stale reset remains. It then
            // caches the ad, resets the retry count and attaches the interaction listener before
            // telling the callback, so events that follow onAdLoaded are already routed.
            public void handleAdLoaded(RewardVideoAd rewardVideoAd) {
                XorUtil.xorDecode(new byte[]{}, "");

                cancelLoadTimeout();

                RewardVideoWrapper.this.rewardVideoAd = rewardVideoAd;
                retryCount = 0; // 重置重试计数

                RewardVideoWrapper.this.rewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {
                    @Override
                    public void onAdImpression() {
                        // Reports with slotId as both id and place, then sets rewarded so that no
                        // new load starts while this ad is on screen.
                        reportEvent(
                                XorUtil.xorDecode(new byte[]{}, ""),
                                XorUtil.xorDecode(new byte[]{}, ""),
                                slotId,
                                XorUtil.xorDecode(new byte[]{}, ""),
                                XorUtil.xorDecode(new byte[]{}, ""),
                                0,
                                "",
                                "",
                                XorUtil.xorDecode(new byte[]{}, ""),
                                slotId
                        );
                        rewarded = true;
                        if (callback != null)callback.onAdImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        reportEvent(
                                XorUtil.xorDecode(new byte[]{}, ""),
                                XorUtil.xorDecode(new byte[]{}, ""),
                                slotId,
                                XorUtil.xorDecode(new byte[]{}, ""),
                                XorUtil.xorDecode(new byte[]{}, ""),
                                0,
                                "",
                                "",
                                XorUtil.xorDecode(new byte[]{}, ""),
                                slotId
                        );
                        track(TAG,XorUtil.xorDecode(new byte[]{}, ""));
                        if (callback != null)callback.onAdClicked();
                    }

                    @Override
                    public void onAdError(AdError adError) {
                        // Drops the failed ad and clears rewarded, so the next loadAd or isAdReady
                        // call can request a fresh one; no reload starts here.
                        cancelLoadTimeout();
                        rewarded = false;
                        // results are read but not used
                        XorUtil.xorDecode(new byte[]{}, "");
                        adError.getCode();
                        XorUtil.xorDecode(new byte[]{}, "");
                        adError.getMessage();
                        RewardVideoWrapper.this.rewardVideoAd = null;
                        if (callback != null) callback.onAdError(adError);
                    }



                    @Override
                    public void onAdOpened() {

                        track(TAG,XorUtil.xorDecode(new byte[]{}, ""));
                    }

                    @Override

                    public void onAdRewarded() {

                        reportEvent(
                                XorUtil.xorDecode(new byte[]{}, ""),
                                XorUtil.xorDecode(new byte[]{}, ""),
                                slotId,
                                XorUtil.xorDecode(new byte[]{}, ""),
                                XorUtil.xorDecode(new byte[]{}, ""),
                                0,
                                "",
                                "",
                                XorUtil.xorDecode(new byte[]{}, ""),
                                slotId
                        );
                        track(TAG,XorUtil.xorDecode(new byte[]{}, ""));
                        if (callback != null)callback.onAdRewarded();
                    }

                    @Override
                    public void onAdClosed() {
                        // Reports the close to Analytics first; the state reset below then runs
                        // before the callback.
                        reportEvent(
                                XorUtil.xorDecode(new byte[]{}, ""),
                                XorUtil.xorDecode(new byte[]{}, ""),
                                slotId,
                                XorUtil.xorDecode(new byte[]{}, ""),
                                XorUtil.xorDecode(new byte[]{}, ""),
                                0,
                                "",
                                "",
                                XorUtil.xorDecode(new byte[]{}, ""),
                                slotId
                        );
                        track(TAG,XorUtil.xorDecode(new byte[]{}, ""));
                        // Clearing rewarded, loading and the cached ad before callback.onAdClosed
                        // means a callback that calls isAdReady right away passes every state
                        // guard in loadAd and starts the next request.
                        rewarded = false;
                        cancelLoadTimeout();

                        RewardVideoWrapper.this.rewardVideoAd = null;
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }



                });


                if (callback != null) {
                    callback.onAdLoaded(rewardVideoAd);
                }
            }

            // Clears the ad and the in-flight flag and notifies the callback before deciding on a
            // retry; only error code 1000 is retried.
            @Override
            public void onError(AdError error) {

                // results are read but not used
                XorUtil.xorDecode(new byte[]{}, "");
                error.getCode();
                XorUtil.xorDecode(new byte[]{}, "");
                error.getMessage();
                rewardVideoAd = null;
                cancelLoadTimeout();
                if (callback != null) {
                    callback.onError(error);
                }
                // 只有特定错误才重试
                if (error.getCode() == 1000) {
                    // Example: retryCount starts at 0; the first code-1000 failure makes it 1 and
                    // retries, the second makes it 2 and retries, and the third makes it 3 and
                    // stops. The retry is posted on AppSession's main handler, not on handler, so
                    // cancelLoadTimeout does not remove it.
                    retryCount++;
                    if (retryCount < maxRetries) {
                        // 延迟2秒重试
                        AppSession.getMainHandler().postDelayed(retryLoadTask, 2000);
                    }
                }

            }
        };

        // A new loader is built for every request; its results come back through the listener
        // above.
        new RewardVideoAdLoader.Builder()
                .withAdLoadListener(listener)
                .build()
                .loadAd(request);

        // 启动超时保护
        handler.postDelayed(resetLoadingTask, 8000);
    }

    /**
     * Returns true only when an ad is cached; otherwise it starts loadAd and returns false, so
     * polling this method also drives loading.
     */
    public boolean isAdReady() {
        if (rewardVideoAd != null) {
            return true;
        }
        loadAd();
        return false;
    }

    /**
     * Delegates with preloadOnInit false.
     */
    public void init(String appId, String slotId) {
        init(appId, slotId, false);
    }

    private void setSlotId(String slotId) {
        this.slotId = slotId;
    }


    /**
     * Returns true only if the active network is available and, on Lollipop and later, some
     * non-VPN network is in CONNECTED state; older releases accept any connected network. A
     * missing service, no active network or any exception gives false. For example, on API 21 and
     * above, a device whose only connected entry is a VPN gets false.
     */
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(XorUtil.xorDecode(new byte[]{}, ""));
            if (cm == null) return false;

            NetworkInfo activeInfo = cm.getActiveNetworkInfo();
            if (activeInfo == null) return false;

            if (!activeInfo.isAvailable()) return false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = cm.getAllNetworks();
                for (Network n : networks) {
                    NetworkInfo info = cm.getNetworkInfo(n);
                    if (info == null) continue;
                    if (info.getType() != ConnectivityManager.TYPE_VPN &&
                            info.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                NetworkInfo[] infos = cm.getAllNetworkInfo();
                if (infos == null) return false;
                for (NetworkInfo info : infos) {
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
    /**
     * An empty appId, or one matching the XorUtil value, returns before anything is stored, which
     * leaves the wrapper uninitialized. When the SDK is already up, a load starts only if
     * preloadOnInit is true; otherwise onCompleted later starts one regardless of preloadOnInit.
     */
    public void init(String appId, String slotId, boolean preloadOnInit) {
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, XorUtil.xorDecode(new byte[]{}, ""))) {
            XorUtil.xorDecode(new byte[]{}, "");
            return;
        }

        setAppId(appId);
        setSlotId(slotId);

        if (!BigoAdSdk.isInitialized()) {

            ListenerRegistry.getInstance().register(appId, this);
        } else {

            initialized = true;
            if (preloadOnInit) {
               loadAd();
            }
        }
    }

    /**
     * May be null; every event checks for null first, so events with no callback are still
     * reported to Analytics.
     */
    public void setCallback(RewardAdCallback callback) {
        this.callback = callback;
    }

    private boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private void setAppId(String appId) {
        this.appId = appId;
    }

    private void track(String action, String param) {
    }

    /**
     * Passes all ten arguments to Analytics.trackOrder in the same order; callers here pass slotId
     * as both id and place, and zero as value.
     */
    private void reportEvent(
            String category,
            String func,
            String id,
            String action,
            String name,
            double value,
            String format,
            String param,
            String exception,
            String place
    ) {
        Analytics.trackOrder(
                category,
                func,
                id,
                action,
                name,
                value,
                format,
                param,
                exception,
                place
        );
    }

    /**
     * Same as the two-argument constructor, but lets the caller start a load at once when the SDK
     * is already initialized.
     */
    public RewardVideoWrapper(String appId, String slotId, boolean preloadOnInit) {
        init(appId, slotId, preloadOnInit);
    }

    /**
     * Called when SDK startup completes: it unregisters by appId, marks the wrapper initialized
     * and starts the first load.
     */
    @Override
    public void onCompleted() {

        ListenerRegistry.getInstance().unregister(appId, this);
        initialized = true;
        loadAd();
    }

    /**
     * Only unregisters; initialized stays false, so loadAd keeps returning early until init is
     * called again and succeeds.
     */
    @Override
    public void onResult(int code, String message) {
        ListenerRegistry.getInstance().unregister(appId, this);
    }


}
