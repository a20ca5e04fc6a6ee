/*
 * Plain holder for one line's start point, end point and the Paint to draw it with.
 */
package com.zenvaro.android.widget;

import android.graphics.Paint;

/**
 * 条状背景view 衬底线数据
 */
public class BaselineData {

	public float startX;
	public float startY;
	public float stopX;
	public float stopY;
    public Paint paint;
}
