/*
 * Date helpers built on SimpleDateFormat with the China locale, plus a day-difference count that
 * ignores the time of day.
 */
package com.zenvaro.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 按格式返回当前日期，如 "yyyy-MM-dd"
     */
    public static String getCurrentDateString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static Date stringToDate(String date, String pattern) throws ParseException {
        // Throws ParseException when date does not match pattern. A new formatter is made on each
        // call, so no SimpleDateFormat is shared across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
    }

    /**
     * 两个日期相差的天数(按日历日计，endDate 在前时为负)
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar from = Calendar.getInstance();
        from.setTime(startDate);
        clearTime(from);
        Calendar to = Calendar.getInstance();
        to.setTime(endDate);
        clearTime(to);
        // Both times are moved to midnight, and rounding absorbs daylight-saving days of 23 or 25
        // hours. For example, a start at 23:00 and an end at 01:00 the next day give 1.
        return Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (1000f * 60 * 60 * 24));
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
