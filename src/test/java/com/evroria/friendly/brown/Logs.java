package com.evroria.friendly.brown;

import org.robolectric.shadows.ShadowLog;

// What the stand-ins logged: the game's messages, the ad SDK's calls, the analytics reports.
public class Logs {
    public static boolean has(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static int count(String message) {
        return count(message, false);
    }

    public static int count(String text, boolean prefix) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (prefix ? item.msg != null && item.msg.startsWith(text) : text.equals(item.msg)) {
                n++;
            }
        }
        return n;
    }

    public static void waitForAdvertisingId() throws InterruptedException {
        for (int i = 0; i < 200 && !has("value ="); i++) {
            Thread.sleep(50);
        }
    }
}
