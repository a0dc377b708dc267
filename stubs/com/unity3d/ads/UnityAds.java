// Stand-in for the Unity Ads SDK's entry class (the ad service is not rebuilt here): only its version is asked for.
package com.unity3d.ads;

public class UnityAds {
    public static String getVersion() {
        return "0-stand-in";
    }
}
