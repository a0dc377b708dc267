/*
 * String constants naming four ad networks, each decoded once by XorUtil when the class loads and
 * final afterwards.
 */
package ads2;

import app.crypto.XorUtil;

public class AdNetworks {

    public static final String BIGO = XorUtil.xorDecode(new byte[]{}, "");
    public static final String BIGOADS = XorUtil.xorDecode(new byte[]{}, "");
    public static final String NEWBYEAR = XorUtil.xorDecode(new byte[]{}, "");
    public static final String TOPON = XorUtil.xorDecode(new byte[]{}, "");
}
