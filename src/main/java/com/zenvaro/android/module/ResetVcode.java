/*
 * Adds an int error field, keyed by its own name, to BaseBean.
 */
package com.zenvaro.android.module;

public class ResetVcode extends BaseBean {

    public int error;
}
