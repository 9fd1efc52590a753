package com.wellaria.zenverex.map.common.exceptions;

/**
 * A misuse of the map module, reported by its message.
 */
public class HLLMapException extends RuntimeException {
    public HLLMapException(String message) {
        super(message);
    }
}
