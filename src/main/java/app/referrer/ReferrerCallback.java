/*
 * Receives the install referrer string once the tracker has obtained it.
 */
package app.referrer;

public interface ReferrerCallback {
    void onReferrer(String referrer);
}
