package com.evroria.friendly.brown;

public class DebugFlags {
    public static Boolean isEnabled() {
        return BuildConfig.DEBUG;
    }
}
