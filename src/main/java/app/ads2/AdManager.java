/*
 * Relays ad lifecycle callbacks from AdBridge to listeners that callers register for each ad kind.
 * loadAllAds first hands the activity and container to AdBridge, then passes one anonymous
 * forwarder to each of three AdBridge methods. Every forwarder calls the matching listener field
 * only when it is non-null. The fields are read when a callback fires, not when the forwarder is
 * built, so a setter takes effect for later events whether it runs before or after loadAllAds. One
 * instance, reached through getInstance, holds the listener fields and the show counter for all
 * callers.
 */
package app.ads2;

import android.app.Activity;
import android.view.ViewGroup;

import com.fyber.inneractive.sdk.external.interfaces.InneractiveAdUnitListener;

import app.crypto.XorUtil;

public class AdManager {

    /**
     * Created eagerly when the class initializes; with the private constructor, this is the only
     * instance getInstance can return.
     */
    private static final AdManager INSTANCE = new AdManager();
    
    /**
     * The three listener fields below may be null; every forwarder checks before calling, so an
     * unset listener simply drops those events.
     */
    private InneractiveAdUnitListener bannerAdListener = null;
    private InneractiveAdUnitListener interstitialAdListener = null;
    private InneractiveAdUnitListener videoAdListener = null;
    private String adUnitId = "";
    /**
     * Incremented only by the video forwarder's onAdShow.
     */
    private int showCount = 0;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    private void incrementShowCount() {
        showCount++;
    }

    /**
     * The view is attached through initController before any forwarder is registered. Each call
     * builds and registers a new set of anonymous forwarders.
     */
    public void loadAllAds(Activity activity, ViewGroup container) {
        initController(activity, container);
        loadVideoAd(activity);
        loadInterstitialAd(activity);
        loadBannerAd(activity, container);
    }

    /**
     * Replaces any earlier banner listener; passing null stops banner events from being forwarded.
     */
    public void setBannerAdListener(InneractiveAdUnitListener listener) {
        this.bannerAdListener = listener;
    }

    public void setInterstitialAdListener(InneractiveAdUnitListener listener) {
        this.interstitialAdListener = listener;
    }

    public void setVideoAdListener(InneractiveAdUnitListener listener) {
        this.videoAdListener = listener;
    }

    private void initController(Activity activity, ViewGroup container) {
        AdBridge.getInstance().attachToView(activity, container);
    }

    /**
     * Registers the video forwarder through AdBridge.setAdListener. onAdShow bumps showCount and
     * calls trackEvent before forwarding, onAdClicked calls trackEvent before forwarding, and the
     * rest forward directly.
     */
    private void loadVideoAd(Activity activity) {
        AdBridge.getInstance().setAdListener(new InneractiveAdUnitListener() {
            @Override
            public void onAdLoaded(String data) {
                if (videoAdListener != null) {
                    videoAdListener.onAdLoaded(data);
                }
            }

            @Override
            public void onAdLoadFailed(String data) {
                if (videoAdListener != null) {
                    videoAdListener.onAdLoadFailed(data);
                }
            }

            @Override
            public void onAdShow(String data) {
                // Counting happens before the null check, so a show is counted even when no video
                // listener is set.
                incrementShowCount();
                trackEvent(XorUtil.xorDecode(new byte[]{}, ""),
                          XorUtil.xorDecode(new byte[]{}, ""),
                          XorUtil.xorDecode(new byte[]{}, ""));
                
                if (videoAdListener != null) {
                    videoAdListener.onAdShow(data);
                }
            }

            @Override
            public void onAdClicked(String data) {
                trackEvent(XorUtil.xorDecode(new byte[]{}, ""),
                          XorUtil.xorDecode(new byte[]{}, ""),
                          XorUtil.xorDecode(new byte[]{}, ""));
                
                if (videoAdListener != null) {
                    videoAdListener.onAdClicked(data);
                }
            }

            @Override
            public void onAdRewarded(String data) {
                if (videoAdListener != null) {
                    videoAdListener.onAdRewarded(data);
                }
            }

            @Override
            public void onAdClosed(String data) {
                if (videoAdListener != null) {
                    videoAdListener.onAdClosed(data);
                }
            }
        });
    }

    /**
     * Builds the interstitial forwarder and passes it to AdBridge.removeAdListener. onAdShow and
     * onAdClicked call trackEvent first; unlike the video forwarder, onAdShow leaves showCount
     * alone.
     */
    private void loadInterstitialAd(Activity activity) {
        AdBridge.getInstance().removeAdListener(new InneractiveAdUnitListener() {
            @Override
            public void onAdLoaded(String data) {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdLoaded(data);
                }
            }

            @Override
            public void onAdLoadFailed(String data) {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdLoadFailed(data);
                }
            }

            @Override
            public void onAdShow(String data) {
                trackEvent(XorUtil.xorDecode(new byte[]{}, ""),
                          XorUtil.xorDecode(new byte[]{}, ""),
                          XorUtil.xorDecode(new byte[]{}, ""));
                
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdShow(data);
                }
            }

            @Override
            public void onAdClicked(String data) {
                trackEvent(XorUtil.xorDecode(new byte[]{}, ""),
                          XorUtil.xorDecode(new byte[]{}, ""),
                          XorUtil.xorDecode(new byte[]{}, ""));
                
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClicked(data);
                }
            }

            @Override
            public void onAdRewarded(String data) {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdRewarded(data);
                }
            }

            @Override
            public void onAdClosed(String data) {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClosed(data);
                }
            }
        });
    }

    /**
     * Same forwarding shape for bannerAdListener, handed to AdBridge.addFullscreenListener, with
     * trackEvent called before forwarding onAdShow and onAdClicked.
     */
    private void loadBannerAd(Activity activity, ViewGroup container) {
        AdBridge.getInstance().addFullscreenListener(new InneractiveAdUnitListener() {
            @Override
            public void onAdLoaded(String data) {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdLoaded(data);
                }
            }

            @Override
            public void onAdLoadFailed(String data) {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdLoadFailed(data);
                }
            }

            @Override
            public void onAdShow(String data) {
                trackEvent(XorUtil.xorDecode(new byte[]{}, ""),
                          XorUtil.xorDecode(new byte[]{}, ""),
                          XorUtil.xorDecode(new byte[]{}, ""));
                
                if (bannerAdListener != null) {
                    bannerAdListener.onAdShow(data);
                }
            }

            @Override
            public void onAdClicked(String data) {
                trackEvent(XorUtil.xorDecode(new byte[]{}, ""),
                          XorUtil.xorDecode(new byte[]{}, ""),
                          XorUtil.xorDecode(new byte[]{}, ""));
                
                if (bannerAdListener != null) {
                    bannerAdListener.onAdClicked(data);
                }
            }

            @Override
            public void onAdRewarded(String data) {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdRewarded(data);
                }
            }

            @Override
            public void onAdClosed(String data) {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdClosed(data);
                }
            }
        });
    }

    private void trackEvent(String category, String action, String label) {
    }
}
