/*
 * Marks a public field as a table column, with flags for primary key and autoincrement and a named
 * index that several fields can share.
 */
package com.telverix.init.storage.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface SQLiteProperty {
    boolean primary() default false;
    String index() default "";
    boolean auto() default false;
}
