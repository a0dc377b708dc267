// Stand-in for the Adjust attribution SDK (the attribution service is not rebuilt here): it keeps
// its configuration, logs the events it is given, and hands on an attribution when one is received.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static boolean enabled = true;
    private static final String adid = java.util.UUID.randomUUID().toString();

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "started " + adjustConfig.appToken + " " + adjustConfig.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null || !enabled) {
            return;
        }
        Log.i(TAG, "event " + event.token + " revenue " + event.revenue + " " + event.currency + " order " + event.orderId);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        if (config == null || !enabled) {
            return;
        }
        Log.i(TAG, "ad revenue " + adRevenue.source + " " + adRevenue.revenue + " " + adRevenue.currency
                + " " + adRevenue.network + " " + adRevenue.unit + " " + adRevenue.placement);
    }

    public static void onResume() {
        enabled = true;
    }

    public static void onPause() {
        enabled = false;
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    // The Adjust device id, which the service gives once it has the app's set-up.
    public static String getAdid() {
        return config == null ? null : adid;
    }

    public static String getSdkVersion() {
        return "android4-stand-in";
    }

    /** Plays the attribution service's answer. */
    public static void receiveAttribution(AdjustAttribution received) {
        attribution = received;
        if (config != null && config.listener != null) {
            config.listener.onAttributionChanged(received);
        }
    }
}
