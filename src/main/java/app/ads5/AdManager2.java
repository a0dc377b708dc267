/*
 * Keeps one shared, ordered list of app-open ad items, rebuilt from either a JSON array or a list
 * of maps, and chooses which item to show. Each item it creates gets the same inner listener,
 * which passes events on to the caller's listener; on a close it also resets sessions if the last
 * show asked for that. show takes the first item that can show and decides from the caps of the
 * items it walks whether every item's session must be reset. When the list is empty, readiness and
 * showing are handed to AdManager's reward video.
 */
package app.ads5;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads5.AppOpenAd;
import ads5.AppOpenAdListener;
import ads6.AdManager;
import app.core3.AppRuntime;
import app.crypto.XorUtil;
import defaultads.DefaultAd;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager2 {
    private final String prefKey = XorUtil.xorDecode(new byte[]{}, "");

    /**
     * Caller-supplied listener; it may be null, in which case events are dropped but a close still
     * runs resetItems.
     */
    private AppOpenAdListener listener = null;
    /**
     * Attached to every item this class creates, so an item's events reach whichever listener is
     * current when they fire, not the one set when the item was built.
     */
    private AppOpenAdListener innerListener = null;

    private List<AppOpenAd> items = null;
    private static AdManager2 instance;
    /**
     * Written by show on every call and read by resetItems when an ad closes.
     */
    private boolean needsReset = false;

    private AdManager2() {
        this.items = new ArrayList<>();
        innerListener = new AppOpenAdListener() {
            @Override
            public void onAdRewarded(AppOpenAd ad) {
                if (getListener() != null) {
                    getListener().onAdRewarded(ad);
                }
            }

            @Override
            public void onAdImpression(AppOpenAd ad) {
                if (getListener() != null) {
                    getListener().onAdImpression(ad);
                }
            }

            @Override
            public void onAdClosed(AppOpenAd ad) {
                if (getListener() != null) {
                    getListener().onAdClosed(ad);
                }
                // Runs after the caller has been told about the close, so session counters are
                // only reset once that close has been reported.
                resetItems();
            }

            @Override
            public void onAdClicked(AppOpenAd ad) {
                if (getListener() != null) {
                    getListener().onAdClicked(ad);
                }
            }
        };
    }

    private boolean isAdsEnabled() {
        return AppRuntime.isEnabled();
    }

    /**
     * Lazily creates the instance on first call; later calls return the same object, so items and
     * listener are shared by all callers.
     */
    public static AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    /**
     * Replaces the whole list with a single DefaultAd; unlike the two loaders it does not call
     * reset on the new item.
     */
    public void addFallbackItem() {
        items.clear();
        AppOpenAd fallbackAd = new DefaultAd(AppRuntime.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
        fallbackAd.setListener(innerListener);
        items.add(fallbackAd);
    }

    public AppOpenAdListener getListener() {
        return listener;
    }

    public void setListener(AppOpenAdListener listen) {
        listener = listen;
    }
    /**
     * Rebuilds items from adRoot; a null or empty array leaves exactly one DefaultAd, and
     * otherwise only entries whose type matches one decoded value are kept, so the list can end up
     * empty and send later calls to AdManager.
     */
    public void loadFromJson(JSONArray adRoot) {
        XorUtil.xorDecode(new byte[]{}, "");
        try {
            if (adRoot == null || adRoot.length() <= 0) {
                this.items.clear();
                AppOpenAd ad = new DefaultAd(AppRuntime.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
                ad.setListener(innerListener);
                this.items.add(ad);
            } else {
                this.items.clear();
                for (int i = 0; i < adRoot.length(); i++) {
                    // optJSONObject gives null for a non-object entry; the opt calls below then
                    // throw inside their own try blocks, so that entry keeps the default type and
                    // caps of -1.
                    JSONObject obj = adRoot.optJSONObject(i);
                    String type = XorUtil.xorDecode(new byte[]{}, "");
                    try {
                        Object tobj = obj.opt(XorUtil.xorDecode(new byte[]{}, ""));
                        if (tobj != null) {
                            type = tobj.toString();
                        }
                    } catch (Exception e) {
                    }
                    // A cap of -1 stands for "not given"; values go through Double so "3" gives 3
                    // and "2.9" is truncated to 2, while an unparsable value keeps -1.
                    int totalcap = -1;

                    try {
                        Object tobj = obj.opt(XorUtil.xorDecode(new byte[]{}, ""));
                        if (tobj != null) {
                            totalcap = (int) Double.parseDouble(tobj.toString());
                        }
                    } catch (Exception e2) {
                    }
                    int sessionCap = -1;
                    try {
                        Object tobj = obj.opt(XorUtil.xorDecode(new byte[]{}, ""));
                        if (tobj != null) {
                            try {
                                sessionCap = (int)Double.parseDouble(tobj.toString());
                            } catch (Exception e2) {
                            }
                        }

                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                    } catch (Exception e) {
                    }
                    if (TextUtils.equals(type, XorUtil.xorDecode(new byte[]{}, ""))) {
                        DefaultAd ad = new DefaultAd(AppRuntime.getApplication(), type);
                        ad.setTotalCap(totalcap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(innerListener);
                        this.items.add(ad);
                    }
                }
            }
        } catch (Exception e) {
            this.items.clear();
            AppOpenAd ad = new DefaultAd(AppRuntime.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
            ad.setListener(innerListener);
            this.items.add(ad);
        }
        // Items are reset only while AppRuntime reports ads enabled; otherwise they are stored
        // without reset.
        if (this.isAdsEnabled()) {
            if (this.items != null && this.items.size() > 0) {
                for (int i = 0; i < this.items.size(); i++) {
                    this.items.get(i).reset();
                }
            }
        }
    }
    /**
     * Same rules as loadFromJson but reads each entry from a Map; the parameter shadows the field,
     * hence the explicit this.items.
     */
    public void loadFromMaps(List<Map<String, Object>> items) {
        XorUtil.xorDecode(new byte[]{}, "");
        try {
            if (items == null || items.size() <= 0) {
                this.items.clear();
                AppOpenAd ad = new DefaultAd(AppRuntime.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
                ad.setListener(innerListener);
                this.items.add(ad);
            } else {
                this.items.clear();
                for (int i = 0; i < items.size(); i++) {
                    Map<String, Object> ite = items.get(i);
                    String type = XorUtil.xorDecode(new byte[]{}, "");
                    int totalcap = -1;
                    int sessionCap = -1;
                    try {
                        // A null map or a non-String value throws here and skips the rest of this
                        // try, so that entry keeps the default type and both caps stay -1.
                        type = (String) ite.get(XorUtil.xorDecode(new byte[]{}, ""));
                        Object objs = ite.get(XorUtil.xorDecode(new byte[]{}, ""));
                        if (objs != null) {
                            try {
                                double objd = Double.parseDouble(objs.toString());
                                totalcap = (int)objd;
                            } catch (Exception e3) {
                            }
                        }

                        objs = ite.get(XorUtil.xorDecode(new byte[]{}, ""));
                        if (objs != null) {
                            try {
                                double objd = Double.parseDouble(objs.toString());
                                sessionCap = (int)objd;
                            } catch (Exception e3) {
                            }
                        }

                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                    } catch (Exception e2) {
                    }
                    if (TextUtils.equals(type, XorUtil.xorDecode(new byte[]{}, ""))) {
                        DefaultAd ad = new DefaultAd(AppRuntime.getApplication(), type);
                        ad.setTotalCap(totalcap);
                        ad.setSessionCap(sessionCap);
                        ad.setListener(innerListener);
                        this.items.add(ad);
                    }
                }
            }
        } catch (Exception e) {
            this.items.clear();
            AppOpenAd ad = new DefaultAd(AppRuntime.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
            ad.setListener(innerListener);
            this.items.add(ad);
        }
        if (this.isAdsEnabled()) {
            if (this.items != null && this.items.size() > 0) {
                for (int i = 0; i < this.items.size(); i++) {
                    this.items.get(i).reset();
                }
            }
        }
    }
    /**
     * Returns true at the first ready item, so order decides nothing beyond stopping early; with
     * an empty list the answer comes from AdManager's reward video.
     */
    public boolean isReadyFor(String key) {
        boolean isready = false;
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                isready = this.items.get(i).isReady();
                if (isready) {
                    return isready;
                }
            }
        } else {
            AdManager adm = AdManager.getInstance();
            isready = adm.isRewardVideoReady();
        }
        return isready;
    }

    /**
     * Walks items in order and shows the first that can show; while walking it sets needReset when
     * an item that cannot show has not reached its limit, or when the last item has reached or is
     * near its limit.
     */
    public void show(Activity activity, String key) {
        boolean isShown = false;
        boolean needReset = false;
        if (this.items != null && this.items.size() > 0) {
            int sz = this.items.size();
            for (int i = 0; i < sz; i++) {
                AppOpenAd ad = this.items.get(i);
                if (ad.canShow()) {
                    // Example with three items: if items 0 and 1 are at their limit and item 2 can
                    // show but is near its limit, item 2 is shown and needReset becomes true.
                    if (ad.isNearLimit() && i == sz - 1) {
                        needReset = true;
                    }
                    ad.show(activity, key);
                    isShown = true;
                    break;
                } else {
                    if (ad.isLimitReached()) {
                        if (i == sz - 1) {
                            needReset = true;
                        }
                    } else {
                        // An item that cannot show without having reached its limit forces a reset
                        // even if a later item is then shown.
                        needReset = true;
                    }
                }
            }
            if (!isShown) {
                XorUtil.xorDecode(new byte[]{}, "");
            }
            // Cleared before each decision, so resetItems only acts on the outcome of the most
            // recent show.
            this.needsReset = false;
            if (needReset) {
                this.needsReset = true;
                // Resets the session of every item, not only those walked, and marks each as
                // pending reset.
                for (int i = 0; i < this.items.size(); i++) {
                    this.items.get(i).resetSession();
                    this.items.get(i).setPendingReset(true);
                }
            }
        } else {
            AdManager adm = AdManager.getInstance();
            adm.showRewardVideo();
        }
    }

    /**
     * Called on each ad close; it resets sessions again only when the last show set needsReset.
     */
    private void resetItems() {
        if (this.needsReset) {
            if (this.items != null && this.items.size() > 0) {
                for (int i = 0; i < this.items.size(); i++) {
                    this.items.get(i).resetSession();
                }
            }
        }
    }
}
