/*
 * Static holder of mutable strings, an on/off flag and one constant, each set when the class
 * loads. The non-final fields are shared process-wide without synchronisation, so every reader
 * sees whatever was last assigned.
 */
package com.evroria.friendly.brown;

import app.crypto.XorUtil;

public class ReferrerKeys {

    public static  String pendingReferrer = "";
    public static  String lastReferrer = "";

    public static  boolean enabled = true;
    public static final String PRESET_VALUE = XorUtil.xorDecode(new byte[]{}, "");
    public static  String firstValue = XorUtil.xorDecode(new byte[]{}, "");
    public static  String secondValue = XorUtil.xorDecode(new byte[]{}, "");
    public static  String thirdValue = XorUtil.xorDecode(new byte[]{}, "");
    public static  String fourthValue = XorUtil.xorDecode(new byte[]{}, "");
    public static  String fifthValue = XorUtil.xorDecode(new byte[]{}, "");
}
