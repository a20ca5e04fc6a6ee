/*
 * Lower and upper double bounds, 0.0 and 12.0, for a value.
 */
package com.zenvaro.android.basetoolkit.constants;

public final class Constants {

	public static final double VALUE_MIN = 0.0d;
	public static final double VALUE_MAX = 12.0d;
}
