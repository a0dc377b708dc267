/*
 * Loads view-based ads listed in a JSON config, sorted by ratio with the highest first, and keeps
 * up to three loaded ads ready to show. preloadAds asks for ads in batches of three starting at
 * loadingCount, and each load result bumps completedCount through onLoadFinished. When a batch is
 * done, the next batch starts if the cache has room, or the counters go back to zero once every ad
 * has been asked for. Closing, finishing or skipping an ad resets the counters and starts
 * preloading again from the top of the list. setExtras and setContainer must come before
 * loadConfig, because each NetworkAd is built with the unit id and container current at that
 * moment.
 */
package app.ads5;

import android.app.Activity;
import android.view.ViewGroup;

import ads2.AdLoadListener2;
import ads2.ViewAdBase;
import ads5.AdEventListener;
import ads5.SplashAd2;
import adnetwork.NetworkAd;
import app.core3.AppRuntime;
import app.crypto.XorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *按ratio降序 加载广告
 */
public class AdPreloader {
    private static final String tag = XorUtil.xorDecode(new byte[]{}, "");
    private static AdPreloader instance = null;
    private AdEventListener listener;
    private final Object lock = new Object();
    /**
     * Number of ads asked for in one batch; maxCached is the most loaded ads kept.
     */
    private final int maxPreload = 3;
    private final int maxCached = 3;
    private String adUnitId = null;
    private List<ViewAdBase> allAds = new ArrayList<>();
    private List<ViewAdBase> loadedAds = new ArrayList<>();
    /**
     * loadingCount is the index the next batch starts from and completedCount counts results for
     * the current pass; a batch is done when they are equal.
     */
    private int loadingCount = 0;
    private int completedCount = 0;
    private ViewGroup container = null;
    /**
     * Load ad single call back
     */
    private final AdLoadListener2 loadListener = new AdLoadListener2() {
        @Override
        public void onAdLoaded(ViewAdBase ad) {
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            ad.getLabel();
            XorUtil.xorDecode(new byte[]{}, "");
            ad.getRatio();

            loadedAds.add(ad);
            sortByPrice(loadedAds);
            if (loadedAds.size() > maxCached) {
                // Example: loaded ratios 0.9, 0.7, 0.5 plus a new 0.3 sort to 0.9, 0.7, 0.5, 0.3,
                // and the 0.3 ad is dropped.
                loadedAds = loadedAds.subList(0, maxCached);

            }
            onLoadFinished();
        }

        @Override
        public void onAdFailed(int code, String error) {
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            onLoadFinished();
        }
    };
    /**
     * AdEvent listener. call user's listener when the corresponding events happened
     */
    private AdEventListener adEventListener = new AdEventListener() {
        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
            resetCounters();
            preloadAds();
        }

        @Override
        public void onAdFinished() {
            if (listener != null) {
                listener.onAdFinished();
            }
            resetCounters();
            preloadAds();
        }

        @Override
        public void onAdImpression() {
            if (listener != null) {
                listener.onAdImpression();
            }
        }

        @Override
        public void onAdSkipped() {
            if (listener != null) {
                listener.onAdSkipped();
            }
            resetCounters();
            preloadAds();
        }
    };

    private void resetCounters() {
        loadingCount = 0;
        completedCount = 0;
    }
    /**
     * Preload ads
     */
    public void preloadAds() {
        if (allAds == null || allAds.size() <= 0) {
            return;
        }

        int s = allAds.size();
        if (s > loadingCount + maxPreload) {
            int startcount = loadingCount;
            for (int i = startcount; i < startcount + maxPreload; i++) {
                ViewAdBase ad = allAds.get(i);
                if (!ad.isReady()) {
                    allAds.get(i).render();
                } else {
                    // a ready ad does not call back: it counts as finished
                    completedCount++;
                }
            }
            loadingCount = startcount + maxPreload;
        } else {
            for (int i = loadingCount; i < s; i++) {
                ViewAdBase ad = allAds.get(i);
                if (!ad.isReady()) {
                    ad.render();
                    loadingCount++;
                }
            }
        }
    }
    /**
     * Shows the first loaded ad and removes it from the cache
     */
    public void consumeAd() {
        if (loadedAds.size() > 0) {
            SplashAd2 ad = loadedAds.get(0);
            ad.showAd();
            loadedAds.remove(ad);
        }
    }
    /**
     * Whether any ads are configured
     */
    public boolean hasAds() {
        boolean canLoad = true;
        int s = allAds.size();

        if (s > 0) {
            canLoad = true;
        } else {
            canLoad = false;
        }
        return canLoad;
    }
    /**
     * Whether is there any ad is ready to show
     */
    public boolean hasLoadedAd() {
        synchronized (lock) {
            if (completedCount == loadingCount) {
                if (allAds.size() > loadingCount && loadedAds.size() < maxCached) {
                    preloadAds();
                } else {
                    resetCounters();
                }
            }
        }
        return loadedAds.size() > 0;
    }

    private AdPreloader() {
    }

    /**
     * Singleton instance
     */
    public static AdPreloader getInstance() {
        if (instance == null) {
            synchronized (AdPreloader.class) {
                if (instance == null) {
                    instance = new AdPreloader();
                }
            }
        }
        return instance;
    }
    /**
     * Reads the ad unit id from the given extras
     */
    public void setExtras(Map<String, String> extras) {
        if (extras != null) {
            String key = XorUtil.xorDecode(new byte[]{}, "");
            adUnitId = extras.get(key);
        }
    }
    /**
     * Sets the container view passed to the ads
     */
    public void setContainer(Activity activity, ViewGroup view) {
        container = view;
    }
    /**
     * Loads the ad list from the given config
     */
    public void loadConfig(JSONArray config) {
        XorUtil.xorDecode(new byte[]{}, "");

        try {
            allAds.clear();
            for (int i = 0; i < config.length(); i++) {
                JSONObject obj = config.optJSONObject(i);
                // A non-String value here throws ClassCastException and ends the whole load.
                String placementId = (String) obj.opt(XorUtil.xorDecode(new byte[]{}, ""));
                double ratio = 0;
                Object objRatio = obj.opt(XorUtil.xorDecode(new byte[]{}, ""));
                if (objRatio != null) {
                    ratio = Double.parseDouble(objRatio.toString());
                }

                String network = (String) obj.opt(XorUtil.xorDecode(new byte[]{}, ""));
                ViewAdBase item = null;
                String groupA1 = XorUtil.xorDecode(new byte[]{}, "");
                if (groupA1.equals(network)) {
                    item = new NetworkAd(AppRuntime.getApplication(), network, adUnitId, placementId, ratio, container);
                }

                if (item != null) {
                    item.setLoadListener(loadListener);
                    item.setSdkListener(adEventListener);
                    allAds.add(item);
                }

                XorUtil.xorDecode(new byte[]{}, "");
                XorUtil.xorDecode(new byte[]{}, "");
                XorUtil.xorDecode(new byte[]{}, "");
            }
            // Sorting before preloadAds makes the first batch the three highest-ratio ads.
            sortByPrice(allAds);
            preloadAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * sort list by ratio, highest first
     */
    private void sortByPrice(List<ViewAdBase> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        Collections.sort(list, new Comparator<ViewAdBase>() {
            @Override
            public int compare(ViewAdBase ad1, ViewAdBase ad2) {
                double diff = ad2.getRatio() - ad1.getRatio();
                int ret = 0;
                if (diff < 0.0) {
                    ret = -1;
                } else if (diff > 0.0) {
                    ret = 1;
                }
                return ret;
            }
        });
    }
    /**
     * Load finished callback. Preloads more ads or resets the counters
     */
    private void onLoadFinished() {
        completedCount++;
        if (completedCount == loadingCount) {
            if (allAds.size() == loadingCount) { //every ad has been requested
                resetCounters();
            } else if (loadedAds.size() < maxCached) {
                preloadAds();
            }
        }
    }
    /**
     * Set AdEvent listener
     */
    public void setAdListener(AdEventListener listen) {
        listener = listen;
    }
}
