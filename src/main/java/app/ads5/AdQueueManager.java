package app.ads5;

import android.app.Activity;

import ads2.InterstitialAdBase;
import ads2.TimedAdListener;

import ads5.AppOpenAd;
import ads5.AppOpenAdListener;

import app.core3.AppRuntime;
import app.crypto.XorUtil;
import app.rewardad.RewardVideoAdWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdQueueManager {

    private static AdQueueManager instance;

    private final String tag = XorUtil.xorDecode(new byte[]{},
            "");

    private String metadata = null;

    private AppOpenAdListener eventRelay = null;
    private TimedAdListener adListener;

    private List<InterstitialAdBase> loadQueue = new ArrayList<>();
    private List<InterstitialAdBase> readyAds = new ArrayList<>();

    private int loadIndex = 0;
    private final int batchSize = 3;
    private final int readyLimit = 3;
    private int callbackCount = 0;

    private AdQueueManager() {
        this.eventRelay = new AppOpenAdListener() {
            @Override
            public void onAdRewarded(AppOpenAd appOpenAd) {
                if (listener != null) {
                    listener.onAdRewarded(appOpenAd);
                }
            }

            @Override
            public void onAdImpression(AppOpenAd appOpenAd) {
                if (listener != null) {
                    listener.onAdImpression(appOpenAd);
                }
            }

            @Override
            public void onAdClosed(AppOpenAd appOpenAd) {
                if (listener != null) {
                    listener.onAdClosed(appOpenAd);
                }
                resetCursors();
                loadNextBatch();
            }

            @Override
            public void onAdClicked(AppOpenAd appOpenAd) {
                if (listener != null) {
                    listener.onAdClicked(appOpenAd);
                }
            }
        };

        this.adListener = new TimedAdListener() {
            @Override
            public void onAdLoaded(InterstitialAdBase ad) {
                XorUtil.xorDecode(new byte[]{}, "");
                XorUtil.xorDecode(new byte[]{}, "");
                ad.getLabel();
                XorUtil.xorDecode(new byte[]{}, "");
                ad.getPrice();
                readyAds.add(ad);
                sortByPrice(readyAds);
                if (readyAds.size() > readyLimit) {
                    readyAds = readyAds.subList(0, readyLimit);
                }
                onLoadResult();
            }

            @Override
            public void onAdFailed(int index, String reason) {
                XorUtil.xorDecode(new byte[]{}, "");
                XorUtil.xorDecode(new byte[]{}, "");
                XorUtil.xorDecode(new byte[]{}, "");
                onLoadResult();
            }
        };
    }

    private void resetCursors() {
        loadIndex = 0;
        callbackCount = 0;
    }

    public boolean hasLoadQueue() {
        return loadQueue.size() > 0;
    }

    // Starts loading the next batch of queued ads; once the end of the queue is reached the cursors are reset.
    public void loadNextBatch() {
        if (loadQueue != null && loadQueue.size() > 0) {
            int len = loadQueue.size();
            int start = loadIndex;
            if (len > start + batchSize) {
                for (int i = start; i < loadIndex + batchSize; i++) {
                    if (!loadQueue.get(i).isReady()) {
                        loadQueue.get(i).loadAd();
                    }
                }
                loadIndex += batchSize;
            } else {
                for (int i = start; i < len; i++) {
                    InterstitialAdBase ad = loadQueue.get(i);
                    if (!ad.isReady()) {
                        ad.loadAd();
                    }
                }
                resetCursors();
            }
        }
    }

    public boolean hasReadyAds() {
        return readyAds.size() > 0;
    }

    public double getTopPrice() {
        if (readyAds != null && readyAds.size() > 0) {
            return readyAds.get(0).getPrice();
        }
        return 0;
    }

    public static AdQueueManager getInstance() {
        if (instance == null) {
            synchronized (AdQueueManager.class) {
                if (instance == null) {
                    instance = new AdQueueManager();
                }
            }
        }
        return instance;
    }

    private AppOpenAdListener listener;

    public void setListener(AppOpenAdListener listener) {
        this.listener = listener;
    }

    public void setMetadata(Map<String, String> data) {
        if (data != null) {
            metadata = data.get(XorUtil.xorDecode(new byte[]{},
                    ""));
        }
    }

    public void parseAds(final JSONArray jArry) {
        XorUtil.xorDecode(new byte[]{},
                "");

        try {
            // init
            loadQueue.clear();

            for (int i = 0; i < jArry.length(); i++) {
                JSONObject json = jArry.optJSONObject(i);

                String unitID = (String) json.opt(XorUtil.xorDecode(new byte[]{}, ""));

                Object oPrice = json.opt(XorUtil.xorDecode(new byte[]{},
                        ""));
                double price = oPrice == null ? 0 : Double.parseDouble(oPrice.toString());

                String type = (String) json.opt(XorUtil.xorDecode(new byte[]{}, ""));

                InterstitialAdBase adBase = null;
                if (XorUtil.xorDecode(new byte[]{}, "").equals(type)) {
                    adBase = new RewardVideoAdWrapper(AppRuntime.getApplication(), type, metadata, unitID, price);
                }

                if (adBase != null) {
                    adBase.setListener(eventRelay);
                    adBase.setAdListener(adListener);
                    loadQueue.add(adBase);
                }

                XorUtil.xorDecode(new byte[]{},
                        "");
                XorUtil.xorDecode(new byte[]{},
                        "");
                XorUtil.xorDecode(new byte[]{},
                        "");
            }

            sortByPrice(loadQueue);
            loadNextBatch();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sortByPrice(List<InterstitialAdBase> plans) {
        if (plans != null && plans.size() > 0) {
            Collections.sort(plans, new Comparator<InterstitialAdBase>() {
                @Override
                public int compare(InterstitialAdBase p1, InterstitialAdBase p2) {
                    double sub = p2.getPrice() - p1.getPrice();
                    int v1 = sub < 0 ? -1 : (sub > 0 ? 1 : 0);
                    return v1;
                }
            });
        }
    }

    private void onLoadResult() {
        callbackCount++;
        if (callbackCount == loadIndex && readyAds.size() < readyLimit) {
            loadNextBatch();
        }
    }

    public void showAd(Activity activity, String tag) {
        if (readyAds.size() > 0) {
            InterstitialAdBase ad = readyAds.get(0);
            ad.show(activity, tag);
            readyAds.remove(ad);
        }
    }

}
