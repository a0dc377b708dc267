/*
 * Holds the analytics event names as string constants. Each name is decoded once, when the class
 * loads, and grouped by where it is used: launch and push, rewarded video, interstitial and banner
 * ad SDK stages, CPU architecture, and launcher steps.
 */
package device;

import app.crypto.XorUtil;

/**
 * @ClassName: AnalyticsEvents
 * @Description: AnayticsEvents
 */
public class AnalyticsEvents {

    /**
     * Launch, first-launch and push events; the newUser variants separate a fresh user's first run
     * from later launches.
     */
    public static final String
            launcherInitPage = XorUtil.xorDecode(new byte[]{}, ""),
            newUserLauncherInitPage = XorUtil.xorDecode(new byte[]{}, ""),
            launcherTime = XorUtil.xorDecode(new byte[]{}, ""),
            newUserLauncherTime = XorUtil.xorDecode(new byte[]{}, ""),
            newUserOnResume = XorUtil.xorDecode(new byte[]{}, ""),
            pushClick = XorUtil.xorDecode(new byte[]{}, ""),
            pushReceiver = XorUtil.xorDecode(new byte[]{}, ""),
            emptyEvent = XorUtil.xorDecode(new byte[]{}, "");

    /**
     * Rewarded-video SDK lifecycle: request, impression, reward granted, click.
     */
    public static final String
            videoSdkRequest = XorUtil.xorDecode(new byte[]{}, ""),
            videoSdkImpression = XorUtil.xorDecode(new byte[]{}, ""),
            videoSdkRewarded = XorUtil.xorDecode(new byte[]{}, ""),
            videoSdkClick = XorUtil.xorDecode(new byte[]{}, "");

    /**
     * Interstitial SDK lifecycle; unlike video it has no reward stage.
     */
    public static final String
            interstitialSdkRequest = XorUtil.xorDecode(new byte[]{}, ""),
            interstitialSdkImpression = XorUtil.xorDecode(new byte[]{}, ""),
            interstitialSdkClick = XorUtil.xorDecode(new byte[]{}, "");

    /**
     * Banner SDK lifecycle, with the same three stages as interstitials.
     */
    public static final String
            bannerSdkRequest = XorUtil.xorDecode(new byte[]{}, ""),
            bannerSdkImpression = XorUtil.xorDecode(new byte[]{}, ""),
            bannerSdkClick = XorUtil.xorDecode(new byte[]{}, "");

    public static final String
            osArch = XorUtil.xorDecode(new byte[]{}, "");

    /**
     * Names for the steps of the launcher flow, from app start to game start.
     */
    public static final String
            userLauncherStep = XorUtil.xorDecode(new byte[]{}, ""),
            userLauncherAppStart = XorUtil.xorDecode(new byte[]{}, ""),
            userLauncherAppGameStart = XorUtil.xorDecode(new byte[]{}, "");

    /**
     * These three are not final, so any code can replace them at runtime; readers get whatever
     * value was assigned last.
     */
    public static String
            firstEventName = XorUtil.xorDecode(new byte[]{}, ""),
            secondEventName = XorUtil.xorDecode(new byte[]{}, ""),
            thirdEventName = XorUtil.xorDecode(new byte[]{}, "");
}
