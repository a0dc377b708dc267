// Stand-in for Meta Audience Network's build information (the ad service is not rebuilt here): only its version is asked for.
package com.facebook.ads.internal.api;

import android.content.Context;

public class BuildConfigApi {
    public static String getVersionName(Context context) {
        return "0-stand-in";
    }
}
