// Stand-in for the Pangle SDK's ad manager: only its version is asked for.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
    public String getSDKVersion() {
        return "0-stand-in";
    }
}
