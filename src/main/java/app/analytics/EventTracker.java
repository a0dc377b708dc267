/*
 * Turns positive monetary values from JSON records into Firebase Analytics events, keeping running
 * totals in SharedPrefs so they survive restarts. init must run first to get the FirebaseAnalytics
 * instance and fill the rate table; until then the logging steps return early. trackPurchase logs
 * the raw record, then passes its value to trackValue. trackValue clears the daily counters when a
 * 24-hour window rolls over, then updates a cumulative total checked against five levels loaded by
 * setUserKey, a revenue batch and one scaled batch per rate. logEvent is a separate path that logs
 * a value plus two one-time milestone events.
 */
package app.analytics;

import app.store.AttributionTracker;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.config.AppFlags;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.AppSession;
import app.crypto.XorUtil;
import app.store.SharedPrefs;

public class EventTracker {

    private final String tag = XorUtil.xorDecode(new byte[]{}, "");
    private static EventTracker instance;

    /**
     * SharedPrefs keys for the persisted counters; each is assigned once in a static initializer,
     * so every call reads the same keys.
     */
    private static String keyPrefix = "";
    static {
        keyPrefix = XorUtil.xorDecode(new byte[]{}, "");
    }
    private static String lastDayKey = "";
    static {
        lastDayKey = XorUtil.xorDecode(new byte[]{}, "");
    }
    private static String totalValueKey = "";
    static {
        totalValueKey = XorUtil.xorDecode(new byte[]{}, "");
    }
    private static String revenueKey = "";
    static {
        revenueKey = XorUtil.xorDecode(new byte[]{}, "");
    }
    private static String milestoneSentKey = "";
    static {
        milestoneSentKey = XorUtil.xorDecode(new byte[]{}, "");
    }
    private static String weekMilestoneKey = "";
    static {
        weekMilestoneKey = XorUtil.xorDecode(new byte[]{}, "");
    }
    private static String launchCountKey = "";
    static {
        launchCountKey = XorUtil.xorDecode(new byte[]{}, "");
    }

    /**
     * Suffix event name to rate multiplier; init adds five entries from 0.9 down to 0.5. As a
     * HashMap its iteration order in logScaledEvents is not fixed.
     */
    private final Map<String, Double> thresholds = new HashMap<>();
    private FirebaseAnalytics firebase = null;


    private String userKey = "";
    private boolean debugMode = false;
    /**
     * Cumulative-total levels, filled by loadLevels. While they are all 0, a crossing needs an old
     * total below 0, so non-negative totals log nothing.
     */
    private double[] valueLevels = new double[5];


    private EventTracker() {
    }

    /**
     * Lazily creates the shared instance on first call and returns that same instance afterwards.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }


    /**
     * The argument is a JSON object with five numeric fields. All five are read before any is
     * assigned, so a missing or non-numeric field throws first and leaves the previous levels
     * untouched. The fields are stored in reverse of read order.
     */
    private void loadLevels(String uid) {
        if (!isTrackingAllowed()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(uid);
            double val5 = json.getDouble(XorUtil.xorDecode(new byte[]{}, ""));
            double val4 = json.getDouble(XorUtil.xorDecode(new byte[]{}, ""));
            double val3 = json.getDouble(XorUtil.xorDecode(new byte[]{}, ""));
            double val2 = json.getDouble(XorUtil.xorDecode(new byte[]{}, ""));
            double val1 = json.getDouble(XorUtil.xorDecode(new byte[]{}, ""));
            valueLevels[0] = val1;
            valueLevels[1] = val2;
            valueLevels[2] = val3;
            valueLevels[3] = val4;
            valueLevels[4] = val5;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gates loadLevels, trackValue, setUserKey and the numeric part of trackPurchase.
     */
    private boolean isTrackingAllowed() {
        return AppFlags.hasExpectedSwitchState();
    }


    private void trackValue(double value) {
        if (!isTrackingAllowed()) {
            return;
        }
        if (debugMode) {
            XorUtil.xorDecode(new byte[]{}, "");
        }
        // isNewDay writes the advanced day start, so it must run once per value, before
        // accumulating. The first value of a new window then starts from zero totals.
        if (isNewDay()) {
            XorUtil.xorDecode(new byte[]{}, "");
            SharedPrefs.putFloat(AppSession.getApplication(), totalValueKey, 0f);
            SharedPrefs.putFloat(AppSession.getApplication(), revenueKey, 0f);
            for (String eventName : thresholds.keySet()) {
                SharedPrefs.putFloat(AppSession.getApplication(), prefixKey(eventName), 0f);
            }
        }
        accumulateTotal(value);
        accumulateRevenue(value);
        logScaledEvents(value);
    }


    // Moves the stored day start forward by whole days once at least 24 hours have passed.
    private static boolean isNewDay() {
        long lastDay = SharedPrefs.getLong(AppSession.getApplication(), lastDayKey, 0L);
        long now = System.currentTimeMillis();
        // Hours since the epoch fit in an int, so whole-hour differences can be taken directly.
        int lastHour = (int) (lastDay / (60 * 60 * 1000));
        int curHour = (int) (now / (60 * 60 * 1000));
        int hourDiff = curHour - lastHour;
        if (hourDiff >= 24) {
            long tmp = (hourDiff / 24) * 24 * 60 * 60 * 1000L;
            // Example: stored start at hour 100, now hour 150: hourDiff 50, 50/24 = 2, so the
            // start moves 48 hours to hour 148, keeping the window aligned. With no stored start,
            // the current time is stored instead.
            lastDay = lastDay == 0 ? now : (lastDay + tmp);
            SharedPrefs.putLong(AppSession.getApplication(), lastDayKey, lastDay);
            return true;
        }
        return false;
    }


    /**
     * Skipped until setUserKey has accepted a key. The total is stored as a float, so sums carry
     * float precision.
     */
    private void accumulateTotal(double value) {
        if (TextUtils.isEmpty(userKey)) {
            return;
        }

        double oldVal = SharedPrefs.getFloat(AppSession.getApplication(), totalValueKey, 0f);
        float total = (float) (value + oldVal);

        SharedPrefs.putFloat(AppSession.getApplication(), totalValueKey, total);
        logThresholdCrossings(oldVal, total);
    }


    private void logThresholdCrossings(double oldVal, double newVal) {
        if (firebase == null) {
            return;
        }

        // Example: levels [1, 2, 5, 10, 20], old 1.5, new 6: levels 2 and 5 are crossed, so
        // indexes 1 and 2 each log one event. Values are positive and the total resets daily, so
        // each level fires at most once per window.
        for (int i = 0; i < valueLevels.length; i++) {
            double level = valueLevels[i];
            if (oldVal < level && newVal >= level) {
                Bundle bundle = new Bundle();
                bundle.putDouble(XorUtil.xorDecode(new byte[]{}, ""), level);
                bundle.putString(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
                String eventName;
                // The index picks the event name; index 4 falls to the default branch.
                switch (i) {
                    case 0:
                        eventName = XorUtil.xorDecode(new byte[]{}, "");
                        break;
                    case 1:
                        eventName = XorUtil.xorDecode(new byte[]{}, "");
                        break;
                    case 2:
                        eventName = XorUtil.xorDecode(new byte[]{}, "");
                        break;
                    case 3:
                        eventName = XorUtil.xorDecode(new byte[]{}, "");
                        break;
                    default:
                        eventName = XorUtil.xorDecode(new byte[]{}, "");
                }
                firebase.logEvent(prefixEventName(eventName), bundle);
                if (debugMode) {
                    XorUtil.xorDecode(new byte[]{}, "");
                }
            }
        }
    }


    /**
     * Each rate gets its own accumulator that grows by rate times value. Example with rate 0.5 and
     * value 0.006: 0.003, 0.006, 0.009, then 0.012 reaches 0.01, so the fourth call logs 0.012 and
     * clears the accumulator.
     */
    private void logScaledEvents(double value) {
        if (firebase == null) {
            return;
        }

        for (Map.Entry<String, Double> entry : thresholds.entrySet()) {
            // Per-entry catch, so a failure on one rate does not stop the others.
            try {
                String eventName = entry.getKey();
                double rate = entry.getValue();
                String prefKey = prefixKey(eventName);

                float base = SharedPrefs.getFloat(AppSession.getApplication(), prefKey, 0f);
                float total = (float) (base + rate * value);

                if (debugMode) {
                    XorUtil.xorDecode(new byte[]{}, "");
                }

                if (total >= 0.01F) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble(XorUtil.xorDecode(new byte[]{}, ""), total);
                    bundle.putString(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
                    firebase.logEvent(prefixEventName(XorUtil.xorDecode(new byte[]{}, "") + eventName), bundle);
                    if (debugMode) {
                        XorUtil.xorDecode(new byte[]{}, "");
                    }
                    SharedPrefs.putFloat(AppSession.getApplication(), prefKey, 0f);
                } else {
                    SharedPrefs.putFloat(AppSession.getApplication(), prefKey, total);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same 0.01 batching as the scaled events but without a rate. A reported amount is cleared; a
     * smaller one is carried over.
     */
    private void accumulateRevenue(double value) {
        float base = SharedPrefs.getFloat(AppSession.getApplication(), revenueKey, 0f);
        float total = (float) (base + value);

        if (debugMode) {
            XorUtil.xorDecode(new byte[]{}, "");
        }

        if (total >= 0.01F) {
            reportRevenueMilestone(total);
            SharedPrefs.putFloat(AppSession.getApplication(), revenueKey, 0f);
        } else {
            SharedPrefs.putFloat(AppSession.getApplication(), revenueKey, total);
        }
    }


    private void reportRevenueMilestone(double amount) {
        if (firebase == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putDouble(XorUtil.xorDecode(new byte[]{}, ""), amount);
        bundle.putString(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
        firebase.logEvent(prefixEventName(XorUtil.xorDecode(new byte[]{}, "")), bundle);
        if (debugMode) {
            XorUtil.xorDecode(new byte[]{}, "");
        }

        // Sends the same amount to AttributionTracker. This runs only when firebase is set,
        // because of the early return above.
        AttributionTracker.trackMappedEvent(XorUtil.xorDecode(new byte[]{}, ""), amount, XorUtil.xorDecode(new byte[]{}, ""));
    }

    /**
     * Must run before any tracking. debugMode comes from the app's FLAG_DEBUGGABLE bit. Calling it
     * again overwrites the same five keys rather than adding entries.
     */
    public void init() {
        firebase = FirebaseAnalytics.getInstance(AppSession.getApplication());
        debugMode = (AppSession.getApplication().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            thresholds.put(XorUtil.xorDecode(new byte[]{}, ""), 0.9);
            thresholds.put(XorUtil.xorDecode(new byte[]{}, ""), 0.8);
            thresholds.put(XorUtil.xorDecode(new byte[]{}, ""), 0.7);
            thresholds.put(XorUtil.xorDecode(new byte[]{}, ""), 0.6);
            thresholds.put(XorUtil.xorDecode(new byte[]{}, ""), 0.5);
    }

    /**
     * Used for threshold, scaled and revenue events; logValueEvent and logPurchaseEvent pass their
     * names through unprefixed.
     */
    private String prefixEventName(String eventName) {
        return AppFlags.getDefaultValue() + XorUtil.xorDecode(new byte[]{}, "") + eventName;
    }

    /**
     * Gives each rate's accumulator its own SharedPrefs key, which trackValue also clears on a new
     * day.
     */
    private String prefixKey(String key) {
        return keyPrefix + key;
    }

    public void setUserKey(String key) {
        if (!isTrackingAllowed()) {
            return;
        }

        if (debugMode) {
            XorUtil.xorDecode(new byte[]{}, "");
        }

        // Empty keys and one reserved value are ignored. An accepted key is kept in userKey, which
        // enables accumulateTotal, even if its JSON then fails to parse in loadLevels.
        if (!TextUtils.isEmpty(key) && !TextUtils.equals(key, XorUtil.xorDecode(new byte[]{}, ""))) {
            userKey = key;
            loadLevels(key);
        }
    }


    // Hours since the stored day start; stores the current time when none is set yet.
    private int hoursSinceLastDay() {

        long lastDay = SharedPrefs.getLong(AppSession.getApplication(), lastDayKey, 0L);
        long now = System.currentTimeMillis();

        int nowHour = (int) (now / (60 * 60 * 1000));
        // lastHour is computed before the current time is stored, so the very first call returns
        // hours since the epoch. The stored start is shared with isNewDay, which moves it forward
        // in whole days.
        int lastHour = (int) (lastDay / (60 * 60 * 1000));
        if (lastDay == 0) {
            XorUtil.xorDecode(new byte[]{}, "");
            SharedPrefs.putLong(AppSession.getApplication(), lastDayKey, now);
        }
        int hourDiff = nowHour - lastHour;

        return hourDiff;
    }


    /**
     * Three independent steps, each in its own try. If init has not run, firebase is null and the
     * resulting NullPointerException is caught.
     */
    private void logValueEvent(String eventName, double value) {
        try {
            Bundle bundle = new Bundle();
            bundle.putDouble(XorUtil.xorDecode(new byte[]{}, ""), value);
            bundle.putString(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
            firebase.logEvent(eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        double milestone = 9.0;
        // One-time event for a value of 9.0 or more. The flag is set even if logging threw, so it
        // is not retried.
        if (value >= milestone && !SharedPrefs.getBoolean(AppSession.getApplication(), milestoneSentKey, Boolean.FALSE)) {
            try {
                Bundle bundle = new Bundle();
                bundle.putDouble(XorUtil.xorDecode(new byte[]{}, ""), value);
                bundle.putString(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
                firebase.logEvent(XorUtil.xorDecode(new byte[]{}, ""), bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SharedPrefs.putBoolean(AppSession.getApplication(), milestoneSentKey, true);
        }

        // Within the first week (in hours), the event is sent once the counter has reached 2.
        if (hoursSinceLastDay() >= 0 &&  hoursSinceLastDay() <= 24 * 7) {
            // Trace: the count goes 0 to 1, then 1 to 2, and on the third qualifying call (count
            // 2) the event is sent once. With no stored start, the first hoursSinceLastDay call
            // stores one and returns a large number, and the second returns 0, so the window check
            // passes.
            int count = SharedPrefs.getInt(AppSession.getApplication(), launchCountKey, 0);
            if (count >= (2)) {
                if (!SharedPrefs.getBoolean(AppSession.getApplication(), weekMilestoneKey, Boolean.FALSE)) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putDouble(XorUtil.xorDecode(new byte[]{}, ""), value);
                        bundle.putString(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
                        firebase.logEvent(XorUtil.xorDecode(new byte[]{}, ""), bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SharedPrefs.putBoolean(AppSession.getApplication(), weekMilestoneKey, true);
                }
            } else {
                SharedPrefs.putInt(AppSession.getApplication(), launchCountKey, count + 1);
            }
        }
    }


    /**
     * One specific action maps to its own event name; all other actions use the default. Unlike
     * trackPurchase, this path is not gated by isTrackingAllowed.
     */
    public void logEvent(String action, double value) {
        String eventName = XorUtil.xorDecode(new byte[]{}, "");
        if (TextUtils.equals(action, XorUtil.xorDecode(new byte[]{}, ""))) {
            eventName = XorUtil.xorDecode(new byte[]{}, "");
        }
        logValueEvent(eventName, value);
    }

    public void trackPurchase(String openAdInfo) {
        // The raw record is logged before the tracking gate, so it is sent even when tracking is
        // not allowed.
        logPurchaseEvent(openAdInfo);
        if (!isTrackingAllowed()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(openAdInfo);
            double value = json.getDouble(XorUtil.xorDecode(new byte[]{}, ""));
            // Zero, negative or unparsable values never reach the accumulators; parse errors are
            // caught below.
            if (value > 0) {
                trackValue(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * optString and optDouble turn missing fields into an empty string or NaN instead of throwing;
     * only malformed JSON reaches the catch.
     */
    private void logPurchaseEvent(String openAdInfo) {
        try {
            if (firebase == null) {
                return;
            }
            JSONObject json = new JSONObject(openAdInfo);
            Bundle extras = new Bundle();
            extras.putString(XorUtil.xorDecode(new byte[]{}, ""), json.optString(XorUtil.xorDecode(new byte[]{}, "")));
            extras.putString(XorUtil.xorDecode(new byte[]{}, ""), json.optString(XorUtil.xorDecode(new byte[]{}, "")));
            extras.putString(XorUtil.xorDecode(new byte[]{}, ""), json.optString(XorUtil.xorDecode(new byte[]{}, "")));
            extras.putString(XorUtil.xorDecode(new byte[]{}, ""), json.optString(XorUtil.xorDecode(new byte[]{}, "")));
            extras.putDouble(XorUtil.xorDecode(new byte[]{}, ""), json.optDouble(XorUtil.xorDecode(new byte[]{}, "")));
            extras.putString(XorUtil.xorDecode(new byte[]{}, ""), json.optString(XorUtil.xorDecode(new byte[]{}, "")));
            firebase.logEvent(XorUtil.xorDecode(new byte[]{}, ""), extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
