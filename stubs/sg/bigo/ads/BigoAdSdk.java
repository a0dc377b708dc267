// Stand-in for the Bigo Ads SDK (the ad service is not rebuilt here): initialize starts it at once
// for an app id and calls back; no network.
package sg.bigo.ads;

import android.content.Context;
import android.text.TextUtils;

import sg.bigo.ads.api.AdConfig;

public class BigoAdSdk {
    private static boolean initialized;

    public interface InitListener {
        void onInitialized();
    }

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        initialized = !TextUtils.isEmpty(config.getAppId());
        if (initialized) {
            listener.onInitialized();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
