package app.events;

public class CachedPrefs extends ReportConfig {
    public static String getSavedToken() {
        return getToken();
    }
}
