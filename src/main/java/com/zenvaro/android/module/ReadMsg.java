package com.zenvaro.android.module;

/**
 * Adds nothing to BaseBean; parsing fills only the inherited fields.
 */
public class ReadMsg extends BaseBean{
}
