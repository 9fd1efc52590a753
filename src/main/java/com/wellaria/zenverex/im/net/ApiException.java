/*
 * Checked exception for a failed backend call that carries the BaseResponse and a string error
 * code. getErrorCode always hands back a numeric string, filling in and normalising the stored
 * code on first read.
 */
package com.wellaria.zenverex.im.net;

import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * 自定义api错误，包含后台返回的错误类
 */
public class ApiException extends Exception {
    private String errorCode;
    private BaseResponse response;

    /**
     * Reads the code from response.getRet() at construction time, so the response passed here must
     * not be null.
     */
    public ApiException(String message, BaseResponse response) {
        super(message);
        MethodTracer.enter(4799679, "com.wellaria.zenverex.im.net.ApiException.<init>");
        this.response = response;
        this.errorCode = response.getRet();
        MethodTracer.exit(4799679, "com.wellaria.zenverex.im.net.ApiException.<init> (Ljava.lang.String;Lcom.wellaria.zenverex.im.bean.remotebean.BaseResponse;)V");
    }

    /**
     * Unlike the other constructor, this one reads nothing from response, so response may be null;
     * getErrorCode then falls back to -100.
     */
    public ApiException(String message, BaseResponse response, String errorCode) {
        super(message);
        this.response = response;
        this.errorCode = errorCode;
    }

    /**
     * Resolves the code in order: stored code, then response.getRet(), then "-100"; any
     * non-numeric result becomes "-99". For example, "abc" yields "-99". The resolved value is
     * written back, so later calls return it unchanged.
     */
    public String getErrorCode() {
        MethodTracer.enter(4492174, "com.wellaria.zenverex.im.net.ApiException.getErrorCode");
        if (errorCode == null) {
            if (response != null) {
                errorCode = response.getRet();
            }
        }
        if (errorCode == null) {
            errorCode = "-100";
        }
        try {
            Integer.parseInt(errorCode);
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = "-99";
        }
        String code = errorCode;
        MethodTracer.exit(4492174, "com.wellaria.zenverex.im.net.ApiException.getErrorCode ()Ljava.lang.String;");
        return code;
    }

    public void setErrorCode(String code) {
        errorCode = code;
    }

    public BaseResponse getResponse() {
        return response;
    }
}
