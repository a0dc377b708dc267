/*
 * Reports screen, content, status bar and navigation bar sizes in pixels, and each method returns
 * 0 for a null context. Width comes from the resources' DisplayMetrics, while height comes from
 * the default display via the window manager. getContentHeight subtracts the status bar height
 * from the screen height. Bar heights are dimension resources looked up by name.
 */
package com.evroria.friendly.brown;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.crypto.XorUtil;

public class ScreenUtils {


    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // The decoded service name is cast to WindowManager for access to the default display's
        // metrics.
        WindowManager windowManager = (WindowManager) context.getSystemService(XorUtil.xorDecode(new byte[]{}, ""));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getContentHeight(Context context) {
        // Example: screen height 2340 minus status bar 84 gives 2256; a null context gives 0 - 0 =
        // 0.
        return getScreenHeight(context) - getStatusBarHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int statusBarHeight = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
        if(resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int navigationBarHeight = 0;
        Resources rs = context.getResources();
        int id = rs.getIdentifier(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
        // The id is passed straight to getDimensionPixelSize.
        navigationBarHeight = rs.getDimensionPixelSize(id);
        return navigationBarHeight;
    }


}
