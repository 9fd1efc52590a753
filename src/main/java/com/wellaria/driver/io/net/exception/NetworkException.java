package com.wellaria.driver.io.net.exception;

/**
 * What a request failure reaches its caller as: a code (the server's "ret" for an ApiException,
 * else one of ErrorHandler's kinds such as NO_CONNECT, PARSE_ERROR, TIMEOUT_ERROR) and a message
 * to show. The original throwable is the cause.
 */
public class NetworkException extends Exception {

    private final String code;
    private String message;

    public NetworkException(Throwable cause, String code) {
        super(cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
