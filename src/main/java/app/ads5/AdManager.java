/*
 * Keeps a singleton pool of rewarded ad units built from a string config map, plus a price-ordered
 * list of the units that have loaded, and relays playback events to one outside listener.
 * configure clears the pool and creates a Bigo unit, an Anythink unit, both or neither, each wired
 * to the same shared load listener and event listener. Each successful load stores the unit by its
 * unit id and keeps readyAds ordered so that index 0 holds the highest price. show plays that head
 * unit and drops it from both collections, and closing a unit asks it for a new ad, which
 * re-enters the pool through the load callback. notifyBid and notifyBidAt pass auction results to
 * the head unit when it is a Bigo unit, after mapping the network name through normalizeNetwork.
 */
package app.ads5;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.reward.AnythinkRewardAd;
import ad.reward.BigoRewardAd;
import ads2.BaseAdListener;
import ads2.BaseAdUnit;
import ads5.AppOpenAd;
import ads5.AppOpenAdListener;
import app.core3.AppRuntime;
import app.crypto.XorUtil;

public class AdManager {
    /**
     * Tag for the error logged when normalizeNetwork meets a network name it has no mapping for.
     */
    private final String logTag = XorUtil.xorDecode(new byte[]{}, "");
    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only way to
     * get an instance.
     */
    private static AdManager instance = null;
    private String keyOne = null;
    private String keyTwo = null;
    /**
     * Every unit created by the last configure call, loaded or not; isAvailable and hasAds read
     * this list.
     */
    private List<BaseAdUnit> adUnits = null;
    private BaseAdListener adUnitListener = null;
    /**
     * Loaded units keyed by unit id, so a unit that loads again replaces its own entry instead of
     * adding a second one; show removes the entry of the unit it plays.
     */
    private Map<String, BaseAdUnit> adsByKey = null;
    /**
     * Loaded units waiting to be shown; once sorted, index 0 is the highest price, and show,
     * getMaxPrice and the bid reports all take the head.
     */
    private List<BaseAdUnit> readyAds = null;
    /**
     * Outside receiver for playback events; it may stay null, and every forward in eventListener
     * checks it first.
     */
    private AppOpenAdListener listener;

    private AdManager() {
        adUnits = new ArrayList<>();
        adsByKey = new HashMap<>();
        readyAds = new ArrayList<>();

        // Shared by every unit as its load listener; it is the only code shown that adds entries
        // to adsByKey and readyAds.
        adUnitListener = new BaseAdListener() {
            @Override
            public void onAdLoaded(BaseAdUnit ad) {
                XorUtil.xorDecode(new byte[]{}, "");
                XorUtil.xorDecode(new byte[]{}, "");
                ad.getLabel();
                XorUtil.xorDecode(new byte[]{}, "");
                ad.getPrice();

                // Store by unit id first, so the sort below already sees the new unit.
                adsByKey.put(ad.getUnitId(), ad);
                // The first loaded unit goes straight into readyAds; from two entries on, readyAds
                // is rebuilt from the map and sorted. Example: a Bigo unit loads at 1.2 and then
                // an Anythink unit at 2.5, so the second load triggers the sort and readyAds
                // becomes [2.5, 1.2].
                if (adsByKey.size() > 1) {
                    sortReadyAds();
                } else {
                    readyAds.add(ad);
                }
            }

            // A failed load leaves adsByKey and readyAds unchanged, so the pool keeps whatever had
            // loaded before.
            @Override
            public void onAdLoadFailed(BaseAdUnit ad, int code, String msg) {
                XorUtil.xorDecode(new byte[]{}, "");
                XorUtil.xorDecode(new byte[]{}, "");
                ad.getLabel();
                XorUtil.xorDecode(new byte[]{}, "");
                XorUtil.xorDecode(new byte[]{}, "");
            }
        };

        // Shared by every unit as its playback listener; rewarded, impression and click events are
        // only forwarded, while close also triggers a reload.
        this.eventListener = new AppOpenAdListener() {
            @Override
            public void onAdRewarded(AppOpenAd ad) {
                if (listener != null) {
                    listener.onAdRewarded(ad);
                }
            }

            @Override
            public void onAdImpression(AppOpenAd ad) {
                if (listener != null) {
                    listener.onAdImpression(ad);
                }
            }

            @Override
            public void onAdClosed(AppOpenAd ad) {
                if (listener != null) {
                    listener.onAdClosed(ad);
                }
                // After close, the unit asks for a fresh ad; when it loads, onAdLoaded puts it
                // back into adsByKey and readyAds, which is what refills the pool after show
                // removed it.
                if (ad instanceof BaseAdUnit) {
                    ((BaseAdUnit) ad).requestAd();
                }
            }

            @Override
            public void onAdClicked(AppOpenAd ad) {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }
        };
    }

    /**
     * Rebuilds readyAds from the map values instead of inserting into it, so no unit appears twice
     * and removed units stay gone. It is synchronized on the manager, and an empty map leaves
     * readyAds as it is.
     */
    private synchronized void sortReadyAds() {
        if (adsByKey != null && adsByKey.size() > 0) {
            readyAds.clear();
            Collection<BaseAdUnit> all = adsByKey.values();
            readyAds.addAll(all);
            // Orders by descending price; equal prices compare as 0, and Collections.sort is
            // stable, so they keep the map's iteration order.
            Collections.sort(readyAds, new Comparator() {
                public int compareByPrice(BaseAdUnit a, BaseAdUnit b) {
                    // The difference is b minus a, which puts higher prices first: for a = 1.5 and
                    // b = 2.0 the difference is 0.5, compare returns 1 and a sorts after b.
                    double diff = b.getPrice() - a.getPrice();
                    return diff < 0.0 ? -1 : (diff > 0.0 ? 1 : 0);
                }

                @Override
                public int compare(Object a, Object b) {
                    BaseAdUnit adA = (BaseAdUnit) a;
                    BaseAdUnit adB = (BaseAdUnit) b;

                    return compareByPrice(adA, adB);
                }
            });
        }
    }

    /**
     * Lazy creation with no locking, so the first call builds the listeners and empty collections
     * that configure fills later.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Asks each configured unit for its own readiness and stops at the first that reports ready;
     * with no units it returns false. This checks adUnits, not readyAds, so it can differ from
     * hasReadyAds.
     */
    public boolean isAvailable(String placement) {
        boolean isAvailable = false;
        if (adUnits != null && adUnits.size() > 0) {
            for (int index = 0; index < adUnits.size(); index++) {
                isAvailable = adUnits.get(index).isReady();
                if (isAvailable) {
                    break;
                }
            }
        }

        return isAvailable;
    }

    /**
     * True when at least one loaded unit is waiting in readyAds, which is what show needs in order
     * to play anything.
     */
    public boolean hasReadyAds() {
        return readyAds.size() > 0;
    }

    /**
     * True when configure created at least one unit, whether or not it has loaded.
     */
    public boolean hasAds() {
        return adUnits.size() > 0;
    }

    /**
     * Returns 0 when nothing has loaded; otherwise it starts from the head price and scans every
     * ready unit, so the result holds even when readyAds was filled without the sort.
     */
    public double getMaxPrice() {
        double maxPrice = 0;

        if (readyAds != null && readyAds.size() > 0) {
            maxPrice = readyAds.get(0).getPrice();

            // Example: readyAds prices [2.0, 3.5] give a start of 2.0; the loop raises it to 3.5
            // and returns 3.5.
            if (readyAds.size() > 1) {
                for (BaseAdUnit ad : readyAds) {
                    if (maxPrice < ad.getPrice()) {
                        maxPrice = ad.getPrice();
                    }
                }
            }
        }

        return maxPrice;
    }

    /**
     * A null map leaves the current pool untouched; any other map first clears all three
     * collections, so units and ready ads from an earlier call are dropped.
     */
    public void configure(Map<String, String> config) {
        if (config != null) {
            adUnits.clear();
            adsByKey.clear();
            readyAds.clear();

            this.keyOne = config.get(XorUtil.xorDecode(new byte[]{}, ""));
            this.keyTwo = config.get(XorUtil.xorDecode(new byte[]{}, ""));

            // The Bigo unit is built only when both of its values are non-empty, and it is added
            // before the Anythink unit, so adUnits keeps that order.
            if (!TextUtils.isEmpty(this.keyOne) && !TextUtils.isEmpty(this.keyTwo)) {
                // 1. Bigo 广告
                BaseAdUnit bigoAd = new BigoRewardAd(AppRuntime.getApplication(),
                        XorUtil.xorDecode(new byte[]{}, ""),
                        this.keyOne,
                        this.keyTwo);
                bigoAd.setLoadListener(adUnitListener);
                bigoAd.setAdListener(eventListener);
                adUnits.add(bigoAd);
            }

            // All three values must be non-empty for the Anythink unit to be built, but only
            // thinkKey is passed on to its constructor; the other two act only as gates.
            String thinkPlacement = config.get(XorUtil.xorDecode(new byte[]{}, ""));
            String thinkServerUrl = config.get(XorUtil.xorDecode(new byte[]{}, ""));
            String thinkKey = config.get(XorUtil.xorDecode(new byte[]{}, ""));

            if (!TextUtils.isEmpty(thinkPlacement) && !TextUtils.isEmpty(thinkServerUrl) && !TextUtils.isEmpty(thinkKey)) {
                // 2. Anythink 广告
                BaseAdUnit toponAd = new AnythinkRewardAd(AppRuntime.getApplication(),
                        XorUtil.xorDecode(new byte[]{}, ""),
                        thinkKey);
                toponAd.setLoadListener(adUnitListener);
                toponAd.setAdListener(eventListener);
                adUnits.add(toponAd);
            }
        }
    }

    /**
     * Reports a won auction to the head of readyAds, only when that head is a Bigo unit; with no
     * ready ads or a different head it does nothing.
     */
    public void notifyBid(double eCPM, String adNetworkName) {
        if (readyAds != null && readyAds.size() > 0 && readyAds.get(0) instanceof BigoRewardAd) {
            BigoRewardAd bigoAd = (BigoRewardAd) readyAds.get(0);
            bigoAd.reportWin(eCPM, normalizeNetwork(adNetworkName));
        }
    }

    /**
     * Same guard as notifyBid, but reports a lost auction, passing the impression value and
     * collectPrice through unchanged.
     */
    public void notifyBidAt(double impression, String adsId, int collectPrice) {
        if (readyAds != null && readyAds.size() > 0 && readyAds.get(0) instanceof BigoRewardAd) {
            BigoRewardAd bigoAd = (BigoRewardAd) readyAds.get(0);
            bigoAd.reportLoss(impression, normalizeNetwork(adsId), collectPrice);
        }
    }

    /**
     * Maps a network name to the form passed with the bid reports. network must not be null,
     * because toLowerCase is called on it directly.
     */
    private String normalizeNetwork(String network) {
        String lowerCase = network.toLowerCase();

        // match by hash first, then by the exact name
        int index = -1;
        // Each case compares the lower-cased name's hashCode first and then confirms it with
        // equals, since two strings can share a hash; a match sets index, and no match leaves it
        // at -1.
        switch (lowerCase.hashCode()) {
            case -1989488427:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 26;
                }
                break;
            case -1659232909:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 3;
                }
                break;
            case -1548324836:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 32;
                }
                break;
            case -1263416358:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 7;
                }
                break;
            case -1249910051:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 0;
                }
                break;
            case -1202339906:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 11;
                }
                break;
            case -1183962098:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 12;
                }
                break;
            case -995541405:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 20;
                }
                break;
            case -927389981:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 13;
                }
                break;
            case -925140789:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 34;
                }
                break;
            case -898964491:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 21;
                }
                break;
            case -880962223:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 23;
                }
                break;
            case -851629775:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 31;
                }
                break;
            case -805296079:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 27;
                }
                break;
            case -737882127:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 28;
                }
                break;
            case -641432653:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 8;
                }
                break;
            case -450782843:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 24;
                }
                break;
            case -114365727:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 33;
                }
                break;
            case 3321844:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 15;
                }
                break;
            case 3343802:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 14;
                }
                break;
            case 3377581:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 18;
                }
                break;
            case 3534794:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 22;
                }
                break;
            case 92662128:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 29;
                }
                break;
            case 107475191:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 9;
                }
                break;
            case 112097682:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 30;
                }
                break;
            case 120622653:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 17;
                }
                break;
            case 351326451:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 25;
                }
                break;
            case 497130182:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 4;
                }
                break;
            case 687417174:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 10;
                }
                break;
            case 858351559:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 6;
                }
                break;
            case 868451726:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 19;
                }
                break;
            case 1126045977:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 16;
                }
                break;
            case 1179703863:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 1;
                }
                break;
            case 1439331115:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 2;
                }
                break;
            case 1788315269:
                if (lowerCase.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 5;
                }
                break;
            default:
                break;
        }

        // The index from the first switch picks the returned name; grouped cases such as 1, 2 and
        // 3 give the same result for different inputs.
        switch (index) {
            case 0:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 1:
            case 2:
            case 3:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 4:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 5:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 6:
            case 7:
            case 8:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 9:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 10:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 11:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 12:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 13:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 14:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 15:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 16:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 17:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 18:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 19:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 20:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 21:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 22:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 23:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 24:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 25:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 26:
            case 27:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 28:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 29:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 30:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 31:
            case 32:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 33:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 34:
                return XorUtil.xorDecode(new byte[]{}, "");
            // Index -1 lands here: the unmatched name is logged with the tag and returned exactly
            // as given, not lower-cased.
            default: {
                Log.e(logTag, XorUtil.xorDecode(new byte[]{}, "") + network);
                return network;
            }
        }
    }

    /**
     * Plays the head of readyAds, which after a sort is the highest price, and removes it so the
     * next call takes the next unit; with nothing ready it does nothing.
     */
    public void show(Activity context, String placement) {
        if (readyAds != null && readyAds.size() > 0) {
            readyAds.get(0).show(context, placement);
            // The unit id is read through readyAds.get(0) before that entry is removed, so the map
            // and list drop the same unit.
            adsByKey.remove(readyAds.get(0).getUnitId());

            readyAds.remove(0);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding but does not stop the reload on
     * close.
     */
    public void setEventListener(AppOpenAdListener appOpenAdListener) {
        this.listener = appOpenAdListener;
    }

    /**
     * Declared final and assigned once in the constructor, so every unit created by configure gets
     * the same instance.
     */
    private final AppOpenAdListener eventListener;
}
