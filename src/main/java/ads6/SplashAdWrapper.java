/*
 * Loads a splash ad for a slot through the ads SDK, shows it in a container the caller supplies,
 * and forwards load and interaction events to optional SDK-typed listeners, reporting impressions
 * and clicks to Analytics. init marks the wrapper ready at once or registers with ListenerRegistry
 * until onCompleted, which starts the first load. loadAd runs only when all of these hold: the
 * wrapper is initialized, a slot id is set, no load is in flight, a non-VPN network is connected
 * and no ad is showing. When an ad finishes, closes or is skipped, the wrapper drops it and
 * requests the next one right away, so one ad is normally kept preloaded. Unlike the reward
 * wrapper, it has no load timeout and no retry.
 */
package ads6;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;

import app.core3.AppRuntime;
import app.crypto.XorUtil;
import app.events.Analytics;
import events.Listener;
import events.ListenerRegistry;

public class SplashAdWrapper implements Listener {
    private static String TAG = XorUtil.xorDecode(new byte[]{}, "");
    /**
     * Cached ad; cleared when the ad finishes, closes or is skipped and on load error, but kept
     * after an interaction error.
     */
    private SplashAd splashAd;
    /**
     * Optional receiver of load results; it is told only after the wrapper has cached the ad and
     * attached its own interaction listener.
     */
    private AdLoadListener<SplashAd> adLoadListener;
    /**
     * Optional receiver to which each interaction event is forwarded.
     */
    private SplashAdInteractionListener adInteractionListener;
    /**
     * Set when a request starts and cleared only by load success, load error or onAdClosed; with
     * no timeout, a request the SDK never answers keeps loadAd blocked.
     */
    private boolean loading = false;
    private boolean initialized = false;
    private boolean debuggable = false;
    /**
     * True from impression until finish, close, skip or a load error; while true, loadAd starts no
     * new request.
     */
    private boolean showing = false;
    private String slotId = null;
    private String appId = null;

    public SplashAdWrapper(String appId, String slotId) {
        init(appId, slotId);
    }

    /**
     * Each guard returns without changing state, so a rejected call can be repeated freely.
     */
    public void loadAd() {
        if (!initialized) {
            return;
        }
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
        if (showing) {
            return;
        }
        loading = true;
        SplashAdRequest request = new SplashAdRequest.Builder()
                .withSlotId(slotId)  // Splash Ad Slot ID
                .build();
        AdLoadListener listener = new AdLoadListener<SplashAd>() {
            @Override
            public void onAdLoaded(SplashAd splashAd) {
                handleAdLoaded(splashAd);
            }

            // Clears loading, caches the ad and installs the interaction listener before telling
            // adLoadListener, so a caller that shows the ad from that callback already has its
            // events routed.
            public void handleAdLoaded(SplashAd splashAd) {
                loading = false;
                SplashAdWrapper.this.splashAd = splashAd;
                SplashAdWrapper.this.splashAd.setAdInteractionListener(new SplashAdInteractionListener() {
                    @Override
                    public void onAdImpression() {
                        // Marked before forwarding, so any loadAd call made from the caller's
                        // listener returns at the showing guard.
                        showing = true;
                        if (adInteractionListener != null) {
                            adInteractionListener.onAdImpression();
                        }
                        // Reports with slotId as both id and place.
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


                    }

                    @Override
                    public void onAdClicked() {
                        if (adInteractionListener != null) {
                            adInteractionListener.onAdClicked();
                        }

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
                    }

                    @Override
                    public void onAdError(AdError error) {
                        // results are read but not used
                        XorUtil.xorDecode(new byte[]{}, "");
                        error.getCode();
                        XorUtil.xorDecode(new byte[]{}, "");
                        error.getMessage();
                        // The cached ad and showing are left as they are. After an impression,
                        // showing is still true and the loadAd below returns at that guard; with
                        // no impression, the request can go ahead.
                        if (adInteractionListener != null) {
                            adInteractionListener.onAdError(error);
                        }
                        loadAd();
                    }

                    @Override
                    public void onAdOpened() {
                        if (adInteractionListener != null) {
                            adInteractionListener.onAdOpened();
                        }
                    }

                    @Override
                    public void onAdFinished() {
                        // showing is cleared before the loadAd below; otherwise that call would
                        // stop at the showing guard and no next ad would be preloaded.
                        showing = false;
                        SplashAdWrapper.this.splashAd = null;
                        if (adInteractionListener != null) {
                            adInteractionListener.onAdFinished();
                        }
                        loadAd();
                    }

                    @Override
                    public void onAdClosed() {
                        showing = false;
                        SplashAdWrapper.this.splashAd = null;
                        // Also clears loading, so the reload below cannot be blocked by a request
                        // still marked in flight.
                        loading = false;
                        if (adInteractionListener != null) {
                            adInteractionListener.onAdClosed();
                        }
                        loadAd();
                    }

                    @Override
                    public void onAdSkipped() {
                        // Same reset and reload as onAdFinished, without touching loading.
                        showing = false;
                        SplashAdWrapper.this.splashAd = null;
                        if (adInteractionListener != null) {
                            adInteractionListener.onAdSkipped();
                        }
                        loadAd();
                    }
                });

                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded(splashAd);
                }
            }

            // Resets showing, loading and the ad, then notifies adLoadListener. No retry is
            // scheduled, so the next attempt comes only from isAdReady, loadAd or a fresh
            // onCompleted.
            @Override
            public void onError(AdError error) {
                // Loading error
                // results are read but not used
                XorUtil.xorDecode(new byte[]{}, "");
                error.getCode();
                XorUtil.xorDecode(new byte[]{}, "");
                error.getMessage();
                showing = false;
                loading = false;
                splashAd = null;
                if (adLoadListener != null) {
                    adLoadListener.onError(error);
                }
            }
        };
        // A new loader is built for every request; its results arrive in the listener above.
        new SplashAdLoader.Builder()
                .withAdLoadListener(listener)
                .build()
                .loadAd(request);

    }

    /**
     * True only when an ad is cached; otherwise it starts loadAd and returns false, so polling
     * also drives loading.
     */
    public boolean isAdReady() {
        if (splashAd != null) {
            return true;
        }
        loadAd();
        return false;
    }

    /**
     * An empty appId, or one matching the XorUtil value, returns before anything is stored. No
     * preload happens here even when the SDK is ready; the first load comes from isAdReady, loadAd
     * or onCompleted.
     */
    public void init(String appId, String slotId) {
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, XorUtil.xorDecode(new byte[]{}, ""))) {
            XorUtil.xorDecode(new byte[]{}, "");
            return;
        }

        this.debuggable = isDebuggable(AppRuntime.getApplication());
        setAppId(appId);
        setSlotId(slotId);

        if (!BigoAdSdk.isInitialized()) {
            ListenerRegistry.getInstance().register(appId, this);
        } else {
            initialized = true;
        }
    }

    /**
     * Ignored when no ad is cached; the ad stays cached until it finishes, closes or is skipped.
     */
    public void showAd(ViewGroup container) {
        if (splashAd != null) {
            splashAd.showInAdContainer(container);
        }
    }

    private boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Read only when a result arrives, so it should be set before loadAd to see the first result.
     */
    public void setAdLoadListener(AdLoadListener<SplashAd> listener) {
        this.adLoadListener = listener;
    }

    public void setAdInteractionListener(SplashAdInteractionListener listener) {
        this.adInteractionListener = listener;
    }

    private void track(String action, String param) {
    }

    /**
     * Passes all ten arguments to Analytics.trackOrder in the same order; callers pass slotId as
     * both id and place, and zero as value.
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
     * Only unregisters; initialized stays false, so loadAd keeps returning early until init
     * succeeds again.
     */
    @Override
    public void onResult(int code, String message) {
        ListenerRegistry.getInstance().unregister(appId, this);
    }

    private void setSlotId(String slotId) {
        this.slotId = slotId;
    }


    /**
     * Same test as the reward wrapper: the active network must be available, then on Lollipop and
     * later some non-VPN network must be CONNECTED, while older releases accept any connected
     * network; any exception gives false.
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


}
