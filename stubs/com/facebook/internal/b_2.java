// Stand-in for Facebook's app call: a dialog's request code, call id and the intent that starts it;
// the call started last waits for its result.
package com.facebook.internal;

import android.content.Intent;

import java.util.UUID;

public class b_2 {
    private static b_2 pending;
    private final int requestCode;
    private final String callId = UUID.randomUUID().toString();
    private Intent requestIntent;

    public b_2(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getCallId() {
        return callId;
    }

    public Intent getRequestIntent() {
        return requestIntent;
    }

    public void setRequestIntent(Intent intent) {
        requestIntent = intent;
    }

    public void setPending() {
        pending = this;
    }

    // The waiting call for this request code, no longer waiting; null if there is none.
    public static b_2 finishPendingCall(int requestCode) {
        b_2 call = pending;
        if (call == null || call.requestCode != requestCode) {
            return null;
        }
        pending = null;
        return call;
    }
}
