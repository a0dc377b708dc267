/*
 * Holds one default key string, decoded by XorUtil.xorDecode at class load.
 */
package app.store;

import app.crypto.XorUtil;

public class AppKeys {
    public static final String defaultKey = XorUtil.xorDecode(new byte[]{}, "");
}
