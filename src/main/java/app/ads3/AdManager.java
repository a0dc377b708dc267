/*
 * Singleton that keeps one AdSlot per ad id, built from a JSON response, and one OverlayAd per ad
 * id for slots whose action type matches a decoded constant. parseAdResponse has to run first,
 * because showAd, closeSlot, showOverlay and recordImpression look up the slots it creates and do
 * nothing for unknown ids. showAd checks the slot's ImpressionCap, shows the slot and then creates
 * its overlay. AdSlot calls back into the notify methods, which send analytics events and pass a
 * JSON summary to the registered AdEventListener.
 */
package app.ads3;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.XorUtil;
import app.events.Analytics;
import app.listener.AdEventListener;
import app.sdk.SdkContext;

/**
 * 广告管理器.<br/>
 * 解析广告数据，管理广告展示，上报广告事件.<br/>
 * 单例.<br/>
 */
public class AdManager {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final AdManager instance = new AdManager();
    /**
     * Maps ad id to slot. Within this class, entries are only added, by parseAdResponse; closeSlot
     * tears down views but keeps the slot.
     */
    private Map<String, AdSlot> adSlots;
    /**
     * Maps ad id to overlay. AdSlot also reads and removes entries through getOverlays.
     */
    private Map<String, OverlayAd> overlays;
    /**
     * May be null; each notify method checks it before forwarding.
     */
    private AdEventListener listener;

    private AdManager() {
        adSlots = new HashMap<>();
        overlays = new HashMap<>();
    }

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Only the map entry is dropped here; the overlay view held by the slot is destroyed by
     * AdSlot.releaseOverlay, which closeSlot triggers first.
     */
    private void removeOverlay(String adId) {
        AdSlot adView = findSlot(adId);
        if (adView == null ||
                !TextUtils.equals(adView.adData.actionType,
                        XorUtil.xorDecode(new byte[]{}, ""))) {
            return;
        }
        overlays.remove(adView.adData.adId);
    }

    /**
     * Returns the live map, not a copy, so removals made by callers affect createOverlay's
     * duplicate check.
     */
    public Map<String, OverlayAd> getOverlays() {
        return overlays;
    }

    /**
     * 隐藏广告盒子.<br/>
     */
    public void recordImpression(String adId) {
        // Goes by the code: this hides the slot's overlay through AdSlot.onImpression and does not
        // touch the impression count.
        AdSlot adView = findSlot(adId);
        if (adView == null) {
            return;
        }
        adView.onImpression();
    }

    /**
     * 显示广告.<br/>
     */
    public void showOverlay(String adId) {
        // Does nothing until the slot has taken its overlay, which happens on the first click of
        // the overlay action type.
        AdSlot adView = findSlot(adId);
        if (adView == null) {
            return;
        }
        adView.showOverlay();
    }

    /**
     * 解析广告数据.<br/>
     */
    public void parseAdResponse(String adJson) {
        if (SdkContext.isDebuggable(SdkContext.getApplication())) {
            XorUtil.xorDecode(new byte[]{}, "");
        }
        // Only the JSONObject constructor can throw here, because the opt calls don't; a malformed
        // response is printed and leaves every slot unchanged.
        try {
            JSONObject json = new JSONObject(adJson);
            // Expected shape: a top-level object, holding a nested object, holding an array of ad
            // objects. A missing level ends parsing quietly.
            JSONObject appConfigs =
                    json.optJSONObject(XorUtil.xorDecode(new byte[]{}, ""));
            if (appConfigs != null) {
                JSONArray array = appConfigs.optJSONArray(
                        XorUtil.xorDecode(new byte[]{}, ""));
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject adJ = array.optJSONObject(i);
                        if (adJ != null) {
                            // optString returns an empty string for a missing key, so entries
                            // without an id are skipped.
                            String adId =
                                    adJ.optString(XorUtil.xorDecode(new byte[]{},
                                            ""));
                            if (!TextUtils.isEmpty(adId)) {
                                // An existing slot is reused, so parsing again updates it in place
                                // and keeps its views, overlay and ImpressionCap.
                                AdSlot adView = findSlot(adId);
                                if (adView == null) {
                                    adView = new AdSlot();
                                    adSlots.put(adId, adView);
                                }
                                String impressionUrl =
                                        adJ.optString(XorUtil.xorDecode(new byte[]{},
                                                ""), "");
                                String label = adJ.optString(
                                        XorUtil.xorDecode(new byte[]{}, ""), "");
                                String actionType =
                                        adJ.optString(XorUtil.xorDecode(new byte[]{},
                                                ""));

                                // When the key is absent, the rewarded type falls back to a
                                // decoded default rather than an empty string.
                                String rewardedType =
                                        adJ.optString(
                                                XorUtil.xorDecode(new byte[]{}, ""),
                                                XorUtil.xorDecode(new byte[]{}, ""));

                                String url =
                                        adJ.optString(
                                                XorUtil.xorDecode(new byte[]{}, ""),
                                                "");

                                // 按激励类型把url中的占位符替换为设备ID.
                                if (TextUtils.equals(
                                        rewardedType,
                                        XorUtil.xorDecode(new byte[]{}, ""))) {
                                    // String.replace substitutes every occurrence of the
                                    // placeholder with the device id, and only for the matching
                                    // rewarded type and a non-empty url.
                                    if (!TextUtils.isEmpty(url)) {
                                        url =
                                                url.replace(
                                                        XorUtil.xorDecode(new byte[]{}, ""),
                                                        Analytics.getDeviceId());
                                    }
                                }
                                String alternateUrl = adJ.optString(
                                        XorUtil.xorDecode(new byte[]{}, ""),
                                        "");
                                // Missing numeric fields become -1. ImpressionCap treats any value
                                // that is not positive as no limit.
                                long startDelay =
                                        adJ.optLong(XorUtil.xorDecode(new byte[]{}, "")
                                                , -1);
                                long cooldownSeconds =
                                        adJ.optLong(
                                                XorUtil.xorDecode(new byte[]{}, ""),
                                                -1);
                                int maxImpressions =
                                        adJ.optInt(
                                                XorUtil.xorDecode(new byte[]{}, ""),
                                                -1);

                                // Every field is overwritten on each parse, so a key missing from
                                // a later response resets that field to its default.
                                if (adView.adData == null) {
                                    adView.adData =
                                            new AdInfo();
                                }
                                adView.adData.adId = adId;
                                adView.adData.impressionUrl = impressionUrl;
                                adView.adData.label = label;
                                adView.adData.actionType = actionType;
                                adView.adData.rewardedType = rewardedType;
                                adView.adData.url = url;
                                adView.adData.alternateUrl = alternateUrl;
                                adView.adData.startDelay = startDelay;
                                adView.adData.cooldownSeconds = cooldownSeconds;
                                adView.adData.maxImpressions = maxImpressions;
                                // Built once per slot with the application context; its
                                // constructor loads the count saved for this ad id.
                                if (adView.impressionCap == null) {
                                    adView.impressionCap =
                                            new ImpressionCap(
                                                    SdkContext.getApplication(), adId);
                                }
                                // After SDK initialization, each parse clears the saved count.
                                // Example: max 3 with 3 saved becomes count 0, so canShow passes
                                // again unless a cooldown is running.
                                if (SdkContext.isInitialized()) {
                                    adView.impressionCap.resetCount();
                                }
                                adView.impressionCap.setMaxImpressions(
                                        adView.adData.maxImpressions);
                                // The cast keeps only the low 32 bits of the long value.
                                adView.impressionCap.setCooldownSeconds(
                                        (int) adView.adData.cooldownSeconds);
                            }
                        }
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null when no slot was parsed for the id.
     */
    private AdSlot findSlot(String adId) {
        if (adSlots.containsKey(adId)) {
            return adSlots.get(adId);
        }
        return null;
    }

    /**
     * 关闭广告.<br/>
     */
    public void closeSlot(String adId) {
        // removeViews runs first so the slot destroys its held overlay before the map entry is
        // dropped.
        AdSlot adView = findSlot(adId);
        if (adView == null) {
            return;
        }
        adView.removeViews();
        removeOverlay(adId);
    }

    /**
     * Creates an overlay only for the overlay action type and only once per ad id, so repeated
     * showAd calls keep the existing one. Relies on parseAdResponse having set adData.
     */
    private void createOverlay(Activity act, String adId) {
        AdSlot ad = findSlot(adId);
        if (ad == null ||
                !TextUtils.equals(ad.adData.actionType,
                        XorUtil.xorDecode(new byte[]{}, "")) ||
                overlays.containsKey(ad.adData.adId)) {
            return;
        }
        OverlayAd overlay = new OverlayAd(act, ad.adData);
        overlays.put(ad.adData.adId, overlay);
    }

    /**
     * 广告上报.<br/>
     */
    public void notifyImpression(AdSlot ad) {
        // The analytics event is sent before the listener check, so tracking happens even when no
        // listener is set.
        if (ad == null || ad.adData == null) {
            return;
        }
        trackEvent(
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                ad.adData.adId,
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                0,
                "",
                "",
                XorUtil.xorDecode(new byte[]{}, ""),
                ad.adData.adId);
        if (listener == null) {
            return;
        }
        // Passed as the fourth field of the JSON handed to the listener.
        String realJsonAdd = XorUtil.xorDecode(new byte[]{}, "");
        listener.onIconAdImpression(buildEventJson(ad.adData, realJsonAdd));
    }

    /**
     * 点击事件上报.<br/>
     */
    public void notifyRewardClick(AdSlot ad) {
        // Reward clicks go only to the listener; no analytics event is sent here.
        if (listener == null || ad == null || ad.adData == null) {
            return;
        }
        String realJsonAdd = XorUtil.xorDecode(new byte[]{}, "");
        listener.onIconAdRewardedClick(buildEventJson(ad.adData, realJsonAdd));
    }

    /**
     * 奖励事件上报.<br/>
     */
    public void notifyReward(AdSlot ad) {
        if (listener == null || ad == null || ad.adData == null) {
            return;
        }
        String realJsonAdd = XorUtil.xorDecode(new byte[]{}, "");
        listener.onIconAdRewarded(buildEventJson(ad.adData, realJsonAdd));
    }

    /**
     * 显示广告.<br/>
     */
    public void showAd(Activity act, String adId, int width, int height,
                       int marginLeft, int marginTop) {
        // Skipped when the slot is unknown or its cap refuses. Example: cooldown 30 with the last
        // attach 10 seconds ago means canShow is false, so nothing is shown.
        AdSlot ad = findSlot(adId);
        if (ad == null || ad.impressionCap == null
                || !(ad.impressionCap.canShow())) {
            return;
        }
        ad.show(act, width, height, marginLeft, marginTop);
        // Runs after show, so the overlay is built for the same activity the slot was just
        // attached to.
        createOverlay(act, adId);
    }

    /**
     * 广告事件监听器设置.<br>
     * 曝光，点击，奖励等事件监听.<br>
     * <p>
     *
     * @param l {@link AdEventListener}
     */
    public void setListener(AdEventListener l) {
        // Replaces any previous listener; passing null stops forwarding, but analytics tracking
        // continues.
        this.listener = l;
    }

    /**
     * Click event.
     */
    public void notifyClick(AdSlot ad) {

        // Same tracking-then-listener order as notifyImpression, using the click action and click
        // callback instead.
        if (ad == null || ad.adData == null) {
            return;
        }

        trackEvent(
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                ad.adData.adId,
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                0,
                "",
                "",
                XorUtil.xorDecode(new byte[]{}, ""),
                ad.adData.adId);

        if (listener == null) {
            return;
        }
        String realJsonAdd = XorUtil.xorDecode(new byte[]{}, "");
        listener.onIconAdClick(buildEventJson(ad.adData, realJsonAdd));
    }

    /**
     * Builds a four-key object: the ad id, a fixed decoded value, the action type and the extra
     * string. JSONObject.putOpt skips null values. If data is null or building fails, a decoded
     * fallback string is returned.
     */
    private String buildEventJson(AdInfo data, String realJsonAdd) {
        if (data != null) {
            try {
                JSONObject adIdObj = new JSONObject();
                adIdObj.putOpt(XorUtil.xorDecode(new byte[]{}, ""), data.adId);
                adIdObj.putOpt(
                        XorUtil.xorDecode(new byte[]{}, ""),
                        XorUtil.xorDecode(new byte[]{}, ""));
                adIdObj.putOpt(XorUtil.xorDecode(new byte[]{}, ""),
                        data.actionType);
                adIdObj.putOpt(XorUtil.xorDecode(new byte[]{}, ""),
                        realJsonAdd);
                return adIdObj.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return XorUtil.xorDecode(new byte[]{}, "");
    }

    /**
     * Thin pass-through to Analytics.trackOrder. Callers here always pass a zero amount and empty
     * currency and tid values.
     */
    private void trackEvent(
            String category,
            String action,
            String odId,
            String param1,
            String param2,
            double amount,
            String currency,
            String tidId,
            String activityId,
            String param) {

        Analytics.trackOrder(category, action, odId, param1, param2, amount,
                currency, tidId, activityId, param);
    }
}
