package com.zenvaro.android.utils;

/**
 * 日期时间转换，同 basetoolkit 的 DataUtil
 */
public class DataUtil extends com.zenvaro.android.basetoolkit.measureutils.DataUtil {
}
