/*
 * Adds nothing to BaseBean, so only the s status block is read.
 */
package com.zenvaro.android.module;

public class ConfirmTran extends BaseBean {
}
