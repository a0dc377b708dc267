package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;

import com.evroria.friendly.brown.FyberAdApp;
import com.facebook.appevents.h_2;

import app.ads.AppContextHolder;
import app.store.SharedPrefs;

// What the modules ask of the running app.
public class AppSession {
    private static final String FIRST_LAUNCH_KEY = "first_launch_time";
    private static h_2 appEventsLogger;

    public static Application getApplication() {
        return FyberAdApp.instance;
    }

    public static Context getContext() {
        return AppContextHolder.getAppContext() != null ? AppContextHolder.getAppContext() : FyberAdApp.instance;
    }

    public static Handler getMainHandler() {
        return AppContextHolder.getMainHandler();
    }

    public static Activity getCurrentActivity() {
        return AppContextHolder.getCurrentActivity();
    }

    // Whether the app was first launched today; the first call records the first launch.
    public static boolean isLaunchedToday() {
        long firstLaunch = SharedPrefs.getLong(getApplication(), FIRST_LAUNCH_KEY, 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            SharedPrefs.putLong(getApplication(), FIRST_LAUNCH_KEY, firstLaunch);
        }
        return DateUtils.isToday(firstLaunch);
    }

    // The Facebook app events logger of the app
    public static synchronized h_2 getInstallReferrer() {
        if (appEventsLogger == null && getApplication() != null) {
            appEventsLogger = new h_2(getApplication());
        }
        return appEventsLogger;
    }
}
