/*
 * Detects whether an activity's screen has a cutout and estimates its height in pixels. On API 28
 * and later, detection rests only on the platform DisplayCutout read from the decor view's root
 * insets. On older releases it ORs five vendor-specific probes (a system property, two reflective
 * static methods, a package feature and a string resource), and each probe catches its own
 * failures and answers false. getNotchHeight first requires hasNotch to be true. It then picks a
 * height by matching Build.MANUFACTURER against decoded names, and on API 28 and later falls back
 * to the first cutout rectangle. Root insets are null until the decor view is attached, so earlier
 * calls report no notch.
 */
package com.evroria.friendly.brown;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import app.crypto.XorUtil;

import java.lang.reflect.Method;
import java.util.List;

public class NotchHelper {

    /**
     * Passed as the only int argument of the static method invoked reflectively in hasNotchFlag.
     */
    private static final int notchFlag = 0x00000020;

    /**
     * 判断是否是刘海屏
     */
    public static boolean hasNotch(Activity activity) {
        // From API 28 on, the vendor probes are never run, even when the inset lookup finds no
        // cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return hasDisplayCutout(activity);
        }
        // Short-circuit OR: the first probe that answers true ends the check, and the later probes
        // are not called.
        return  hasNotchByProperty(activity) || hasNotchByMethod(activity) || hasNotchFeature(activity)
                || hasNotchFlag(activity) || hasNotchResource(activity);
    }

    /**
     * 刘海屏高度
     */
    public static int getNotchHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int notchHeight = 0;
        String manufacture = Build.MANUFACTURER.toLowerCase();

        // Without a detected notch the method returns 0 and no manufacturer branch is consulted.
        if (hasNotch(activity)) {
            if (manufacture.equalsIgnoreCase(XorUtil.xorDecode(new byte[]{}, ""))
                    || manufacture.equalsIgnoreCase(XorUtil.xorDecode(new byte[]{}, ""))) {
                // For these manufacturers the status bar height is used as the notch height.
                notchHeight = getStatusBarHeight(activity);
            } else if (manufacture.equalsIgnoreCase(XorUtil.xorDecode(new byte[]{}, ""))
                    || manufacture.equalsIgnoreCase(XorUtil.xorDecode(new byte[]{}, ""))) {
                // Uses the second element of the vendor array read by getNotchSize.
                notchHeight = getNotchSize(activity);
            } else if (manufacture.equalsIgnoreCase(XorUtil.xorDecode(new byte[]{}, ""))) {
                // 32 dp scaled by the display density and truncated, e.g. density 2.75 gives 88.0,
                // so 88 px.
                notchHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, activity.getResources().getDisplayMetrics());
            } else if (manufacture.equalsIgnoreCase(XorUtil.xorDecode(new byte[]{}, ""))
                    || manufacture.equalsIgnoreCase(XorUtil.xorDecode(new byte[]{}, ""))) {
                // Fixed pixel values here and in the next branch, not scaled by density.
                notchHeight = 80;
            } else if (Build.MANUFACTURER.equalsIgnoreCase(XorUtil.xorDecode(new byte[]{}, ""))) {
                notchHeight = 82;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout cutout = windowInsets.getDisplayCutout();
                    if (cutout != null) {
                        List<Rect> bounds = cutout.getBoundingRects();
                        if (bounds.get(0) != null) {
                            // Returns at once instead of assigning notchHeight.
                            return bounds.get(0).bottom;
                        }
                    }
                }
            }
        }
        return notchHeight;
    }

    public static boolean hasNotchByProperty(Activity activity) {
        // Only a property value of exactly 1 counts; the default 0 and any other value give false.
        return getIntSystemProperty(XorUtil.xorDecode(new byte[]{}, ""),activity) == 1;
    }

    public static int getIntSystemProperty(String key,Activity activity) {
        int ret = 0;
        // For any other manufacturer the property is not read and 0 is returned.
        if (Build.MANUFACTURER.equalsIgnoreCase(XorUtil.xorDecode(new byte[]{}, ""))) {
            try {
                ClassLoader cl = activity.getClassLoader();
                Class<?> propertiesClass = cl.loadClass(XorUtil.xorDecode(new byte[]{}, ""));
                Method get = propertiesClass.getMethod(XorUtil.xorDecode(new byte[]{}, ""), String.class, int.class);
                // The method is static, so the receiver argument is ignored; 0 is the default
                // value, and any reflection failure leaves ret at 0.
                ret = (int) get.invoke(propertiesClass, key, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static boolean hasNotchByMethod(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class<?> notchClass = cl.loadClass(XorUtil.xorDecode(new byte[]{}, ""));
            Method get = notchClass.getMethod(XorUtil.xorDecode(new byte[]{}, ""));
            // Unboxes the boolean returned by a static no-argument method; any exception,
            // including a null result failing to unbox, leaves false.
            ret = (boolean) get.invoke(notchClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean hasNotchFeature(Activity activity) {
        // Unlike the other probes, this call has no try/catch.
        return activity.getPackageManager().hasSystemFeature(XorUtil.xorDecode(new byte[]{}, ""));
    }

    public static boolean hasNotchFlag(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class<?> notchClass = cl.loadClass(XorUtil.xorDecode(new byte[]{}, ""));
            Method get = notchClass.getMethod(XorUtil.xorDecode(new byte[]{}, ""), int.class);
            ret = (boolean) get.invoke(notchClass, notchFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Runs only for one manufacturer; elsewhere it returns false without touching resources.
     */
    private static boolean hasNotchResource(Activity activity) {
        boolean ret = false;
        if (Build.MANUFACTURER.equalsIgnoreCase(XorUtil.xorDecode(new byte[]{}, ""))) {
            try {
                Resources resources = activity.getResources();
                int resourceId = resources.getIdentifier(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));

                String resourceName = null;
                // getIdentifier returns 0 when no such resource exists, so only a positive id is
                // read.
                if(resourceId > 0) {
                    resourceName = resources.getString(resourceId);
                }
                // True only when the resource holds a non-empty string.
                ret = resourceName != null && !TextUtils.isEmpty(resourceName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


    private static boolean hasDisplayCutout(Activity activity) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if(displayCutout != null) {
                    List<Rect> rectList = displayCutout.getBoundingRects();
                    // Any bounding rectangle counts as a notch, wherever it sits; an empty list
                    // means none.
                    if (rectList != null && rectList.size()>0) {
                        ret =  true;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Reads a dimension resource found by name and converts it to whole pixels; it returns 0 when
     * the id is not found, and activity must not be null.
     */
    public static int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
        if(resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getNotchSize(Activity activity) {
        int notchHeight = 0;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class<?> notchClass = cl.loadClass(XorUtil.xorDecode(new byte[]{}, ""));
            Method get = notchClass.getMethod(XorUtil.xorDecode(new byte[]{}, ""));
            int[] ret = (int[]) get.invoke(notchClass);
            if (ret != null) {
                // Index 1 of the returned array is taken as the height; a null array leaves 0.
                notchHeight = ret[1];
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return notchHeight;
    }
}
