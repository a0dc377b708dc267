package com.evroria.friendly.brown;

import codec.StringDecoder;

public class ReferrerKeys {

    public static  String pendingReferrer = "";
    public static  String lastReferrer = "";

    public static  boolean enabled = true;
    public static final String PRESET_VALUE = StringDecoder.decode(new byte[]{}, "");
    public static  String firstValue = StringDecoder.decode(new byte[]{}, "");
    public static  String secondValue = StringDecoder.decode(new byte[]{}, "");
    public static  String thirdValue = StringDecoder.decode(new byte[]{}, "");
    public static  String fourthValue = StringDecoder.decode(new byte[]{}, "");
    public static  String fifthValue = StringDecoder.decode(new byte[]{}, "");
}
