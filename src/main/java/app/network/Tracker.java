/*
 * Forwards reports to Analytics and measures durations by name. startTimer stores the current time
 * in a shared static map, and stopTimer or stopTimerWithin later reads and removes that entry. The
 * elapsed milliseconds are reported as a timed event only when they fall inside a limit. All map
 * access is synchronized on the map itself.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.analytics.Analytics;
import app.crypto.XorUtil;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    public static void logException(Context applicationContext, Throwable throwable) {
        Analytics.reportError(applicationContext, throwable);
    }

    // Start times in milliseconds, keyed by event name
    private static final Map<String, Long> startTimes = new HashMap<>();

    /**
     * The context is unused. Starting the same key again overwrites the earlier start time.
     */
    public static void startTimer(Context context, String key) {
        synchronized (startTimes) {
            startTimes.put(key, System.currentTimeMillis());
        }
    }

    public static void logMessage(Context androidAppContext, String message) {
        Analytics.reportMessage(androidAppContext, message);
    }

    public static long stopTimer(Context applicationContext, String eventName) {
        // An int millisecond duration divided by 1000 is at most 2147483, so this limit rejects
        // only durations of 2147483000 ms or more.
        return stopTimerWithin(applicationContext, eventName, 2147483);
    }

    public static void recordValue(Context applicationContext, String key, String value) {
        Analytics.reportValue(applicationContext, key, value);
    }

    public static void logState(Context applicationContext, String key) {
        Analytics.reportState(applicationContext, key);
    }

    public static void logEvent(Context applicationContext, String script, Map<String, String> params) {
        Analytics.reportEvent(applicationContext, script, params);
    }

    public static void logEventWithDuration(Context applicationContext, String script, Map<String, ?> params, int i) {
        Analytics.reportTimedEvent(applicationContext, script, params, i);
    }

    /**
     * Reports only when i is strictly between 0 and maxDuration; for example, i=0 or i=maxDuration
     * goes to Log.e instead. Unlike stopTimerWithin, i is compared directly, without dividing by
     * 1000.
     */
    public static void logEventInRange(Context androidAppContext, String script, Map<String, String> params, int i, int maxDuration) {
        if (i > 0 && i < maxDuration) {
            Analytics.reportTimedEvent(androidAppContext, script, params, i);
        } else {
            Log.e(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + script + XorUtil.xorDecode(new byte[]{}, "") + i);
        }
    }

    // maxDuration is in seconds; the measured duration is in milliseconds
    public static long stopTimerWithin(Context applicationContext, String eventName, int maxDuration) {
        try {
            synchronized (startTimes) {
                final Long startTime = startTimes.get(eventName);
                if (startTime != null) {
                    // The cast keeps the low 32 bits, so elapsed times beyond Integer.MAX_VALUE ms
                    // wrap around.
                    int duration = (int) (System.currentTimeMillis() - startTime);
                    // Example: a timer started 5400 ms ago with maxDuration 10 gives 5400/1000 =
                    // 5, which is below 10, so the event is reported. A duration of 0 ms is
                    // skipped but still returned.
                    if (duration > 0 && duration / 1000 < maxDuration) {
                        logEventWithDuration(applicationContext, eventName, null, duration);
                    }
                    // The entry is removed whether or not the event was reported, so a second stop
                    // for the same name returns 0.
                    startTimes.remove(eventName);
                    return duration;
                }
            }
        } catch (Exception e) {

        }
        // Reached when no start time was recorded for the name, or when an exception was
        // swallowed.
        return 0;
    }

}
