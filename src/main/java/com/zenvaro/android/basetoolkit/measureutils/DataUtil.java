/*
 * Converts between Date, millisecond timestamps, second timestamps and strings in one fixed
 * pattern, building a new SimpleDateFormat for each call, and shifts dates by whole days with
 * Calendar.
 */
package com.zenvaro.android.basetoolkit.measureutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间转换，格式均为"yyyy-MM-dd HH:mm:ss"
 */
public class DataUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * @param timestamp 毫秒
     */
    public static String timestampToString(long timestamp) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * @return 解析失败时为null
     */
    public static Date StringToDate(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String DateToString(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(date);
    }

    /**
     * @return 秒，解析失败时为0
     */
    public static Long StringToTimestamp(String time) {
        Date date = StringToDate(time);
        // Divides milliseconds by 1000, e.g. a parsed time of 1500 ms gives 1; an unparsable
        // string gives 0 instead of null.
        return date == null ? 0L : date.getTime() / 1000;
    }

    /**
     * @param days 负数为之前的日期
     */
    public static Date subtractOrAdddays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding to DAY_OF_MONTH rolls over months and years, e.g. Jan 31 plus 1 is Feb 1.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
