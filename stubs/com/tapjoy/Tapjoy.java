// Stand-in for the Tapjoy SDK (the ad service is not rebuilt here): it connects when given an SDK
// key, and hands out placements whose content loads at once. It logs each call (tag Tapjoy).
package com.tapjoy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Hashtable;

public class Tapjoy {
    static final String TAG = "Tapjoy";
    private static boolean connected;
    private static String userId;

    public static boolean connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        connected = !TextUtils.isEmpty(sdkKey);
        Log.i(TAG, "connect " + sdkKey + " " + flags);
        if (connected) {
            listener.onConnectSuccess();
        } else {
            listener.onConnectFailure();
        }
        return connected;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, userId, listener);
    }

    public static String getVersion() {
        return "0-stand-in";
    }
}
