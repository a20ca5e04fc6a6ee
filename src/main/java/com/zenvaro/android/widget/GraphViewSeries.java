/*
 * Holds one chart series: its description, line style and points. GraphView reads these fields
 * directly within the package, and it skips a series whose values array is null.
 */
package com.zenvaro.android.widget;

/**
 * GraphView 的一组数据：描述、样式和数据点（按 x 从小到大）。
 */
public class GraphViewSeries {

    /**
     * 数据线的样式：颜色和线宽（像素）。
     */
    public static class GraphViewSeriesStyle {
        public int color;
        public int thickness;

        public GraphViewSeriesStyle(int color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }
    }

    final String description;
    final GraphViewSeriesStyle style;
    final GraphViewDataInterface[] values;

    public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphViewDataInterface[] values) {
        this.description = description;
        // A null style is replaced by an opaque default colour with a thickness of 3.
        this.style = style != null ? style : new GraphViewSeriesStyle(0xff0077cc, 3);
        this.values = values;
    }
}
