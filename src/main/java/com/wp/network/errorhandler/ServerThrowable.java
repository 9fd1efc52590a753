package com.wp.network.errorhandler;

/** A reply whose code is not 0, raised by NetworkRxUtil.defaultAppErrorHandler. */
public class ServerThrowable extends Exception {
    public int code;
    public String message;
}
