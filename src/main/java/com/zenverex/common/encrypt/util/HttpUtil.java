/*
 * OkHttp request helpers: reading a request body as UTF-8 text, removing the scheme and query from
 * a URL, and deciding whether a request is a POST with a JSON or form-urlencoded body.
 */
package com.zenverex.common.encrypt.util;

import java.io.IOException;

import okhttp3.Request;

import okio.Buffer;

/**
 * get/post
 * post
 *   form-urlencoded
 *   form-data
 *   json
 */
public class HttpUtil {
    /**
     * 读取请求体的原始内容
     */
    public static String parseBody(Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            // Requires a request with a body; only IOException is caught, and it yields null.
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 删除协议头和参数
     */
    public static String formatUrl(String url) {
        if (url == null) return null;
        if (url.startsWith("https://")) {
            url = url.substring(8);
        } else if (url.startsWith("http://")) {
            url = url.substring(7);
        }
        int index = url.indexOf("?");
        return index >= 0 ? url.substring(0, index) : url;
    }

    /**
     * json or form-urlencoded
     */
    public static boolean checkPost(Request request) {
        boolean isPost = request != null && ("POST").equals(request.method()) && request.body() != null;
        if(isPost){
            // A body without a content type or subtype does not qualify, and multipart/form-data
            // returns false because its subtype contains neither "json" nor
            // "x-www-form-urlencoded".
            if(request.body().contentType() != null && request.body().contentType().subtype() != null){
                String type = request.body().contentType().subtype().toLowerCase();
                isPost = type.contains("json") || type.contains("x-www-form-urlencoded");
            }else {
                isPost = false;
            }
        }
        return isPost;
    }
}
