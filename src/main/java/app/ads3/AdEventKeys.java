/*
 * Holds string constants for ad event names and keys. The static initializer sets each one once,
 * through XorUtil.xorDecode, when the class is first loaded. Because the fields are final, their
 * values stay fixed after that.
 */
package app.ads3;

import app.crypto.XorUtil;

public class AdEventKeys {

    public static final String clickEvent;
    public static final String appluckKey;
    public static final String boxEvent;
    public static final String emptyValue;
    public static final String impressionEvent;
    public static final String rewardedClickEvent;
    public static final String rewardedEvent;
    public static final String storeEvent;
    public static final String urlKey;

    static {
        // The order of assignment doesn't matter here, since no constant reads another.
        clickEvent = XorUtil.xorDecode(new byte[]{}, "");
        impressionEvent = XorUtil.xorDecode(new byte[]{}, "");
        rewardedEvent = XorUtil.xorDecode(new byte[]{}, "");
        emptyValue = XorUtil.xorDecode(new byte[]{}, "");
        rewardedClickEvent = XorUtil.xorDecode(new byte[]{}, "");
        storeEvent = XorUtil.xorDecode(new byte[]{}, "");
        urlKey = XorUtil.xorDecode(new byte[]{}, "");
        appluckKey = XorUtil.xorDecode(new byte[]{}, "");
        boxEvent = XorUtil.xorDecode(new byte[]{}, "");
    }
}
