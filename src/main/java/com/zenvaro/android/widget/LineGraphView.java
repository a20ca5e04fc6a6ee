/*
 * Draws a white line chart for the values a base GraphView passes to drawSeries, with an optional
 * gradient fill under the line and a ring marker on every point. drawSeries first computes one
 * screen position per value into markerXS and markerYS and, when the fill is enabled, builds its
 * path. drawBrokenLines and drawPoints then read those arrays, so they only work after drawSeries
 * has filled them for the same values. Marker heights come from how far each value lies below 12,
 * scaled by the label text height, not from minY and diffY. The Paint fields are created once in
 * init and reconfigured on each draw.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.zenvaro.android.basetoolkit.logutils.LogUtil;
import com.zenvaro.android.basetoolkit.measureutils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 折线曲线图
 * 可以手动设置y轴刻度。
 */

public class LineGraphView extends GraphView {
    private Paint paintBackground;
    private Paint pointPaint,innerPaint;
    private Paint brokenLinePaint;

    //涂色
    private boolean drawBackground;
    private boolean drawDataPoints;
    private float dataPointsRadius = 10f;
    private String content;
    private ArrayList<Float> yList = new ArrayList<Float>();

    private float[] markerXS;
    private float[] markerYS;
    private float markerX;
    private float markerY;

    public LineGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineGraphView(Context context, String title) {
        super(context, title);
        init();
    }

    private void init() {
        paintBackground = new Paint();
        pointPaint = new Paint();
        innerPaint = new Paint();
        brokenLinePaint = new Paint();
    }

    /**
     * 绘制数据图形
     */
    @Override
    public void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float graphwidth, float graphheight, float border, double minX, double minY, double diffX, double diffY, float horstart, GraphViewSeries.GraphViewSeriesStyle style, Integer mLabelTextHeight) {

        paint.setStrokeWidth(style.thickness);
        paint.setColor(style.color);
        paint.setColor(Color.WHITE);
        Path backgroundPath = null;
        if (drawBackground) {
            // starting line
            backgroundPath = new Path();
        }
        yList.clear();
        // lastEndX carries the previous point's x without the horizontal offset, so each segment
        // starts where the previous point sat. It is 0 before point 0.
        double lastEndX = 0;
        float firstX = 0;
        // One slot per value, since index i reaches values.length − 1.
        markerXS = new float[values.length];
        markerYS = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            // Calculate Y relative to minY in span of diffY
            double valY1 = values[i].getY() - minY;


            //把Y轴分为diffY份 计算当前值在第几份
            double ratY = valY1 / diffY;
            double y = graphheight * ratY;
            double valX1 = values[i].getX() - minX;

            //把X轴分为diffX份 计算当前值在第几份
            double ratX = valX1 / diffX;
            // Example: minX 0, diffX 4, graphwidth 400 and an X of 1 give ratX 0.25 and x = 100.
            // Positions below then add 1 + horstart.
            double x = graphwidth * ratX;

            ///根据y轴的数据，计算y轴的坐标
            double ratio = (12 - values[i].getY()) / 12;

            float startX = (float) lastEndX + (float) (1 + horstart);

            float startY = 0;

            if (i == 0) {
                markerXS[0] = (float) x + (float) (1 + horstart);
                // Screen Y = (label text height + 1dp) × ratio × 9 + border. For example, a 30px
                // height, 1dp = 3px, ratio 0.5 and border 20 give 33 × 0.5 × 9 + 20 = 168.5.
                markerYS[0] = (mLabelTextHeight + DensityUtil.dip2px_FIX(context, 1)) * (float) ratio*9 + border;
            }

            if (i > 0) {
                float endX = (float) x + (float) (1 + horstart);

                float endY = 0;
                if (drawDataPoints) {
                    endY = (mLabelTextHeight + DensityUtil.dip2px_FIX(context, 1)) * (float) ratio*9 + border;
                    // A circle of dataPointsRadius is drawn with paint at the same position that
                    // the marker ring later uses.
                    canvas.drawCircle(endX, endY, dataPointsRadius, paint);
                }
                double ratio_previous = (12 - values[i - 1].getY()) / 12d;
                startY = (mLabelTextHeight + DensityUtil.dip2px_FIX(context, 1)) * (float) ratio_previous*9 + border;
                endY = (mLabelTextHeight + DensityUtil.dip2px_FIX(context, 1)) * (float) ratio*9 + border;

                // Point 0's marker is also set here, from the same start point as the first
                // segment.
                if (i == 1) {
                    markerXS[0] = startX;
                    markerYS[0] = startY;
                }
                markerX = endX;
                markerY = endY;
                markerXS[i] = endX;
                markerYS[i] = endY;
                if (backgroundPath != null) {
                    if (i == 1) {
                        firstX = startX;
                        // The fill outline starts only at i == 1, from point 0. Each vertex is
                        // shifted down by style.thickness relative to the line.
                        backgroundPath.moveTo(startX, startY + style.thickness);
                        LogUtil.i("GraphView", " -> moveTo(" + startX + ", " + (startY + style.thickness) + ")");
                        // yList gathers every vertex Y of the fill, so drawShaderBackground can
                        // start its gradient at the topmost one.
                        yList.add(startY + style.thickness);
                    }
                    backgroundPath.lineTo(endX, endY + style.thickness);
                    LogUtil.i("GraphView", " -> lineTo(" + endX + ", " + (endY + style.thickness) + ")");
                    yList.add(endY + style.thickness);
                }


                content = String.valueOf(values[i].getY());


            } else if (drawDataPoints) {
                float first_X = (float) x + (float) (1 + horstart);
                // Point 0's optional circle uses the diffY-scaled height measured from the graph
                // bottom, graphheight + border − y, rather than the 12-based height used for its
                // marker.
                float first_Y = graphheight + (float) (border - y);
                canvas.drawCircle(first_X, first_Y, dataPointsRadius, paint);
            }

            // Stored without the offset, because the next pass adds 1 + horstart again when it
            // builds startX.
            lastEndX = x;
        }

        /*** 绘制渐变闭合路径 */
        if (backgroundPath != null) {
            // The path exists only when drawBackground was on at the start of this call. It is
            // filled before the lines and rings are drawn, so they paint over it.
            drawShaderBackground(canvas, graphheight, border, lastEndX, backgroundPath, firstX);
        }

        //折线
        drawBrokenLines(canvas, values, style.thickness);

        //顶点
        drawPoints(canvas, values);


    }

    /**
     * 绘制渐变闭合路径
     */
    private void drawShaderBackground(Canvas canvas, float graphheight, float border, double lastEndX, Path backgroundPath, float firstX) {
        // Closes the fill. It runs from the last vertex to a bottom point 15dp to the right of
        // lastEndX, then along the bottom at graphheight + border to firstX, and close() joins
        // back to the first vertex.
        backgroundPath.lineTo((float) lastEndX + DensityUtil.dip2px(context, 15), graphheight + border);
        backgroundPath.lineTo(firstX, graphheight + border);
        backgroundPath.close();
        paintBackground.setAntiAlias(true);

        float minY = 0;
        if(yList != null && yList.size() > 0) {
            // The smallest screen Y is the highest vertex. With no vertices, minY stays 0, the top
            // of the canvas.
            minY = Collections.min(yList);
        }

        // A vertical gradient runs from the top vertex down to the bottom edge and fades from
        // alpha 0x8D to fully transparent in the same hue.
        Shader lShader = new LinearGradient(0, minY, 0, graphheight+border, 0x8DFFFF92, 0x00FFFF92, Shader.TileMode.REPEAT);
        paintBackground.setShader(lShader);
        canvas.drawPath(backgroundPath, paintBackground);
    }

    /**
     * 绘制点(白圈红心)
     */
    private void drawPoints(Canvas canvas, GraphViewDataInterface[] values) {
        for(int i = 0; i < values.length; i++){
            // Reads the positions computed in drawSeries. values must be the same array passed
            // there, or the indices run past markerXS.
            float valueX = markerXS[i];
            float valueY = markerYS[i];

            //绘制白色圈圈 设置圈圈属性
            pointPaint.setColor(Color.WHITE);
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setAntiAlias(true);
            pointPaint.setStrokeWidth(2);

            //半径
            float circleRadiusValue = DensityUtil.dip2px_FIX(context, 3);

            //绘制白色圈圈
            canvas.drawCircle(valueX, valueY, circleRadiusValue, pointPaint);

            // The red fill's radius is the ring radius minus 1.6px. For example, a 9px ring gives
            // a 7.4px fill.
            float innerValue =  circleRadiusValue -1.6f;
            LogUtil.i("GraphView","circleRadiusValue:"+circleRadiusValue+" innerValue:"+innerValue);

            //设置内心颜色 绘制内心
            innerPaint.setColor(0xFFFF0000);

            innerPaint.setStyle(Paint.Style.FILL);
            innerPaint.setAntiAlias(true);
            canvas.drawCircle(valueX, valueY, innerValue, innerPaint);

        }

    }

    /**
     * 画线
     * @param strokeWith 线宽
     */
    private void drawBrokenLines(Canvas canvas, GraphViewDataInterface[] values, int strokeWith) {
        brokenLinePaint.setColor(Color.WHITE);
        brokenLinePaint.setStrokeWidth(strokeWith);
        brokenLinePaint.setColor(Color.WHITE);
        // Connects consecutive markers, so n values give n − 1 segments and a single value draws
        // none. The lines use the shared paint, which drawSeries has already set to white and
        // style.thickness.
        for(int j = 0; j < values.length; j++){
            if(j > 0) {
                canvas.drawLine(markerXS[j-1], markerYS[j-1], markerXS[j], markerYS[j], paint);
            }

        }
    }

    private void drawMarker(Canvas canvas, String content, float x, float y){
        Rect popupTextRect = new Rect();
        paint.getTextBounds(content, 0, content.length(), popupTextRect);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(250, 98, 65));

        //注意 内矩形
        RectF r = new RectF(x - popupTextRect.width()*5/6 -15, y - DensityUtil.dip2px(context, 40), x + popupTextRect.width()*1/6 + DensityUtil.dip2px(context, 15), y - DensityUtil.dip2px(context, 20));
        canvas.drawRoundRect(r, DensityUtil.dip2px(context, 3),DensityUtil.dip2px(context, 3), paint);

        //注意：顶点
        Path path = new Path();
        path.moveTo(x, y - DensityUtil.dip2px(context, 20));
        path.lineTo(x, y - DensityUtil.dip2px(context, 10));
        path.lineTo(x - DensityUtil.dip2px(context, 5), y - DensityUtil.dip2px(context, 20));
        path.close();
        canvas.drawPath(path, paint);
        paint.setColor(Color.WHITE);

        Paint.FontMetricsInt reduceBaseLineFontMetrics = paint.getFontMetricsInt();
        int reduceBaseline = (int) (r.top + (r.bottom - r.top
                - reduceBaseLineFontMetrics.bottom + reduceBaseLineFontMetrics.top)
                / 2 - reduceBaseLineFontMetrics.top);

        //绘制文本 注意 文本居中
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(content, r.centerX(), reduceBaseline, paint);

    }


    /**
     * @return the backgroundPaint.getColor()
     */
    public int getBackgroundColor() {
        return paintBackground.getColor();
    }


    /**
     * @return the dataPointsRadius
     */
    public float getDataPointsRadius() {
        return dataPointsRadius;
    }


    /**
     * @return true if draw background
     */
    public boolean getDrawBackground() {
        return drawBackground;
    }



    public boolean getDrawDataPoints() {
        return drawDataPoints;
    }


    /**
     * @param backgroundColor set a backgroundPaint.setColor()
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Overrides View.setBackgroundColor, so only the colour of the paint for the area under
        // the line changes, not the view's own background.
        this.paintBackground.setColor(backgroundColor);
    }

    public void setDataPointsRadius(float dataPointsRadius) {
        this.dataPointsRadius = dataPointsRadius;
    }

    /**
     * @param drawBackground true for a gradient background under the graph line
     */
    public void setDrawBackground(boolean drawBackground) {
        // Read once at the start of drawSeries, so a change shows on the next draw.
        this.drawBackground = drawBackground;
    }

    public void setDrawDataPoints(boolean drawDataPoints) {
        this.drawDataPoints = drawDataPoints;
    }

}
