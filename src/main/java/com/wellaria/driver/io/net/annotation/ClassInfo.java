/*
 * Runtime-retained annotation for types, readable by reflection, with name defaulting to empty and
 * version to 0.
 */
package com.wellaria.driver.io.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})//限定注解使用范围
@Retention(RetentionPolicy.RUNTIME)//声明注解的声明期
public @interface ClassInfo {
    String name() default "";

    int version() default 0;
}
