package app.config2;

import android.text.TextUtils;

import com.evroria.friendly.brown.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.AppSession;

// The ad config the app ships with: the JSON object of the string resource ad_config as a map;
// null when there is none or it does not parse.
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public Map<String, String> getConfigMap() {
        String config = AppSession.getContext().getString(R.string.ad_config);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(config);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }
}
