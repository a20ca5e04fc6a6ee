package com.zenvaro.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间转换，格式均为 "yyyy-MM-dd HH:mm:ss"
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
     * @return 解析失败时为 null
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
     * @return 秒级时间戳，解析失败时为 0
     */
    public static Long StringToTimestamp(String time) {
        Date date = StringToDate(time);
        return date == null ? 0L : date.getTime() / 1000;
    }
}
