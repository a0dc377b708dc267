/*
 * Wraps the BIGO ad SDK to keep one rewarded video and one interstitial ad cached, show them on
 * request, and pass their events to a single RewardAdCallback. init stores the context and slot
 * ids and starts SDK initialization, and only the SDK's completion callback sets initialized and
 * starts the first loads, so any load attempted earlier returns at once. Both ad types follow the
 * same cycle: guard checks, a loading flag backed by an 8-second main-thread timeout, the loaded
 * ad stored in a field, then on close a reset followed by a fresh load. The readiness checks also
 * start a load whenever nothing is cached.
 */
package ads6;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.crypto.XorUtil;
import app.events.Analytics;
import events.ListenerRegistry;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class AdManager {
    private static String logTag = XorUtil.xorDecode(new byte[]{}, "");

    private void reportEvent(String logTag, String message) {
    }
    /**
     * Passes all ten arguments unchanged to Analytics.trackOrder; every call in this class passes
     * the slot id both as label and as the last argument, 0 as the value, and empty strings in the
     * eighth and ninth places.
     */
    private void trackEvent(String category,String action,String label,String from,String key,double val,String order,String token,String sign,String slot){
        Analytics.trackOrder(category,action,label,from,key,val,order,token,sign,slot);
    }

    private static AdManager instance = null;
    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Lazily created singleton; init must be called on this instance before any ad can load, since
     * every load path checks initialized first.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * One listener shared by both ad types, so its callbacks carry no sign of which type fired
     * them; it may be null, and every use checks for that.
     */
    private RewardAdCallback listener;

    // Ad Slot ID
    private String rewardSlotId,interstitialSlotId;

    private RewardVideoAd rewardVideoAd;
    /**
     * True from a load request until a load callback, a load error or the timeout clears it; while
     * true, further loadRewardVideo calls return without sending a request.
     */
    private boolean rewardLoading = false;

    /**
     * Set only inside the SDK init callback, never cleared.
     */
    private boolean initialized = false;

    private boolean debugMode = false;

    /**
     * Set on impression and cleared on close or show error, so no new reward load starts while a
     * video is on screen.
     */
    private boolean rewardShowing = false;

    /**
     * Returns true only when a reward ad is cached; otherwise it starts a load and returns false,
     * so a caller polling this method drives loading. Example: first call gets false and starts a
     * load, a call after onAdLoaded gets true.
     */
    public boolean isRewardVideoReady() {
        if (rewardVideoAd != null) {
            return true;
        }
        loadRewardVideo();
        return false;
    }

    public boolean isInterstitialReady() {
        if (interstitialAd != null) {
            return true;
        }
        loadInterstitialAd();
        return false;
    }

    private void setRewardSlotId(String rewardSlotId) {
        this.rewardSlotId = rewardSlotId;
    }
    private void setInterstitialSlotId(String interstitialSlotId) {
        this.interstitialSlotId = interstitialSlotId;
    }
    /**
     * Returns true only when the active network is available and some network is actually
     * connected; any failure along the way yields false.
     */
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(XorUtil.xorDecode(new byte[]{}, ""));
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return false;
            }
            if (!activeNetworkInfo.isAvailable()) {
                return false;
            }
            // On API 21 and later every network is scanned and the first non-VPN network in
            // CONNECTED state counts, so a device whose only connected network is a VPN gets
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = connectivityManager.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                // Before API 21 the older per-type list is used, with no VPN filter, and the first
                // connected entry wins.
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                if (networkInfos == null) {
                    return false;
                }
                for (NetworkInfo networkInfo : networkInfos) {
                    if (networkInfo.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing permission, is printed and the method falls through
            // to false.
            e.printStackTrace();
        }
        return false;
    }
    public void init(final Application app, final String appId, String rewardSlotId, String interstitialSlotId) {
        // The context is saved even when appId is rejected, but with a rejected appId the SDK
        // never initializes, so initialized stays false and nothing loads.
        this.context = app;
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, XorUtil.xorDecode(new byte[]{}, ""))) {
            return;
        }
        debugMode = isDebuggable(context);
        // Slot ids are stored before initialize so the loads started from the init callback see
        // them.
        setRewardSlotId(rewardSlotId);
        setInterstitialSlotId(interstitialSlotId);
        BigoAdSdk.initialize(context, buildAdConfig(appId), new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                // The registry is told with the appId before initialized becomes true and before
                // the first loads start.
                ListenerRegistry.getInstance().notifyCompleted(appId);
                initialized = true;
                loadRewardVideo();
                loadInterstitialAd();
            }
        });
    }

    /**
     * The SDK debug flag follows the app's own debuggable flag.
     */
    private AdConfig buildAdConfig(String appId) {
        return new AdConfig.Builder()
                .setAppId(appId)
                .setDebug(isDebuggable(context))
                .build();
    }
    // Clears the loading flag if a reward load has not finished in time
    private Runnable rewardTimeout = new Runnable() {
        @Override
        public void run() {
            rewardLoading = false;
        }
    };
    /**
     * Guards run in order: SDK ready, slot id usable, no load in flight, network up, no video
     * showing; failing any one skips the request silently.
     */
    private void loadRewardVideo() {
        if (!initialized) {
            return;
        }
        if (TextUtils.isEmpty(rewardSlotId) || TextUtils.equals(rewardSlotId, XorUtil.xorDecode(new byte[]{}, ""))) {
            return;
        }
        if (rewardLoading) {
            return;
        }
        if (!isNetworkAvailable(context)) {
            return;
        }
        if (rewardShowing) {
            return;
        }
        // The flag is raised before the request so a second call during the load is turned away.
        rewardLoading = true;

        final RewardVideoAdRequest request = new RewardVideoAdRequest.Builder()
                .withSlotId(rewardSlotId)
                .build();
        RewardVideoAdLoader.Builder builder = new RewardVideoAdLoader.Builder();
        RewardVideoAdLoader loader =builder.withAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The cast relies on the reward loader delivering a RewardVideoAd.
                onRewardVideoLoaded((RewardVideoAd) ad);
            }
            public void onRewardVideoLoaded(RewardVideoAd ad) {
                // Clears rewardLoading and removes the pending timeout before the ad is stored.
                cancelRewardTimeout();
                rewardVideoAd = ad;

                // The interaction listener is attached before the caller hears onAdLoaded, so
                // events from a show started inside that callback are still caught.
                rewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {
                    @Override
                    public void onAdError(AdError adError) {
                        cancelRewardTimeout();
                        rewardShowing = false;
                        // After a show error the ad is dropped without a reload here; the next
                        // isRewardVideoReady call starts one.
                        rewardVideoAd = null;
                        if (listener != null) {
                            listener.onAdError(adError);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        trackEvent(XorUtil.xorDecode(new byte[]{}, ""),XorUtil.xorDecode(new byte[]{}, ""),rewardSlotId, XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""),0,"","",XorUtil.xorDecode(new byte[]{}, ""),rewardSlotId);
                        rewardShowing = true;
                        if (listener != null) {
                            listener.onAdImpression();
                        }
                    }

                    @Override
                    public void onAdRewarded() {
                        trackEvent(XorUtil.xorDecode(new byte[]{}, ""),XorUtil.xorDecode(new byte[]{}, ""),rewardSlotId, XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""),0,"","",XorUtil.xorDecode(new byte[]{}, ""),rewardSlotId);

                        reportEvent(logTag, XorUtil.xorDecode(new byte[]{}, ""));
                        if (listener != null) {
                            listener.onAdRewarded();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        trackEvent(XorUtil.xorDecode(new byte[]{}, ""),XorUtil.xorDecode(new byte[]{}, ""),rewardSlotId, XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""),0,"","",XorUtil.xorDecode(new byte[]{}, ""),rewardSlotId);

                        reportEvent(logTag, XorUtil.xorDecode(new byte[]{}, ""));
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        reportEvent(logTag, XorUtil.xorDecode(new byte[]{}, ""));
                    }

                    @Override
                    public void onAdClosed() {
                        trackEvent(XorUtil.xorDecode(new byte[]{}, ""),XorUtil.xorDecode(new byte[]{}, ""),rewardSlotId, XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""),0,"","",XorUtil.xorDecode(new byte[]{}, ""),rewardSlotId);
                        reportEvent(logTag, XorUtil.xorDecode(new byte[]{}, ""));
                        // Showing and the cached ad are cleared before loadRewardVideo, since its
                        // rewardShowing guard would otherwise reject the reload.
                        rewardShowing = false;
                        rewardVideoAd = null;
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                        cancelRewardTimeout();
                        loadRewardVideo();
                    }
                });
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }

            @Override
            public void onError(AdError error) {
                // A failed load drops any cached reward ad and clears the loading flag, so a later
                // readiness check can retry.
                rewardVideoAd = null;
                cancelRewardTimeout();
                if (listener != null) {
                    listener.onError(error);
                }
            }
        }).build();
        loader.loadAd(request);
        // Example: a load sent at 0 s with no callback by 8 s has its flag cleared by the timeout,
        // so a readiness check at 9 s sends a new request.
        handler.postDelayed(rewardTimeout,8000);
    }

    private InterstitialAd interstitialAd;
    private boolean interstitialLoading = false;
    private boolean interstitialShowing = false;
    // Clears the loading flag if an interstitial load has not finished in time
    private Runnable interstitialTimeout = new Runnable() {
        @Override
        public void run() {
            interstitialLoading = false;
        }
    };
    /**
     * Same guard order and loading-flag scheme as loadRewardVideo, using the interstitial fields.
     */
    private void loadInterstitialAd() {
        if (!initialized) {
            return;
        }
        if (TextUtils.isEmpty(interstitialSlotId) || TextUtils.equals(interstitialSlotId, XorUtil.xorDecode(new byte[]{}, ""))) {
            return;
        }
        if (interstitialLoading) {
            return;
        }
        if (!isNetworkAvailable(context)) {
            return;
        }
        if (interstitialShowing) {
            return;
        }
        interstitialLoading = true;
        InterstitialAdRequest request = new InterstitialAdRequest.Builder().withSlotId(interstitialSlotId)
                .build();
        new InterstitialAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The cast relies on the interstitial loader delivering an InterstitialAd.
                        onInterstitialLoaded((InterstitialAd) ad);
                    }
                    public void onInterstitialLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        cancelInterstitialTimeout();
                        // Only a closed ad triggers a reload; a show error just drops the ad until
                        // the next isInterstitialReady call.
                        interstitialAd.setAdInteractionListener(new AdInteractionListener() {
                            @Override
                            public void onAdError(AdError adError) {
                                cancelInterstitialTimeout();
                                interstitialShowing = false;
                                interstitialAd = null;
                                if (listener != null) {
                                    listener.onAdError(adError);
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                // interstitialShowing stays true until close or error, blocking
                                // interstitial loads in between.
                                interstitialShowing = true;
                                reportEvent(logTag, XorUtil.xorDecode(new byte[]{}, ""));
                                trackEvent(XorUtil.xorDecode(new byte[]{}, ""),XorUtil.xorDecode(new byte[]{}, ""),interstitialSlotId, XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""),0,"","",XorUtil.xorDecode(new byte[]{}, ""),interstitialSlotId);

                                if (listener != null) {
                                    listener.onAdImpression();
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                trackEvent(XorUtil.xorDecode(new byte[]{}, ""),XorUtil.xorDecode(new byte[]{}, ""),interstitialSlotId, XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""),0,"","",XorUtil.xorDecode(new byte[]{}, ""),interstitialSlotId);

                                reportEvent(logTag, XorUtil.xorDecode(new byte[]{}, ""));
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                reportEvent(logTag, XorUtil.xorDecode(new byte[]{}, ""));
                            }

                            @Override
                            public void onAdClosed() {
                                // The listener hears onAdClosed before the fields are reset, so
                                // inside that callback interstitialAd still holds the closed ad.
                                if (listener != null) {
                                    listener.onAdClosed();
                                }
                                reportEvent(logTag, XorUtil.xorDecode(new byte[]{}, ""));
                                trackEvent(XorUtil.xorDecode(new byte[]{}, ""),XorUtil.xorDecode(new byte[]{}, ""),interstitialSlotId, XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""),0,"","",XorUtil.xorDecode(new byte[]{}, ""),interstitialSlotId);

                                // Fields are cleared before loadInterstitialAd so its showing
                                // guard lets the reload through.
                                interstitialShowing = false;
                                interstitialAd = null;
                                cancelInterstitialTimeout();
                                loadInterstitialAd();
                            }
                        });
                    }

                    @Override
                    public void onError(AdError error) {
                        // A failed interstitial load only clears state; the listener is not told.
                        interstitialAd = null;
                        cancelInterstitialTimeout();
                    }
                })
                .build()
                .loadAd(request);

        handler.postDelayed(interstitialTimeout,8000);
    }

    /**
     * Clears the loading flag and removes the pending timeout; removing a timeout that is not
     * posted has no effect, so repeated calls are harmless.
     */
    private void cancelRewardTimeout() {
        try {
            rewardLoading = false;
            handler.removeCallbacks(rewardTimeout);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void cancelInterstitialTimeout() {
        try {
            interstitialLoading = false;
            handler.removeCallbacks(interstitialTimeout);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier listener for both ad types; passing null silences all callbacks.
     */
    public void setListener(RewardAdCallback listener) {
        this.listener = listener;
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the app's flags.
     */
    private boolean isDebuggable(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return 0 != (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    /**
     * Shows the cached interstitial if there is one and otherwise does nothing, without starting a
     * load; callers should check isInterstitialReady first.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }
    /**
     * Shows the cached reward video if there is one and otherwise does nothing; the reload happens
     * only after it closes.
     */
    public void showRewardVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        }
    }

}
