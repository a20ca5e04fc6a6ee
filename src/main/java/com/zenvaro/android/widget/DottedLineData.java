package com.zenvaro.android.widget;

/**
 * 条状背景view 衬底虚点线数据
 */
public class DottedLineData {
	/**
	 * Plain holder: drawing code reads these public fields directly.
	 */
	public int margin;//虚线间距
	public float _horstart;//x轴 开始点 不是从零开始
	public float _y;//y轴 开始点
}
