package com.zenvaro.android.module;

/**
 * Adds no fields to BaseBean, so only base response data is read.
 */
public class ReadAllNotice extends BaseBean{
}
