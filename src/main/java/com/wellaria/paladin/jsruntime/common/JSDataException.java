/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.wellaria.paladin.jsruntime.common;

public class JSDataException extends RuntimeException {
    public JSDataException(String message) {
        super(message);
    }
}
