/*
 * Unchecked error raised when a required adapter is not available.
 */
package com.wellaria.paladin.sdk.exception;

public class AdapterNotFoundException extends RuntimeException {
    public AdapterNotFoundException(String message) {
        super(message);
    }
}
