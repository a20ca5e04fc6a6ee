/*
 * Builds a title-less dialog in code with a fixed "downloading" message above a NumberProgressBar.
 * The caller gets the bar through getNumberProgressBar and pushes progress to it.
 */
package com.zenvaro.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下载进度框：提示文字加一条 NumberProgressBar，下载中通过 getNumberProgressBar().setProgress 更新。
 * 不能点外部关闭。
 */
public class DownloadDialog extends Dialog {

    /**
     * Created once in the constructor, and the same instance is returned on every call.
     */
    private final NumberProgressBar numberProgressBar;

    public DownloadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside touches are ignored. Cancelable is left unchanged, so the back key can
        // still cancel.
        setCanceledOnTouchOutside(false);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("正在下载，请稍候...");
        title.setTextColor(0xff333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        root.addView(title);

        numberProgressBar = new NumberProgressBar(context);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The gap above the bar equals the 20 dp padding.
        barParams.topMargin = padding;
        root.addView(numberProgressBar, barParams);

        // Fixed at 280 dp wide, with height wrapping the content.
        setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public NumberProgressBar getNumberProgressBar() {
        return numberProgressBar;
    }
}
