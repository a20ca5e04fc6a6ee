/*
 * Creates each dialog anew in create from whatever the Builder currently holds. fill then builds
 * the whole view tree in code: a white rounded panel, the message, a 1 px divider and a row of
 * equal-width buttons. Button clicks call the matching listener with the dialog and its BUTTON
 * constant. When there is no listener, the click dismisses the dialog. fill is protected and takes
 * any Dialog, so a subclass can reuse the layout with a different dialog.
 */
package com.zenvaro.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：一段文字加“取消/确定”两个按钮，由 Builder 创建。
 * 按钮文字为 null 时不显示该按钮；点击按钮回调 DialogInterface.OnClickListener，
 * which 为 BUTTON_POSITIVE / BUTTON_NEGATIVE，是否关闭由回调自己决定。
 * Builder 可以反复 create，已设置的内容会保留到下一次。
 */
public class CustomDialog extends Dialog {

    /**
     * The title feature must be removed before content is set, and fill sets the content only
     * later.
     */
    protected CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        /**
         * Used for resource lookups and to create every view. The Builder keeps it for as long as
         * the Builder lives.
         */
        protected final Context context;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * getText keeps any styling in the resource string. An unknown id throws from Resources.
         */
        public Builder setMessage(int messageId) {
            this.message = context.getText(messageId);
            return this;
        }

        /**
         * A null listener makes this button just dismiss the dialog.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(textId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(textId);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Builder fields are only read here, never reset, so a second create reuses them.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            fill(dialog);
            return dialog;
        }

        /**
         * 把文字和按钮放进 dialog 的内容区。
         */
        protected void fill(final Dialog dialog) {
            float density = context.getResources().getDisplayMetrics().density;
            // 20 dp in pixels, used on all four sides of the message.
            int padding = (int) (20 * density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(6 * density);
            root.setBackgroundDrawable(background);

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(0xff333333);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(padding, padding, padding, padding);
            root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            View divider = new View(context);
            divider.setBackgroundColor(0xffe6e6e6);
            // The divider height is 1 raw pixel, not dp.
            root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The negative button is added first, so it sits on the left. Width 0 with weight 1
            // splits the row equally, and a single button fills it. With neither text, the row is
            // added empty.
            if (negativeText != null) {
                buttons.addView(createButton(dialog, negativeText, 0xff666666, negativeListener,
                        DialogInterface.BUTTON_NEGATIVE), new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            if (positiveText != null) {
                buttons.addView(createButton(dialog, positiveText, 0xffe84c3d, positiveListener,
                        DialogInterface.BUTTON_POSITIVE), new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // The panel is fixed at 280 dp wide, for example 840 px at density 3.
            dialog.setContentView(root, new ViewGroup.LayoutParams((int) (280 * density),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            if (window != null) {
                // A GradientDrawable with no colour replaces the window's default background, so
                // only the rounded panel shows.
                window.setBackgroundDrawable(new GradientDrawable());
            }
        }

        private TextView createButton(final Dialog dialog, CharSequence text, int color,
                                      final DialogInterface.OnClickListener listener, final int which) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
            button.setPadding(0, padding, 0, padding);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A given listener takes over the click and must dismiss the dialog itself if
                    // it wants the dialog closed.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }
    }
}
