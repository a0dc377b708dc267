/*
 * Keeps three lists of ad adapters, one each for full-screen (AppOpenAd), interstitial
 * (InterstitialAd2) and splash (SplashAd2) ads, and decides which one to show. The load methods
 * clear a list and build one adapter per provider entry, with a total cap, a session cap and the
 * shared relay listener for that kind. Once SdkContext is initialized, they then call reset on
 * each adapter. The show methods walk a list in load order, or by price for full-screen ads when
 * any AppFlags level is set, and end with a separate manager singleton when nothing is shown. Each
 * show records in a per-kind flag whether the next close should call resetSession on every ad of
 * that kind, and the relay listeners act on that flag. All of this state lives in the single
 * instance returned by getInstance.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;

import ads.adapter.NativeInterstitialAd;
import ads.adapter.RevenueTrackedAd;
import ads.adapter.RewardAdapter;
import ads.adapter.PreloadedVideoAd;
import ads.adapter.MediatedRewardAd;
import ads.adapter.VideoInterstitialAd;

import ads4.AppOpenAdManager;
import ads4.FullscreenAdManager;
import ads4.RewardedAdManager;

import ads5.AppOpenAd;
import ads5.AppOpenAdListener;
import ads5.InterstitialAd2;
import ads5.InterstitialAdListener;
import ads5.SplashAd2;
import ads5.SplashAdListener;

import app.config.AppFlags;
import app.crypto.XorUtil;
import app.ads.AppContextHolder;
import app.sdk.SdkContext;
import app.store.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {

    /**
     * Set on the first getInstance call and never cleared in this class, so every caller shares
     * the same lists, listeners and reload flags.
     */
    private static AdManager instance;
    private final String label = XorUtil.xorDecode(new byte[]{}, "");

    /**
     * Builds only empty lists and the three relay listeners and reads no configuration. Until a
     * load method or resetAds fills a list, every show call on that kind goes straight to its
     * fallback manager.
     */
    private AdManager() {
        fullAds = new ArrayList<>();
        // Relay given to every full-screen adapter. Each callback looks up getListener at the time
        // of the event, so a later setListener also reaches ads that were built earlier; with no
        // listener set, the event is dropped.
        fullAdListener = new AppOpenAdListener() {
            @Override
            public void onAdRewarded(AppOpenAd ad) {
                if (getListener()!=null)
                {
                    getListener().onAdRewarded(ad);
                }
            }

            @Override
            public void onAdImpression(AppOpenAd ad) {
                if (getListener()!=null)
                {
                    getListener().onAdImpression(ad);
                }
            }

            @Override
            public void onAdClosed(AppOpenAd ad) {
                if (getListener()!=null)
                {
                    getListener().onAdClosed(ad);
                }
                // Runs after the outside listener has heard the close. Session counts are reset
                // only when the last showFullAds call left fullReloadEnabled set.
                reloadFullAds();
            }

            @Override
            public void onAdClicked(AppOpenAd ad) {
                if (getListener()!=null)
                {
                    getListener().onAdClicked(ad);
                }
            }
        };

        bannerAds = new ArrayList<>();
        // Relay for interstitial adapters, forwarding to secondaryListener. Only click, close and
        // impression are relayed, and only the close can trigger a reload.
        bannerAdListener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(InterstitialAd2 ad) {
                if (getSecondaryListener()!=null)
                {
                    getSecondaryListener().onAdClicked(ad);
                }
            }

            @Override
            public void onAdClosed(InterstitialAd2 ad) {
                if (getSecondaryListener()!=null)
                {
                    getSecondaryListener().onAdClosed(ad);
                }
                // Resets interstitial sessions only when the last showBannerAds call set
                // bannerReloadEnabled.
                reloadBannerAds();
            }

            @Override
            public void onAdImpression(InterstitialAd2 ad) {
                if (getSecondaryListener()!=null)
                {
                    getSecondaryListener().onAdImpression(ad);
                }
            }

        };

        nativeAds = new ArrayList<>();
        // Relay for splash adapters, forwarding to nativeListener. Both skip and close call
        // reloadNativeAds, so either way of leaving a splash ad ends its round.
        nativeRelay = new SplashAdListener() {
            @Override
            public void onAdClicked(SplashAd2 ad) {
                if (nativeListener!=null)
                {
                    nativeListener.onAdClicked(ad);
                }
            }

            @Override
            public void onAdSkipped(SplashAd2 ad) {
                if (nativeListener!=null)
                {
                    nativeListener.onAdSkipped(ad);
                }
                // A skip counts the same as a close for the reload decision.
                reloadNativeAds();
            }

            @Override
            public void onAdShown(SplashAd2 ad) {
                if (nativeListener!=null)
                {
                    nativeListener.onAdShown(ad);
                }
            }

            @Override
            public void onAdClosed(SplashAd2 ad) {
                if (nativeListener!=null)
                {
                    nativeListener.onAdClosed(ad);
                }
                reloadNativeAds();
            }
        };
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Gates the reset calls at the end of each load: lists built before SdkContext reports
     * initialization are kept, but none of their adapters is reset.
     */
    private boolean isEnabled(){
        return SdkContext.isInitialized();
    }

    /**
     * Called from the full-screen relay on close. The flag is not cleared here, so while it stays
     * true every later close resets all sessions again, until showFullAds recomputes it.
     */
    private void reloadFullAds() {
        if (fullReloadEnabled)
        {
            if (fullAds!=null && fullAds.size()>0)
            {
                for (int i = 0; i < fullAds.size(); i++) {
                    fullAds.get(i).resetSession();
                }
            }
        }
    }

    /**
     * Same rule as reloadFullAds for interstitials, driven by bannerReloadEnabled.
     */
    private void reloadBannerAds() {
        if (bannerReloadEnabled)
        {
            if (bannerAds!=null && bannerAds.size()>0)
            {
                for (int i = 0; i < bannerAds.size(); i++) {
                    bannerAds.get(i).resetSession();
                }
            }
        }
    }

    /**
     * Same rule for splash ads, driven by nativeReloadEnabled and triggered by both skip and
     * close.
     */
    private void reloadNativeAds() {
        if (nativeReloadEnabled)
        {
            if (nativeAds!=null && nativeAds.size()>0)
            {
                for (int i = 0; i < nativeAds.size(); i++) {
                    nativeAds.get(i).resetSession();
                }
            }
        }
    }

    /**
     * Each flag is cleared and then possibly set by its show method, and read only by the matching
     * reload method. All three start false, so no close resets sessions before the first show of
     * that kind.
     */
    private boolean fullReloadEnabled =false;
    private boolean nativeReloadEnabled =false;
    private boolean bannerReloadEnabled =false;

    /**
     * Orders the ready full-screen ads by price and, when exactly two remain, reports the auction
     * result to the RevenueTrackedAd. If it came first, it gets reportWin with the other ad's
     * price and unit id. If the MediatedRewardAd came first, it gets reportLoss with the winner's
     * price, unit id and code 102. Without AppFlags.hasScope the list is left as it was and
     * nothing is reported.
     */
    private void sortByPriority(List<AppOpenAd> ads) {
        if (!AppFlags.hasScope())
        {
            return;
        }
        try {
            if (ads == null) {
                return;
            }

            // Sort by price in descending order
            if (ads != null && ads.size() > 0) {
                Collections.sort(ads, new Comparator<AppOpenAd>() {
                    @Override
                    public int compare(AppOpenAd first, AppOpenAd second) {
                        double priceDifference = second.getPrice() - first.getPrice();
                        // Example: first priced 3.5 and second priced 2.0 gives a difference of
                        // -1.5, so the result is -1 and first stays ahead.
                        return (priceDifference < 0) ? -1 : 0;
                    }
                });
                // The casts assume one entry of each adapter type. A ClassCastException from a
                // differently typed pair lands in the catch below, so no report is sent.
                if (ads.size() == 2) {
                    if (ads.get(0) instanceof RevenueTrackedAd) {
                        RevenueTrackedAd revenueTrackedAd =
                                (RevenueTrackedAd) ads.get(0);
                        MediatedRewardAd mediatedAd =
                                (MediatedRewardAd) ads.get(1);
                        revenueTrackedAd.reportWin(mediatedAd.getPrice(),
                                mediatedAd.getAdUnitId());
                    } else if (ads.get(0) instanceof MediatedRewardAd) {
                        MediatedRewardAd mediatedAd = (MediatedRewardAd) ads.get(0);
                        RevenueTrackedAd revenueTrackedAd =
                                (RevenueTrackedAd) ads.get(1);
                        revenueTrackedAd.reportLoss(mediatedAd.getPrice(),
                                mediatedAd.getAdUnitId(), 102);
                    }
                }
            }
        } catch (Exception exception) {
            // A failure here is only printed, and showBestFull carries on with the list in
            // whatever order it reached.
            exception.printStackTrace();
        }
    }

    /**
     * Outside receiver for full-screen events. It may be null: the relay then drops the events but
     * still runs the reload logic on close.
     */
    private AppOpenAdListener listener;
    /**
     * Created once in the constructor and attached to every full-screen adapter that any load
     * method or resetAds builds.
     */
    private AppOpenAdListener fullAdListener;

    public AppOpenAdListener getListener() {
        return listener;
    }

    public void setListener(AppOpenAdListener listener) {
        this.listener = listener;
    }

    /**
     * Outside receiver for interstitial events. It is null until setSecondaryListener is called.
     */
    private InterstitialAdListener secondaryListener;
    private InterstitialAdListener bannerAdListener;

    public InterstitialAdListener getSecondaryListener() {
        return secondaryListener;
    }

    public void setSecondaryListener(InterstitialAdListener listener) {
        this.secondaryListener = listener;
    }

    /**
     * Read directly by nativeRelay at event time; this class has no getter for it.
     */
    private SplashAdListener nativeListener = null;

    public void setNativeListener(SplashAdListener listener) {
        this.nativeListener = listener;
    }

    /**
     * Rebuilds the full-screen list from a JSON array of provider entries, reading each key
     * through XorUtil.xorDecode. The provider key selects the adapter type: a RevenueTrackedAd
     * only when AppFlags.hasScope, no adapter for the skipped key, and a MediatedRewardAd for the
     * first key and any unrecognized one. A null or empty array, or an exception outside the
     * per-entry try, leaves one default MediatedRewardAd.
     */
    public void loadFullAds(JSONArray connectionArray) {
        XorUtil.xorDecode(new byte[]{}, "");
        try {
            if (connectionArray != null && connectionArray.length() > 0) {
                // Clearing happens only once the array is known to be non-empty. An exception
                // later in the loop reaches the outer catch, which throws away entries already
                // added and installs the single default.
                fullAds.clear();
                for (int i = 0; i < connectionArray.length(); i++) {
                    // optJSONObject returns null for an entry that is not an object; the inner try
                    // then catches the NullPointerException. providerKey keeps its initial value
                    // and both caps stay -1.
                    JSONObject cacheJson = connectionArray.optJSONObject(i);
                    String providerKey = XorUtil.xorDecode(new byte[]{}, "");
                    // -1 is handed to the adapter unchanged whenever a cap is absent or its text
                    // cannot be parsed.
                    int totalCap = -1, sessionCap = -1;
                    try {
                        providerKey = (String) cacheJson.opt(XorUtil.xorDecode(new byte[]{}, ""));
                        Object tempObject = cacheJson.opt(XorUtil.xorDecode(new byte[]{}, ""));
                        if (tempObject != null) {
                            String text = tempObject.toString();
                            try {
                                // Parsing as a double and casting accepts 5, 5.0 and "5" alike.
                                // The cast truncates toward zero, so 2.7 becomes 2 and -0.5
                                // becomes 0; text such as "abc" throws and leaves -1.
                                totalCap = (int) Double.parseDouble(text);
                            } catch (Exception e) {
                                totalCap = -1;
                            }
                        }
                        tempObject = cacheJson.opt(XorUtil.xorDecode(new byte[]{94, 14, 10, 67, 107, 6, 93, 20, 11, 71}, ""));
                        if (tempObject != null) {
                            String text = tempObject.toString();
                            try {
                                sessionCap = (int) Double.parseDouble(text);
                            } catch (Exception e) {
                                sessionCap = -1;
                            }
                        }
                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{66, 81, 9, 14, 20}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Branches are tested in this order and the final else catches any other key,
                    // including a null one, so unrecognized providers get a MediatedRewardAd with
                    // their own key.
                    if (TextUtils.equals(providerKey, XorUtil.xorDecode(new byte[]{}, "")))
                    {
                        // Every adapter receives the same fullAdListener, so all full-screen
                        // events pass through the one relay.
                        MediatedRewardAd ad = new MediatedRewardAd(SdkContext.getApplication(), providerKey);
                        ad.setTotalCap(totalCap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(fullAdListener);
                        fullAds.add(ad);
                    } else if (AppFlags.hasScope() && TextUtils.equals(providerKey, XorUtil.xorDecode(new byte[]{}, ""))) {
                        RevenueTrackedAd ad = new RevenueTrackedAd(SdkContext.getApplication(), providerKey);
                        ad.setTotalCap(totalCap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(fullAdListener);
                        fullAds.add(ad);
                    } else if (TextUtils.equals(providerKey, XorUtil.xorDecode(new byte[]{}, "")))
                    {
                        // This provider key is skipped
                    } else {
                        MediatedRewardAd ad = new MediatedRewardAd(SdkContext.getApplication(), providerKey);
                        ad.setTotalCap(totalCap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(fullAdListener);
                        fullAds.add(ad);
                    }
                }
            } else {
                fullAds.clear();
                // The fallback adapter gets a fixed key and never has its caps set. It becomes the
                // only entry in the cleared list.
                AppOpenAd ad = new MediatedRewardAd(SdkContext.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
                ad.setListener(fullAdListener);
                fullAds.add(0, ad);
            }
        } catch (Exception e) {
            fullAds.clear();
            AppOpenAd ad = new MediatedRewardAd(SdkContext.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
            ad.setListener(fullAdListener);
            fullAds.add(0, ad);

        }

        // No other method in this class calls reset, so a list loaded before initialization stays
        // unreset until a load runs again after SdkContext is initialized.
        if (isEnabled())
        {
            if (fullAds!=null && fullAds.size()>0)
            {
                for (int i = 0; i < fullAds.size(); i++) {
                    fullAds.get(i).reset();
                }
            }
        }
    }

    private List<AppOpenAd> fullAds;

    /**
     * Map-based counterpart of loadFullAds with the same cap parsing and fallbacks. The
     * RevenueTrackedAd branch has no AppFlags.hasScope check and there is no skip branch, so each
     * map produces exactly one adapter.
     */
    public void loadFullAdsFromMaps(List<Map<String, Object>> mapList) {
        XorUtil.xorDecode(new byte[]{}, "");
        try {
            if (mapList != null && mapList.size() > 0) {
                fullAds.clear();
                for (int i = 0; i < mapList.size(); i++) {
                    // A null map throws inside the inner try. It is caught there, and the entry
                    // still produces an adapter with caps of -1.
                    Map<String, Object> objectMap = mapList.get(i);
                    String providerKey = XorUtil.xorDecode(new byte[]{}, "");

                    int totalCap = -1, sessionCap = -1;
                    try {
                        providerKey = (String) objectMap.get(XorUtil.xorDecode(new byte[]{}, ""));
                        Object tempObject = objectMap.get(XorUtil.xorDecode(new byte[]{}, ""));
                        if (tempObject != null) {
                            String text = tempObject.toString();
                            try {
                                totalCap = (int) Double.parseDouble(text);
                            } catch (Exception e) {
                                totalCap = -1;
                            }
                        }
                        tempObject = objectMap.get(XorUtil.xorDecode(new byte[]{}, ""));
                        if (tempObject != null) {
                            String text = tempObject.toString();
                            try {
                                sessionCap = (int) Double.parseDouble(text);
                            } catch (Exception e) {
                                sessionCap = -1;
                            }
                        }
                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{65, 87, 89, 91, 20}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.equals(providerKey, XorUtil.xorDecode(new byte[]{}, "")))
                    {
                        MediatedRewardAd ad = new MediatedRewardAd(SdkContext.getApplication(), providerKey);
                        ad.setTotalCap(totalCap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(fullAdListener);
                        fullAds.add(ad);
                    } else if (TextUtils.equals(providerKey, XorUtil.xorDecode(new byte[]{}, ""))) {
                        RevenueTrackedAd ad = new RevenueTrackedAd(SdkContext.getApplication(), providerKey);
                        ad.setTotalCap(totalCap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(fullAdListener);
                        fullAds.add(ad);
                    } else {
                        MediatedRewardAd ad = new MediatedRewardAd(SdkContext.getApplication(), providerKey);
                        ad.setTotalCap(totalCap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(fullAdListener);
                        fullAds.add(ad);
                    }
                }
            } else {
                fullAds.clear();
                AppOpenAd ad = new MediatedRewardAd(SdkContext.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
                ad.setListener(fullAdListener);
                // The default is appended to the cleared list, giving the same one-entry result as
                // index 0 does in loadFullAds.
                fullAds.add(ad);
            }
        } catch (Exception e) {
            fullAds.clear();
            AppOpenAd ad = new MediatedRewardAd(SdkContext.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
            ad.setListener(fullAdListener);
            fullAds.add(ad);

        }

        if (isEnabled())
        {
            if (fullAds!=null && fullAds.size()>0)
            {
                for (int i = 0; i < fullAds.size(); i++) {
                    fullAds.get(i).reset();
                }
            }
        }
    }

    private List<InterstitialAd2> bannerAds;

    /**
     * Builds the interstitial list with the same parsing and fallbacks as loadFullAds. The key
     * chooses VideoInterstitialAd for one provider and NativeInterstitialAd for the first key and
     * every other key, with no scope check and no skipped key.
     */
    public void loadBannerAds(JSONArray connectionArray) {
        XorUtil.xorDecode(new byte[]{}, "");
        try {
            if (connectionArray != null && connectionArray.length() > 0) {
                bannerAds.clear();
                for (int i = 0; i < connectionArray.length(); i++) {
                    JSONObject cacheJson = connectionArray.optJSONObject(i);
                    String providerKey =  XorUtil.xorDecode(new byte[]{}, "");
                    int totalCap = -1, sessionCap = -1;
                    try {
                        providerKey = (String) cacheJson.opt(XorUtil.xorDecode(new byte[]{}, ""));
                        Object tempObject = cacheJson.opt(XorUtil.xorDecode(new byte[]{}, ""));
                        if (tempObject != null) {
                            String text = tempObject.toString();
                            try {
                                totalCap = (int) Double.parseDouble(text);
                            } catch (Exception e) {
                                totalCap = -1;
                            }
                        }
                        tempObject = cacheJson.opt(XorUtil.xorDecode(new byte[]{}, ""));
                        if (tempObject != null) {
                            String text = tempObject.toString();
                            try {
                                sessionCap = (int) Double.parseDouble(text);
                            } catch (Exception e) {
                                sessionCap = -1;
                            }
                        }
                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When the first key matches, the second test is skipped; both the first key
                    // and the else branch produce a NativeInterstitialAd.
                    if (TextUtils.equals(providerKey, XorUtil.xorDecode(new byte[]{}, "")))
                    {
                        NativeInterstitialAd ad = new NativeInterstitialAd(SdkContext.getApplication(), providerKey);
                        ad.setTotalCap(totalCap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(bannerAdListener);
                        bannerAds.add(ad);
                    } else if (TextUtils.equals(providerKey, XorUtil.xorDecode(new byte[]{}, ""))) {
                        VideoInterstitialAd ad = new VideoInterstitialAd(SdkContext.getApplication(), providerKey);
                        ad.setTotalCap(totalCap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(bannerAdListener);
                        bannerAds.add(ad);
                    } else {
                        NativeInterstitialAd ad = new NativeInterstitialAd(SdkContext.getApplication(), providerKey);
                        ad.setTotalCap(totalCap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(bannerAdListener);
                        bannerAds.add(ad);
                    }
                }
            } else {
                bannerAds.clear();
                // The default interstitial is a NativeInterstitialAd with a fixed key and uncapped
                // settings.
                InterstitialAd2 ad = new NativeInterstitialAd(SdkContext.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
                ad.setListener(bannerAdListener);
                bannerAds.add(ad);
            }
        } catch (Exception e) {
            bannerAds.clear();
            InterstitialAd2 ad = new NativeInterstitialAd(SdkContext.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
            ad.setListener(bannerAdListener);
            bannerAds.add(ad);
        }

        // Interstitial adapters are reset here only once SdkContext is initialized.
        if (isEnabled())
        {
            if (bannerAds!=null && bannerAds.size()>0)
            {
                for (int i = 0; i < bannerAds.size(); i++) {
                    bannerAds.get(i).reset();
                }
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so these null values are replaced by the
     * list and relay the constructor creates.
     */
    private List<SplashAd2> nativeAds = null;
    private SplashAdListener nativeRelay = null;

    /**
     * Any AppFlags level selects the price-based path, which ignores caps. Otherwise the ordered,
     * cap-aware rotation is used.
     */
    public void showFull(Activity activity, String screenTag) {
        if (AppFlags.isAnyLevelSet())
        {
            showBestFull(activity, screenTag);
        } else
        {
            showFullAds(activity, screenTag);
        }
    }

    /**
     * Shows one full-screen ad using caps and load order. A single ad is shown if ready, and a
     * session reload is always marked. With several ads, the first whose canShow is true is shown.
     * An earlier ad whose isLimitReached is false, or the last ad, also marks a reload.
     */
    private void showFullAds(Activity activity, String screenTag)
    {
        boolean isAdShown = false;
        boolean canSessionReload = false;
        if (fullAds!=null && fullAds.size()>0)
        {
            int count = fullAds.size();
            if (count == 1)
            {
                AppOpenAd ad = fullAds.get(0);
                if (ad.isReady())
                {
                    isAdShown = true;
                    ad.show(activity, screenTag);
                } else
                {
                }
                canSessionReload = true;
            } else if (count > 1)
            {
                // Example with three ads: ad 0 cannot show and has reached its limit, so nothing
                // is marked. Ad 1 cannot show but is under its limit, so a reload is marked. Ad 2
                // can show, so it is shown and the loop ends with the reload marked.
                for (int i = 0; i < count; i++) {
                    AppOpenAd ad = fullAds.get(i);
                    if (ad.canShow())
                    {
                        // When the ad shown is the last one and is near its limit, the whole
                        // rotation is set to start over after it closes.
                        if (ad.isNearLimit() && i == count - 1)
                        {
                            canSessionReload = true;
                        }
                        isAdShown = true;
                        ad.show(activity, screenTag);
                        break;
                    }
                    if (!ad.isLimitReached() || i == count - 1)
                    {
                        canSessionReload = true;
                    }
                }
            }
            if (!isAdShown)
            {
                // Nothing passed canShow, so caps are set aside: any ready ad is shown, and
                // RewardedAdManager is used only if none is ready.
                showFullFallback(activity, screenTag);
            }
            // Recomputed on every call. When set, sessions are reset immediately below and again
            // through the relay when the shown ad closes.
            fullReloadEnabled = false;
            if (canSessionReload)
            {
                fullReloadEnabled = true;
                // Reload all
                for (int i = 0; i < fullAds.size(); i++) {
                    fullAds.get(i).resetSession();
                }
            }
        } else
        {
            // No full-screen adapters are configured, so RewardedAdManager handles the request
            // entirely.
            RewardedAdManager.getInstance().show(activity, screenTag);
        }
    }

    /**
     * Ignores canShow and caps and shows the first ready ad in load order. The reload flag is not
     * touched here; the caller handles it.
     */
    private void showFullFallback(Activity activity, String screenTag) {
        boolean isAdShown = false;
        if (fullAds!=null && fullAds.size()>0)
        {
            for (int i = 0; i < fullAds.size(); i++) {
                AppOpenAd ad = fullAds.get(i);
                if (ad.isReady())
                {
                    isAdShown = true;
                    ad.show(activity, screenTag);
                    break;
                }
            }
        }
        if (!isAdShown)
        {
            RewardedAdManager.getInstance().show(activity, screenTag);
        }
    }

    /**
     * Interstitial counterpart of showFullAds, using canShow, isNearLimit and isLimitReached the
     * same way. It ends in showBannerFallback and then FullscreenAdManager, and records its
     * decision in bannerReloadEnabled.
     */
    public void showBannerAds(Activity activity, String screenTag) {
        boolean isAdShown = false;
        boolean canSessionReload = false;
        if (bannerAds!=null && bannerAds.size()>0)
        {
            int count = bannerAds.size();
            if (count == 1)
            {
                InterstitialAd2 ad = bannerAds.get(0);
                if (ad.isReady())
                {
                    isAdShown = true;
                    ad.show(activity, screenTag);
                } else
                {
                }
                // A single interstitial always marks a reload, whether or not it was ready.
                canSessionReload = true;
            } else if (count > 1)
            {
                for (int i = 0; i < count; i++) {
                    InterstitialAd2 ad = bannerAds.get(i);
                    if (ad.canShow())
                    {
                        if (ad.isNearLimit() && i == count - 1)
                        {
                            canSessionReload = true;
                        }
                        isAdShown = true;
                        ad.show(activity, screenTag);
                        break;
                    }
                    if (!ad.isLimitReached() || i == count - 1)
                    {
                        canSessionReload = true;
                    }
                }
            }
            if (!isAdShown)
            {
                showBannerFallback(activity, screenTag);
            }
            // Cleared before the decision so that a call which marks no reload leaves closes
            // without a session reset.
            bannerReloadEnabled = false;
            if (canSessionReload)
            {
                bannerReloadEnabled = true;
                // Reload all
                for (int i = 0; i < bannerAds.size(); i++) {
                    bannerAds.get(i).resetSession();
                }
            }
        } else
        {
            // An empty interstitial list sends every request to FullscreenAdManager.
            FullscreenAdManager.getInstance().show(activity, screenTag);
        }
    }

    /**
     * Shows the first ready interstitial regardless of caps, or hands off to FullscreenAdManager
     * when none is ready.
     */
    private void showBannerFallback(Activity activity, String screenTag) {
        boolean isAdShown = false;
        if (bannerAds!=null && bannerAds.size()>0)
        {
            for (int i = 0; i < bannerAds.size(); i++) {
                InterstitialAd2 ad = bannerAds.get(i);
                if (ad.isReady())
                {
                    isAdShown = true;
                    ad.show(activity, screenTag);
                    break;
                }
            }
        }
        if (!isAdShown)
        {
            FullscreenAdManager.getInstance().show(activity, screenTag);
        }
    }

    /**
     * Builds the splash list with the same parsing as the other loaders. It makes a RewardAdapter
     * for one key and a PreloadedVideoAd for another only when AppFlags.hasScope. There is no
     * final else, so entries with any other key are dropped, and the list can end up empty even
     * when the array was not.
     */
    public void loadNativeAds(JSONArray connectionArray) {
        XorUtil.xorDecode(new byte[]{}, "");
        try {
            if (connectionArray != null && connectionArray.length() > 0) {
                nativeAds.clear();
                for (int i = 0; i < connectionArray.length(); i++) {
                    JSONObject cacheJson = connectionArray.optJSONObject(i);
                    String providerKey =  XorUtil.xorDecode(new byte[]{}, "");
                    int totalCap = -1, sessionCap = -1;
                    try {
                        providerKey = (String) cacheJson.opt(XorUtil.xorDecode(new byte[]{}, ""));
                        Object tempObject = cacheJson.opt(XorUtil.xorDecode(new byte[]{}, ""));
                        if (tempObject != null) {
                            String text = tempObject.toString();
                            try {
                                totalCap = (int) Double.parseDouble(text);
                            } catch (Exception e) {
                                totalCap = -1;
                            }
                        }
                        tempObject = cacheJson.opt(XorUtil.xorDecode(new byte[]{}, ""));
                        if (tempObject != null) {
                            String text = tempObject.toString();
                            try {
                                sessionCap = (int) Double.parseDouble(text);
                            } catch (Exception e) {
                                sessionCap = -1;
                            }
                        }
                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.equals(providerKey, XorUtil.xorDecode(new byte[]{}, "")))
                    {
                        RewardAdapter ad = new RewardAdapter(SdkContext.getApplication(), providerKey);
                        ad.setTotalCap(totalCap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(nativeRelay);
                        nativeAds.add(ad);
                    } else if (AppFlags.hasScope() && TextUtils.equals(providerKey, XorUtil.xorDecode(new byte[]{}, ""))) {
                        PreloadedVideoAd ad = new PreloadedVideoAd(SdkContext.getApplication(), providerKey);
                        ad.setTotalCap(totalCap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(nativeRelay);
                        nativeAds.add(ad);
                    }
                }
            } else {
                nativeAds.clear();
                SplashAd2 ad = new RewardAdapter(SdkContext.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
                ad.setListener(nativeRelay);
                nativeAds.add(ad);
            }
        } catch (Exception e) {
            nativeAds.clear();
            SplashAd2 ad = new RewardAdapter(SdkContext.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
            ad.setListener(nativeRelay);
            nativeAds.add(ad);
        }

        // The list is rebuilt at every level, but its adapters are reset only at
        // AppFlags.isMaxLevel and after SdkContext initialization.
        if (!AppFlags.isMaxLevel()) return;

        if (isEnabled())
        {
            if (nativeAds!=null && nativeAds.size()>0)
            {
                for (int i = 0; i < nativeAds.size(); i++) {
                    nativeAds.get(i).reset();
                }
            }
        }
    }


    /**
     * Same selection and reload rules as showFullAds, but ads are shown without an activity. There
     * is no intermediate ready-ad pass: anything not shown by the rotation goes straight to
     * AppOpenAdManager.
     */
    public void showNativeAds() {
        boolean isAdShown = false;
        boolean canSessionReload = false;
        if (nativeAds!=null && nativeAds.size()>0)
        {
            int count = nativeAds.size();
            if (count == 1)
            {
                SplashAd2 ad = nativeAds.get(0);
                if (ad.isReady())
                {
                    isAdShown = true;
                    ad.showAd();
                } else
                {
                }
                // One splash ad always marks a reload, whether it was shown or not.
                canSessionReload = true;
            } else if (count > 1)
            {
                for (int i = 0; i < count; i++) {
                    SplashAd2 ad = nativeAds.get(i);
                    if (ad.canShow())
                    {
                        if (ad.isNearLimit() && i == count - 1)
                        {
                            canSessionReload = true;
                        }
                        isAdShown = true;
                        ad.showAd();
                        break;
                    }
                    if (!ad.isLimitReached() || i == count - 1)
                    {
                        canSessionReload = true;
                    }
                }
            }
            if (!isAdShown)
            {
                // Reached when no splash ad passed canShow, even if one was ready but capped.
                AppOpenAdManager.getInstance().showAd();

            }
            nativeReloadEnabled = false;
            if (canSessionReload)
            {
                nativeReloadEnabled = true;
                // Reload all
                for (int i = 0; i < nativeAds.size(); i++) {
                    nativeAds.get(i).resetSession();
                }
            }
        } else
        {
            // Also reached when loadNativeAds dropped every entry and left the list empty.
            AppOpenAdManager.getInstance().showAd();
        }
    }

    /**
     * Returns true as soon as any splash ad reports isReady. An empty list returns false without
     * asking AppOpenAdManager, unlike the full-screen and interstitial checks.
     */
    public boolean hasAvailableNative() {
        boolean isAvailable = false;

        if (nativeAds!=null && nativeAds.size()>0)
        {
            for (int i = 0; i < nativeAds.size(); i++) {
                SplashAd2 ad = nativeAds.get(i);

                // Because the loop breaks at the first true, the else branch runs only while the
                // result is still false and never changes it.
                if (ad.isReady() || isAvailable)
                {
                    isAvailable = true;
                } else
                {
                    isAvailable = false;
                }
                if (isAvailable)
                {
                    break;
                }
            }
        }
        return isAvailable;
    }

    /**
     * Replaces the full-screen and interstitial lists with one default adapter each. The splash
     * list is replaced only at AppFlags.isMaxLevel and otherwise keeps its previous contents. No
     * adapter is reset here and the reload flags are left as they were.
     */
    public void resetAds() {
        fullAds.clear();
        AppOpenAd ad = new MediatedRewardAd(SdkContext.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
        ad.setListener(fullAdListener);
        fullAds.add(ad);

        bannerAds.clear();
        InterstitialAd2 interstitialAd = new NativeInterstitialAd(SdkContext.getApplication(), XorUtil.xorDecode(new byte[]{}, "") );
        interstitialAd.setListener(bannerAdListener);
        bannerAds.add(interstitialAd);

        if (AppFlags.isMaxLevel())
        {
            nativeAds.clear();
            SplashAd2 nativeAd = new RewardAdapter(SdkContext.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
            nativeAd.setListener(nativeRelay);
            nativeAds.add(nativeAd);
        }
    }

    /**
     * Returns true if any full-screen ad is ready; the "|| isAvailable" keeps a true result once
     * found. A non-empty list with no ready ad returns false without consulting RewardedAdManager.
     * Only an empty list asks RewardedAdManager with the placement.
     */
    public boolean isFullAvailable(String placement) {
        boolean isAvailable = false;
        if (fullAds!=null && fullAds.size()>0)
        {
            for (int i = 0; i < fullAds.size(); i++) {
                AppOpenAd ad = fullAds.get(i);
                if (ad.isReady() || isAvailable)
                {
                    isAvailable = true;
                } else
                {
                    isAvailable = false;
                }
            }
        } else
        {
            isAvailable = RewardedAdManager.getInstance().isReady(placement);
        }
        return isAvailable;
    }


    /**
     * Price-based choice used when an AppFlags level is set. Caps and canShow are ignored; only
     * ready ads are collected, passed to sortByPriority for ordering and the win/loss report, and
     * the highest-priced one is shown. This path never sets fullReloadEnabled, so closes keep
     * following whatever showFullAds last decided.
     */
    private void showBestFull(Activity activity, String placement)
    {
        if (fullAds!=null && fullAds.size()>0)
        {
            int count = fullAds.size();
            if (count == 1)
            {
                AppOpenAd ad = fullAds.get(0);
                if (ad.isReady())
                {
                    ad.show(activity, placement);
                } else
                {
                    // A single unready ad hands off at once; with only one ad, sortByPriority
                    // never runs, so no win/loss report is made.
                    RewardedAdManager.getInstance().show(activity, placement);
                }
            } else if (count > 1)
            {
                List<AppOpenAd> listAds = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    AppOpenAd ad = fullAds.get(i);
                    if (ad.isReady())
                    {
                        listAds.add(ad);
                    }
                }
                // Only ready ads reach the sort, so the two-entry report happens only when exactly
                // two ads are ready at this moment.
                sortByPriority(listAds);


                if (SharedPrefs.isDebuggable(AppContextHolder.getAppContext()))
                {
                    // Reads each ad's key and price; the values are not used
                    for(AppOpenAd ad : listAds)
                    {
                        XorUtil.xorDecode(new byte[]{}, "");
                        ad.getLabel();
                        XorUtil.xorDecode(new byte[]{}, "");
                        ad.getPrice();
                    }
                }
                if (listAds.size()>1)
                {
                    // Pick the highest-priced ready ad
                    AppOpenAd best = listAds.get(0);
                    for(int i = 1; i < listAds.size(); i++)
                    {
                        AppOpenAd current = listAds.get(i);
                        // This scan does not rely on the sort, so the maximum is found even when
                        // sortByPriority returned early. The strict comparison keeps the earlier
                        // ad on a tie: for prices 1.2, 1.5 and 1.5, the ad at index 1 is shown.
                        if (best.getPrice() < current.getPrice())
                        {
                            best = current;
                        }
                    }
                    best.show(activity, placement);
                } else if (listAds.size()==1)
                {
                    AppOpenAd best = listAds.get(0);
                    best.show(activity, placement);
                } else
                {
                    // Several adapters are configured but none is ready, so RewardedAdManager
                    // takes the request.
                    RewardedAdManager.getInstance().show(activity, placement);
                }


            }
        } else
        {
            RewardedAdManager.getInstance().show(activity, placement);
        }
    }

    /**
     * Interstitial counterpart of isFullAvailable: true when any interstitial is ready. Only an
     * empty list delegates to FullscreenAdManager with the screen tag.
     */
    public boolean isBannerAvailable(String screenTag) {
        boolean isAvailable = false;
        if (bannerAds!=null && bannerAds.size()>0)
        {
            for (int i = 0; i < bannerAds.size(); i++) {
                InterstitialAd2 ad = bannerAds.get(i);
                // Once one ready ad is found the result stays true for the rest of the loop, even
                // though later ads are still checked.
                if (ad.isReady() || isAvailable)
                {
                    isAvailable = true;
                } else
                {
                    isAvailable = false;
                }
            }
        } else
        {
            isAvailable = FullscreenAdManager.getInstance().isReady(screenTag);
        }
        return isAvailable;
    }
}
