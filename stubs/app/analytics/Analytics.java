// Stand-in for the analytics service that app.network.Tracker reports to: it logs what it is given.
package app.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Analytics {
    private static final String TAG = "Analytics";

    public static void reportError(Context context, Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }

    public static void reportMessage(Context context, String message) {
        Log.i(TAG, "message " + message);
    }

    public static void reportValue(Context context, String key, String value) {
        Log.i(TAG, "value " + key + "=" + value);
    }

    public static void reportState(Context context, String key) {
        Log.i(TAG, "state " + key);
    }

    public static void reportEvent(Context context, String name, Map<String, String> params) {
        Log.i(TAG, "event " + name + " " + params);
    }

    public static void reportTimedEvent(Context context, String name, Map<String, ?> params, int duration) {
        Log.i(TAG, "event " + name + " " + params + " " + duration + "ms");
    }
}
