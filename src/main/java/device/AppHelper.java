package device;

import android.content.Context;

import app.store.SharedPrefs;

public class AppHelper {

    // This build installs no hooks of its own, so there is nothing to turn off.
    public static void disableHooks() {
    }

    public static void saveString(Context context, String key, String value) {
        SharedPrefs.putString(context, key, value);
    }
}
