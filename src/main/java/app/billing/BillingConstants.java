/*
 * Shared event names, JSON keys, a source value and package names, each decoded through XorUtil
 * when the class loads. keyEventName through keyValue are final; the rest are plain statics that
 * can be reassigned at run time. BillingApi.trackPurchaseEvent compares against eventRevenue and
 * writes valueSource.
 */
package app.billing;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.XorUtil;

public final class BillingConstants {
    public static final String keyEventName = XorUtil.xorDecode(new byte[]{}, "");
    public static final String keyItemId = XorUtil.xorDecode(new byte[]{}, "");
    public static final String keyOrderId = XorUtil.xorDecode(new byte[]{}, "");
    public static final String keyToken = XorUtil.xorDecode(new byte[]{}, "");
    public static final String keyPackage = XorUtil.xorDecode(new byte[]{}, "");
    public static final String keyValue = XorUtil.xorDecode(new byte[]{}, "");
    public static String keyPrice = XorUtil.xorDecode(new byte[]{}, "");
    public static String keyCurrency = XorUtil.xorDecode(new byte[]{}, "");
    public static String keyTimestamp = XorUtil.xorDecode(new byte[]{}, "");
    public static String eventPurchase = XorUtil.xorDecode(new byte[]{}, "");
    public static String eventSubscribe = XorUtil.xorDecode(new byte[]{}, "");
    public static String eventRevenue = XorUtil.xorDecode(new byte[]{}, "");
    public static String eventPurchaseFailed = XorUtil.xorDecode(new byte[]{}, "");
    public static String keyUserId = XorUtil.xorDecode(new byte[]{}, "");
    public static String keyVersion = XorUtil.xorDecode(new byte[]{}, "");
    public static String keyProductType = XorUtil.xorDecode(new byte[]{}, "");
    public static String valueSource = XorUtil.xorDecode(new byte[]{}, "");

    /**
     * True when the context's package name matches either of two decoded names; TextUtils.equals
     * also counts two nulls as equal.
     */
    public static boolean isSupportedPackage(Context context) {
        return TextUtils.equals(XorUtil.xorDecode(new byte[]{}, ""), context.getPackageName()) || TextUtils.equals(XorUtil.xorDecode(new byte[]{}, ""), context.getPackageName());
    }


}
