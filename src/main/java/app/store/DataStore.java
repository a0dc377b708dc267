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
    private static Set<String> keySet = new HashSet();
    private static Map<String, String> attributes = new HashMap();

    public static String stripKeyMarker(String str) {
        return str.replace(XorUtil.xorDecode(new byte[]{}, ""), "");
    }

    public static Map<String, String> getAttributes() {
        if (attributes.isEmpty()) {
            String string2 = SharedPrefs.getString2(getApplication(), XorUtil.xorDecode(new byte[]{}, ""), "");
            if (!TextUtils.isEmpty(string2)) {
                Map<String, String> mapParseStringMap = SharedPrefs.parseStringMap(string2);
                attributes = mapParseStringMap;
                if (mapParseStringMap == null) {
                    attributes = new HashMap();
                }
            }
        }
        return attributes;
    }

    public static Set<String> getKeySet() {
        return keySet;
    }

    public static void setApplication(Application application2) {
        application = application2;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setAttributes(Map<String, String> map) {
        if (map != null) {
            attributes = map;
            if (!map.isEmpty()) {
                EventCounter.getInstance().increment();
            }
            SharedPrefs.putString2(getApplication(), XorUtil.xorDecode(new byte[]{}, ""), new JSONObject(map).toString());
        }
    }
}
