package app.core3;

import android.app.Application;

// The application the ad modules run in, and whether they run in debug mode (SdkBootstrap.init).
public class AppRuntime {
    private static Application application;
    private static boolean enabled;

    public static void init(Application app, boolean debug) {
        application = app;
        enabled = debug;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
