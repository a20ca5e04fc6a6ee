/*
 * Builds a spinner dialog through create, since the constructor is private; the caller shows and
 * dismisses it.
 */
package com.telverix.init.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待中的提示框(转圈加一行文字)，如检查更新时显示
 */
public class DownDialog extends ProgressDialog {

    private DownDialog(Context context) {
        super(context);
    }

    public static DownDialog create(Context context, String message) {
        DownDialog dialog = new DownDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        // Back presses do not close it, so the code that showed it must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
