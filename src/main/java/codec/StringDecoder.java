package codec;

import app.crypto.XorUtil;

public class StringDecoder {
    public static String decode(byte[] encoded, String key) {
        return XorUtil.xorDecode(encoded, key);
    }
}
