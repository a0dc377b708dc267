package app.events;

import app.store.SharedPrefs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ads.AppContextHolder;
import app.crypto.XorUtil;
import app.json.DeviceInfoPayload;
import app.json.IntField;
import app.json.JsonPayload;
import app.json.MapField;
import app.json.NullField;
import app.json.ObjectField;
import app.json.StringPairFieldA;
import app.json.StringPairFieldB;
import app.json.StringPairFieldC;
import app.json.StringPairFieldD;
import app.network.Tracker;
import app.session.SessionListener;
import app.session.SessionTracker;
import app.store.AttributionTracker;

public class Analytics {
    private static String logTag;
    private static SessionTracker sessionTracker;
    private static AppCallback delegate;

    static {
        Analytics.logTag = XorUtil.xorDecode(new byte[]{}, "");
    }

    public static void trackEvent(final String eventName, final String label) {
        trackEventInternal(eventName, label, false);
    }

    public static void trackScreen(final String screen, final String title) {
        if (Analytics.delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        XorUtil.xorDecode(new byte[]{}, "");
        if (TextUtils.isEmpty(screen)) {
            return;
        }
        dispatchEvent(XorUtil.xorDecode(new byte[]{}, ""), new StringPairFieldD(screen, title), true);
    }

    public static void initWithDefaults(final Application application) {
        final String token = ReportConfig.getToken();
        initialize(application, TextUtils.isEmpty(token) ? XorUtil.xorDecode(new byte[]{}, "") : token);
    }

    public static void uploadFile(final String s, final String s2) {
        if (Analytics.delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s2)) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        XorUtil.xorDecode(new byte[]{}, "");
        AppContextHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.logInfo(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, "") + s + XorUtil.xorDecode(new byte[]{}, "") + s2);
                String substring = s2;
                // Drop a trailing slash
                if (substring.charAt(substring.length() - 1) == '/') {
                    substring = substring.substring(0, substring.length() - 1);
                }
                SharedPrefs.putString(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""), substring);
                Logger.logInfo(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, "") + s2);
                SharedPrefs.putString(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""), s);
                Analytics.delegate.onPause();
                try {
                    Tracker.recordValue(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""), s2);
                }
                catch (final Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public static void sendHeartbeat() {
        if (Analytics.delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        XorUtil.xorDecode(new byte[]{}, "");
        dispatchEvent(XorUtil.xorDecode(new byte[]{}, ""), new NullField(), true);
    }

    private static void pauseTracking() {
        XorUtil.xorDecode(new byte[]{}, "");
        final AppCallback delegate = Analytics.delegate;
        if (delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        delegate.onStart();
    }

    private static void resumeTracking() {
        XorUtil.xorDecode(new byte[]{}, "");
        final AppCallback delegate = Analytics.delegate;
        if (delegate != null) {
            delegate.onResume();
        }
    }

    public static void flushEvents() {
        final AppCallback delegate = Analytics.delegate;
        if (delegate == null) {
            return;
        }
        delegate.onStop();
    }

    public static String getChannel() {
        return CachedPrefs.getSavedToken();
    }

    public static void trackEventInternal(final String eventName, final String label, final boolean immediate) {
        if (Analytics.delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        XorUtil.xorDecode(new byte[]{}, "");
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        dispatchEvent(XorUtil.xorDecode(new byte[]{}, ""), new StringPairFieldC(eventName, label), immediate);
        if (eventName.endsWith(XorUtil.xorDecode(new byte[]{}, ""))) {
            writeLog(eventName);
        }
    }

    public static boolean isEnabled() {
        return ReportConfig.isTokenDefault();
    }

    public static void writeLog(final String eventName) {
        try {
            AttributionTracker.trackEvent(eventName);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void trackJson(final String name, final JSONObject data) {
        trackJsonInternal(name, data, false);
    }

    public static void trackJsonInternal(final String name, final JSONObject data, final boolean immediate) {
        if (Analytics.delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        XorUtil.xorDecode(new byte[]{}, "");
        dispatchEvent(XorUtil.xorDecode(new byte[]{}, ""), new ObjectField(name, data), immediate);
    }

    public static void initialize(final Application application, final String token) {
        AppContextHolder.setAppContext(application);
        if (Analytics.delegate == null) {
            ReportConfig.setToken(token);
            XorUtil.xorDecode(new byte[]{}, "");
            SharedPrefs.putLong(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""), System.currentTimeMillis());
            try {
                Analytics.sessionTracker = new SessionTracker();
                Analytics.sessionTracker.init(application, new SessionListener() {
                    @Override
                    public void onSessionStart() {
                        if (Analytics.delegate != null) {
                            Analytics.delegate.onDestroy();
                        }
                    }
                    
                    @Override
                    public void onSessionCheck() {
                        pauseTracking();
                    }
                    
                    @Override
                    public void onSessionEnd(final String s, final long n, final long n2) {
                        try {
                            Tracker.logEventWithDuration(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""), new HashMap<String, Object>(), (int)n2);
                        }
                        catch (final Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    
                    @Override
                    public void onActivityPaused(final Activity activity) {
                    }
                    
                    @Override
                    public void onActivityResumed(final Activity activity) {
                    }
                    
                    @Override
                    public void reportActivity(final String s, final long n, final String s2, final long n2, final long n3) {
                    }
                    
                    @Override
                    public void reportUsage(final String s, final long n, final long n2, final long n3) {
                        try {
                            Tracker.logEventWithDuration(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""), new HashMap<String, Object>(), (int)n3);
                        }
                        catch (final Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            Tracker.logState(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""));
                        }
                        catch (final Exception ex2) {}
                        try {
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put(XorUtil.xorDecode(new byte[]{}, ""), s);
                            jsonObject.put(XorUtil.xorDecode(new byte[]{}, ""), n);
                            jsonObject.put(XorUtil.xorDecode(new byte[]{}, ""), n2);
                            // Duration in seconds
                            jsonObject.put(XorUtil.xorDecode(new byte[]{}, ""), n3 / 1000.0);
                            dispatchObject(XorUtil.xorDecode(new byte[]{}, ""), jsonObject, true);
                            final String tag = Analytics.logTag;
                            XorUtil.xorDecode(new byte[]{}, "");
                        }
                        catch (final Exception ex3) {}
                    }
                });
            }
            catch (final Exception ex) {}
            try {
                if (isEnabled()) {
                    Analytics.delegate = new RemoteTracker();
                    XorUtil.xorDecode(new byte[]{}, "");
                }
                else {
                    Analytics.delegate = new LocalTracker();
                    XorUtil.xorDecode(new byte[]{}, "");
                }
            }
            catch (final Exception ex2) {}
        }
    }

    public static void reset() {
    }

    public static String getDeviceId() {
        return SharedPrefs.getString(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[0], ""), "");
    }

    public static void setUserInfo(final String property, final String value) {
        setUserProperty(property, value, false);
    }

    public static void trackJsonString(final String name, final String json, final boolean immediate) {
        if (Analytics.delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        XorUtil.xorDecode(new byte[]{}, "");
        try {
            trackJsonInternal(name, new JSONObject(json), immediate);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void trackJsonStringDefault(final String name, final String json) {
        trackJsonString(name, json, false);
    }

    public static void setDebugMode(final boolean debugEnabled) {
        GlobalFlags.debugEnabled = debugEnabled;
    }

    public static void setPaused(final boolean paused) {
    }

    public static void startTracking(final Context context) {
        if (Analytics.sessionTracker != null) {
            Analytics.sessionTracker.start(context);
            try {
                dispatchMap(XorUtil.xorDecode(new byte[]{}, ""), new HashMap<String, Object>() {
                    {
                        this.put(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
                        this.put(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
                    }
                }, false, false);
            }
            catch (final Exception ex) {
                ex.printStackTrace();
            }
            dispatchMap(XorUtil.xorDecode(new byte[]{}, ""), null, true, false);
            try {
                Tracker.logState(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""));
            }
            catch (final Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    public static void trackTransaction(final String s, final String s2, final String s3, final String s4, final String s5, final double n) {
        trackOrder(s, s2, s3, s4, s5, n, null, null, null, null);
    }

    public static void trackTransactionFloat(final String s, final String s2, final String s3, final String s4, final String s5, final float n) {
        trackOrder(s, s2, s3, s4, s5, n, null, null, null, null);
    }

    public static void trackOrder(final String s, final String s2, final String s3, final String s4, final String s5, final double n, final String s6, final String s7, final String s8, final String s9) {
        if (Analytics.delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        buildOrderRecord(s2, s5, n, s6, s7, s8, s9, null, null);
        dispatch(XorUtil.xorDecode(new byte[]{}, ""), new DeviceInfoPayload(s, s2, s3, s4, s5, n, s6, s7, s8, s9));
    }

    public static void trackOrderDetailed(final String s, final String s2, final String s3, final String s4, final String s5, final double n, final String s6, final String s7, final String s8, final String s9, final String s10, final String s11) {
        if (Analytics.delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        buildOrderRecord(s2, s5, n, s6, s7, s8, s9, s10, s11);
        dispatch(XorUtil.xorDecode(new byte[]{}, ""), new DeviceInfoPayload(s, s2, s3, s4, s5, n, s6, s7, s8, s9, s10, s11));
    }

    private static void buildOrderRecord(final String s, final String s2, final double n, final String s3, final String s4, final String s5, final String s6, final String s7, final String s8) {
        try {
            final JSONObject jsonObject = new JSONObject();
            final JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put(XorUtil.xorDecode(new byte[]{}, ""), s2);
            jsonObject2.put(XorUtil.xorDecode(new byte[]{}, ""), s);
            jsonObject2.put(XorUtil.xorDecode(new byte[]{}, ""), s3);
            jsonObject2.put(XorUtil.xorDecode(new byte[]{}, ""), s4);
            jsonObject2.put(XorUtil.xorDecode(new byte[]{}, ""), s5);
            jsonObject2.put(XorUtil.xorDecode(new byte[]{}, ""), s6);
            jsonObject2.put(XorUtil.xorDecode(new byte[]{}, ""), n);
            jsonObject2.put(XorUtil.xorDecode(new byte[]{}, ""), s7);
            jsonObject2.put(XorUtil.xorDecode(new byte[]{}, ""), s8);
            jsonObject.put(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
            jsonObject.put(XorUtil.xorDecode(new byte[]{}, ""), jsonObject2);
            trackJson(XorUtil.xorDecode(new byte[]{}, ""), jsonObject);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void trackCount(final String eventName, final int count) {
        trackCountChecked(eventName, count, false);
    }

    public static void trackCountChecked(final String eventName, final int count, final boolean immediate) {
        if (Analytics.delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        XorUtil.xorDecode(new byte[]{}, "");
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        dispatchEvent(XorUtil.xorDecode(new byte[]{}, ""), new IntField(eventName, count), immediate);
        writeLog(eventName);
    }

    public static void trackMap(final String eventName, final Map<String, Object> params) {
        trackMapWithFlag(eventName, params, false);
    }

    public static void trackMapWithFlag(final String eventName, final Map<String, Object> params, final boolean immediate) {
        dispatchMap(eventName, params, immediate, true);
    }

    public static void dispatchMap(final String eventName, final Map<String, Object> params, final boolean immediate, final boolean b2) {
        if (Analytics.delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        XorUtil.xorDecode(new byte[]{}, "");
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        dispatchEvent(XorUtil.xorDecode(new byte[]{}, ""), new MapField(eventName, params), immediate);
    }

    public static void trackObject(final String name, final JSONObject data) {
        dispatchObject(name, data, false);
    }

    public static void dispatchObject(final String name, final JSONObject data, final boolean immediate) {
        try {
            final JSONObject event = new JSONObject();
            event.put(XorUtil.xorDecode(new byte[]{}, ""), name);
            if (data != null) {
                event.put(XorUtil.xorDecode(new byte[]{}, ""), data);
            }
            trackJsonInternal(XorUtil.xorDecode(new byte[]{}, ""), event, immediate);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setUserProperty(final String property, final String value, final boolean immediate) {
        if (Analytics.delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        XorUtil.xorDecode(new byte[]{}, "");
        if (TextUtils.isEmpty(property)) {
            return;
        }
        dispatchEvent(XorUtil.xorDecode(new byte[]{}, ""), new StringPairFieldB(property, value), immediate);
    }

    public static void setEnabled(final boolean enabled) {
        XorUtil.xorDecode(new byte[]{}, "");
        final AppCallback delegate = Analytics.delegate;
        if (delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        delegate.onVisibilityChanged(enabled);
    }

    public static void trackPair(final String key, final String value) {
        if (Analytics.delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        XorUtil.xorDecode(new byte[]{}, "");
        if (TextUtils.isEmpty(key)) {
            return;
        }
        dispatchEvent(XorUtil.xorDecode(new byte[]{}, ""), new StringPairFieldA(key, value), true);
    }

    private static void dispatch(final String name, final JsonPayload payload) {
        dispatchEvent(name, payload, true);
    }

    private static void dispatchEvent(final String name, final JsonPayload payload, final boolean immediate) {
        final AppCallback delegate = Analytics.delegate;
        if (delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        delegate.onEvent(name, payload, immediate);
    }

    public static void uploadTimedFile(final long n, final String s, final String s2) {
        if (Analytics.delegate == null) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        if (n <= 0L || TextUtils.isEmpty(s) || TextUtils.isEmpty(s2)) {
            Log.e(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, ""));
            return;
        }
        XorUtil.xorDecode(new byte[]{}, "");
        SharedPrefs.putString(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""), n + "");
        SharedPrefs.putString(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""), s);
        AppContextHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.logInfo(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, "") + n + XorUtil.xorDecode(new byte[]{}, "") + s + XorUtil.xorDecode(new byte[]{}, "") + s2);
                String replace = s2;
                // Drop a trailing slash, then rewrite the address
                if (replace.charAt(replace.length() - 1) == '/') {
                    replace = replace.substring(0, replace.length() - 1);
                }
                replace = replace.replace(XorUtil.xorDecode(new byte[]{}, ""), "").replace(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
                Logger.logInfo(Analytics.logTag, XorUtil.xorDecode(new byte[]{}, "") + replace);
                SharedPrefs.putString(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""), replace);
                SharedPrefs.putLong(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""), n);
                Analytics.delegate.onPause();
            }
        });
    }

    public static void saveSetting(final String value) {
        SharedPrefs.putString(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""), value);
    }
}
