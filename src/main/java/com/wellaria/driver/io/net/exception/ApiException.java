package com.wellaria.driver.io.net.exception;

/**
 * A response whose "ret" is not "0": the server's status, ret code, message and parsed data.
 */
public class ApiException extends Exception {

    private final String status;
    private final String code;
    private final Object data;

    public ApiException(String status, String code, String message, Object data) {
        super(message);
        this.status = status;
        this.code = code;
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
