// Stand-in for the Maticoo ads SDK (the ad service is not rebuilt here): it logs the activity's
// resume and pause (tag MaticooAds).
package com.maticoo.sdk.core;

import android.app.Activity;
import android.util.Log;

public class MaticooAds {
    public static void onResume(Activity activity) {
        Log.i("MaticooAds", "resume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.i("MaticooAds", "pause " + activity.getLocalClassName());
    }
}
