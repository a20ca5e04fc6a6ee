/*
 * Plain holder of a month, day and year, each set to zero by the constructor.
 */
package com.zenvaro.android.module;

public class Day {
	public int month;
	public int day;
	public int year;

	public Day() {
		month = 0;
		day = 0;
		year = 0;
	}
	
}
