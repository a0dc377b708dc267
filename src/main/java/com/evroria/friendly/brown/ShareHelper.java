/*
 * Launches share choosers for text or a file, either to any app or aimed at one package, and
 * tracks whether enough time has passed since the launch. shareText and shareFile build an intent,
 * through findTargetIntent when a package is given. They start it in a chooser with
 * REQUEST_CODE_SHARE and then call beginShareWindow. That clears shareReady, and startShare posts
 * a delayed task that sets it. isShareReady reads the flag and recycle cancels the pending task.
 * All state is static, so concurrent shares share one flag and one timer.
 */
package com.evroria.friendly.brown;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.crypto.XorUtil;

import java.io.File;
import java.util.List;

public class ShareHelper {

    public final static String emptyValue = XorUtil.xorDecode(new byte[]{}, "");;
    private static Runnable runnable;
    public static final int REQUEST_CODE_SHARE = 10;
    public static final int REQUEST_CODE_SHARE_ALT = 11;
    public static String targetPackage = XorUtil.xorDecode(new byte[]{}, "");
    private static Thread t;
    private static String mimeTextType = XorUtil.xorDecode(new byte[]{}, "");
    private static String mimeImageType = XorUtil.xorDecode(new byte[]{}, "");
    private static boolean shareReady = false;
    /**
     * new Handler() with no arguments binds to the looper of the thread that initializes this
     * class. The class must therefore first be used on a thread that has a looper, such as the
     * main thread.
     */
    private static final android.os.Handler HANDLER = new android.os.Handler();

    /**
     * Copies content as a plain-text clip. When the clipboard service comes back null, nothing is
     * copied and no toast shows. An empty or null tip copies without a toast.
     */
    public static void copyToClipboard(Context context, String content, String tip) {
        android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(XorUtil.xorDecode(new byte[]{}, ""));
        ClipData data = ClipData.newPlainText(XorUtil.xorDecode(new byte[]{}, ""), content);
        if (null != cmb) {
            cmb.setPrimaryClip(data);
            if (!TextUtils.isEmpty(tip)) {
                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns false when the activity is null or when findTargetIntent finds no matching activity
     * in packageName. A null packageName uses the generic text intent from createShareIntent. The
     * same REQUEST_CODE_SHARE is used for text and file shares, so result handling cannot tell
     * them apart by code.
     */
    public static boolean shareText(Activity activity, String packageName, String content) {
        if (null == activity) {
            return false;
        }

        Intent intent;

        if (null != packageName) {
            intent = findTargetIntent(activity, packageName);
        } else {
            intent = createShareIntent(activity, mimeTextType);
        }

        if (null == intent) {
            return false;
        }
        intent.putExtra(XorUtil.xorDecode(new byte[]{}, ""), content);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getText(R.string.app_name)), REQUEST_CODE_SHARE);
        beginShareWindow(activity);
        return true;
    }

    /**
     * Fails with false on a null activity, an empty path, a missing file or no uri. From API 24
     * (N) onward the uri comes from FileProvider, using an authority built from the app package
     * name plus a suffix. Older versions use a plain file uri.
     */
    private static boolean shareFile(Activity activity, String packageName, String content, String filePath) {
        if (null == activity) {
            return false;
        }

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        Log.v(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + file.getAbsolutePath());

        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + XorUtil.xorDecode(new byte[]{}, ""), file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (Exception e) {

        }

        if (null == uri) {
            Log.v(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
            return false;
        }

        Intent intent;

        if (null != packageName) {
            intent = findTargetIntent(activity, packageName);
        } else {
            // Built directly rather than through createShareIntent, so this intent gets none of
            // its app-name extras and no NEW_TASK flag.
            intent = new Intent(XorUtil.xorDecode(new byte[]{}, ""));
        }

        if (null == intent) {
            return false;
        }
        // Sets the type to mimeImageType even on targeted intents, replacing the text type
        // findTargetIntent gave them.
        intent.setType(mimeImageType);
        intent.putExtra(XorUtil.xorDecode(new byte[]{}, ""), uri);
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(XorUtil.xorDecode(new byte[]{}, ""), content);
        }

        activity.startActivityForResult(Intent.createChooser(intent, activity.getText(R.string.app_name)), REQUEST_CODE_SHARE);
        beginShareWindow(activity);
        return true;
    }

    private static void beginShareWindow(Activity activity) {
        // Cleared before the timer restarts, so isShareReady reads false until the full delay has
        // passed since this share.
        shareReady = false;
        startShare();
    }

    private static Intent createShareIntent(Context context, String type) {
        Intent intent = new Intent(XorUtil.xorDecode(new byte[]{}, ""));
        intent.setType(type);
        intent.putExtra(XorUtil.xorDecode(new byte[]{}, ""), context.getString(R.string.app_name));
        intent.putExtra(XorUtil.xorDecode(new byte[]{}, ""), context.getString(R.string.app_name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    // Looks for a share target of the given package among the text and image receivers.
    public static Intent findTargetIntent(Context context, String packageName) {
        // The text and image queries run separately. Image matches come first after addAll, so the
        // first matching activity of the package in that order is the one chosen.
        Intent intent = createShareIntent(context, mimeTextType);
        List<ResolveInfo> textList = context.getPackageManager().queryIntentActivities(intent, 0);

        Intent imageIntent = createShareIntent(context, mimeImageType);
        List<ResolveInfo> imageList = context.getPackageManager().queryIntentActivities(imageIntent, 0);

        imageList.addAll(textList);

        for (ResolveInfo resInfo : imageList) {
            ActivityInfo activityInfo = resInfo.activityInfo;
            String name = resInfo.activityInfo.packageName;
            if (TextUtils.equals(packageName, name)) {
                Intent targetIntent;
                // In both branches the returned intent carries the text type and app-name extras.
                // For targetPackage it is a fresh one, and otherwise it is a copy of the text
                // query intent. The component pins it to the matched activity.
                if (TextUtils.equals(packageName, targetPackage)) {
                    targetIntent = createShareIntent(context, mimeTextType);
                } else {
                    targetIntent = new Intent(intent);
                }
                targetIntent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
                return targetIntent;
            }
        }
        return null;
    }

    public static boolean isShareReady() {
        return shareReady;
    }

    // Marks the share as ready once 3.5 seconds have passed.
    public static void startShare() {
        // Cancelling first keeps only one pending task, so each call restarts the window. For
        // example, calls at 0 s and 2 s make shareReady true at 5.5 s, not 3.5 s.
        recycle();
        runnable = new Runnable() {
            @Override
            public void run() {
                shareReady = true;
            }
        };
        HANDLER.postDelayed(runnable, 3500);
    }

    public static void recycle() {
        if (null != runnable) {
            // Cancels only the pending task. shareReady keeps whatever value it already had.
            HANDLER.removeCallbacks(runnable);
            runnable = null;
        }
    }
}
