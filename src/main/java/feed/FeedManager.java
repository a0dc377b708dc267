package feed;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

// The feed module: keeps the app's config, the player's consent, its flags and its listener.
public class FeedManager {
    private static final FeedManager instance = new FeedManager();
    private final Map<String, Boolean> flags = new HashMap<>();
    private Application application;
    private Map<String, String> params;
    private String consent;
    private FeedListener listener;

    public static FeedManager getInstance() {
        return instance;
    }

    public void init(Application application, Map<String, String> params) {
        this.application = application;
        this.params = params;
    }

    public void setConsent(String consent) {
        this.consent = consent;
    }

    public void setFeedListener(FeedListener listener) {
        this.listener = listener;
    }

    public void setFlag(String key, boolean value) {
        flags.put(key, value);
    }
}
