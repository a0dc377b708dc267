// Stand-in for the AnyThink (TopOn) SDK (the ad service is not rebuilt here): init starts it for an
// app id and key; the custom map and the debug calls are logged (tag ATSDK).
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static boolean initialized;

    public static void init(Context context, String appId, String appKey) {
        initialized = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        Log.i(TAG, "init " + appId + " " + initialized);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initCustomMap(Map<String, Object> map) {
        Log.i(TAG, "custom map " + map);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "network log debug " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integration checking");
    }
}
