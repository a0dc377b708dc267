// Stand-in for the IronSource SDK's entry class (the ad service is not rebuilt here): only its version is asked for.
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    public static String getSDKVersion() {
        return "0-stand-in";
    }
}
