package ads4;

import app.crypto.XorUtil;

/**
 * AppLovin MAX广告单元ID配置
 */
public class AdUnitIds {

    // ========================================================================
    // ------------------------------MAX广告单元ID------------------------------
    // ========================================================================
    // 横幅广告单元ID(Banner Ad Unit ID)
    public static final String bannerUnitId = XorUtil.xorDecode(
            new byte[]{
            },
            "");
    // 插屏广告单元ID(Interstitial Ad Unit ID)
    public static final String interstitialUnitId = XorUtil.xorDecode(
            new byte[]{
            },
            "");
    // 开屏广告单元ID(App Open Ad Unit ID)
    public static final String appOpenUnitId = XorUtil.xorDecode(
            new byte[]{
            },
            "");
    // 激励广告单元ID(Rewarded Ad Unit ID)
    public static final String rewardUnitId = XorUtil.xorDecode(
            new byte[]{
            },
            "");

    // ========================================================================
    // ------------------------------中介(MEDIATION)广告单元ID---------------------------
    // ========================================================================
    // 插屏广告单元ID(Interstitial Ad Unit ID)
    public static final String mediationInterstitialUnitId = XorUtil.xorDecode(
            new byte[]{
            },
            "");
    // 横幅广告单元ID(Banner Ad Unit ID)
    public static final String mediationBannerUnitId = XorUtil.xorDecode(
            new byte[]{
            },
            "");
    // 激励广告单元ID(Rewarded Ad Unit ID)
    public static final String mediationRewardUnitId = XorUtil.xorDecode(
            new byte[]{
            },
            "");
    // 开屏广告单元ID(App Open Ad Unit ID)
    public static final String mediationAppOpenUnitId = XorUtil.xorDecode(
            new byte[]{
            },
            "");

    // ================================================================
    // ----------------------------NET_OPT广告单元ID-----------------------------
    // ================================================================
    // 横幅广告单元ID(Banner Ad Unit ID)
    public static final String selteRaBannerUnitId = XorUtil.xorDecode(
            new byte[]{
            },
            "");
    // 激励广告单元ID(Rewarded Ad Unit ID)
    public static final String selteRaRewardUnitId = XorUtil.xorDecode(
            new byte[]{
            },
            "");
    // 开屏广告单元ID(App Open Ad Unit ID)
    public static final String selteRaAppOpenUnitId = XorUtil.xorDecode(
            new byte[]{
            },
            "");
    // 插屏广告单元ID(Interstitial Ad Unit ID)
    public static final String selteRaInterstitialUnitId = XorUtil.xorDecode(
            new byte[]{
            },
            "");
}
