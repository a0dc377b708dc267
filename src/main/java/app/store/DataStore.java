/*
 * Holds process-wide static state: the Application, a key set, and a string attribute map mirrored
 * in SharedPrefs as JSON. getAttributes loads the map from preferences lazily, and setAttributes
 * replaces it, counts non-empty updates through EventCounter and writes it back. setApplication
 * must run first, because SharedPrefs ignores writes and returns defaults for a null context.
 */
package app.store;

import android.app.Application;
import android.text.TextUtils;

import app.crypto.XorUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DataStore {
    private static Application application;
    private static Set<String> keySet = new HashSet<>();
    private static Map<String, String> attributes = new HashMap<>();

    /**
     * Removes every occurrence of a decoded marker from the key; a null key throws.
     */
    public static String stripKeyMarker(String key) {
        return key.replace(XorUtil.xorDecode(new byte[]{}, ""), "");
    }

    public static Map<String, String> getAttributes() {
        // An empty map, whether never loaded or set empty, causes a fresh read from preferences on
        // each call.
        if (attributes.isEmpty()) {
            String stored = SharedPrefs.getString(getApplication(), XorUtil.xorDecode(new byte[]{}, ""), "");
            if (!TextUtils.isEmpty(stored)) {
                attributes = SharedPrefs.parseStringMap(stored);
                // parseStringMap returns null for unparsable text, so an empty map takes its
                // place.
                if (attributes == null) {
                    attributes = new HashMap<>();
                }
            }
        }
        return attributes;
    }

    public static Set<String> getKeySet() {
        return keySet;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setAttributes(Map<String, String> map) {
        if (map != null) {
            attributes = map;
            if (!map.isEmpty()) {
                // Only the first non-empty update ever reaches trackEvent, because EventCounter
                // tracks once.
                EventCounter.getInstance().increment();
            }
            // The caller's map is kept by reference and saved as JSON; a null map changes nothing.
            SharedPrefs.putString(getApplication(), XorUtil.xorDecode(new byte[]{}, ""), new JSONObject(map).toString());
        }
    }
}
