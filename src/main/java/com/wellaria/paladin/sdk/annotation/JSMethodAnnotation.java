package com.wellaria.paladin.sdk.annotation;

import com.wellaria.paladin.sdk.utils.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bridge method JavaScript may call, under its own name or name(), on the thread given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethodAnnotation {
    String name() default "";

    ThreadMode thread() default ThreadMode.JS;
}
