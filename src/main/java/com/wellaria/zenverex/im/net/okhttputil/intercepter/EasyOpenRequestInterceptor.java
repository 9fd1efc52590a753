/*
 * Wraps the JSON body of POST requests in a named envelope before they are sent. When a request is
 * a POST whose content type equals the JSON media type and it carries a non-empty "path" header,
 * the original body is read out, URL-encoded, and placed in an EasyOpenRequest named after that
 * header. That envelope, serialized back to JSON, replaces the body. Every other request passes
 * through unchanged.
 */
package com.wellaria.zenverex.im.net.okhttputil.intercepter;

import com.wellaria.zenverex.im.bean.remotebean.request.EasyOpenRequest;
import com.wellaria.zenverex.im.utilcode.util.ObjectUtils;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Description : transform request
 *  注意：** 修改okhttp 请求body  注意拦截器的顺序 **
 */
public final class EasyOpenRequestInterceptor implements Interceptor {

    private static final Charset utf8Charset = Charset.forName("UTF-8");
    /**
     * MediaType equality compares the full type string, so the charset parameter must match as
     * well for a body to be rewritten.
     */
    MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String method = request.method();
        RequestBody preBody = request.body();

        if ("POST".equalsIgnoreCase(method) && jsonMediaType.equals(preBody.contentType())) {
            String apiName = request.header("path");

            // The "path" header gives the envelope its name and decides whether the body is
            // rewritten; it stays on the outgoing request.
            if (ObjectUtils.isNotEmpty(apiName)) {
                Buffer requestBuffer = new Buffer();
                // The whole body is copied into an in-memory buffer so it can be read as a UTF-8
                // string.
                preBody.writeTo(requestBuffer);
                String string = requestBuffer.readString(utf8Charset);
                LogUtils.info("OkHttp", "preBody" + string + "\r\n" + " apiName " + apiName);
                String strPostData = URLEncoder.encode(string, "UTF-8");
                EasyOpenRequest openRequestObj = new EasyOpenRequest(strPostData);
                openRequestObj.setName(apiName);
                // newBuilder keeps the URL and headers, so only the body changes.
                RequestBody body = RequestBody.create(jsonMediaType, JsonUtils2.toJson(openRequestObj));
                Request.Builder newBuilder = request.newBuilder();
                request = newBuilder.post(body).build();
            }
        }


        return chain.proceed(request);
    }
}
