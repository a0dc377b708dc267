// Stand-in for Facebook's share result handling: the waiting app call's result goes to the processor.
package com.facebook.share.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.internal.b_2;

public class v_2 {
    public static boolean a(int requestCode, int resultCode, Intent data, r_2 processor) {
        b_2 appCall = b_2.finishPendingCall(requestCode);
        if (appCall == null) {
            return false;
        }
        if (processor == null) {
            return true;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle results = data.getExtras();
            processor.a(appCall, results == null ? new Bundle() : results);
        } else {
            processor.onCancel(appCall);
        }
        return true;
    }
}
