/*
 * Adds no fields to BaseBean, so only base response data is read.
 */
package com.zenvaro.android.module;

public class UpdateAddress extends BaseBean {
}
