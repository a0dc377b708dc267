/*
 * Singleton that obtains the app's install referrer and forwards it. connect builds an
 * InstallReferrerClient and leaves reading the result to a ReferrerStateListener. On success the
 * listener calls handleReferrer, which reports the value to Analytics, stores it in SharedPrefs
 * and notifies any registered callback. restoreSavedReferrer re-reports a stored value. The
 * reported flag, retry count and handler are static and shared with the listener and
 * RetryRunnable.
 */
package app.referrer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;

import java.util.Map;

import app.AppSession;
import app.crypto.XorUtil;
import app.events.Analytics;
import app.store.SharedPrefs;

public class ReferrerTracker {
    private ReferrerCallback listener;
    /**
     * Replaced on each connect; the listener reads it to end the connection.
     */
    InstallReferrerClient referrerClient;
    Runnable retryRunnable = null;

    public final static String referrerKey = XorUtil.xorDecode(new byte[]{}, "");
    /**
     * Static, so the listener and RetryRunnable share one flag and count for the whole process.
     */
    static boolean referrerReported = false;
    static int retryCount = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class;
     * delayed retries run there.
     */
    static final Handler mainHandler = new Handler();

    public static ReferrerTracker getInstance () {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is created lazily and thread-safely on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private final static ReferrerTracker instance = new ReferrerTracker();
    }

    public String readStoredReferrer () {
        return SharedPrefs.getString(AppSession.getApplication(),
                XorUtil.xorDecode(new byte[]{}, ""), "");
    }

    /**
     * Only reports to Analytics; prefs and the callback are untouched.
     */
    public void restoreSavedReferrer () {
        String referrer = readStoredReferrer();
        if (!TextUtils.isEmpty(referrer)) {
            saveReferrer(referrer);
        }
    }

    private ReferrerTracker () {}

    public void connect (Context context) {
        // Restricted contexts skip setup, so no client is built and no listener callback arrives.
        if (context.isRestricted()) return;

        // Setup referrer client
        referrerClient = InstallReferrerClient
                .newBuilder(context.getApplicationContext())
                .build();

        // The result arrives asynchronously in the listener, which may call connect again to
        // retry.
        referrerClient.startConnection(new ReferrerStateListener(this, context));
    }

    public void setListener(ReferrerCallback listener) {
        this.listener = listener;
    }

    private void saveReferrer (String value) {
        // Analytics failures are printed and do not stop handleReferrer from storing the value.
        try {
            String start = XorUtil.xorDecode(new byte[]{}, "");
            Analytics.trackPair(start, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the listener with a non-empty referrer; the order is report, persist, then notify.
     */
    final void handleReferrer(Context context, String value) {
        // Save referrer pair
        saveReferrer(value);
        SharedPrefs.putString(context, XorUtil.xorDecode(new byte[]{}, ""), value);

        if (listener != null) {
            listener.onReferrer(value);
        }
    }

    /**
     * Copies the parameter only when it is present and non-empty, leaving any existing entry
     * unchanged otherwise.
     */
    private void copyQueryParam(Uri uri, String key, Map<String, String> countParams) {
        String value = uri.getQueryParameter(key);
        if (!TextUtils.isEmpty(value)) {
            countParams.put(key, value);
        }
    }

}
