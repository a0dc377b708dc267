package app.crypto;

public class XorUtil {
    // XORs the bytes in place with the repeating key and returns the same array
    public static byte[] xorBytes(byte[] keyData, String codeKey) {
        int keyLen = keyData.length;
        int codeKeyLen = codeKey.length();
        for (int i = 0; i < keyLen; i++) {
            keyData[i] = (byte) (((byte) codeKey.charAt(i % codeKeyLen)) ^ ((byte) keyData[i]));
        }
        return keyData;
    }
    // XORs the bytes in place with the repeating key and returns them as a string
    public static String xorDecode(byte[] encodedKey, String codeKey) {
        int encodedKeyLen = encodedKey.length;
        int codeKeyLen = codeKey.length();
        for (int i = 0; i < encodedKeyLen; i++) {
            encodedKey[i] = (byte) (((byte) codeKey.charAt(i % codeKeyLen)) ^ ((byte) encodedKey[i]));
        }
        return new String(encodedKey);
    }
}
