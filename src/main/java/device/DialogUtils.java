/*
 * Builds a rounded loading dialog in code, with a spinner and a text label side by side, and shows
 * toasts. Both show only while the activity is not finishing or destroyed.
 */
package device;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.crypto.XorUtil;

/**
 * @ClassName: DialogUtils
 */
public class DialogUtils {

    /**
     * 创建一个加载框
     */
    public static Dialog createLoadingDialog(Activity context) {
        // 创建一个自定义布局
        Dialog loadingDialog = new Dialog(context);

        // Horizontal row: the spinner on the left and the label on the right. Padding and radius
        // are in raw pixels, not dp.
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutParams.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(linearLayoutParams);
        layout.setPadding(16, 20, 16, 20);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(8);
        drawable.setColor(Color.parseColor(XorUtil.xorDecode(new byte[]{}, "")));
        layout.setBackground(drawable);

        ProgressBar loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        loadingBar.setIndeterminate(true);
        loadingBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView loadText = new TextView(context);
        // Weight 1 lets the label take all the width the spinner leaves.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = 24;
        loadText.setLayoutParams(textParams);
        loadText.setText(XorUtil.xorDecode(new byte[]{}, ""));
        layout.addView(loadingBar);
        layout.addView(loadText);

        loadingDialog.setContentView(layout);
        // 控制窗口的宽度
        Window window = loadingDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // Fixes the dialog width at 280 dp converted to pixels, so it is the same physical size on
        // any screen density.
        lp.width = DisplayUtils.dpToPx(context, 280);
        window.setAttributes(lp);
        // A transparent window background lets only the rounded drawable show, not the default
        // dialog frame.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // isDestroyed exists only from API 17; older versions can check only isFinishing. Showing
        // on a dead activity would fail with a window error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!context.isFinishing() && !context.isDestroyed()) {
                loadingDialog.show();
            }
        } else {
            if (!context.isFinishing()) {
                loadingDialog.show();
            }
        }

        // The dialog is returned even when it was not shown, so callers still own it and dismiss
        // it.
        return loadingDialog;
    }

    /**
     * Uses the same lifecycle guard as the loading dialog; on a finishing activity the toast is
     * silently dropped.
     */
    public static void showToast(Activity activity, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!activity.isFinishing()) {
                Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
