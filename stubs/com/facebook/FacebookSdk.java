// Stand-in for the Facebook SDK's settings: debug logging (O) and the logged behaviours (a).
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public class FacebookSdk {
    private static boolean debugEnabled;
    private static final Set<LoggingBehavior> loggingBehaviors = new HashSet<>();

    public static void O(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void a(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
        return debugEnabled && loggingBehaviors.contains(behavior);
    }
}
