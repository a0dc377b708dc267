// Stand-in for Facebook's dialog set-up: an app call becomes a web dialog's intent for the action.
package com.facebook.internal;

import android.content.Intent;
import android.os.Bundle;

public class j_2 {
    public static final String WEB_DIALOG_ACTION = "com.facebook.stand_in.WEB_DIALOG";

    public static void a(b_2 appCall, String action, Bundle parameters) {
        Intent intent = new Intent(WEB_DIALOG_ACTION);
        intent.putExtra("action", action);
        intent.putExtra("call_id", appCall.getCallId());
        intent.putExtra("params", parameters);
        appCall.setRequestIntent(intent);
    }
}
