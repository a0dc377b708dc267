/*
 * Static state shared across the package: a main-looper Handler, the app's listener, and the
 * account id, which starts as an empty string.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;

public class BillingRegistry {
    /**
     * The handler is bound to the main looper at class load; launchPurchaseFlow posts to it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static BillingListener listener;
    public static String accountId = "";

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
