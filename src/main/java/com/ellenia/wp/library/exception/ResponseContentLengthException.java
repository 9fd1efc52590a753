package com.ellenia.wp.library.exception;

/**
 * The server did not answer the length probe of a download (no file, an error status, or no
 * connection).
 */
public class ResponseContentLengthException extends Exception {

    public ResponseContentLengthException(String message) {
        super(message);
    }
}
