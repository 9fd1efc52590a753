/*
 * Unchecked error for a URI the caller cannot handle, with optional message.
 */
package com.wellaria.paladin.sdk.exception;

public class URIUnsupportedException extends RuntimeException{
    public URIUnsupportedException() {
        super();
    }
    public URIUnsupportedException(String message) {
        super(message);
    }
}
