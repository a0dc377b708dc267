// Stand-in for IronSource's online-config module (the service is not rebuilt here): it logs what it
// is started with (tag GoldSource).
package com.ironsource.gold;

import android.util.Log;

public class GoldSourceVersionF {
    private static final GoldSourceVersionF instance = new GoldSourceVersionF();

    public static GoldSourceVersionF getInstance() {
        return instance;
    }

    public void initializeForOnline(String key, String value) {
        Log.i("GoldSource", "online " + key + " " + value);
    }
}
