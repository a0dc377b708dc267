// Stand-in for the ad SDK's unit manager (the ad service is not rebuilt here): it keeps what it is
// given, loads any ad unit on request and plays it at once, firing the callbacks of the listeners
// registered for that kind of ad; no network. Purchases through it answer unpaid unless a test
// sets testPriceMicros.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fyber.inneractive.sdk.external.interfaces.InneractiveAdUnitListener;
import com.fyber.inneractive.sdk.external.interfaces.InneractiveAdViewEventListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class InneractiveAdUnitManager {
    private static final String TAG = "InneractiveAdUnit";
    private static final InneractiveAdUnitManager INSTANCE = new InneractiveAdUnitManager();
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    /** Set by a test only: the price a purchase is reported with; null answers unpaid. */
    public static String testPriceMicros = null;

    private final List<InneractiveAdUnitListener> loadListeners = new ArrayList<>();
    private final List<InneractiveAdUnitListener> allListeners = new ArrayList<>();
    private final List<InneractiveAdUnitListener> rewardListeners = new ArrayList<>();
    private final List<InneractiveAdUnitListener> videoListeners = new ArrayList<>();
    private final List<InneractiveAdUnitListener> interstitialListeners = new ArrayList<>();
    private final List<InneractiveAdUnitListener> bannerListeners = new ArrayList<>();
    private final List<InneractiveAdViewEventListener> purchaseListeners = new ArrayList<>();
    private final Map<String, Object> values = new HashMap<>();
    private final Set<String> requested = new LinkedHashSet<>();
    private final Set<String> loaded = new LinkedHashSet<>();
    private Activity activity;
    private ViewGroup container;
    private View banner;
    private String bannerName;
    private String installId;
    private boolean debug;

    public static InneractiveAdUnitManager getInstance() {
        return INSTANCE;
    }

    public void aqmis(boolean debug) {
        this.debug = debug;
    }

    public void anxqf(Application application) {
        installId = UUID.randomUUID().toString();
        Log.i(TAG, "initialized " + application.getPackageName());
    }

    public boolean gh(Context context) {
        return true;
    }

    // Listeners
    public void in(InneractiveAdUnitListener l) { loadListeners.add(l); }
    public void cq(InneractiveAdUnitListener l) { allListeners.add(l); }
    public void bopjxqz(InneractiveAdUnitListener l) { rewardListeners.add(l); }
    public void cx(InneractiveAdUnitListener l) { videoListeners.add(l); }
    public void gxlbggqw(InneractiveAdUnitListener l) { interstitialListeners.add(l); }
    public void ba(InneractiveAdUnitListener l) { bannerListeners.add(l); }
    public void ae(InneractiveAdViewEventListener l) { purchaseListeners.add(l); }

    public InneractiveAdUnitManager ajwjurvm(InneractiveAdUnitListener l) {
        allListeners.add(l);
        return this;
    }

    private interface Call {
        void on(InneractiveAdUnitListener l);
    }

    private void fire(List<InneractiveAdUnitListener> kind, Call call) {
        List<InneractiveAdUnitListener> all = new ArrayList<>(kind);
        all.addAll(allListeners);
        for (InneractiveAdUnitListener l : all) {
            call.on(l);
        }
    }

    // Ads
    public void cicpji(final String name) {
        requested.add(name);
        loaded.add(name);
        List<InneractiveAdUnitListener> kinds = new ArrayList<>(loadListeners);
        kinds.addAll(videoListeners);
        kinds.addAll(interstitialListeners);
        kinds.addAll(bannerListeners);
        fire(kinds, l -> l.onAdLoaded(name));
    }

    public void ip() {
        for (String name : new ArrayList<>(requested)) {
            cicpji(name);
        }
    }

    public boolean agewh(String name) { return loaded.contains(name); }
    public boolean cktjs(String name) { return loaded.contains(name); }
    public boolean aufzef(String name) { return loaded.contains(name); }

    public void aqvgimx(final String name) {
        if (!loaded.remove(name)) {
            return;
        }
        fire(videoListeners, l -> l.onAdShow(name));
        List<InneractiveAdUnitListener> rewarded = new ArrayList<>(videoListeners);
        rewarded.addAll(rewardListeners);
        fire(rewarded, l -> l.onAdRewarded(name));
        fire(videoListeners, l -> l.onAdClosed(name));
    }

    public void ccwehol(final String name) {
        if (!loaded.remove(name)) {
            return;
        }
        fire(interstitialListeners, l -> l.onAdShow(name));
        fire(interstitialListeners, l -> l.onAdClosed(name));
    }

    public void hn(Activity activity, final String name, int x, int y, int width, int height) {
        if (container == null || !loaded.remove(name)) {
            return;
        }
        ibmkjhn(bannerName);
        banner = new View(activity);
        banner.setOnClickListener(v -> fire(bannerListeners, l -> l.onAdClicked(name)));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        container.addView(banner, params);
        bannerName = name;
        fire(bannerListeners, l -> l.onAdShow(name));
    }

    public void ibmkjhn(final String name) {
        if (banner == null || name == null || !name.equals(bannerName)) {
            return;
        }
        container.removeView(banner);
        banner = null;
        bannerName = null;
        fire(bannerListeners, l -> l.onAdClosed(name));
    }

    public boolean bqv() { return banner != null; }
    public void hurg(String name) { if (banner != null && name.equals(bannerName)) banner.setVisibility(View.VISIBLE); }
    public void cdjtpk(String name) { values.put("bannerAlignment", name); }
    public void kudejpz(int timeout) { values.put("bannerRefresh", timeout); }
    public void ljleawk() { loaded.clear(); }

    public void kezcuf() {
        ljleawk();
        requested.clear();
    }

    // Purchases
    private void purchase(String sku, boolean subscription) {
        event("purchase " + sku);
        for (InneractiveAdViewEventListener l : new ArrayList<>(purchaseListeners)) {
            l.requestBiliBuyInfoFinish();
            if (testPriceMicros == null) {
                l.biliBuyResult(RESULT_USER_CANCELED);
                continue;
            }
            if (subscription) {
                l.subsBiliBuy(sku);
            } else {
                l.iapBiliBuy(sku, testPriceMicros);
            }
            l.biliBuyResult(RESULT_OK);
        }
    }

    public void fp(String sku) { purchase(sku, true); }
    public void rlnfd(String sku) { purchase(sku, false); }
    public void i(String sku) { event("consume " + sku); }

    // Lifecycle
    public void pk(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void bcyf(Activity activity) { this.activity = activity; }
    public void mglzkbd(Activity activity) { this.activity = activity; }
    public void akfi(Activity activity) { this.activity = activity; event("resume"); }
    public void dn(Activity activity) { event("pause"); }

    public void baonc(Activity activity) {
        event("destroy");
        if (this.activity == activity) {
            this.activity = null;
            container = null;
            banner = null;
            bannerName = null;
        }
    }

    public void fe(Activity activity, int requestCode, int resultCode, Intent data) {
        event("result " + requestCode + " " + resultCode);
    }

    // Events
    private void event(String text) {
        Log.i(TAG, "event " + text);
    }

    public void cpog(String event) { event(event); }
    public void cpog(String event, String value) { event(event + "=" + value); }
    public void cpog(long time, String event, String value) { event(time + " " + event + "=" + value); }
    public void giwivazy(String key, String value) { event(key + "=" + value); }
    public void giwivazy(String key, JSONObject json, boolean flush) { event(key + "=" + json); }
    public void vpfjy() { event("session"); }
    public void bwylgaid(Context context, String type) { event("inspector " + type); }

    // Settings and queries
    public void hwe(String key) { values.put("key", key); }
    public void ih(Map<String, String> extras) { values.putAll(extras); }
    public void gn(String key, int value) { values.put(key, value); }
    public void ct(String key, String value) { values.put(key, value); }
    public void gt(String key, String value) { values.put(key, value); }
    public void bhgukvz(String key, String value) { values.put(key, value); }
    public void hwpaod(String key, String value) { values.put(key, value); }

    public void extpxoaf(String[] keys, String[] vals) {
        for (int n = 0; n < Math.min(keys.length, vals.length); n++) {
            values.put(keys[n], vals[n]);
        }
    }

    public void hmsw(String appId) { values.put("userId", appId); }

    public void hmsw(String appId, String key, String value) {
        hmsw(appId);
        values.put(key, value);
    }

    public void dq(int mode) { values.put("unitMode", mode); }
    public void de(String code) { values.put("country", code); }
    public void tmd(String index) { values.put("audioTag", index); }
    public void fw(String index) { values.put("playbackId", index); }
    public void fyowvgc(String tag) { values.put("adTag", tag); }
    public void ado(String tag, boolean disabled) { values.put(tag, disabled); }
    public void cna(String network) { values.put("adNetwork", network); }
    public void iifrktc(String appId) { values.put("appId", appId); }
    public void amj(double volume) { values.put("volume", volume); }

    public InneractiveAdUnitManager bejwo(boolean enable) {
        values.put("autoRefresh", enable);
        return this;
    }

    private String value(String key) {
        Object v = values.get(key);
        return v == null ? null : String.valueOf(v);
    }

    public String bcpgrof(String param) { return value(param); }
    public String hp(String param) { return value(param); }
    public String hs(String param) { return value(param); }
    public String jmmlt() { return value("adNetwork"); }

    public double jtgtg(String param) {
        Object v = values.get(param);
        return v instanceof Number ? ((Number) v).doubleValue() : v == null ? 0 : Double.parseDouble(v.toString());
    }

    public boolean aixfav() { return debug; }
    public String tpbvzpn() { return installId; }
    public String fg() { return InneractiveAdManager.getVersion(); }
    public String hw() { return InneractiveAdManager.getVersion(); }
}
