/*
 * Runtime-retained field annotation; enabled defaults to true and name to empty when not supplied.
 */
package com.wellaria.driver.io.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldOption {
    boolean enabled() default true;

    String name() default "";

}
