package app.ads5;

import app.crypto.XorUtil;

import org.json.JSONArray;

public class AdConfigStore {

    private final String tag = XorUtil.xorDecode(new byte[]{},
            "");

    private static final AdConfigStore instance = new AdConfigStore();

    public static AdConfigStore getInstance() {
        return instance;
    }

    public void loadConfig(JSONArray arr) {

    }

    public void reset() {

    }

    public void applyConfig(JSONArray arr) {

    }
}
