/*
 * Draws a chart frame and leaves the data lines to subclasses. On each draw it measures the label
 * text, works out the plot area inside the borders, and finds the smallest and largest x and y
 * over all series. It then draws the title, the grid with its labels, and calls drawSeries once
 * per series with that shared scale. A single Paint is reused for every step and reset at the
 * start of onDraw. Labels go through the optional formatter first, then fall back to a
 * NumberFormat capped at two fraction digits.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 图表基类：画网格、纵轴标签（左侧 verticalLabelsWidth 宽的区域）和横轴标签（底部），
 * 数据线由子类在 drawSeries 中绘制。坐标范围取所有数据的最小、最大值。
 */
public abstract class GraphView extends View {

    /** 图表区上下留白（不含标签高度） */
    private static final float BORDER = 20;

    /**
     * 一个数据点。
     */
    public static class GraphViewData implements GraphViewDataInterface {
        /**
         * Both coordinates are final, so a point cannot change after it is built.
         */
        private final double valueX;
        private final double valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }

        @Override
        public double getX() {
            return valueX;
        }

        @Override
        public double getY() {
            return valueY;
        }
    }

    /**
     * 网格和标签的样式。
     */
    public static class GraphViewStyle {
        /**
         * onDraw reads these fields directly on every draw. The setters do not invalidate the
         * view, so a change shows only at the next redraw.
         */
        private int gridColor = Color.DKGRAY;
        private int horizontalLabelsColor = Color.WHITE;
        private int verticalLabelsColor = Color.WHITE;
        /**
         * onDraw raises a count below 2 to 2, so there is always a first and a last grid line to
         * divide between.
         */
        private int numHorizontalLabels = 5;
        private int numVerticalLabels = 5;
        private float textSize = 30f;
        private Paint.Align verticalLabelsAlign = Paint.Align.LEFT;
        /**
         * Becomes horstart in onDraw: the left edge of the plot area and the space left for the y
         * labels.
         */
        private int verticalLabelsWidth = 60;

        public void setGridColor(int gridColor) {
            this.gridColor = gridColor;
        }

        public void setHorizontalLabelsColor(int horizontalLabelsColor) {
            this.horizontalLabelsColor = horizontalLabelsColor;
        }

        public void setVerticalLabelsColor(int verticalLabelsColor) {
            this.verticalLabelsColor = verticalLabelsColor;
        }

        public void setNumHorizontalLabels(int numHorizontalLabels) {
            this.numHorizontalLabels = numHorizontalLabels;
        }

        public void setNumVerticalLabels(int numVerticalLabels) {
            this.numVerticalLabels = numVerticalLabels;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }

        public void setVerticalLabelsAlign(Paint.Align verticalLabelsAlign) {
            this.verticalLabelsAlign = verticalLabelsAlign;
        }

        public void setVerticalLabelsWidth(int verticalLabelsWidth) {
            this.verticalLabelsWidth = verticalLabelsWidth;
        }
    }

    protected final Context context;
    /**
     * Shared with subclasses so drawSeries can use it. onDraw resets it first, so no setting
     * carries over from the previous frame.
     */
    protected final Paint paint = new Paint();
    private final String title;
    private final GraphViewStyle graphViewStyle = new GraphViewStyle();
    /**
     * Series are drawn in the order they were added, so later series paint over earlier ones.
     */
    private final List<GraphViewSeries> graphSeries = new ArrayList<GraphViewSeries>();
    /**
     * Uses the default locale, so grouping and decimal separators follow the device settings.
     */
    private final NumberFormat numberFormat = NumberFormat.getNumberInstance();
    private CustomLabelFormatter customLabelFormatter;

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.title = "";
        numberFormat.setMaximumFractionDigits(2);
    }

    public GraphView(Context context, String title) {
        super(context);
        this.context = context;
        // A null title is turned into an empty one, and the title drawing step then skips it.
        this.title = title == null ? "" : title;
        numberFormat.setMaximumFractionDigits(2);
    }

    /**
     * 绘制一组数据。
     *
     * @param values           数据点
     * @param graphwidth       图表区宽度
     * @param graphheight      图表区高度
     * @param border           图表区上边距
     * @param minX             x 最小值
     * @param minY             y 最小值
     * @param diffX            x 跨度
     * @param diffY            y 跨度
     * @param horstart         图表区左边距（纵轴标签宽度）
     * @param style            数据线样式
     * @param mLabelTextHeight 标签文字高度
     */
    public abstract void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float graphwidth,
                                    float graphheight, float border, double minX, double minY, double diffX,
                                    double diffY, float horstart, GraphViewSeries.GraphViewSeriesStyle style,
                                    Integer mLabelTextHeight);

    public GraphViewStyle getGraphViewStyle() {
        return graphViewStyle;
    }

    public void addSeries(GraphViewSeries series) {
        graphSeries.add(series);
        invalidate();
    }

    /**
     * 标签格式化；formatLabel 返回 null 时使用默认数字格式。
     */
    public void setCustomLabelFormatter(CustomLabelFormatter customLabelFormatter) {
        this.customLabelFormatter = customLabelFormatter;
        invalidate();
    }

    private String formatLabel(double value, boolean isValueX) {
        if (customLabelFormatter != null) {
            String label = customLabelFormatter.formatLabel(value, isValueX);
            if (label != null) {
                return label;
            }
        }
        return numberFormat.format(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        GraphViewStyle style = graphViewStyle;
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(0);
        paint.setTextSize(style.textSize);

        Rect bounds = new Rect();
        // The height of the digits "12" is used as the label height because digits have no
        // descenders.
        paint.getTextBounds("12", 0, 2, bounds);
        int labelTextHeight = bounds.height();

        // Example: a text height of 21 gives border 41. A view 400 high then gets a graph height
        // of 400 - 82 = 318.
        float border = BORDER + labelTextHeight;
        float horstart = style.verticalLabelsWidth;
        // One pixel is taken off so the rightmost grid line, drawn at x = width, still falls
        // inside the view.
        float width = getWidth() - 1;
        float height = getHeight();
        float graphheight = height - 2 * border;
        float graphwidth = width - horstart;
        // A view too small for the borders and the label column draws nothing at all, not even the
        // title.
        if (graphheight <= 0 || graphwidth <= 0) {
            return;
        }

        if (title.length() > 0) {
            paint.setColor(style.horizontalLabelsColor);
            paint.setTextAlign(Paint.Align.CENTER);
            // The title baseline sits 4px above the top grid line, inside the top border.
            canvas.drawText(title, horstart + graphwidth / 2, border - 4, paint);
        }

        // The bounds start at 0 and are replaced by the first point found. With no points they
        // stay 0, and the zero-span rule below gives an axis from 0 to 1.
        double minX = 0, maxX = 0, minY = 0, maxY = 0;
        boolean first = true;
        for (GraphViewSeries series : graphSeries) {
            if (series.values == null) {
                continue;
            }
            for (GraphViewDataInterface v : series.values) {
                if (first) {
                    minX = maxX = v.getX();
                    minY = maxY = v.getY();
                    first = false;
                } else {
                    minX = Math.min(minX, v.getX());
                    maxX = Math.max(maxX, v.getX());
                    minY = Math.min(minY, v.getY());
                    maxY = Math.max(maxY, v.getY());
                }
            }
        }
        // A single point or a flat line still gets a non-zero span.
        double diffX = maxX - minX == 0 ? 1 : maxX - minX;
        // Example: a single point (3, 7) gives minY = maxY = 7 and diffY = 1, so the y labels run
        // from 7 down to 6.
        double diffY = maxY - minY == 0 ? 1 : maxY - minY;

        // Horizontal grid lines with the Y labels, top (max) to bottom (min).
        int numVertical = Math.max(style.numVerticalLabels, 2);
        for (int i = 0; i < numVertical; i++) {
            // Example: with 5 lines and graphheight 318 the lines are 79.5px apart. i = 0 is the
            // top line, which is labelled maxY.
            float y = border + graphheight * i / (numVertical - 1);
            paint.setColor(style.gridColor);
            canvas.drawLine(horstart, y, width, y, paint);
            paint.setColor(style.verticalLabelsColor);
            paint.setTextAlign(style.verticalLabelsAlign);
            // RIGHT ends the label 4px before the plot, CENTER centres it in the label column, and
            // LEFT starts it at the view's left edge.
            float x = style.verticalLabelsAlign == Paint.Align.RIGHT ? horstart - 4
                    : style.verticalLabelsAlign == Paint.Align.CENTER ? horstart / 2 : 0;
            // Moving the baseline down by half the text height centres the label on its grid line.
            canvas.drawText(formatLabel(maxY - diffY * i / (numVertical - 1), false), x, y + labelTextHeight / 2f, paint);
        }

        // Vertical grid lines with the X labels, left (min) to right (max).
        int numHorizontal = Math.max(style.numHorizontalLabels, 2);
        for (int i = 0; i < numHorizontal; i++) {
            // Example: horstart 60, graphwidth 539, 5 lines gives x = 60, 194.75 ... 599.
            float x = horstart + graphwidth * i / (numHorizontal - 1);
            paint.setColor(style.gridColor);
            canvas.drawLine(x, border, x, border + graphheight, paint);
            paint.setColor(style.horizontalLabelsColor);
            // The outer labels are kept inside the view.
            paint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == numHorizontal - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            // Baselines sit 4px above the view's bottom edge, inside the bottom border.
            canvas.drawText(formatLabel(minX + diffX * i / (numHorizontal - 1), true), x, height - 4, paint);
        }

        // Resets the alignment that the x-label loop changed, so drawSeries starts with
        // left-aligned text.
        paint.setTextAlign(Paint.Align.LEFT);
        for (GraphViewSeries series : graphSeries) {
            if (series.values == null) {
                continue;
            }
            // Series whose values array is null are skipped here, as they were when the bounds
            // were computed.
            drawSeries(canvas, series.values, graphwidth, graphheight, border, minX, minY, diffX, diffY,
                    horstart, series.style, labelTextHeight);
        }
    }
}
