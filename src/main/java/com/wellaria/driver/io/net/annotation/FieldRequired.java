/*
 * Runtime-retained field annotation whose name has no default, so every use must supply it.
 */
package com.wellaria.driver.io.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldRequired {

    String name();
}
