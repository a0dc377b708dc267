// Stand-in for the Chartboost SDK's entry class (the ad service is not rebuilt here): only its version is asked for.
package com.chartboost.sdk;

public class Chartboost {
    public static String getSDKVersion() {
        return "0-stand-in";
    }
}
