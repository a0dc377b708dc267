// Stand-in for Adjust's OAID plug-in: no OAID provider runs here, so there is nothing to read.
package com.adjust.sdk.oaid;

import android.content.Context;
import android.util.Log;

public class AdjustOaid {
    public static void readOaid(Context context) {
        Log.i("AdjustOaid", "no OAID provider");
    }
}
