/*
 * Keeps per-install usage counters in shared preferences and turns them into analytics and
 * attribution events during the first days after install. onAppStart drives the flow. It records
 * the first-launch time and rolls a stored day boundary forward every 24 hours, which resets a
 * daily session counter. It then bumps that counter and a lifetime counter and reports session
 * milestones, a scaled revenue event and early retention events. onResume only runs the retention
 * step. The milestone set and Firebase handle are set up on the first onAppStart, and the events
 * that need the handle are skipped while it is null.
 */
package ads;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashSet;
import java.util.Set;

import app.config.AppFlags;
import app.crypto.XorUtil;
import app.store.SharedPrefs;
import app.events.Analytics;
import app.sdk.SdkContext;
import app.store.AttributionTracker;

public class RetentionTracker2 {

    /**
     * Created at the end of the static block, after every key has been assigned, so the keys are
     * ready before getInstance can return it.
     */
    private static final RetentionTracker2 instance;
    private final String tag = XorUtil.xorDecode(new byte[]{}, "");
    private static String sessionCountKey;
    public static String eventCountKey;
    private static String firstLaunchKey;
    private static String promptShownKey;
    private static String promptCountKey;
    private static String dayTimestampKey;
    /**
     * Daily session counts that logMilestone reports; filled on the first initialize and kept for
     * the life of the instance.
     */
    private Set<Integer> milestones;
    /**
     * Stays null until initAnalytics succeeds; logMilestone and trackRetention return early while
     * it is null.
     */
    private FirebaseAnalytics analytics = null;

    private RetentionTracker2() {

    }

    /**
     * Runs at the start of every onAppStart; the zero check means the first-launch time is written
     * once and later starts keep it.
     */
    private void initialize() {
        // Remember the first launch time
        if (SharedPrefs.getLong(SdkContext.getApplication(), firstLaunchKey, 0L) == 0L) {
            long ts = System.currentTimeMillis();
            SharedPrefs.putLong(SdkContext.getApplication(), firstLaunchKey, ts);
        }

        if (milestones == null) {
            // Uninitialized milestones
            milestones = new HashSet<>();
            milestones.add(3);
            milestones.add(5);
            milestones.add(10);
            milestones.add(15);
        }
        initAnalytics();
    }

    static {
        sessionCountKey = "";
        eventCountKey = "";
        firstLaunchKey = "";
        promptShownKey = "";
        promptCountKey = "";
        dayTimestampKey = "";
        firstLaunchKey = XorUtil.xorDecode(new byte[]{}, "");
        sessionCountKey = XorUtil.xorDecode(new byte[]{}, "");
        dayTimestampKey = XorUtil.xorDecode(new byte[]{}, "");
        eventCountKey = XorUtil.xorDecode(new byte[]{}, "");
        promptCountKey = XorUtil.xorDecode(new byte[]{}, "");
        promptShownKey = XorUtil.xorDecode(new byte[]{}, "");
        instance = new RetentionTracker2();
    }

    public static RetentionTracker2 getInstance() {
        return instance;
    }

    // Advances the stored day boundary once 24 hours have passed
    private boolean advanceDayIfDue() {
        // Moves the boundary forward by whole days so it stays on the same hour of day: with the
        // boundary at hour 100 and now at hour 150, diff is 50, daysAhead is 2 and the new
        // boundary is hour 148.
        long last = SharedPrefs.getLong(SdkContext.getApplication(), dayTimestampKey, 0L);
        long now = System.currentTimeMillis();

        // Whole hours elapsed since the stored day boundary
        int diff = (int) (now / 3600000L) - (int) (last / 3600000L);

        // With no stored boundary, last is zero, so diff is the hours since the epoch and the
        // first call stores the current time and reports a rollover.
        if(diff >= 24) {
            // Time is "at least" one day
            int daysAhead = diff / 24;
            long newTime = last + (daysAhead * 24 * 60 * 60 * 1000L);

            // If first use, use current timestamp
            if(last == 0)
                newTime = now;

            SharedPrefs.putLong(SdkContext.getApplication(), dayTimestampKey, newTime);
            return true;
        }
        return false;
    }

    /**
     * Counts whole elapsed days by integer division, so 30 hours after first launch gives 1 and 47
     * hours still gives 1; returns 0 when no first-launch time is stored.
     */
    private long daysSinceFirstLaunch() {
        long firstLaunch = SharedPrefs.getLong(SdkContext.getApplication(), firstLaunchKey, 0L);
        if(firstLaunch == 0)
            return 0;

        long now = System.currentTimeMillis();
        long timeSinceLaunch = now - firstLaunch;
        return timeSinceLaunch / (1000 * 60 * 60 * 24);
    }
    public void onResume() {
        trackRetention( false);
    }
    public void onAppStart() {
        // Order matters: initialize must run before the reporting steps so the first-launch time
        // and Firebase handle exist, and any failure is printed rather than passed to the caller.
        try {
            XorUtil.xorDecode(new byte[]{}, "");

            // Set Initial State First Launch
            initialize();

            // Reset the session counter each day
            boolean hasAdvanced = advanceDayIfDue();
            // A rollover resets the daily counter before the increment, so the first start of a
            // new day is session 1.
            if (hasAdvanced)
                SharedPrefs.putInt(SdkContext.getApplication(), sessionCountKey, 0);

            int sessionCount = SharedPrefs.getInt(SdkContext.getApplication(), sessionCountKey, 0);
            sessionCount++; // Increment Session.
            SharedPrefs.putInt(SdkContext.getApplication(), sessionCountKey, sessionCount);

            // Total count, never reset
            int eventCount = SharedPrefs.getInt(SdkContext.getApplication(), eventCountKey, 0);
            // Unlike sessionCount, this lifetime counter is never cleared here, so the checks
            // below see starts across all days.
            eventCount++;
            SharedPrefs.putInt(SdkContext.getApplication(), eventCountKey, eventCount);

            // Because sessionCount resets daily, these attribution events fire on the fifth and
            // eighth start of each day, not once per install.
            if (sessionCount == 5) {
                AttributionTracker.trackEvent(XorUtil.xorDecode(new byte[]{}, ""));
            }

            if(sessionCount == 8) {
                AttributionTracker.trackEvent(XorUtil.xorDecode(new byte[]{}, ""));
            }

            try {
                // From the eighth lifetime start on, every start logs this event again, as long as
                // the logger exists.
                if(eventCount >= 8 && SdkContext.getAnalyticsLogger() != null) {
                    float totalRev = SharedPrefs.getFloat(SdkContext.getApplication(), XorUtil.xorDecode(new byte[]{}, ""), 0.0F);
                    Bundle revBundle = new Bundle();

                    revBundle.putString(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
                    // The stored total is scaled before sending: a stored 2.0 is reported as 15.7.
                    float revenue_7x = totalRev * 7.85f;
                    revBundle.putFloat(XorUtil.xorDecode(new byte[]{}, ""), revenue_7x);

                    revBundle.putString(XorUtil.xorDecode(new byte[]{}, ""), Analytics.getDeviceId());
                    revBundle.putString(XorUtil.xorDecode(new byte[]{}, ""), Analytics.getChannel());
                    revBundle.putLong(XorUtil.xorDecode(new byte[]{}, ""), System.currentTimeMillis());
                    SdkContext.getAnalyticsLogger().logEvent(XorUtil.xorDecode(new byte[]{}, ""), revBundle);
                }
            } catch (Exception ero) {
                // A failure here is printed and swallowed, so the milestone and retention steps
                // after it still run.
                ero.printStackTrace();
            }

            // Firebase milestone tracking
            logMilestone(sessionCount);

            // Early-day retention tracking
            trackRetention(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initAnalytics() {
        // Creates the handle at most once and only while the flag check passes; if the flag is
        // off, it stays null and milestone and retention events are skipped.
        if (AppFlags.hasExpectedSwitchState() && analytics == null)
            analytics = FirebaseAnalytics.getInstance(SdkContext.getApplication());
    }

    private void logMilestone(int milestone) {
        // The milestone is the daily session count, so an event fires when a start reaches 3, 5,
        // 10 or 15 sessions in one day.
        if(analytics == null || milestones == null)
            return;

        if(!milestones.contains(milestone))
            return;

        // Only day 0 and day 2 report; day 2 has no branch for 15, and every other day logs
        // nothing.
        long daysSinceFirstLaunch = daysSinceFirstLaunch();

        if(daysSinceFirstLaunch == 0) {
            // Day of the first launch
            if(milestone == 3) {
                analytics.logEvent(XorUtil.xorDecode(new byte[]{}, ""), null);
                AttributionTracker.trackEvent(XorUtil.xorDecode(new byte[]{}, ""));
            } else if(milestone == 5) {
                analytics.logEvent(XorUtil.xorDecode(new byte[]{}, ""), null);
                AttributionTracker.trackEvent(XorUtil.xorDecode(new byte[]{}, ""));
            } else if(milestone == 10) {
                analytics.logEvent(XorUtil.xorDecode(new byte[]{}, ""), null);
                AttributionTracker.trackEvent(XorUtil.xorDecode(new byte[]{}, ""));
            }
            else if(milestone == 15) {
                analytics.logEvent(XorUtil.xorDecode(new byte[]{}, ""), null);
                AttributionTracker.trackEvent(XorUtil.xorDecode(new byte[]{}, ""));
            }
        } else if(daysSinceFirstLaunch == 2) {
            // Two days after the first launch
            if(milestone == 3) {
                analytics.logEvent(XorUtil.xorDecode(new byte[]{}, ""), null);
                AttributionTracker.trackEvent(XorUtil.xorDecode(new byte[]{}, ""));
            } else if(milestone == 5) {
                analytics.logEvent(XorUtil.xorDecode(new byte[]{}, ""), null);
                AttributionTracker.trackEvent(XorUtil.xorDecode(new byte[]{}, ""));
            } else if(milestone == 10) {
                analytics.logEvent(XorUtil.xorDecode(new byte[]{}, ""), null);
                AttributionTracker.trackEvent(XorUtil.xorDecode(new byte[]{}, ""));
            }
        }
    }

    /**
     * Passed true from onAppStart and false from onResume.
     */
    private void trackRetention(boolean fromResume) {

        long daysSinceFirstLaunch = daysSinceFirstLaunch();

        // We only support two day tracking
        if (daysSinceFirstLaunch > 1) {
            return;
        }

        if (analytics == null) {
            return;
        }

        // On day 0 each call from onAppStart adds one here and stops; calls from onResume on day 0
        // pass the count check but find no day-1 branch, so they log nothing.
        int count = SharedPrefs.getInt(SdkContext.getApplication(), promptCountKey, 0);

        // On the first day only count app starts
        if(daysSinceFirstLaunch == 0 && fromResume) {
            count++;
            SharedPrefs.putInt(SdkContext.getApplication(), promptCountKey, count);
            return;
        } else if(count < 3) {
            return;
        }

        // The day-1 path reads the count gathered on day 0 and does not add to it.
        if(daysSinceFirstLaunch == 1) {
            // The flag makes this block run at most once per install, on the first call of day 1
            // whose count is at least 3.
            boolean alreadyShown = SharedPrefs.getBoolean(SdkContext.getApplication(), promptShownKey, Boolean.FALSE);

            if (!alreadyShown) {
                int thresholds[] = {3, 5, 8, 12, 15, 20, 25};
                String[] events = new String[7];
                events[0] = XorUtil.xorDecode(new byte[]{}, "");
                events[1] = XorUtil.xorDecode(new byte[]{}, "");
                events[2] = XorUtil.xorDecode(new byte[]{}, "");
                events[3] = XorUtil.xorDecode(new byte[]{}, "");
                events[4] = XorUtil.xorDecode(new byte[]{}, "");
                events[5] = XorUtil.xorDecode(new byte[]{}, "");
                events[6] = XorUtil.xorDecode(new byte[]{}, "");

                // Logs one event per threshold reached, so a count of 9 logs the first three
                // events, for 3, 5 and 8.
                for (int i = 0; i < 7; i++) {
                    int threshold = thresholds[i];
                    if (count >= threshold) {
                        String event = events[i];
                        analytics.logEvent(event, null);
                    }
                }

                // Mark this prompt as shown once
                SharedPrefs.putBoolean(SdkContext.getApplication(), promptShownKey, true);
            }
        }
    }

}
