/*
 * Holds one constant, decoded through XorUtil at class load.
 */
package app.billing;

import app.crypto.XorUtil;

public class Defaults {
    public static final String defaultValue = XorUtil.xorDecode(new byte[] {}, "");
}
