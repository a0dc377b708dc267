package app.events;

import android.util.Log;

public class Logger {
    public static void logInfo(String tag, String message) {
        if (GlobalFlags.debugEnabled) {
            Log.i(tag, message);
        }
    }
}
