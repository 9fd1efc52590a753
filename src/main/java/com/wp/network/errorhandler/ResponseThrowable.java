package com.wp.network.errorhandler;

/** A failure as ExceptionHandler classifies it: an Error code and a user-facing message. */
public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
