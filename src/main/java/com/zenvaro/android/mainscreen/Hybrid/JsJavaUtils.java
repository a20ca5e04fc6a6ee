/*
 * Static helpers for one app-wide waiting dialog and for short toasts; showLoading closes any
 * showing dialog before opening a new one, and cancelLoading closes the current one.
 */
package com.zenvaro.android.mainscreen.Hybrid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telverix.init.ui.dialog.WaitingDialog;

public class JsJavaUtils {

    /**
     * Shared by all callers, so a later showLoading closes an earlier caller's dialog.
     */
    public static WaitingDialog waitingDialog;

    public static Dialog showLoading(Context ct) {
        Activity act = (Activity) ct;
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.stopAnimation();
            waitingDialog.dismiss();
        }
        final WaitingDialog dialog = new WaitingDialog(ct);
        waitingDialog = dialog;
        waitingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Clears the field only if it still holds this dialog, so dismissing a replaced
                // dialog cannot wipe its successor.
                if (waitingDialog == dialog) {
                    dialog.stopAnimation();
                    waitingDialog = null;
                }
            }
        });
        waitingDialog.setCanceledOnTouchOutside(true);
        waitingDialog.startAnimation();
        waitingDialog.setCancelable(true);
        // A finishing activity cannot show a dialog; the field is cleared, but the unshown dialog
        // is still returned.
        if (!act.isFinishing()) {
            waitingDialog.show();
        } else {
            waitingDialog = null;
        }
        return dialog;
    }

    public static Dialog cancelLoading(Context ct) {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.stopAnimation();
            waitingDialog.dismiss();
            waitingDialog = null;
        }
        // Null after closing; if nothing was showing, whatever the field held.
        return waitingDialog;
    }

    public static void showToast(Context ct, String content) {
        Toast.makeText(ct, content, Toast.LENGTH_SHORT).show();
    }


}
