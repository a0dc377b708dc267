// Stand-in for the AdColony SDK's entry class (the ad service is not rebuilt here): only its version is asked for.
package com.adcolony.sdk;

public class AdColony {
    public static String getSDKVersion() {
        return "0-stand-in";
    }
}
