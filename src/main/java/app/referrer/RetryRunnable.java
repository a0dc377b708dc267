/*
 * Posted by the state listener after a delay; it reconnects that listener's tracker using the
 * listener's application context.
 */
package app.referrer;

class RetryRunnable implements Runnable {
    final ReferrerStateListener stateListener;
    RetryRunnable (ReferrerStateListener stateListener) {
        this.stateListener = stateListener;
    }
    @Override
    public void run() {
        stateListener.tracker.connect(stateListener.context.getApplicationContext());
    }
}
