/*
 * Sends two retention events at most once per install, and only inside a window of 25 through 48
 * hours after the first recorded run. One event goes through Firebase Analytics, which
 * initAnalytics must have created; the other goes through AttributionTracker and needs no setup. A
 * stored first-run time and two sent flags in SharedPrefs keep this state across launches.
 */
package ads;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.AppSession;
import app.config.AppFlags;
import app.crypto.XorUtil;
import app.sdk.SdkContext;
import app.store.AttributionTracker;
import app.store.SharedPrefs;

public class RetentionTracker {
    private final String label = XorUtil.xorDecode(new byte[]{}, "");
    public boolean isActive = false;
    /**
     * Stays null until initAnalytics runs with the expected switch state; sendDayOneEvent does
     * nothing while it is null.
     */
    private FirebaseAnalytics analytics = null;
    private static final RetentionTracker INSTANCE;

    private RetentionTracker() {
    }

    static {
        reportSentKey = "";
        eventSentKey = "";
        installTimeKey = "";
        // Preference keys: two once-only sent flags and the stored first-run time.
        eventSentKey = XorUtil.xorDecode(new byte[]{}, "");
        reportSentKey = XorUtil.xorDecode(new byte[]{}, "");
        installTimeKey = XorUtil.xorDecode(new byte[]{}, "");
        INSTANCE = new RetentionTracker();
    }

    private static String eventSentKey;
    private static String reportSentKey;
    private static String installTimeKey;

    /**
     * The Firebase event is tried first; both share the same window and first-run time.
     */
    public void sendRetentionEvents() {
        sendDayOneEvent();
        sendDayTwoEvent();
    }

    public void initAnalytics() {
        // Creating the instance only once keeps repeated calls cheap.
        if (AppFlags.hasExpectedSwitchState() && (analytics == null)) {
            analytics = FirebaseAnalytics.getInstance(SdkContext.getApplication());
        }
    }

    public void sendDayTwoEvent() {
        int daysSinceInstall = getDaysSinceInstall();

        // The value is hours, so this passes 25 through 48; for example, first run at hour 1000
        // and now hour 1030 gives 30, which passes.
        if ((daysSinceInstall <= 24) || (daysSinceInstall > 48)) {
            return;
        }

        // The persisted flag makes the event fire once across launches.
        boolean alreadySent = SharedPrefs.getBoolean(AppSession.getApplication(), reportSentKey, false);
        if (alreadySent) {
            return;
        }
        AttributionTracker.trackEventQuietly(XorUtil.xorDecode(new byte[]{}, ""));
        SharedPrefs.putBoolean(AppSession.getApplication(), reportSentKey, true);
    }

    public static RetentionTracker getInstance() {
        return INSTANCE;
    }

    private void sendDayOneEvent() {
        // Returns before reading the first-run time, so in that case sendDayTwoEvent is the first
        // to record it.
        if (analytics == null) {
            return;
        }
        int daysSinceInstall = getDaysSinceInstall();
        if ((daysSinceInstall <= 24) || (daysSinceInstall > 48)) {
            return;
        }
        boolean alreadySent = SharedPrefs.getBoolean(AppSession.getApplication(), eventSentKey, false);
        if (alreadySent) {
            return;
        }
        analytics.logEvent(XorUtil.xorDecode(new byte[]{}, ""), null);
        SharedPrefs.putBoolean(AppSession.getApplication(), eventSentKey, true);
    }

    // Hours elapsed since the first recorded call; stores the current time on first use.
    private int getDaysSinceInstall() {
        // A stored value of 0 means there is no first run yet. That call gives the current hour
        // minus 0, a count far above 48, so neither event fires, and the current time is saved for
        // later calls.
        long storedInstallTime = SharedPrefs.getLong(AppSession.getApplication(), installTimeKey, 0);
        long currentTime = System.currentTimeMillis();
        int currentHours = (int) (currentTime / 3600000L);
        int installHours = (int) (storedInstallTime / 3600000L);
        if (storedInstallTime == 0) {
            SharedPrefs.putLong(AppSession.getApplication(), installTimeKey, currentTime);
        }
        return currentHours - installHours;
    }
}
