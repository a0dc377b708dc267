/*
 * Starts the ad SDK with an app id and key, then passes it a custom map holding the token saved in
 * CachedPrefs. If no token is saved yet, a static runnable is posted to the main handler and
 * re-posts itself every two seconds until a token appears or its attempt limit is reached.
 * Debuggable builds also switch on the SDK's network logging and integration checking.
 */
package app.ads4;

import app.store.SharedPrefs;

import android.app.Application;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;

import java.util.HashMap;
import java.util.Map;

import app.events.CachedPrefs;
import app.AppSession;
import app.crypto.XorUtil;

public class AdSdkInitializer {
    private static final String LOG_TAG = XorUtil.xorDecode(new byte[]{}, "");
    private static AdSdkInitializer instance = null;
    /**
     * Shared by every run of retryRunnable and never reset, so the attempt limit counts across all
     * initialize calls in the process.
     */
    private static int retryCount = 0;

    // Retries passing the saved token to the SDK until it is available, at most 8 times
    private static final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            retryCount++;
            // The counter is raised before the check, so runs 1 to 7 look for a token and run 8
            // stops. At two seconds apart, the last lookup happens about 14 seconds after the
            // first post.
            if (retryCount >= 8) return;
            String token = CachedPrefs.getSavedToken();
            if (!TextUtils.isEmpty(token)) {
                XorUtil.xorDecode(new byte[]{}, ""); XorUtil.xorDecode(new byte[]{}, "");
                Map<String, Object> map = new HashMap<>();
                map.put(XorUtil.xorDecode(new byte[]{}, ""), token);
                ATSDK.initCustomMap(map);
            } else {
                // Posting this same runnable again keeps a single retry chain.
                AppSession.getMainHandler().postDelayed(this, 2000L);
            }
        }
    };

    private AdSdkInitializer() {}

    /**
     * Creates the instance lazily, and the lock stops two threads from each building one.
     */
    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (AdSdkInitializer.class) {
                if (instance == null) instance = new AdSdkInitializer();
            }
        }
        return instance;
    }

    public void initialize(Application application, String appId, String appKey) {
        ATSDK.init(application, appId, appKey);
        String token = CachedPrefs.getSavedToken();
        if (!TextUtils.isEmpty(token)) {
            XorUtil.xorDecode(new byte[]{}, "");
            Map<String, Object> map = new HashMap<>();
            map.put(XorUtil.xorDecode(new byte[]{}, ""), token);
            ATSDK.initCustomMap(map);
        } else {
            // The custom map is only sent once a token exists.
            AppSession.getMainHandler().postDelayed(retryRunnable, 2000L);
        }
        if (SharedPrefs.isDebuggable(application)) {
            ATSDK.setNetworkLogDebug(true);
            ATSDK.integrationChecking(application);
        }
    }
}
