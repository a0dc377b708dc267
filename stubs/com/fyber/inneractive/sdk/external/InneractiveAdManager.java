// Stand-in for the ad SDK's entry class: only its version is asked for.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    public static String getVersion() {
        return "0-stand-in";
    }
}
