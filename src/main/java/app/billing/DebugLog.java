/*
 * Static logging switch that init sets from the app's debuggable state; it stays enabled until
 * setDebugEnabled is called.
 */
package app.billing;

import android.util.Log;

class DebugLog {
    private static boolean debugEnabled = true;

    public static void logInfo(String tag, String message) {
        if (debugEnabled) ;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void logError(String tag, String message) {
        // Errors reach Log.e only while the switch is on.
        if (!debugEnabled) {
            return;
        }
        Log.e(tag, message);
    }

    public static void logDebug(String tag, String message) {
        if (debugEnabled) ;
    }
}
