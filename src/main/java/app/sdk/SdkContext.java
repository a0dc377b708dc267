/*
 * Static pass-throughs to AppSession's shared handler, application, activity and logger, plus a
 * check of the app's debuggable flag.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.facebook.appevents.h_2;

import app.AppSession;

public class SdkContext {

    public static boolean isInitialized() {
        // Reports AppSession.isLaunchedToday() rather than tracking any initialization state of
        // its own.
        return AppSession.isLaunchedToday();
    }

    public static Handler getMainHandler() {
        return AppSession.getMainHandler();
    }

    public static Application getApplication() {
        return AppSession.getApplication();
    }

    public static Activity getCurrentActivity() {
        return AppSession.getCurrentActivity();
    }

    public static h_2 getAnalyticsLogger() {
        return AppSession.getInstallReferrer();
    }

    public static boolean isDebuggable(Context context) {
        // Masks the application flags with FLAG_DEBUGGABLE, so the result is true only when that
        // bit is set.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

}
