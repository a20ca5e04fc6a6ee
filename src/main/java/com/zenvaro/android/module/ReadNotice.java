package com.zenvaro.android.module;

/**
 * Adds no fields, so only BaseBean's fields are filled on parsing.
 */
public class ReadNotice extends BaseBean {
}
