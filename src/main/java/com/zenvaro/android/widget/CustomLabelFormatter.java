package com.zenvaro.android.widget;

/**
 * 自定义
 * 把当前的轴标签转换为图表中显示的字符串。
 */
public interface CustomLabelFormatter {
    /**
     * formatLabel
     *
     * @param value 当前的轴标签值
     * @param isValueX 是否为x轴
     * @return formated label value
     */
    public String formatLabel(double value, boolean isValueX);
}
