/*
 * Static store shared by the ad code for the application context, the current activity and a
 * main-thread Handler. Setters overwrite the stored value, and getters return null until something
 * has been set.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 应用上下文持有者
 * 统一管理应用级别的 Context、当前 Activity 和主线程 Handler
 */
public class AppContextHolder {
    
    private static Context appContext;
    /**
     * Bound to the main looper when the class loads, so runnables posted through it run on the UI
     * thread whichever thread posts them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * Holds a strong reference to the activity until it is replaced.
     */
    private static Activity currentActivity;

    public static void setAppContext(Context appContext) {
        AppContextHolder.appContext = appContext;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setCurrentActivity(Activity currentActivity) {
        AppContextHolder.currentActivity = currentActivity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
