package device;

import codec.StringDecoder;

/**
 * @ClassName: AnalyticsEvents
 * @Description: AnayticsEvents
 */
public class AnalyticsEvents {

    public static final String
            launcherInitPage = StringDecoder.decode(new byte[]{}, ""),
            newUserLauncherInitPage = StringDecoder.decode(new byte[]{}, ""),
            launcherTime = StringDecoder.decode(new byte[]{}, ""),
            newUserLauncherTime = StringDecoder.decode(new byte[]{}, ""),
            newUserOnResume = StringDecoder.decode(new byte[]{}, ""),
            pushClick = StringDecoder.decode(new byte[]{}, ""),
            pushReceiver = StringDecoder.decode(new byte[]{}, ""),
            emptyEvent = StringDecoder.decode(new byte[]{}, "");

    public static final String
            videoSdkRequest = StringDecoder.decode(new byte[]{}, ""),
            videoSdkImpression = StringDecoder.decode(new byte[]{}, ""),
            videoSdkRewarded = StringDecoder.decode(new byte[]{}, ""),
            videoSdkClick = StringDecoder.decode(new byte[]{}, "");

    public static final String
            interstitialSdkRequest = StringDecoder.decode(new byte[]{}, ""),
            interstitialSdkImpression = StringDecoder.decode(new byte[]{}, ""),
            interstitialSdkClick = StringDecoder.decode(new byte[]{}, "");

    public static final String
            bannerSdkRequest = StringDecoder.decode(new byte[]{}, ""),
            bannerSdkImpression = StringDecoder.decode(new byte[]{}, ""),
            bannerSdkClick = StringDecoder.decode(new byte[]{}, "");

    public static final String
            osArch = StringDecoder.decode(new byte[]{}, "");

    public static final String
            userLauncherStep = StringDecoder.decode(new byte[]{}, ""),
            userLauncherAppStart = StringDecoder.decode(new byte[]{}, ""),
            userLauncherAppGameStart = StringDecoder.decode(new byte[]{}, "");

    public static String
            firstEventName = StringDecoder.decode(new byte[]{}, ""),
            secondEventName = StringDecoder.decode(new byte[]{}, ""),
            thirdEventName = StringDecoder.decode(new byte[]{}, "");
}
