/*
 * Marks an entity class with its table name and schema version, both read at runtime through
 * reflection.
 */
package com.telverix.init.storage.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface SQLEntity {
    String name() default "";

    int version() default 1;
}
