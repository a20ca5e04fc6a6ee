// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served by Maven.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * A plain pie: each entry gets a slice sized by its share of the sum, in the data set's colours,
 * starting at the rotation angle, with an optional hole. No labels, description, centre text,
 * legend, touch or animation, so the setters for those keep nothing.
 */
public class PieChart extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private PieData mData;
    private float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private float mRotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setDescription(String description) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
        invalidate();
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /**
     * MPAndroidChart draws a translucent ring of this radius around the hole, but this stub keeps
     * nothing and draws no ring.
     */
    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** Nothing is ever highlighted here; redraws. */
    public void highlightValues(Object[] highs) {
        invalidate();
    }

    /** Draws the final state straight away. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Where MPAndroidChart draws its no-data text, this stub draws nothing, both here and when
        // the values sum to zero or less.
        if (mData == null || mData.getDataSet() == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        float sum = 0f;
        for (Entry e : entries) {
            sum += e.getVal();
        }
        if (sum <= 0f) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + mOffsetLeft * density;
        float top = getPaddingTop() + mOffsetTop * density;
        float width = getWidth() - getPaddingRight() - mOffsetRight * density - left;
        float height = getHeight() - getPaddingBottom() - mOffsetBottom * density - top;
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0f) {
            return;
        }
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getVal() / sum * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle + set.getSliceSpace() / 2f, Math.max(0f, sweep - set.getSliceSpace()), true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }
    }
}
