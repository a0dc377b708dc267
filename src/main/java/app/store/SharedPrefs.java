/*
 * Wraps a single private SharedPreferences file, opened lazily, and adds helpers that put values
 * into a JSONObject or parse a JSON object into a string map. Every typed getter and setter treats
 * a null context as a no-op, and reads then return the caller's default. The file name is the
 * package name plus a decoded suffix. The opened file is cached statically on first use, so later
 * calls reuse it whatever context they pass. The JSON helpers catch and print exceptions instead
 * of throwing them.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import app.crypto.XorUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SharedPrefs {
    /**
     * Cached for the life of the process once a non-null context first opens it.
     */
    private static SharedPreferences prefs;

    /**
     * synchronized so that concurrent first calls open and cache the file only once.
     */
    private static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName() + XorUtil.xorDecode(new byte[]{}, ""), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        // commit writes synchronously on the calling thread; its boolean result is ignored here
        // and in the other put methods.
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static void putFloat(Context context, String key, float value) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putFloat(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putLong(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putString(key, value).commit();
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit; unlike the other methods, it has no null guard, so a null
     * context throws.
     */
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getPrefs(context).getFloat(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getPrefs(context).getString(key, defaultValue);
    }

    public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        // The Boolean default is unboxed for getBoolean, so a null default with a non-null context
        // throws NullPointerException.
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void putJsonValue(JSONObject json, String key, Object value) {
        try {
            // NaN is skipped because JSONObject rejects non-finite numbers, so the key is simply
            // left absent.
            if ((value instanceof Double) && ((Double) value).isNaN()) {
                return;
            }
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonBoolean(JSONObject json, String key, boolean value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonLong(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonInt(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonDouble(JSONObject json, String key, double value) {
        try {
            // A NaN or infinite value makes put throw; the exception is printed and the key stays
            // absent.
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<String, String> parseStringMap(String text) {
        // Returns null, not an empty map, for null or empty text and for text that is not a JSON
        // object.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Empty keys are dropped from the result.
                if (!TextUtils.isEmpty(key)) {
                    // getString turns non-string values into text, so a value of 5 becomes "5".
                    map.put(key, json.has(key) ? json.getString(key) : "");
                }
            }
            return map;
        } catch (Exception e) {
            // Any parse failure is printed and reported as null, which DataStore replaces with an
            // empty map.
            e.printStackTrace();
            return null;
        }
    }
}
