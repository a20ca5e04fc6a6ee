/*
 * Marks a request-input field with the parameter name under which getParams sends its value.
 */
package com.telverix.init.net.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求参数的键名，标注在BaseInput子类的字段上
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InputKey {
    String name();
}
