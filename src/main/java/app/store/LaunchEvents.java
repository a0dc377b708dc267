/*
 * Holds one launch event name, decoded by XorUtil.xorDecode at class load.
 */
package app.store;

import app.crypto.XorUtil;

public class LaunchEvents {
    public static final String launchEventName = XorUtil.xorDecode(new byte[]{}, "");
}
