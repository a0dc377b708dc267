/*
 * Keeps one shared set of four ad lists. It fills each list from a JSON config for a given type
 * key, loads every list once the SDK reports it is initialized, and picks which entry to show when
 * a show method is called. Each list has its own listener object built in the constructor. These
 * forward events to the listener a caller registers, send some of them to Analytics, and on close
 * reset the list's sessions when the last show asked for a reload through a pending flag. When a
 * list is empty, each show method hands the request to AdManager3.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.config.AppFlags;
import app.crypto.XorUtil;
import app.events.Analytics;
import app.sdk.SdkContext;
import ads4.BannerAdManager2;
import ads4.InterstitialAdManager;
import ads4.RewardedAdManager2;
import ads5.NativeAd;
import ads5.BannerAdListener;
import ads5.InstreamAd;
import ads5.NativeAdListener;
import ads5.BannerAd;
import ads5.SimpleAd;
import ads5.VideoAd;
import ads5.VideoAdListener;
import ads.adapter.MediationBannerAd;
import ads.adapter.CompanionAd;
import ads.adapter.DualModeAd;
import ads.adapter.FallbackFullscreenAd;
import ads.adapter.FullscreenAd;
import ads.adapter.NativeVideoAd;
import ads.adapter.RewardedVideoAd;
import ads.adapter.TopBannerAd;

import ads4.AdEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reached only through getInstance(). The constructor builds every callback and seeds default ad
 * units, so the lists are never empty after construction unless a key matches no branch.
 */
public class AdManager2 {

    private static final String defaultTag = XorUtil.xorDecode(new byte[]{}, "");
    /**
     * Created during class initialization, so SdkContext.getApplication() must already be usable
     * when the class is first touched, because the constructor's default units are built with it.
     */
    private static final AdManager2 INSTANCE = new AdManager2();
    /**
     * The four lists are read and replaced by loadConfig and walked in order by the show methods.
     * The first entry that is ready wins, so list order is priority order.
     */
    private List<InstreamAd> primaryAds = new ArrayList<>();
    private List<VideoAd> secondaryAds = new ArrayList<>();
    private List<BannerAd> rewardAds = new ArrayList<>();
    private List<NativeAd> fullscreenAds = new ArrayList<>();
    /**
     * Caller-supplied listeners, set through the setters. Each is null until set, and every
     * forwarding call checks for null first.
     */
    private AdEventListener primaryListener;
    private AdEventListener secondaryListener;
    private AdEventListener rewardListener;
    /**
     * Set true by the matching show method when it decided a reload is due. The matching refresh
     * method reads it on close or failure to decide whether to reset sessions again. A later show
     * clears it.
     */
    private boolean secondaryLoadPending = false;
    private boolean rewardLoadPending = false;
    private boolean fullscreenLoadPending = false;
    /**
     * Internal listeners attached to every ad of the matching list in addAdUnit and loadConfig.
     * They must exist before any unit is created, which initCallbacks guarantees.
     */
    private BannerAdListener rewardCallback;
    private VideoAdListener secondaryCallback;
    private NativeAdListener fullscreenCallback;
    /**
     * True from a fullscreen entry's onLoaded until its onFailed or onClosed. While true,
     * showFullscreenAds returns without doing anything.
     */
    private boolean fullscreenShowing = false;

    /**
     * Builds the callbacks and then the default units. Any other order would attach null
     * listeners.
     */
    private AdManager2() {
        initCallbacks();
    }

    /**
     * Gates every loadAd call in loadConfig. Before the SDK reports initialized, configs are
     * stored but nothing is loaded.
     */
    private boolean canLoadAds() {
        return SdkContext.isInitialized();
    }

    /**
     * Each call adds a unit only when its target list is still empty, so repeated
     * construction-time seeding cannot stack duplicates.
     */
    private void loadInitialAds() {
        addAdUnit(XorUtil.xorDecode(new byte[]{}, ""));
        addAdUnit(XorUtil.xorDecode(new byte[]{}, ""));
        addAdUnit(XorUtil.xorDecode(new byte[]{}, ""));

        // A fourth default unit is seeded only when AppFlags.isMaxLevel() is true at construction
        // time.
        if (AppFlags.isMaxLevel()) {
            addAdUnit(XorUtil.xorDecode(new byte[]{}, ""));
        }
    }

    /**
     * Tracks whether a fullscreen ad is on screen, and on close or failure lets
     * refreshFullscreenAds reset sessions if the last show requested a reload.
     */
    private void initFullscreenCallback() {
        fullscreenCallback = new NativeAdListener() {
            @Override
            public void onLoaded(NativeAd ad) {

                // Being loaded is treated as showing, so after any load, showFullscreenAds is
                // blocked until a failure or close arrives.
                fullscreenShowing = true;
            }

            @Override
            public void onFailed(NativeAd ad) {

                // Clearing the flag before refreshing reopens showFullscreenAds for the next call.
                fullscreenShowing = false;
                refreshFullscreenAds();
            }

            @Override
            public void onClosed(NativeAd ad) {

                fullscreenShowing = false;
                refreshFullscreenAds();
            }

            @Override
            public void onShown(NativeAd ad) {

            }
        };
    }

    /**
     * Handles events from entries in rewardAds. Reward and show events are sent to Analytics using
     * the ad's status, last placement and name before the caller is told.
     */
    private void initRewardCallback() {
        rewardCallback = new BannerAdListener() {
            @Override
            public void onAdRewarded(SimpleAd ad) {

                // Analytics is notified before the caller's listener, so a throwing listener
                // cannot suppress the event record.
                reportAdEvent(XorUtil.xorDecode(new byte[]{}, ""),ad.getStatus(), ad.getLastPlacement(),ad.getName());
                if (rewardListener != null){
                    rewardListener.onAdRewarded(ad.getName());
                }
            }

            @Override
            public void onAdShown(SimpleAd ad) {
                reportAdEvent(XorUtil.xorDecode(new byte[]{}, ""),ad.getStatus(), ad.getLastPlacement(),ad.getName());
                if (rewardListener != null){
                    rewardListener.onAdShow(ad.getName());
                }
            }

            // The caller hears the close first. refreshRewardAds then resets sessions only if the
            // last showRewardAds set rewardLoadPending.
            @Override
            public void onAdClosed(SimpleAd ad) {
                if (rewardListener != null){
                    rewardListener.onAdClosed(ad.getName());
                }
                refreshRewardAds();
            }

            @Override
            public void onAdClicked(SimpleAd ad) {
                if (rewardListener != null){
                    rewardListener.onAdClicked(ad.getName());
                }
            }

            // A load result from a rewardAds entry is written to the loaded flag of every
            // secondaryAds entry. The secondary callback reads that flag to decide whether a close
            // or show counts as rewarded.
            @Override
            public void onLoadedWithResult(SimpleAd ad, boolean isSuccess) {

                if (secondaryAds != null) {
                    for (int i = 0; i < secondaryAds.size(); i++) {
                        secondaryAds.get(i).loaded = isSuccess;
                    }
                }
            }
        };
    }

    /**
     * Handles events from entries in secondaryAds. When the ad's loaded flag is set, it also
     * reports the event and drives the reward listener.
     */
    private void initSecondaryCallback() {
        secondaryCallback = new VideoAdListener() {
            @Override
            public void onAdClicked(SimpleAd ad) {
                if (secondaryListener != null){
                    secondaryListener.onAdClicked(ad.getName());
                }
            }

            @Override
            public void onAdClosed(SimpleAd ad) {
                // Only VideoAd instances whose loaded flag is true get the extra Analytics event
                // and the rewardListener onAdRewarded then onAdClosed pair. The secondary listener
                // is told about the close either way.
                if (ad instanceof VideoAd && ((VideoAd) ad).loaded) {
                    reportAdEvent(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""),ad.getLastPlacement(),ad.getName());
                    if (rewardListener != null){
                        rewardListener.onAdRewarded(ad.getName());
                        rewardListener.onAdClosed(ad.getName());
                    }
                }
                if (secondaryListener != null){
                    secondaryListener.onAdClosed(ad.getName());
                }
                refreshSecondaryAds();
            }

            @Override
            public void onAdShown(SimpleAd ad) {
                // Same loaded gate as onAdClosed. Only the Analytics event depends on it, and the
                // secondary listener always hears onAdShow.
                if (ad instanceof VideoAd && ((VideoAd) ad).loaded) {
                    reportAdEvent(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""),ad.getLastPlacement(),ad.getName());
                }
                if (secondaryListener != null){
                    secondaryListener.onAdShow(ad.getName());
                }
            }
        };
    }

    /**
     * Shows one entry from fullscreenAds. NativeVideoAd entries need both isReady and isEnabled.
     * Any other entry needs only isReady. The first RewardedVideoAd found is the fallback when
     * nothing else is usable. After a show that marks isReload, every entry's session is reset and
     * fullscreenLoadPending is set so close and failure reset again.
     */
    public void showFullscreenAds() {

        // Returns while a fullscreen ad is loaded or showing, so repeated calls cannot stack
        // shows.
        if (fullscreenShowing) {
            return;
        }
        if (fullscreenAds != null && fullscreenAds.size() > 0) {
            boolean adShowed = false;
            boolean isReload = false;
            int size = fullscreenAds.size();
            RewardedVideoAd failOver = null;
            // With one entry, it is shown with no readiness check and isReload stays false, so the
            // pending flag ends false.
            if (size == 1){
                fullscreenAds.get(0).showAd();
                adShowed = true;
            }else {

                // The first plain rewarded video ad serves as fallback when no other ad can be shown.
                for (int i = 0; i < size; i++) {
                    NativeAd item = fullscreenAds.get(i);
                    if (item instanceof RewardedVideoAd) {
                        failOver = (RewardedVideoAd) item;
                        break;
                    }
                }

                // Worked case: [NativeVideoAd A not ready, RewardedVideoAd B ready], size 2. The
                // fallback is B. At i=0, A is not ready and not last, so the loop goes on. At i=1,
                // B is ready and is shown, and isReload is true only if B.isNearLimit().
                for (int i = 0; i < size; i++) {

                    NativeAd item = fullscreenAds.get(i);

                    // A ready but disabled NativeVideoAd diverts to the fallback. It is skipped
                    // with continue only when no fallback exists.
                    if (item instanceof NativeVideoAd) {
                        if (item.isReady()) {
                            if (item.isEnabled()) {
                                // Near-limit triggers a reload only on the last entry, because
                                // earlier entries still leave later ones to try on the next call.
                                if (item.isNearLimit() && i == size - 1) {
                                    isReload = true;
                                }
                                item.showAd();
                            }else {
                                // Showing the fallback here still counts as adShowed and breaks,
                                // so the remaining entries are not tried.
                                if (failOver != null) {
                                    failOver.showAd();
                                }else {
                                    // continue skips the last-index check below, so a disabled
                                    // last entry with no fallback leaves isReload false.
                                    continue;
                                }
                            }
                            adShowed = true;
                            break;
                        }else if (i == size - 1) {
                            if (failOver != null) {
                                failOver.showAd();
                                adShowed = true;
                                isReload = true;
                                break;
                            }
                        }
                    } else {
                        // Non-NativeVideoAd entries, including the fallback type itself, need only
                        // isReady.
                        if (item.isReady()) {
                            if (item.isNearLimit() && i == size - 1) {
                                isReload = true;
                            }
                            item.showAd();
                            adShowed = true;
                            break;
                        }else if (i == size - 1) {
                            if (failOver != null) {
                                failOver.showAd();
                                adShowed = true;
                                isReload = true;
                                break;
                            }
                        }
                    }
                    // Reached on the last index only when nothing was shown by break. That means
                    // every entry was unusable, so sessions are reset for the next attempt.
                    if (i == size - 1) {
                        isReload = true;
                    }
                }
            }
            // Covers loops that ended without a break. The fallback is shown even though it was
            // not ready or not tried.
            if (!adShowed && failOver != null){
                failOver.showAd();
            }

            // The flag always reflects only the latest show. Example: a show that breaks early at
            // i=0 with no near-limit clears any reload requested earlier.
            fullscreenLoadPending = false;
            if (isReload) {
                fullscreenLoadPending = true;
                if (fullscreenAds != null && fullscreenAds.size() > 0) {
                    for (NativeAd item : fullscreenAds) {
                        item.resetSession();
                    }
                }
            }
        }else {
            // An empty or null fullscreenAds list asks AdManager3 to refresh instead of showing
            // anything.
            AdManager3.getInstance().refreshAds();
        }
    }

    /**
     * Order is primary SDK manager, then secondary, then banner attachment. All three use the same
     * Activity.
     */
    private void initAdSdks(Activity activity, ViewGroup container) {
        initPrimarySdk(activity);
        initSecondarySdk(activity);
        initBanner(activity, container);
    }

    /**
     * Listeners must be built before loadInitialAds, because addAdUnit attaches the current field
     * values to each new unit.
     */
    private void initCallbacks() {
        initRewardCallback();
        initSecondaryCallback();
        initPrimaryCallback();
        initFullscreenCallback();
        loadInitialAds();
    }

    /**
     * Pure pass-through. Every event from a primaryAds entry goes to primaryListener with the same
     * message and no Analytics reporting.
     */
    private void initPrimaryCallback() {

        primaryCallback = new AdEventListener() {
            @Override
            public void onAdLoaded(String message) {
                if (primaryListener != null){
                    primaryListener.onAdLoaded(message);
                }
            }

            @Override
            public void onAdShow(String message) {
                if (primaryListener != null){
                    primaryListener.onAdShow(message);
                }
            }

            @Override
            public void onAdLoadFailed(String message) {
                if (primaryListener != null){
                    primaryListener.onAdLoadFailed(message);
                }
            }

            @Override
            public void onAdClicked(String message) {
                if (primaryListener != null){
                    primaryListener.onAdClicked(message);
                }
            }

            @Override
            public void onAdRewarded(String message) {
                if (primaryListener != null){
                    primaryListener.onAdRewarded(message);
                }
            }

            @Override
            public void onAdClosed(String message) {
                if (primaryListener != null){
                    primaryListener.onAdClosed(message);
                }
            }
        };
    }
    /**
     * Declared after its initializer method, but as an instance field with no initializer it
     * already exists, holding null, when the constructor runs initPrimaryCallback.
     */
    private AdEventListener primaryCallback;

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    private void initPrimarySdk(Activity activity){

        RewardedAdManager2.getInstance().loadWithActivity(activity);
    }

    /**
     * Calls showAd on every primaryAds entry in list order without checking readiness.
     */
    public void requestPrimaryAds() {
        if (primaryAds != null && primaryAds.size() > 0) {
            for (InstreamAd item : primaryAds) {
                item.showAd();
            }
        }
    }

    /**
     * True as soon as any rewardAds entry validates the placement. It is false for an empty list,
     * and list order does not matter.
     */
    public boolean hasRewardAd(String placement) {
        boolean result = false;
        if (rewardAds != null && rewardAds.size() > 0) {
            for (BannerAd item : rewardAds) {
                if (item.validate(placement)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public void setSecondaryListener(AdEventListener listener) {
        secondaryListener = listener;
    }

    /**
     * Adds one default unit with both caps set to -1 and the matching internal listener. A key
     * that matches no branch does nothing.
     */
    private void addAdUnit(String type) {
        if (XorUtil.xorDecode(new byte[]{}, "").equals(type)) {
            // The size check makes this a seed only. Once a config has put entries in the list,
            // the default is not added.
            if (primaryAds.size() == 0) {
                MediationBannerAd ad = new MediationBannerAd(SdkContext.getApplication(),XorUtil.xorDecode(new byte[]{}, ""));
                ad.setTotalCap(-1);
                ad.setSessionCap(-1);
                ad.setListener(primaryCallback);
                primaryAds.add(ad);
            }
        } else if (XorUtil.xorDecode(new byte[]{}, "").equals(type)) {
            if (secondaryAds.size() == 0) {
                FullscreenAd ad = new FullscreenAd(SdkContext.getApplication(),XorUtil.xorDecode(new byte[]{}, ""));
                ad.setTotalCap(-1);
                ad.setSessionCap(-1);
                ad.setListener(secondaryCallback);
                secondaryAds.add(ad);
            }
        } else if (XorUtil.xorDecode(new byte[]{}, "").equals(type)) {
            if (rewardAds.size() == 0) {
                CompanionAd ad = new CompanionAd(SdkContext.getApplication(),XorUtil.xorDecode(new byte[]{}, ""));
                ad.setTotalCap(-1);
                ad.setSessionCap(-1);
                ad.setListener(rewardCallback);
                rewardAds.add(ad);
            }
        } else if (XorUtil.xorDecode(new byte[]{}, "").equals(type)) {

            if (fullscreenAds.size() == 0) {
                NativeAd ad = new RewardedVideoAd(SdkContext.getApplication(),XorUtil.xorDecode(new byte[]{}, ""));
                ad.setTotalCap(-1);
                ad.setSessionCap(-1);
                ad.setListener(fullscreenCallback);
                fullscreenAds.add(ad);
            }
        }
    }

    /**
     * AdManager3 is initialized first, so its fallback paths are ready before this class starts
     * its SDK managers and banner.
     */
    public void initAds(Activity activity, ViewGroup container) {
        AdManager3.getInstance().initAds(activity, container);
        initAdSdks(activity, container);
    }

    public void setRewardListener(AdEventListener listener) {
        rewardListener = listener;
    }

    /**
     * Resets every rewardAds session only when the last showRewardAds requested a reload.
     * Otherwise a close leaves sessions untouched.
     */
    private void refreshRewardAds() {
        if (rewardLoadPending) {
            if (rewardAds != null && rewardAds.size() > 0) {
                for (int i = 0; i < rewardAds.size(); i++) {
                    rewardAds.get(i).resetSession();
                }
            }
        }
    }

    private void initSecondarySdk(Activity activity){

        InterstitialAdManager.getInstance().loadWithActivity(activity);
    }


    public void setPrimaryListener(AdEventListener listener) {
        primaryListener = listener;
    }

    /**
     * Replaces the list for one type key with entries built from config, keeps a default unit,
     * then loads all four lists if the SDK is initialized. A null or empty config leaves the list
     * as it was, apart from the seed added only to an empty list.
     */
    public void loadConfig(JSONArray config, String type) {
        if (config != null && config.length() > 0) {
            // The old list is cleared only when there is a new config, so an empty array cannot
            // wipe configured ads.
            clearAdsByType(type);
            for (int i = 0; i < config.length(); i++) {
                // optJSONObject gives null for a non-object element. The item.opt call that
                // follows then throws, and the catch adds the default unit in its place.
                JSONObject item = config.optJSONObject(i);
                try {
                    int cap = -1;
                    int sessionCap = -1;
                    int maxCount = -1;
                    String tag = null;
                    Object totalCapObj = item.opt(XorUtil.xorDecode(new byte[]{}, ""));
                    if (totalCapObj != null) {
                        try {
                            // Values go through Double.parseDouble then an int cast. For example,
                            // "3.7" becomes 3, "1e10" clamps to Integer.MAX_VALUE, "NaN" becomes
                            // 0, and unparsable text keeps -1.
                            cap = (int) Double.parseDouble(totalCapObj.toString());
                        } catch (Exception error) {
                        }
                    }
                    Object sessionCapObj = item.opt(XorUtil.xorDecode(new byte[]{}, ""));
                    if (sessionCapObj != null) {
                        try {
                            sessionCap = (int) Double.parseDouble(sessionCapObj.toString());
                        } catch (Exception error) {
                        }
                    }
                    Object countObj = item.opt(XorUtil.xorDecode(new byte[]{}, ""));
                    if (countObj != null) {
                        try {
                            maxCount = (int) Double.parseDouble(countObj.toString());
                        } catch (Exception error) {
                        }
                    }

                    // A non-string tag throws ClassCastException here. The whole entry is then
                    // replaced by the default unit through the catch.
                    tag = (String) item.opt(XorUtil.xorDecode(new byte[]{}, ""));
                    // A cap of 0, including one parsed from "NaN", is turned into -1, the same
                    // value the default units use. maxCount is not remapped.
                    if (cap == 0) {
                        cap = -1;
                    }
                    if (sessionCap == 0) {
                        sessionCap = -1;
                    }
                    // One tag value selects the special subclass for each type, and every other
                    // tag, including null, gets the plain class. The special subclasses also
                    // receive maxCount.
                    if (XorUtil.xorDecode(new byte[]{}, "").equals(type)) {
                        InstreamAd ad = null;
                        if (XorUtil.xorDecode(new byte[]{}, "").equals(tag)) {
                            ad = new TopBannerAd(SdkContext.getApplication(), tag);
                        } else {
                            ad = new MediationBannerAd(SdkContext.getApplication(), tag);
                        }
                        ad.setTotalCap(cap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(primaryCallback);
                        primaryAds.add(ad);
                    } else if (XorUtil.xorDecode(new byte[]{}, "").equals(type)) {
                        VideoAd ad = null;
                        if (XorUtil.xorDecode(new byte[]{}, "").equals(tag)) {
                            ad = new FallbackFullscreenAd(SdkContext.getApplication(), tag);
                            ad.setMaxCount(maxCount);
                        } else {
                            ad = new FullscreenAd(SdkContext.getApplication(), tag);
                        }
                        ad.setTotalCap(cap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(secondaryCallback);
                        secondaryAds.add(ad);
                    } else if (XorUtil.xorDecode(new byte[]{}, "").equals(type)) {
                        BannerAd ad = null;
                        if (XorUtil.xorDecode(new byte[]{}, "").equals(tag)) {
                            ad = new DualModeAd(SdkContext.getApplication(), tag);
                            ad.setMaxCount(maxCount);
                        } else {
                            ad = new CompanionAd(SdkContext.getApplication(), tag);
                        }
                        ad.setTotalCap(cap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(rewardCallback);
                        rewardAds.add(ad);
                    } else if (XorUtil.xorDecode(new byte[]{}, "").equals(type)) {
                        NativeAd ad = null;
                        if (XorUtil.xorDecode(new byte[]{}, "").equals(tag)) {
                            ad = new NativeVideoAd(SdkContext.getApplication(), tag);
                            ad.setMaxCount(maxCount);
                        }else {
                            ad = new RewardedVideoAd(SdkContext.getApplication(), tag);
                        }
                        ad.setListener(fullscreenCallback);
                        ad.setTotalCap(cap);
                        ad.setSessionCap(sessionCap);
                        fullscreenAds.add(ad);
                    }

                    XorUtil.xorDecode(new byte[]{}, "");
                    XorUtil.xorDecode(new byte[]{}, "");
                    XorUtil.xorDecode(new byte[]{}, "");
                    XorUtil.xorDecode(new byte[]{}, "");
                } catch (Exception error){
                    // Any failure while building an entry adds the default unit instead. Because
                    // addAdUnit only adds to an empty list, later entries that fail cannot add
                    // more.
                    addAdUnit(type);
                }
            }
        }
        // Guarantees a fallback-capable entry when the config produced nothing. A list with at
        // least one entry is left alone.
        addAdUnit(type);
        // Every list is loaded, not just the one for this type. Calling loadConfig once per type
        // therefore loads the earlier lists again.
        if (canLoadAds()) {
            if (primaryAds != null && primaryAds.size() > 0) {
                for (int i = 0; i < primaryAds.size(); i++) {
                    primaryAds.get(i).loadAd();
                }
            }
        }
        if (canLoadAds()) {
            if (secondaryAds != null && secondaryAds.size() > 0) {
                for (int i = 0; i < secondaryAds.size(); i++) {
                    secondaryAds.get(i).loadAd();
                }
            }
        }
        if (canLoadAds()) {
            if (rewardAds != null && rewardAds.size() > 0) {
                for (int i = 0; i < rewardAds.size(); i++) {
                    rewardAds.get(i).loadAd();
                }
            }
        }
        if (canLoadAds()) {
            if (fullscreenAds != null && fullscreenAds.size() > 0) {
                for (int i = 0; i < fullscreenAds.size(); i++) {
                    fullscreenAds.get(i).loadAd();
                }
            }
        }
    }

    /**
     * Same rule as hasRewardAd, applied to secondaryAds.
     */
    public boolean hasSecondaryAd(String placement) {
        boolean result = false;
        if (secondaryAds != null && secondaryAds.size() > 0) {
            for (VideoAd item : secondaryAds) {
                if (item.validate(placement)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Follows the same selection as showFullscreenAds over rewardAds. DualModeAd entries must be
     * ready and must validate the position. Other entries need only isReady, and the first
     * CompanionAd is the fallback. The chosen ad is shown with the Activity and position.
     */
    public void showRewardAds(Activity activity, String position) {
        if (rewardAds != null && rewardAds.size() > 0) {
            boolean adShowed = false;
            boolean isReload = false;
            int size = rewardAds.size();
            CompanionAd failOver = null;
            // A single entry is shown with no readiness or validation check.
            if (size == 1){
                rewardAds.get(0).show(activity, position);
                adShowed = true;
            }else {

                // The fallback is found before the main loop, so it can be used even when it sits
                // after the entry being tried.
                for (int i = 0; i < size; i++) {
                    BannerAd item = rewardAds.get(i);
                    if (item instanceof CompanionAd) {
                        failOver = (CompanionAd) item;
                        break;
                    }
                }

                for (int i = 0; i < size; i++) {

                    BannerAd item = rewardAds.get(i);

                    // A ready DualModeAd that does not validate the position diverts to the
                    // fallback. With no fallback, it is skipped without the last-index reload
                    // check.
                    if (item instanceof DualModeAd) {
                        if (item.isReady()) {
                            if (item.validate(position)) {
                                if (item.isNearLimit() && i == size - 1) {
                                    isReload = true;
                                }
                                item.show(activity,position);
                            }else {
                                if (failOver != null) {
                                    failOver.show(activity, position);
                                }else {
                                    continue;
                                }
                            }
                            adShowed = true;
                            break;
                        }else if (i == size - 1) {
                            if (failOver != null) {
                                failOver.show(activity, position);
                                adShowed = true;
                                isReload = true;
                                break;
                            }
                        }
                    } else {
                        if (item.isReady()) {
                            if (item.isNearLimit() && i == size - 1) {
                                isReload = true;
                            }
                            item.show(activity, position);
                            adShowed = true;
                            break;
                        }else if (i == size - 1) {
                            if (failOver != null) {
                                failOver.show(activity, position);
                                adShowed = true;
                                isReload = true;
                                break;
                            }
                        }
                    }
                    // Reached on the last index only when every entry was unusable. This forces a
                    // session reset so the next call can try them again.
                    if (i == size - 1) {
                        isReload = true;
                    }
                }
            }
            if (!adShowed && failOver != null){
                failOver.show(activity, position);
            }

            // The flag is rewritten on every show. Only a show that marks isReload leaves
            // refreshRewardAds active for the next close.
            rewardLoadPending = false;
            if (isReload) {
                rewardLoadPending = true;
                if (rewardAds != null && rewardAds.size() > 0) {
                    for (BannerAd item : rewardAds) {
                        item.resetSession();
                    }
                }
            }
        }else {
            // An empty or null rewardAds list delegates to AdManager3.showAdOrPrompt with the same
            // Activity and position.
            AdManager3.getInstance().showAdOrPrompt(activity,position);
        }
    }

    /**
     * Empties only the list whose key matches. An unknown key clears nothing, so loadConfig then
     * appends to whatever it already holds.
     */
    private void clearAdsByType(String type) {
        if (XorUtil.xorDecode(new byte[]{}, "").equals(type)) {
            if (primaryAds != null) {
                primaryAds.clear();
            }
        } else if (XorUtil.xorDecode(new byte[]{}, "").equals(type)) {
            if (secondaryAds != null) {
                secondaryAds.clear();
            }
        } else if (XorUtil.xorDecode(new byte[]{}, "").equals(type)) {
            if (rewardAds != null) {
                rewardAds.clear();
            }
        } else if (XorUtil.xorDecode(new byte[]{}, "").equals(type)) {
            if (fullscreenAds != null) {
                fullscreenAds.clear();
            }
        }
    }

    /**
     * Hands the banner container to BannerAdManager2. This class keeps no reference to the
     * container.
     */
    private void initBanner(Activity activity, ViewGroup container) {
        BannerAdManager2.getInstance().attach(activity,container);
    }

    /**
     * Resets every fullscreenAds session only when the last showFullscreenAds requested a reload.
     */
    private void refreshFullscreenAds() {
        if (fullscreenLoadPending) {
            if (fullscreenAds != null && fullscreenAds.size() > 0) {
                for (int i = 0; i < fullscreenAds.size(); i++) {
                    fullscreenAds.get(i).resetSession();
                }
            }
        }
    }

    /**
     * Uses the same selection as showRewardAds over secondaryAds. FallbackFullscreenAd entries
     * must be ready and must validate the position, and the first FullscreenAd is the fallback.
     */
    public void showSecondaryAds(Activity activity, String position) {
        if (secondaryAds != null && secondaryAds.size() > 0) {
            boolean adShowed = false;
            boolean isReload = false;
            int size = secondaryAds.size();
            FullscreenAd failOver = null;
            if (size == 1){
                secondaryAds.get(0).show(activity, position);
                adShowed = true;
            }else {

                for (int i = 0; i < size; i++) {
                    VideoAd item = secondaryAds.get(i);
                    if (item instanceof FullscreenAd) {
                        failOver = (FullscreenAd) item;
                        break;
                    }
                }

                for (int i = 0; i < size; i++) {

                    VideoAd item = secondaryAds.get(i);

                    // Only FallbackFullscreenAd gets the position check. FullscreenAd entries,
                    // including the fallback, are shown once ready.
                    if (item instanceof FallbackFullscreenAd) {
                        if (item.isReady()) {
                            if (item.validate(position)) {
                                if (item.isNearLimit() && i == size - 1) {
                                    isReload = true;
                                }
                                item.show(activity,position);
                            }else {
                                if (failOver != null) {
                                    failOver.show(activity, position);
                                }else {
                                    continue;
                                }
                            }
                            adShowed = true;
                            break;
                        }else if (i == size - 1) {
                            if (failOver != null) {
                                failOver.show(activity, position);
                                adShowed = true;
                                isReload = true;
                                break;
                            }
                        }
                    } else {
                        if (item.isReady()) {
                            if (item.isNearLimit() && i == size - 1) {
                                isReload = true;
                            }
                            item.show(activity, position);
                            adShowed = true;
                            break;
                        }else if (i == size - 1) {
                            if (failOver != null) {
                                failOver.show(activity, position);
                                adShowed = true;
                                isReload = true;
                                break;
                            }
                        }
                    }
                    if (i == size - 1) {
                        isReload = true;
                    }
                }
            }
            if (!adShowed && failOver != null){
                failOver.show(activity, position);
            }

            // A single-entry list or an early break clears secondaryLoadPending, so a close after
            // that show will not reset sessions.
            secondaryLoadPending = false;
            if (isReload) {
                secondaryLoadPending = true;
                if (secondaryAds != null && secondaryAds.size() > 0) {
                    for (VideoAd item : secondaryAds) {
                        item.resetSession();
                    }
                }
            }
        }else {
            // An empty or null secondaryAds list delegates to AdManager3.showAdWithoutPrompt.
            AdManager3.getInstance().showAdWithoutPrompt(activity,position);
        }
    }

    /**
     * The simplest selector, with an integer position and no pending flag. It shows the first
     * ready entry. If none is ready, it resets all sessions and shows the first MediationBannerAd.
     */
    public void showPrimaryAds(Activity activity, int position) {
        if (primaryAds != null && primaryAds.size() > 0) {
            int size = primaryAds.size();
            if (size == 1) {
                primaryAds.get(0).show(activity, position);
            } else {
                // The fallback is the first MediationBannerAd in the list. It can be null if the
                // config built only other types, and then nothing is shown.
                InstreamAd failOver = null;
                for (int i = 0; i < size; i++) {
                    if (primaryAds.get(i) instanceof MediationBannerAd) {
                        failOver = primaryAds.get(i);
                        break;
                    }
                }
                for (int i = 0; i < size; i++) {
                    InstreamAd item = primaryAds.get(i);
                    if (item.isReady()) {
                        item.show(activity, position);
                        break;
                    } else if (i == size - 1) {
                        for (InstreamAd _item : primaryAds) {
                            _item.resetSession();
                        }
                        if (failOver != null) {
                            failOver.show(activity, position);
                        }
                    }
                }
            }
        }else {
            // An empty or null primaryAds list delegates to AdManager3.showBannerAtPosition.
            AdManager3.getInstance().showBannerAtPosition(activity,position);
        }
    }

    /**
     * Resets every secondaryAds session only when the last showSecondaryAds requested a reload.
     */
    private void refreshSecondaryAds() {
        if (secondaryLoadPending) {
            if (secondaryAds != null && secondaryAds.size() > 0) {
                for (int i = 0; i < secondaryAds.size(); i++) {
                    secondaryAds.get(i).resetSession();
                }
            }
        }
    }

    /**
     * Builds an attribute object holding the action plus whichever of status, placement and name
     * are present, wraps it in an outer object, and sends it through Analytics.trackJson.
     */
    private void reportAdEvent(String action, String status, String placement, String name){

        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject attr = new JSONObject();
            attr.put(XorUtil.xorDecode(new byte[]{}, ""),action);
            // TextUtils.isEmpty is true for both null and "", so missing fields are left out
            // rather than written as empty.
            if (!TextUtils.isEmpty(status)) {
                attr.put(XorUtil.xorDecode(new byte[]{}, ""),status);
            }
            if (!TextUtils.isEmpty(placement)) {
                attr.put(XorUtil.xorDecode(new byte[]{}, ""),placement);
            }
            if (!TextUtils.isEmpty(name)) {
                attr.put(XorUtil.xorDecode(new byte[]{}, ""),name);
            }
            jsonObject.put(XorUtil.xorDecode(new byte[]{}, ""),XorUtil.xorDecode(new byte[]{}, ""));
            jsonObject.put(XorUtil.xorDecode(new byte[]{}, ""),attr);
            // Any exception while building or sending is printed and swallowed, so reporting never
            // interrupts the callback that asked for it.
            Analytics.trackJson(XorUtil.xorDecode(new byte[]{}, ""),jsonObject);
        } catch (Exception error1) {
            error1.printStackTrace();
        }
    }
}
