/*
 * Runtime-retained field annotation holding a field name string that defaults to empty when
 * omitted.
 */
package com.wellaria.driver.io.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldName {
    /**
     * 字段名称
     */
    String name() default "";


}
