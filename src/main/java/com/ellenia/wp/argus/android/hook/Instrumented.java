/*
 * Marker annotation for classes, kept at run time so reflection can read it; enabled defaults to
 * false.
 */
package com.ellenia.wp.argus.android.hook;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Instrumented {
    boolean enabled() default false;
}
