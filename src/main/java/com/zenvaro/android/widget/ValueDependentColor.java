package com.zenvaro.android.widget;

/**
 * implements this to customize the values
 * color.
 */
public interface ValueDependentColor {
	/**
	 * Returns the color to use for the given data point.
	 */
	public int get(GraphViewDataInterface data);
}
