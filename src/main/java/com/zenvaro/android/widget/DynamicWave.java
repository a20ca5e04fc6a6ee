/*
 * Animates two filled sine waves without a separate timer. Each onDraw builds both wave paths from
 * the current phase, fills the area below them, moves the phase forward and posts the next frame
 * 30 ms later. That repeats only while the view is VISIBLE and its alpha is above 0. Every setter
 * calls invalidate, which restarts drawing after the loop has stopped.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 动态水波：两条错开的正弦波从左向右流动，波下方填充颜色（前波 above、后波 blow）。
 * 水位在 view 高度的一半。
 */
public class DynamicWave extends View {

    private static final int DEFAULT_ABOVE_COLOR = 0xff66bb6a;
    private static final int DEFAULT_BLOW_COLOR = 0xffa3d6a6;
    /** 每帧相位增量（弧度） */
    private static final float PHASE_STEP = 0.08f;
    /**
     * Delay between frames in ms, about 33 frames per second.
     */
    private static final long FRAME_DELAY = 30;

    private final Paint abovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path abovePath = new Path();
    private final Path blowPath = new Path();
    /**
     * Stored separately because setColor also overwrites the paint's alpha, so each colour setter
     * re-applies it.
     */
    private int waveAlpha = 255;
    private float phase;

    public DynamicWave(Context context) {
        this(context, null);
    }

    public DynamicWave(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicWave(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        abovePaint.setStyle(Paint.Style.FILL);
        blowPaint.setStyle(Paint.Style.FILL);
        setAboveWaveColor(DEFAULT_ABOVE_COLOR);
        setBlowWaveColor(DEFAULT_BLOW_COLOR);
    }

    public void setAboveWaveColor(int color) {
        abovePaint.setColor(color);
        abovePaint.setAlpha(waveAlpha);
        invalidate();
    }

    public void setBlowWaveColor(int color) {
        blowPaint.setColor(color);
        blowPaint.setAlpha(waveAlpha);
        invalidate();
    }

    /**
     * 两条波的透明度，0 到 255。
     */
    public void setWaveAlpha(int alpha) {
        // Clamped: 300 becomes 255 and -5 becomes 0. At 0 the next draw stops the frame loop.
        waveAlpha = Math.min(Math.max(alpha, 0), 255);
        abovePaint.setAlpha(waveAlpha);
        blowPaint.setAlpha(waveAlpha);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // Example height 200: level 100 and amplitude 10, so each crest moves between y 90 and
        // 110.
        float level = height / 2f;
        float amplitude = height / 20f;
        // omega gives exactly one full period across the width.
        double omega = 2 * Math.PI / width;
        // The back wave is offset by pi/2, a quarter period or width/4. It is drawn first so the
        // front wave covers it.
        buildWave(blowPath, width, height, level, amplitude, omega, phase + Math.PI / 2);
        buildWave(abovePath, width, height, level, amplitude, omega, phase);
        canvas.drawPath(blowPath, blowPaint);
        canvas.drawPath(abovePath, abovePaint);

        // Lowering the phase in sin(omega*x + phase) moves crests toward larger x. Each frame
        // shifts them by 0.08/omega px, about 9.2 px when the width is 720.
        phase -= PHASE_STEP;
        // Outside these conditions no frame is scheduled, and drawing resumes only on the next
        // invalidate.
        if (getVisibility() == View.VISIBLE && waveAlpha > 0) {
            postInvalidateDelayed(FRAME_DELAY);
        }
    }

    private void buildWave(Path path, int width, int height, float level, float amplitude, double omega, double offset) {
        path.reset();
        // The path starts at the bottom-left, follows the wave and drops to the bottom-right.
        // Closing it fills everything below the wave.
        path.moveTo(0, height);
        // The sampling step is 4 px.
        for (int x = 0; x <= width; x += 4) {
            path.lineTo(x, (float) (level + amplitude * Math.sin(omega * x + offset)));
        }
        // This adds the exact right edge when the width is not a multiple of 4. For width 722 the
        // loop stops at x = 720.
        path.lineTo(width, (float) (level + amplitude * Math.sin(omega * width + offset)));
        path.lineTo(width, height);
        path.close();
    }
}
