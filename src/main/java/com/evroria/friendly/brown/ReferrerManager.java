/*
 * Fetches the Play install referrer through a singleton. init opens an InstallReferrerClient
 * connection, and the setup callback reads the referrer. A non-empty referrer goes to
 * handleReferrer, which logs selected query parameters as an event, stores the string cut to 1024
 * characters and passes it once to the holder's tracker. Every callback path ends the connection.
 * The static referrerReceived flag and retryCount persist across reconnects and drive the
 * disconnect retry schedule.
 */
package com.evroria.friendly.brown;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.crypto.XorUtil;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import device.AppHelper;
import app.network.Tracker;
import tracking.ActivityHolder;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReferrerManager {

    public static String TAG = XorUtil.xorDecode(new byte[]{}, "");
    /**
     * Set only after a non-empty referrer has been handled; once true, later disconnects stop
     * retrying.
     */
    private static boolean referrerReceived = false;
    /**
     * Counts disconnect-driven retries across every init call and is never reset.
     */
    private static int retryCount = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that first initialises this class,
     * so that thread must have one.
     */
    private static final Handler handler = new Handler();
    /**
     * Replaced on each init; the listeners read this field, not the client they were registered
     * on.
     */
    private InstallReferrerClient referrerClient;
    /**
     * Created on the first delayed retry and reused by later ones.
     */
    private Runnable runnable = null;

    private static class SingletonHolder {
        private static final ReferrerManager instance = new ReferrerManager();
    }

    /**
     * The holder class is initialised on first call, so the JVM builds the instance lazily and
     * only once.
     */
    public static ReferrerManager getInstance() {
        return SingletonHolder.instance;
    }

    private ReferrerManager() {
    }

    public void init(final Context context) {
        if (context.isRestricted()) {
            return;
        }
        // Uses the application context so the client does not hold on to an activity.
        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();


        referrerClient.startConnection(new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        Log.v(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            // A referrer is read only when Play reports a nonzero install or click
                            // timestamp; when both are 0, nothing is handled.
                            if (response.getInstallBeginTimestampSeconds() > 0 || response.getReferrerClickTimestampSeconds() > 0) {
                                String referrer = response.getInstallReferrer();
                                Log.v(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + referrer);
                                if (!TextUtils.isEmpty(referrer)) {
                                    handleReferrer(context.getApplicationContext(), referrer);
                                    // Set after handleReferrer returns; if it throws, the catch
                                    // leaves the flag false.
                                    referrerReceived = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        //API not available on the current Play Store app
                        Log.v(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        //Connection couldn't be established
                        Log.v(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
                        break;
                }

                // The connection is closed after every response code, including unlisted ones;
                // only a disconnect triggers a retry.
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.v(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
                // Until the referrer is received: reconnect at once for the first attempts, then retry on a delay until the limit is hit
                if (!referrerReceived && retryCount < 100) {
                    // Trace: entries with retryCount 0 to 99 reconnect immediately. Entry at 100
                    // moves to the else branch, raises the count to 101 and posts a delayed retry.
                    // Entries up to 118 keep posting, so there are 19 delayed attempts. Entry at
                    // 119 reaches 120, cancels any pending retry and stops.
                    retryCount += 1;
                    init(context.getApplicationContext());
                } else if (!referrerReceived) {
                    retryCount += 1;
                    if (retryCount >= 120) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                            runnable = null;
                        }
                        return;
                    }
                    if (runnable == null ) {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                init(context.getApplicationContext());
                            }
                        };
                    }
                    // 180000 ms is a three-minute delay before init runs again.
                    handler.postDelayed(runnable, 180000L);
                }
            }
        });
    }


    private void handleReferrer(Context context, String referrer) {
        // Parameters are reported from the full referrer before truncation.
        reportReferrerParams(context, referrer);
        if (referrer.length() > 1024) {
            referrer = referrer.substring(0, 1024);
        }
        AppHelper.saveString(context, XorUtil.xorDecode(new byte[]{}, ""), referrer);

        // The tracker receives the referrer once and is then cleared, so later referrers are not
        // sent to it.
        if (ActivityHolder.adwordsTracker != null) {
            ActivityHolder.adwordsTracker.sendAdwords(referrer);
            ActivityHolder.adwordsTracker = null;
        }
    }

    private void reportReferrerParams(Context context, String referrer) {

        // The referrer is appended to a decoded prefix and parsed as a URI, so its key=value pairs
        // can be read with getQueryParameter.
        Uri uri = Uri.parse(XorUtil.xorDecode(new byte[]{}, "") + referrer);
        List<String> utmKeys = Arrays.asList(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
        // LinkedHashMap keeps the order of utmKeys in the log and the event. Absent or empty keys
        // are omitted, and the event is logged even when the map is empty.
        Map<String, String> referrerParams = new LinkedHashMap<>();
        for (String key : utmKeys) {
            putQueryParam(uri, key, referrerParams);
        }

        for (Map.Entry<String, String> entry : referrerParams.entrySet()) {
            Log.v(TAG, XorUtil.xorDecode(new byte[]{}, "") + entry.getKey() + XorUtil.xorDecode(new byte[]{}, "") + entry.getValue());
        }
        Tracker.logEvent(context, XorUtil.xorDecode(new byte[]{}, ""), referrerParams);
    }

    private void putQueryParam(Uri uri, String key, Map<String, String> params) {
        // Returns the first decoded value for key, or null when the key is absent.
        String value = uri.getQueryParameter(key);
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
