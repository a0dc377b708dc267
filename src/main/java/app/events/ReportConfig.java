package app.events;

import android.text.TextUtils;

import app.AppSession;
import app.store.SharedPrefs;

// The analytics token: kept in memory and in the preferences, so that a later start finds it.
public class ReportConfig {
    private static final String TOKEN_KEY = "report_token";
    private static String token;

    public static String getToken() {
        if (token == null) {
            token = SharedPrefs.getString(AppSession.getContext(), TOKEN_KEY, "");
        }
        return token;
    }

    public static void setToken(String value) {
        token = value;
        SharedPrefs.putString(AppSession.getContext(), TOKEN_KEY, value);
    }

    // True while no token of the app's own is set
    public static boolean isTokenDefault() {
        return TextUtils.isEmpty(getToken());
    }
}
