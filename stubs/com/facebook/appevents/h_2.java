// Stand-in for Facebook's app events logger: it logs what it is given.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class h_2 {
    private static final String TAG = "FacebookAppEvents";

    public h_2(Context context) {
    }

    // Logs an event with a value to sum.
    public void a(String eventName, double valueToSum, Bundle parameters) {
        Log.i(TAG, eventName + " " + valueToSum + " " + parameters);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, eventName + " " + parameters);
    }
}
