/*
 * Converts any Throwable from a network call into a ResponseThrowable that carries one of the
 * Error codes and a fixed Chinese message, so callers can branch on the code instead of the
 * exception type. The original throwable is handed to the ResponseThrowable constructor along with
 * the code.
 */
package com.wp.network.errorhandler;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 异常处理器,使用自定义的错误代码替换服务器的错误代码便于使用者对错误做出正确的响应处理
 */
public class ExceptionHandler {
    /**
     * The type checks run in a fixed order and the first match wins. Every HTTP status, whatever
     * its value, becomes HTTP_ERROR. Anything not listed, including a null argument (instanceof is
     * false for null), falls through to UNKNOWN.
     */
    public static ResponseThrowable handleException(Throwable e) {
        MethodTraceHelper.methodIn(4809780, "com.wp.network.errorhandler.ExceptionHandler.handleException");
        ResponseThrowable ex;
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            ex = new ResponseThrowable(e, Error.HTTP_ERROR);
            httpException.code();
            ex.message = "网络错误";  //均视为网络错误
        } else if (e instanceof ServerThrowable) {
            ex = new ResponseThrowable(e, Error.SERVER_ERROR);
            ex.message = "服务器异常";
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Parse failures from Gson, org.json and Android share one code.
            ex = new ResponseThrowable(e, Error.PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof ConnectException) {
            ex = new ResponseThrowable(e, Error.CONNECT_ERROR);
            ex.message = "网络连接错误";
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponseThrowable(e, Error.SSL_ERROR);
            ex.message = "证书验证失败";
        } else if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, Error.TIME_OUT);
            ex.message = "网络连接超时";
        } else {
            ex = new ResponseThrowable(e, Error.UNKNOWN);
            ex.message = "未知错误";
        }
        MethodTraceHelper.methodOut(4809780,
                "com.wp.network.errorhandler.ExceptionHandler.handleException (Ljava.lang.Throwable;)Lcom.wp.network.errorhandler.ResponseThrowable;");
        return ex;
    }
}
