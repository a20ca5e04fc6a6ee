/*
 * Animates a pie chart. setData builds one fill paint per PieData and starts a background thread
 * that grows each slice's progress degree by degree, posting a redraw to the UI thread after each
 * step. onDraw paints each slice as a wedge from its start angle, swept by its current progress.
 * It then covers the centre with an opaque white disc and a wider translucent one, leaving a ring.
 * The view is kept square from its width and rotated -90 degrees so angle 0 points up. Detaching
 * sets a stop flag and interrupts the thread.
 */
package com.zenvaro.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 饼图
 */
public class PieView extends View {
    private RectF rectF = new RectF();
    private Thread thread;
    private boolean isLooper = false;
    private List<PieData> pieDataList = new ArrayList<>();
    private List<Paint> paintList = new ArrayList<>();
    private Paint circlePaint = new Paint();
    private Paint circleAlphaPaint = new Paint();
    /**
     * Used only for runOnUiThread, because invalidate is posted from the animation thread.
     */
    private Activity mActivity;

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        circlePaint.setColor(Color.rgb(255, 255, 255));
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        
        circleAlphaPaint.setColor(Color.argb(150, 255, 255, 255));
        circleAlphaPaint.setStyle(Paint.Style.FILL);
        circleAlphaPaint.setAntiAlias(true);

    }

    /**
     * pieDataList and paintList are matched by index, so paint i fills slice i. Slices grow one
     * after another: with angles 90 and 270 the thread makes 91 plus 271 steps at 2 ms sleep each,
     * about 0.72 s of sleeping in total.
     */
    public void setData(Activity activity,List<PieData> pieDataList) {
    	this.mActivity = activity;
        this.pieDataList = pieDataList;
        this.setRotation(-90);
        paintList.clear();
        isLooper = false;
        for (int i=0;i<pieDataList.size();i++){
            PieData pieData = pieDataList.get(i);
            Paint mPaint = new Paint();
            mPaint.setColor(pieData.getDisplayColor());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAntiAlias(true);
            paintList.add(mPaint);
        }
        // Clears the will-not-draw flag so onDraw is called for this View.
        setWillNotDraw(false);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i=0;i<pieDataList.size();i++) {
                    PieData pieData = pieDataList.get(i);
                    // x counts whole degrees up to the angle inclusive, so a fractional angle such
                    // as 90.5 stops at progress 90.
                    for (int x = 0; x <= pieData.getAngle(); x++) {
                        try {
                            // Checked before each step, so a detach ends the loop within one step;
                            // an interrupt during the sleep ends it through the catch.
                            if(isLooper){
                                return;
                            }
                            pieData.setProgress(x);
                            mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
							           invalidate();  
								}
							});
                            Thread.sleep(2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }catch (Exception e){
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            }
        });
        thread.start();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(thread!=null) {
            isLooper = true;
            thread.interrupt();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!pieDataList.isEmpty() && !paintList.isEmpty()) {
            for (int i=0;i<pieDataList.size();i++) {
                PieData pieData = pieDataList.get(i);
                canvas.drawArc(rectF, pieData.getStartAngle(), pieData.getProgress(), true, paintList.get(i));
            }
        }
        // With width 400 the opaque disc has radius 150 and the translucent one 155, so a 5-pixel
        // semi-transparent band edges the hole over the wedges.
        canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()*3/8, circlePaint);
        canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()*3/8 + 5, circleAlphaPaint);  
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Height is forced to the width spec's size, making the view square so the arc rectangle
        // set in onSizeChanged gives a circle.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rectF.set(0, 0, w, h);
    }


    public static class PieData {
        private int displayColor;
        private float angle;
        private float startAngle;
        private float progress = 0;
        public int getDisplayColor() {
            return displayColor;
        }

        public void setDisplayColor(int displayColor) {
            this.displayColor = displayColor;
        }

        public float getAngle() {
            return angle;
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }

        public float getStartAngle() {
            return startAngle;
        }

        public void setStartAngle(float startAngle) {
            this.startAngle = startAngle;
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

    }
}
