/*
 * Adds nothing to BaseBean; only the base response fields are parsed.
 */
package com.zenvaro.android.module;

public class ResetPassword extends BaseBean {
}
