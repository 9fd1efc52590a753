/*
 * Constant codes from 1000 to 1006, one per failure class; a ResponseThrowable carries one of them
 * in its code field.
 */
package com.wp.network.errorhandler;

/** The codes ExceptionHandler gives failures. */
public class Error {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int CONNECT_ERROR = 1002;
    public static final int SSL_ERROR = 1005;
    public static final int TIME_OUT = 1006;
    public static final int HTTP_ERROR = 1003;
    public static final int SERVER_ERROR = 1004;
}
