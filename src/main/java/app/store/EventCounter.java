/*
 * A singleton counter that sends one attribution event through AttributionTracker, the first time
 * increment is called.
 */
package app.store;

import app.crypto.XorUtil;

public class EventCounter {

    private static final EventCounter INSTANCE = new EventCounter();

    private long count = 0;

    private EventCounter() {}

    public static EventCounter getInstance() {
        return INSTANCE;
    }

    // Tracks the event only on the first increment.
    public void increment() {
        long j = this.count + 1;
        this.count = j;
        // The count keeps rising past 1, so this branch is taken for the first call alone.
        if (j == 1) {
            AttributionTracker.trackEvent(XorUtil.xorDecode(new byte[]{}, ""));
        }
    }
}
