// Stand-in for IronSource's offerwall API (the ad service is not rebuilt here): set up with an app
// key, the offerwall is available; showing it opens it at once. It logs each call (tag IronSource).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.sdk.OfferwallListener;

public class IronSource {
    private static final String TAG = "IronSource";
    private static String userId;
    private static boolean available;
    private static OfferwallListener listener;

    public enum AD_UNIT {
        OFFERWALL
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        available = !TextUtils.isEmpty(appKey);
        Log.i(TAG, "init " + appKey + " user " + userId);
    }

    public static void setOfferwallListener(OfferwallListener offerwallListener) {
        listener = offerwallListener;
        listener.onOfferwallAvailable(available);
    }

    public static boolean isOfferwallAvailable() {
        return available;
    }

    public static void showOfferwall() {
        Log.i(TAG, "offerwall shown to " + userId);
        if (listener != null) {
            listener.onOfferwallOpened();
        }
    }
}
