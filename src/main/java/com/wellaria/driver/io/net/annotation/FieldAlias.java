/*
 * Runtime-retained field annotation carrying an alias name that defaults to the empty string when
 * omitted.
 */
package com.wellaria.driver.io.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldAlias {
    /**
     * 别名
     */
    String name() default "";

}
