/*
 * Reacts to the install referrer client's connection results for one tracker. On a successful
 * setup it reads the referrer details, hands a non-empty referrer to the tracker and marks it
 * reported. The connection is ended after every setup result. On disconnection it either
 * reconnects at once or posts a RetryRunnable on the tracker's static handler, counting attempts
 * in static fields shared with the tracker so that retries stop after a fixed total.
 */
package app.referrer;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.crypto.XorUtil;

class ReferrerStateListener implements InstallReferrerStateListener {
    /**
     * Owning tracker; its client, retry runnable and static counters are read and changed here.
     */
    final ReferrerTracker tracker;
    final Context context;
    ReferrerStateListener(ReferrerTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void onInstallReferrerSetupFinished(int response) {
        switch (response) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                XorUtil.xorDecode(new byte[]{}, "");
                XorUtil.xorDecode(new byte[]{}, "");
                try {
                    ReferrerDetails details = tracker.referrerClient.getInstallReferrer();
                    // Details are used only when an install-begin or click timestamp is above
                    // zero; if both are zero the referrer is skipped.
                    if (details.getInstallBeginTimestampSeconds() > 0 ||
                            details.getReferrerClickTimestampSeconds() > 0) {
                        String referrerUrl = details.getInstallReferrer();

                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                        if (!TextUtils.isEmpty(referrerUrl)) {
                            tracker.handleReferrer(context.getApplicationContext(), referrerUrl);
                            // Once set, later disconnects take the delayed branch instead of
                            // reconnecting immediately.
                            ReferrerTracker.referrerReported = true;
                        }
                    }
                } catch (Exception e) {
                    // A failure from getInstallReferrer or the handoff is printed and swallowed,
                    // and the connection is still ended below.
                    e.printStackTrace();
                }

                break;

            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                XorUtil.xorDecode(new byte[]{}, "");
                XorUtil.xorDecode(new byte[]{}, "");
                break;

            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                XorUtil.xorDecode(new byte[]{}, "");
                XorUtil.xorDecode(new byte[]{}, "");
                break;
        }

        // Runs for every setup code, including ones with no case above, so the client is not left
        // connected.
        if (tracker.referrerClient != null) {
            tracker.referrerClient.endConnection();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");

        if (tracker.referrerClient != null) {
            tracker.referrerClient.endConnection();
        }

        // Reconnect immediately for the first 100 attempts
        if (ReferrerTracker.referrerReported || ReferrerTracker.retryCount >= 100) {
            // Afterwards retry every 3 minutes until 120 attempts in total
            ReferrerTracker.retryCount++;
            // retryCount is incremented before this test, so after 100 immediate tries the delayed
            // branch posts at most 19 times (counts 101 to 119) and stops when the count reaches
            // 120.
            if (ReferrerTracker.retryCount >= 120) {
                if (tracker.retryRunnable != null) {
                    // Removing pending callbacks stops an already scheduled retry from
                    // reconnecting.
                    ReferrerTracker.mainHandler.removeCallbacks(tracker.retryRunnable);
                    tracker.retryRunnable = null;
                }
                return;
            }

            // One runnable is reused across delayed retries, so removeCallbacks can cancel it.
            if (tracker.retryRunnable == null) {
                tracker.retryRunnable = new RetryRunnable(this);
            }
            ReferrerTracker.mainHandler.postDelayed(tracker.retryRunnable, 3 * 60 * 1000L);
        } else {
            ReferrerTracker.retryCount++;
            // connect builds a new client in the tracker, replacing the one just ended.
            tracker.connect(context.getApplicationContext());
        }
    }
}
