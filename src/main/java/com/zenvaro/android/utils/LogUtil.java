/*
 * Logging helper whose i method discards its tag and message.
 */
package com.zenvaro.android.utils;

public class LogUtil {

	private static final boolean DEBUG = false;
	
	public static void i(String tag, String messgae) {
	}
}
