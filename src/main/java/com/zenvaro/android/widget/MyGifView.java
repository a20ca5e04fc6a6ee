/*
 * Plays an animated Movie decoded from a raw resource. Each draw picks the frame for the elapsed
 * time modulo the movie's length and scales it to fit the padded area. While not paused and
 * visible, onDraw asks for the next animation frame, and that keeps the loop going. movieStart and
 * currentAnimationTime link drawing and pausing: a movieStart of 0 means the start time is set at
 * the next draw, and the stored time lets playback resume on the same frame.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放 gif 的 view。gif 放在 res/raw，用 setMovieResource 设置，或在布局里写 android:src="@raw/xxx"。
 * setPaused(true) 停在当前帧，setPaused(false) 从该帧继续播放。
 */
public class MyGifView extends View {

    /** 一帧时长为 0 的 gif 按 1 秒循环 */
    private static final int DEFAULT_MOVIE_DURATION = 1000;

    /**
     * While this is null the view measures like a plain View and draws nothing.
     */
    private Movie movie;
    /**
     * The uptime in milliseconds that matches frame 0. 0 means it has not been set yet.
     */
    private long movieStart;
    /**
     * The position in the movie, in milliseconds, that was last drawn. It is frozen while paused.
     */
    private int currentAnimationTime;
    private boolean paused;

    public MyGifView(Context context) {
        this(context, null);
    }

    public MyGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Movie cannot draw on a hardware canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Reads android:src from the layout. getResourceId returns the default 0 when the
        // attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        int resId = a.getResourceId(0, 0);
        a.recycle();
        if (resId != 0) {
            setMovieResource(resId);
        }
    }

    /**
     * 设置要播放的 gif（raw 资源 id），从第一帧开始。
     */
    public void setMovieResource(int movieResId) {
        InputStream is = getResources().openRawResource(movieResId);
        try {
            movie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Resetting both values makes the next draw start from the first frame. The layout is
        // requested again because the measured size depends on the movie's size.
        movieStart = 0;
        currentAnimationTime = 0;
        requestLayout();
        invalidate();
    }

    public void setPaused(boolean paused) {
        // Acts only when going from paused to playing. Example: paused at 700ms and resumed at
        // uptime 50000 gives movieStart 49300, so the next draw computes 700 again.
        if (this.paused && !paused) {
            // Resume from the frame shown while paused.
            movieStart = SystemClock.uptimeMillis() - currentAnimationTime;
        }
        this.paused = paused;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The movie's size plus padding is the wanted size, and resolveSize limits it to what the
        // measure spec allows.
        int width = resolveSize(movie.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(movie.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        if (!paused) {
            long now = SystemClock.uptimeMillis();
            // The first unpaused draw after a reset fixes the start time at the current moment.
            if (movieStart == 0) {
                movieStart = now;
            }
            int duration = movie.duration() > 0 ? movie.duration() : DEFAULT_MOVIE_DURATION;
            // Example: duration 1200 and 2500ms elapsed gives frame time 100, the third time
            // through the loop.
            currentAnimationTime = (int) ((now - movieStart) % duration);
        }
        movie.setTime(currentAnimationTime);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Scaled to fit inside the view, keeping the aspect ratio, and centred.
        float scale = Math.min((float) contentWidth / Math.max(movie.width(), 1),
                (float) contentHeight / Math.max(movie.height(), 1));
        canvas.save();
        // Example: a 300x200 content area and a 100x100 movie give scale 2 and an x offset of (300
        // - 200) / 2 = 50.
        canvas.translate(getPaddingLeft() + (contentWidth - movie.width() * scale) / 2f,
                getPaddingTop() + (contentHeight - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // When paused or not visible no new frame is requested. setPaused and setMovieResource
        // invalidate the view to start the loop again.
        if (!paused && getVisibility() == View.VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
