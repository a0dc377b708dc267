package app.core3;

import android.util.Log;

// Logs the ad modules' errors in debug mode only.
public class DebugState {
    public static void logError(String tag, String message) {
        if (AppRuntime.isEnabled()) {
            Log.e(tag, message);
        }
    }
}
