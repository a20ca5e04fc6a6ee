package com.zenvaro.android.module;

/**
 * Adds no fields, so parsing yields only what BaseBean declares.
 */
public class ReadAllMsg extends BaseBean{
}
