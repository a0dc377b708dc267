/*
 * Reports ad events from AppLovin MAX ads to several analytics sinks. trackAdEvent first turns the
 * ad's raw network name into a canonical label with normalizeNetwork. It then sends the event to
 * Analytics.trackOrder, and through sendRevenueEvent to AttributionTracker and
 * reporting.Analytics. For one specific event name it also posts a JSON revenue payload to
 * AdSdkManager. trackAdjustRevenue is a separate path that forwards paid revenue to Adjust, and
 * only when AdSdkManager reports a valid user id. Every member is static, and the only shared
 * state is logTag, which the static initializer sets once before any method can run.
 */
package ads7;

import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;

import org.json.JSONObject;

import app.ads.AdSdkManager;
import app.ads.AppContextHolder;
import app.crypto.XorUtil;
import app.events.Analytics;
import app.store.AttributionTracker;

/**
 * 广告收益上报工具类
 *
 */
public class AdRevenueReporter {

    /**
     * Tag for the error log written when a network name matches no known entry.
     */
    private static String logTag = "";

    static {
        logTag = XorUtil.xorDecode(new byte[]{}, "");
    }

    /**
     * 标准化广告网络名称
     */
    public static String normalizeNetwork(String networkName) {
        // toLowerCase() without a Locale uses the device's default locale, and it makes matching
        // case-insensitive; a null networkName throws NullPointerException here.
        String lowerName = networkName.toLowerCase();
        // -1 means "no match" and sends the second switch to its default branch.
        int index = -1;
        // 先按哈希值定位，再比较字符串确认
        switch (lowerName.hashCode()) {
            // Each case constant must equal String.hashCode() of the lowercase string compared
            // inside that case; if a compared string is changed, its label must be recomputed or
            // the branch can never match.
            case -2103662841:
                // A hash hit alone is not enough, since two different strings can share a hash
                // code; if equals fails, index stays -1 and the name is treated as unknown.
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    // Index values are only keys into the second switch and carry no meaning of
                    // their own; they do not follow the order of the hash cases.
                    index = 7;
                }
                break;
            case -1989488427:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 26;
                }
                break;
            case -1659232909:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 3;
                }
                break;
            case -1548324836:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 32;
                }
                break;
            case -1249910051:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 0;
                }
                break;
            case -1202339906:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 11;
                }
                break;
            case -1183962098:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 12;
                }
                break;
            case -995541405:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 20;
                }
                break;
            case -927389981:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 13;
                }
                break;
            case -925140789:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 34;
                }
                break;
            case -898964491:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 21;
                }
                break;
            case -880962223:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 23;
                }
                break;
            case -851629775:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 31;
                }
                break;
            case -805296079:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 27;
                }
                break;
            case -737882127:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 28;
                }
                break;
            case -641432653:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 8;
                }
                break;
            case -450782843:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 24;
                }
                break;
            case -114365727:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 33;
                }
                break;
            case 3321844:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 15;
                }
                break;
            case 3343802:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 14;
                }
                break;
            case 3377581:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 18;
                }
                break;
            case 3534794:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 22;
                }
                break;
            case 92662128:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 29;
                }
                break;
            case 107475191:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 9;
                }
                break;
            case 112097682:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 30;
                }
                break;
            case 120622653:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 17;
                }
                break;
            case 351326451:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 25;
                }
                break;
            case 497130182:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 4;
                }
                break;
            case 687417174:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 10;
                }
                break;
            case 858351559:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 6;
                }
                break;
            case 868451726:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 19;
                }
                break;
            case 1126045977:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 16;
                }
                break;
            case 1179703863:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 1;
                }
                break;
            case 1439331115:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 2;
                }
                break;
            case 1788315269:
                if (lowerName.equals(XorUtil.xorDecode(new byte[]{}, ""))) {
                    index = 5;
                }
                break;
            // A hash that matches no case leaves index at -1.
            default:
                break;
        }
        // Turns the index into the canonical label; several indices share one return, so different
        // raw spellings collapse to the same output.
        switch (index) {
            case 0:
                return XorUtil.xorDecode(new byte[]{}, "");
            // Indices 1, 2 and 3 fall through to a single label, so three distinct raw names
            // report as one network.
            case 1:
            case 2:
            case 3:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 4:
                return XorUtil.xorDecode(new byte[]{}, "");
            case 5:
                return XorUtil.xorDecode(new byte[]{}, "");
            // Indices 6, 7 and 8 likewise share one label.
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
            // Indices 26 and 27 share a label, as do 31 and 32 below.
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
            default:
                // Unrecognized names are logged at error level with the raw name appended, then
                // returned unchanged, so callers still get a usable string; for example, a name
                // whose hash matches but whose text differs ends up here with its original casing.
                Log.e(logTag, XorUtil.xorDecode(new byte[]{}, "") + networkName);
                return networkName;
        }
    }

    /**
     * 统一广告事件处理入口
     *
     */
    public static void trackAdEvent(
            String eventName,
            String adType,
            MaxAd ad
    ) {
        // A null ad throws NullPointerException here, before anything is reported.
        String network = normalizeNetwork(ad.getNetworkName());

        // The ad unit id is passed twice and the revenue once; the arguments are positional, so
        // their order must match Analytics.trackOrder's parameters exactly.
        Analytics.trackOrder(
                XorUtil.xorDecode(new byte[]{}, ""),
                adType,
                ad.getAdUnitId(),
                XorUtil.xorDecode(new byte[]{}, ""),
                eventName,
                ad.getRevenue(),
                XorUtil.xorDecode(new byte[]{}, ""),
                ad.getAdUnitId(),
                network,
                ad.getNetworkPlacement()
        );

        // Receives the normalized network, while the JSON payload below uses the raw
        // getNetworkName() value.
        sendRevenueEvent(eventName, adType, network);

        // 仅特定事件额外上报收益详情
        try {
            // Only one event name triggers the detailed payload; all other events stop after the
            // two calls above.
            if (TextUtils.equals(eventName, XorUtil.xorDecode(new byte[]{}, ""))) {
                JSONObject object = new JSONObject();

                object.put(XorUtil.xorDecode(new byte[]{}, ""), adType);

                // Revenue is stored under two different keys, at this line and again below.
                object.put(XorUtil.xorDecode(new byte[]{}, ""), ad.getRevenue());

                object.put(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));

                object.put(XorUtil.xorDecode(new byte[]{}, ""), ad.getNetworkName());

                // If getFormat() returns null, the NullPointerException is swallowed by the catch
                // and no payload is sent.
                object.put(XorUtil.xorDecode(new byte[]{}, ""), ad.getFormat().getDisplayName());

                object.put(XorUtil.xorDecode(new byte[]{}, ""), ad.getAdUnitId());

                object.put(XorUtil.xorDecode(new byte[]{}, ""), ad.getRevenue());

                object.put(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));

                // Receives the payload serialized as a JSON string, not the JSONObject itself.
                AdSdkManager.notifyAdRevenue(object.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lets callers without the MAX type pass an Object; anything that is not a MaxAd throws
     * ClassCastException before reporting starts.
     */
    public static void trackAdEventRaw(String eventName, String adType, Object ad) {
        trackAdEvent(eventName, adType, (MaxAd) ad);
    }

    /**
     * 发送广告收益事件
     */
    private static void sendRevenueEvent(String eventName, String adType, String network) {
        logAdRevenue(eventName, adType);

        // The key joins adType, a decoded separator and eventName; for example, adType "banner"
        // and eventName "click" produce "banner", then the separator, then "click".
        String reportKey = adType + XorUtil.xorDecode(new byte[]{}, "") + eventName;

        // Each sink has its own try block, so a failure in AttributionTracker still lets the
        // reporting.Analytics call run.
        try {
            AttributionTracker.trackEvent(reportKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 上报埋点事件
        try {
            // This is the fully qualified reporting.Analytics, a different class from the imported
            // app.events.Analytics used in trackAdEvent.
            reporting.Analytics.trackEvent(AppContextHolder.getAppContext(), reportKey, network);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报收益到 Adjust
     */
    public static void trackAdjustRevenue(MaxAd ad) {
        // When the user id is not valid, the revenue is not sent to Adjust and nothing is logged.
        boolean canTrack = AdSdkManager.isUserIdValid();

        if (canTrack) {
            try {
                // The constructor argument is the ad revenue source string passed to Adjust.
                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(XorUtil.xorDecode(new byte[]{}, ""));

                // The second argument is the currency code that goes with the revenue amount.
                adjustAdRevenue.setRevenue(ad.getRevenue(), XorUtil.xorDecode(new byte[]{}, ""));

                // Uses the raw network name, not the normalizeNetwork label.
                adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
                adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
                // Uses getPlacement(), whereas trackAdEvent passes getNetworkPlacement() to
                // Analytics.
                adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());

                Adjust.trackAdRevenue(adjustAdRevenue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void logAdRevenue(String eventName, String adType) {
    }

}
