/*
 * UpdateDialog.Builder overrides create so that CustomDialog.Builder's fill step populates an
 * UpdateDialog instead of a plain CustomDialog. All other builder settings come from the parent
 * class.
 */
package com.zenvaro.android.widget;

import android.content.Context;

/**
 * 版本更新提示框：与 CustomDialog 相同的文字加两个按钮，但不能用返回键或点外部关闭，
 * 用户必须点按钮做出选择。
 */
public class UpdateDialog extends CustomDialog {

    protected UpdateDialog(Context context) {
        super(context);
        // Set in the constructor, so every instance is non-cancelable, including those made by
        // Builder.
        setCancelable(false);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public UpdateDialog create() {
            UpdateDialog dialog = new UpdateDialog(context);
            // fill is CustomDialog.Builder's step that copies the builder's settings into the
            // dialog.
            fill(dialog);
            return dialog;
        }
    }
}
