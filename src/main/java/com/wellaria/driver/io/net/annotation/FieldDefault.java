/*
 * Runtime-retained field annotation holding a default value as a string, empty when not given.
 */
package com.wellaria.driver.io.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段默认值
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldDefault {

    String name() default "";

}
