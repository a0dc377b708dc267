/*
 * Holds six string constants, each decoded once by XorUtil.xorDecode when the class initializes,
 * for other code to use as key names.
 */
package app.store;

import app.crypto.XorUtil;

public class AdjustKeys {
    public static final String attributionTimeKey;
    public static final String eventTokenKey;
    public static final String networkKey;
    public static final String noOrganicNetworkKey;
    public static final String oaidKey;
    public static final String rdTypeKey;

    static {
        // All six are assigned in this static block, which is why the final fields need no
        // initializers.
        networkKey = XorUtil.xorDecode(new byte[]{}, "");
        rdTypeKey = XorUtil.xorDecode(new byte[]{}, "");
        noOrganicNetworkKey = XorUtil.xorDecode(new byte[]{}, "");
        oaidKey = XorUtil.xorDecode(new byte[]{}, "");
        attributionTimeKey = XorUtil.xorDecode(new byte[]{}, "");
        eventTokenKey = XorUtil.xorDecode(new byte[]{}, "");
    }
}
