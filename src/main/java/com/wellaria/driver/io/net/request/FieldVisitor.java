/*
 * Callback that parse calls with each field after filing it into a request map.
 */
package com.wellaria.driver.io.net.request;

import java.lang.reflect.Field;

/**
 * Field Visitor
 */
public interface FieldVisitor {
    void visit(Field field) throws IllegalAccessException;
}
