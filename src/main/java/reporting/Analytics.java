package reporting;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * 埋点上报：事件名与投放广告的网络名上报到 Firebase
 */
public class Analytics {
    public static void trackEvent(Context context, String eventName, String network) {
        Bundle params = new Bundle();
        params.putString("network", network);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }
}
