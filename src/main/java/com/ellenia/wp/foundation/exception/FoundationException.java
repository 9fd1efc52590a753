package com.ellenia.wp.foundation.exception;

/**
 * A Foundation call was given arguments it cannot work with.
 */
public class FoundationException extends Exception {

    public FoundationException(String message) {
        super(message);
    }
}
