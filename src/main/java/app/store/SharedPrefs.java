package app.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.crypto.XorUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SharedPrefs {
    private static SharedPreferences prefs;

    private static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName() + XorUtil.xorDecode(new byte[]{}, ""), 0);
        }
        return prefs;
    }

    public static void putInt2(Context context, String str, int i2) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putInt(str, i2).commit();
    }

    public static void putFloat2(Context context, String str, float f2) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putFloat(str, f2).commit();
    }

    public static void putLong2(Context context, String str, long j) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putLong(str, j).commit();
    }

    public static void putBoolean2(Context context, String str, boolean z) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putBoolean(str, z).commit();
    }

    public static void putString2(Context context, String str, String str2) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putString(str, str2).commit();
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & 2) != 0;
    }

    public static int getInt2(Context context, String str, int i2) {
        if (context == null) {
            return i2;
        }
        return getPrefs(context).getInt(str, i2);
    }

    public static float getFloat2(Context context, String str, float f2) {
        if (context == null) {
            return f2;
        }
        return getPrefs(context).getFloat(str, f2);
    }

    public static long getLong2(Context context, String str, long j) {
        if (context == null) {
            return j;
        }
        return getPrefs(context).getLong(str, j);
    }

    public static String getString2(Context context, String str, String str2) {
        if (context == null) {
            return str2;
        }
        return getPrefs(context).getString(str, str2);
    }

    public static Boolean getBoolean2(Context context, String str, Boolean bool) {
        if (context == null) {
            return bool;
        }
        return Boolean.valueOf(getPrefs(context).getBoolean(str, bool.booleanValue()));
    }

    public static void putJsonValue(JSONObject jSONObject, String str, Object obj) {
        try {
            if ((obj instanceof Double) && ((Double) obj).isNaN()) {
                return;
            }
            jSONObject.put(str, obj);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void putJsonString(JSONObject jSONObject, String str, String str2) {
        try {
            jSONObject.put(str, str2);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void putJsonBoolean(JSONObject jSONObject, String str, boolean z) {
        try {
            jSONObject.put(str, z);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void putJsonLong(JSONObject jSONObject, String str, long j) {
        try {
            jSONObject.put(str, j);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void putJsonInt(JSONObject jSONObject, String str, int i2) {
        try {
            jSONObject.put(str, i2);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void putJsonDouble(JSONObject jSONObject, String str, double d) {
        try {
            jSONObject.put(str, d);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static Map<String, String> parseStringMap(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            HashMap<String, String> hashMap = new HashMap<>();
            Iterator<String> itKeys = jSONObject.keys();
            while (itKeys.hasNext()) {
                String next = itKeys.next();
                if (!TextUtils.isEmpty(next)) {
                    hashMap.put(next, jSONObject.has(next) ? jSONObject.getString(next) : "");
                }
            }
            return hashMap;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
