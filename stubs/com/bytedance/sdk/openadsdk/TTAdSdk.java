// Stand-in for the Pangle SDK's entry class (the ad service is not rebuilt here): only its version is asked for.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
