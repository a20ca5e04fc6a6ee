/*
 * Shows a title-less dialog whose only content is an indeterminate spinner on a transparent
 * window, so only the spinner is visible. The spinner can be hidden while the dialog stays up.
 */
package com.telverix.init.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 请求中的等待框：透明背景上一个转圈。startAnimation/stopAnimation控制转圈的显示。
 */
public class WaitingDialog extends Dialog {

    private final ProgressBar progressBar;

    public WaitingDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        FrameLayout content = new FrameLayout(context);
        content.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 显示并转动
     */
    public void startAnimation() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 停止转动(隐藏转圈)
     */
    public void stopAnimation() {
        // INVISIBLE keeps the spinner's space, so the dialog does not resize when the spinner is
        // shown again.
        progressBar.setVisibility(View.INVISIBLE);
    }
}
