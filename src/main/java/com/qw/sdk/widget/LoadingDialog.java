/*
 * Keeps at most one loading dialog in a static field. Showing one first cancels any earlier
 * dialog, then inflates the layout found by name through RUtils, sets the message and shows a
 * dialog without a title that ignores outside touches. cancelDialogForLoading closes the dialog
 * and forgets it, and does nothing when none exists.
 */
package com.qw.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qw.sdk.utils.RUtils;

/**
 * 请求进行中的加载框，同一时间只有一个
 */
public class LoadingDialog {
    private static Dialog loadingDialog;

    public static Dialog showDialogForLoading(Activity activity, String msg, boolean cancelable) {
        // Cancelling first keeps the one-dialog rule; without it an earlier dialog would stay on
        // screen with no reference left to close it.
        cancelDialogForLoading();
        View view = activity.getLayoutInflater().inflate(RUtils.addRInfo(activity, "layout", "qw_dialog_loading"), null);
        TextView text = view.findViewById(RUtils.addRInfo(activity, "id", "qw_tv_loading_msg"));
        text.setText(msg);
        loadingDialog = new Dialog(activity);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);
        loadingDialog.show();
        return loadingDialog;
    }

    public static void cancelDialogForLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            // The field is cleared even when the dialog is no longer showing, so a dialog that was
            // dismissed elsewhere is not kept.
            loadingDialog = null;
        }
    }
}
