/*
 * Unchecked error for a failed view-node creation; it can carry a message, a cause, or both.
 */
package com.wellaria.paladin.sdk.exception;

public class ViewNodeCreatedFailException extends RuntimeException{
    public ViewNodeCreatedFailException(String message) {
        super(message);
    }

    public ViewNodeCreatedFailException(String message, Throwable cause) {
        super(message, cause);
    }

    public ViewNodeCreatedFailException(Throwable cause) {
        super(cause);
    }
}
