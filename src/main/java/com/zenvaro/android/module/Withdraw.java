/*
 * Adds nothing to BaseBean; parsing reads only the base fields.
 */
package com.zenvaro.android.module;

public class Withdraw extends  BaseBean{
}
