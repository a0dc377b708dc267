/*
 * Base for controllers that show a loading dialog over the given activity, while subclasses supply
 * initialize and onLoadFinish. The dialog is created lazily on the first showLoading and reused
 * afterwards.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;

import device.DialogUtils;

public abstract class LoadingController {

    private Dialog mDialog;

    public Activity activity;

    public LoadingController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Building the dialog once and checking isShowing means repeated calls neither recreate nor
     * re-show it.
     */
    public void showLoading() {
        if (mDialog == null) {
            mDialog = DialogUtils.createLoadingDialog(activity);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Does nothing if showLoading was never called or the dialog is already hidden.
     */
    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public abstract void initialize();

    public abstract void onLoadFinish();
}
