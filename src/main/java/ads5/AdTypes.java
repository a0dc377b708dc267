/*
 * Four shared string constants, each produced once by XorUtil.xorDecode when the class is first
 * initialised and exposed as static finals.
 */
package ads5;

import app.crypto.XorUtil;

public class AdTypes {
    public static final String MEDIATION = XorUtil.xorDecode(new byte[]{}, "");
    public static final String MISC = XorUtil.xorDecode(new byte[]{}, "");
    public static final String BIDDING = XorUtil.xorDecode(new byte[]{}, "");
    public static final String INTERACTIVE_VIDEO = XorUtil.xorDecode(new byte[]{}, "");
}
