package ads7;

import app.crypto.XorUtil;

public class AdEvents {
    public static final String bannerType = XorUtil.xorDecode(new byte[]{}, "");
    public static final String interstitialType = XorUtil.xorDecode(new byte[]{}, "");
    public static final String videoType = XorUtil.xorDecode(new byte[]{}, "");
    public static final String nativeType = XorUtil.xorDecode(new byte[]{}, "");
    public static final String appOpenType = XorUtil.xorDecode(new byte[]{}, "");
    public static final String rewardedType = XorUtil.xorDecode(new byte[]{}, "");

    public static final String requestEvent = XorUtil.xorDecode(new byte[]{}, "");
    public static final String impressionEvent = XorUtil.xorDecode(new byte[]{}, "");
    public static final String revenueEvent = XorUtil.xorDecode(new byte[]{}, "");
    public static final String clickEvent = XorUtil.xorDecode(new byte[]{}, "");
    public static final String closeEvent = XorUtil.xorDecode(new byte[]{}, "");
}
