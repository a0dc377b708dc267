// Stand-in for the InMobi SDK's entry class (the ad service is not rebuilt here): only its version is asked for.
package com.inmobi.sdk;

public class InMobiSdk {
    public static String getVersion() {
        return "0-stand-in";
    }
}
