/*
 * A View that draws a background ring, then a progress arc (a stroked line or a filled wedge, set
 * by the style attribute), then an optional centred text, all in onDraw from fields set once from
 * XML attributes. setProgress and setContentStr change state and only schedule a redraw with
 * postInvalidate.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zenvaro.android.uimodule.R;

/**
 * 圆环进度条：底环 + 从顶部顺时针的进度弧，中间显示文字。
 * 文字为 setContentStr 设置的内容，没有设置时显示百分比。属性见 R.styleable.RoundProgressBar。
 */
public class RoundProgressBar extends View {

    /**
     * Values of the style attribute. STROKE is the default, and any value other than FILL draws
     * the stroked arc.
     */
    private static final int STROKE = 0;
    private static final int FILL = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private boolean textIsDisplayable;
    private int style;
    private float progress;
    private String contentStr;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.RED);
        textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.RED);
        // The defaults 15 and 5 are used as raw pixels, because getDimension returns a default
        // value unconverted.
        textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundProgressWidth, 5);
        max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
        a.recycle();
    }

    /**
     * 设置进度，超过 max 按 max 处理；可在非 UI 线程调用。
     */
    public synchronized void setProgress(float progress) {
        if (progress < 0) {
            progress = 0;
        }
        // Progress is kept in 0..max. When max is 0 or below, the stored progress is at most max,
        // and onDraw treats the sweep as 0.
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    /**
     * 圆环中间显示的文字，null 或空串时显示百分比。
     */
    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Half the stroke is subtracted so the ring stays inside the view. For example, a 200x100
        // view with a 10px stroke gives centre (100, 50) and radius 45.
        float radius = Math.min(centerX, centerY) - roundWidth / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(centerX, centerY, radius, paint);

        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // For example, progress 25 of max 100 sweeps 90 degrees. A start angle of -90 begins at
        // the top, and positive sweeps run clockwise.
        float sweep = max > 0 ? 360f * progress / max : 0;
        paint.setColor(roundProgressColor);
        if (style == FILL) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            if (sweep > 0) {
                // useCenter true draws a pie wedge; it is drawn only when there is some progress.
                canvas.drawArc(oval, -90, sweep, true, paint);
            }
        } else {
            canvas.drawArc(oval, -90, sweep, false, paint);
        }

        if (textIsDisplayable) {
            String text = TextUtils.isEmpty(contentStr)
                    ? (max > 0 ? (int) (100 * progress / max) : 0) + "%" : contentStr;
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Offsetting the baseline by half of ascent plus descent centres the glyphs vertically
            // on centerY.
            canvas.drawText(text, centerX, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }
}
