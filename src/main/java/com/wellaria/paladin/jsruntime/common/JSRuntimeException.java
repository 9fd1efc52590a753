/*
 * Checked exception carrying only a message; the executor's script evaluation and script call
 * methods declare it.
 */
package com.wellaria.paladin.jsruntime.common;

/**
 * 错误，
 */
public class JSRuntimeException extends Exception {

    public JSRuntimeException(String message) {
        super(message);
    }
}
