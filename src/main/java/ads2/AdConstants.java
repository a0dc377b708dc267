/*
 * Shared string constants naming ad formats (banner, interstitial, native, icon, video, app open)
 * and ad events (request, click, revenue, close, impression, rewarded). Each is decoded once by
 * XorUtil when the class loads and is final afterwards.
 */
package ads2;

import app.crypto.XorUtil;

public class AdConstants {

    public static final String BANNER = XorUtil.xorDecode(new byte[]{}, "");
    public static final String INTERSTITIAL = XorUtil.xorDecode(new byte[]{}, "");
    public static final String NATIVE = XorUtil.xorDecode(new byte[]{}, "");
    public static final String ICON = XorUtil.xorDecode(new byte[]{}, "");
    public static final String VIDEO = XorUtil.xorDecode(new byte[]{}, "");
    public static final String INTERACTIVE_VIDEO = XorUtil.xorDecode(new byte[]{}, "");
    public static final String APP_OPEN = XorUtil.xorDecode(new byte[]{}, "");
    public static final String REQUEST = XorUtil.xorDecode(new byte[]{}, "");
    public static final String CLICK = XorUtil.xorDecode(new byte[]{}, "");
    public static final String REVENUE = XorUtil.xorDecode(new byte[]{}, "");
    public static final String CLOSE = XorUtil.xorDecode(new byte[]{}, "");
    public static final String IMPRESSION = XorUtil.xorDecode(new byte[]{}, "");
    public static final String REWARDED = XorUtil.xorDecode(new byte[]{}, "");
}
