/*
 * Converts any throwable from a request into a NetworkException that carries a string code and a
 * fixed user-facing message. Connectivity is checked first through the Context held by ApiClient,
 * so ApiClient must already be initialised. The type checks then run in a fixed order, and the
 * first match wins. Only the throwable's own class is tested, never its cause chain. Anything that
 * matches no branch falls through to the UNKNOWN result at the end.
 */
package com.wellaria.driver.io.net.api;

import com.google.gson.JsonParseException;
import com.wellaria.driver.common.utils.NetworkUtils;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.driver.io.net.exception.ApiException;
import com.wellaria.driver.io.net.exception.NetworkException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;

public interface ErrorHandler {

    static NetworkException toNetworkException(Throwable throwable) {
        // 判断无网的情况
        if (!NetworkUtils.isNetworkAvailable(ApiClient.getInstance().getContext())) {
            // Because this test runs before any type check, every error maps to NO_CONNECT while
            // the device is offline, even an ApiException.
            NetworkException networkException = new NetworkException(throwable, "NO_CONNECT");
            networkException.setMessage("\u6682\u65e0\u7f51\u7edc\u8fde\u63a5,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
            return networkException;
        }

        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            // A server-side ApiException keeps its own code and message instead of one of the
            // fixed pairs below.
            NetworkException networkException = new NetworkException(apiException, apiException
                    .getCode());
            networkException.setMessage(apiException.getMessage());
            return networkException;
        }

        // Parse failures from Gson, org.json and Android's ParseException all share the
        // PARSE_ERROR code.
        if ((throwable instanceof JsonParseException)
                || (throwable instanceof org.json.JSONException)
                || (throwable instanceof android.net.ParseException)) {
            NetworkException networkException = new NetworkException(throwable, "PARSE_ERROR");
            networkException.setMessage("\u89e3\u6790\u9519\u8bef");
            return networkException;
        }

        // 连接失败
        if (throwable instanceof ConnectException) {
            NetworkException networkException = new NetworkException(throwable, "NETWORK_ERROR");
            networkException.setMessage("\u8fde\u63a5\u5931\u8d25");
            return networkException;
        }

        //SSL错误
        if (throwable instanceof SSLHandshakeException) {
            NetworkException networkException = new NetworkException(throwable, "SSL_ERROR");
            networkException.setMessage("\u8bc1\u4e66\u9a8c\u8bc1\u5931\u8d25");
            return networkException;
        }

        // An SSLHandshakeException that wraps a CertPathValidatorException is still reported as
        // SSL_ERROR, because only the outer class is matched.
        if (throwable instanceof CertPathValidatorException) {
            NetworkException networkException = new NetworkException(throwable, "SSL_NOT_FOUND");
            networkException.setMessage("\u8bc1\u4e66\u8def\u5f84\u6ca1\u627e\u5230");
            return networkException;
        }

        // 连接超时
        if ((throwable instanceof ConnectTimeoutException)
                || throwable instanceof SocketTimeoutException) {
            // For example, with the network up, a SocketTimeoutException passes every earlier
            // check and yields TIMEOUT_ERROR.
            NetworkException networkException = new NetworkException(throwable, "TIMEOUT_ERROR");
            networkException.setMessage("\u8fde\u63a5\u8d85\u65f6");
            return networkException;
        }

        if (throwable instanceof ClassCastException) {
            NetworkException networkException = new NetworkException(throwable, "FORMAT_ERROR");
            networkException.setMessage("\u7c7b\u578b\u8f6c\u6362\u51fa\u9519");
            return networkException;
        }

        // An NPE raised anywhere in handling is reported with the code "NULL", not with a network
        // code.
        if (throwable instanceof NullPointerException) {
            NetworkException networkException = new NetworkException(throwable, "NULL");
            networkException.setMessage("\u6682\u65e0\u6570\u636e");
            return networkException;
        }

        // 非法地址或不能连接到服务器
        if (throwable instanceof UnknownHostException) {
            // This branch produces the same UNKNOWN code and message as the final fallback below.
            NetworkException networkException = new NetworkException(throwable, "UNKNOWN");
            networkException.setMessage("\u60a8\u7684\u7f51\u7edc\u72b6\u51b5\u4e0d\u4f73\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            return networkException;
        }

        // 未知错误
        NetworkException networkException = new NetworkException(throwable, "UNKNOWN");
        networkException.setMessage("\u60a8\u7684\u7f51\u7edc\u72b6\u51b5\u4e0d\u4f73\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
        return networkException;
    }

}
