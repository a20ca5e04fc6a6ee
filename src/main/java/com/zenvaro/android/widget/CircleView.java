/*
 * Draws a white ring surrounded by a circle of small rounded ticks and colors the ticks according
 * to progress. Before drawing each tick, draw rotates the canvas by _bearing. Ticks that fall
 * within jindu × 3.6 degrees, counted back from the last tick, take a gradient color from
 * getColor, and the rest keep color_c18. setJindu only stores the value, so the view changes only
 * when something else causes it to redraw.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenvaro.android.uimodule.R;

/**
 * 刷新进度页面自定义圆环
 * 
 */
public class CircleView extends View {
	private Paint circlePaint = null;
	private Paint markingPaint = null;
	private int rect_nums = 40;
	private float jindu = 0f;
	/**
	 * Nine degrees times the default 40 ticks covers the full 360°. The colouring test in draw
	 * also uses 9 degrees per index.
	 */
	private float _bearing = 9f;

	public float getJindu() {
		return jindu;
	}

	public void setJindu(float jindu) {
		this.jindu = jindu;
	}

	public int getRect_nums() {
		return rect_nums;
	}

	public void setRect_nums(int rect_nums) {
		this.rect_nums = rect_nums;
	}

	public CircleView(Context context) {
		super(context);
		init();
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setFocusable(true);
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setStrokeWidth(5);
		circlePaint.setColor(getResources().getColor(R.color.color_white));
		markingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		markingPaint.setStrokeWidth(5);
		markingPaint.setColor(getResources().getColor(R.color.color_c18));
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		int px = getMeasuredWidth() / 2;// view宽度的一半
		int py = getMeasuredHeight() / 2;// view高度的一半
		int radius = Math.min(px, py);
		canvas.drawCircle(px, py, radius - 10, circlePaint);
		canvas.save();
		for (int i = 0; i < rect_nums; i++) {
			// The rotations add up, because the save before the loop is not restored inside it.
			// Tick i therefore sits at (i + 1) × _bearing degrees, as an 8px-wide, 20px-tall bar
			// at the top edge, centred horizontally.
			canvas.rotate(_bearing, px, py);
			RectF rect = new RectF();
			rect.top = 0;
			rect.left = (px - 4);
			rect.bottom = 20;
			rect.right = (px + 4);
			// jindu works as a percentage. For example, jindu 50 gives 180, so ticks where 360 −
			// 9i ≤ 180, that is i = 20 to 39, are coloured.
			if ((360 - i * 9) <= (jindu * 3.6)) {
				markingPaint.setColor(getColor(i));
			} else {
				markingPaint.setColor(getResources().getColor(R.color.color_c18));
			}
			// Tick 39 needs jindu ≥ 2.5 to pass the test above (360 − 351 = 9), so this case
			// lights it for any jindu above 0 and below that.
			if ((jindu > 0 && jindu < 3.6) && (i == 39)) {
				markingPaint.setColor(getColor(39));
			}
			canvas.drawRoundRect(rect, 3, 3, markingPaint);
			canvas.save();
			canvas.restore();
		}
	}

	/*
	 * 返回渐变色 251,188,43 --> 255,112,2
	 */
	private int getColor(int i) {
		// Integer division truncates toward zero. With 40 ticks, i = 39 gives 254, 114 and 4.
		int r = 4 * i / rect_nums + 251;
		int g = -76 * i / rect_nums + 188;
		int b = -41 * i / rect_nums + 43;
		return Color.rgb(r, g, b);
	}

	public void setBearing(int i) {
		_bearing = i;
	}

	public float getBearing() {
		return _bearing;
	}
}
