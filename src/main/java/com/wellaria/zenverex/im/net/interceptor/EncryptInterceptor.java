/*
 * Signs outgoing GET and POST requests before they go on through the OkHttp chain. intercept picks
 * a branch by HTTP method. Both branches build the same signature input: the method name, host
 * plus path, a parameter map, and the current time in seconds. They pass it to
 * EncryptHelper.genSignature. For GET the returned entries are added to the query string. For
 * POST, unless the body is multipart, they are merged into the JSON body. Any other method, and
 * any POST that cannot be rewritten, is sent unchanged.
 */
package com.wellaria.zenverex.im.net.interceptor;

import com.wellaria.zenverex.im.encrypt.EncryptHelper;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.wellaria.zenverex.im.utils.Utils2;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * des: 安全验证
 */
public class EncryptInterceptor implements Interceptor {

        /**
         * The method names are compared with case-sensitive equals, so only exactly "GET" or
         * "POST" is rewritten. Every other request, such as PUT or DELETE, reaches chain.proceed
         * untouched.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            MethodTracer.enter(4564892, "com.wellaria.zenverex.im.net.interceptors.EncryptInterceptor.intercept");
            Request request = chain.request();
            if (request.method().equals("GET")) {
                request = encryptGet(request);
            } else if (request.method().equals("POST")) {
                request = encryptPost(request);
            }
            Response response = chain.proceed(request);
            MethodTracer.exit(4564892, "com.wellaria.zenverex.im.net.interceptors.EncryptInterceptor.intercept (Lokhttp3.Interceptor$Chain;)Lokhttp3.Response;");
            return response;
        }

    /**
     * Returns a copy of the request whose URL carries the signature entries as extra query
     * parameters. The original request is not modified.
     */
    private Request encryptGet(Request request) {
        MethodTracer.enter(908459289, "com.wellaria.zenverex.im.net.interceptors.EncryptInterceptor.encryptGet");
        HttpUrl httpUrl = request.url();

        String path = httpUrl.url().getPath();
        String sign_path = httpUrl.host() + path;
        Set<String> par = httpUrl.queryParameterNames();
        HashMap<String, String> mapTmp = new HashMap<>();
        for (String key : par) {
            // queryParameter returns the first value for a name, so "?a=1&a=2" enters the map as
            // {a=1}. Only that first value takes part in the signature.
            mapTmp.put(key, httpUrl.queryParameter(key));
        }
        // Whole seconds, truncated. For example, 12345678 ms gives "12345".
        String times = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> signMap = EncryptHelper.genSignature(Utils2.getContext(), request.method(),
                sign_path, mapTmp, times);
        HttpUrl.Builder authorizedUrlBuilder = httpUrl.newBuilder();
        for (String key : signMap.keySet()) {
            // addQueryParameter appends rather than replaces. A signature key that is already in
            // the URL therefore appears twice. Each value is turned into text with String.valueOf,
            // so a null value becomes "null".
            authorizedUrlBuilder = authorizedUrlBuilder.addQueryParameter(key, String.valueOf(signMap.get(key)));
        }
        HttpUrl url = authorizedUrlBuilder.build();
        Request build = request.newBuilder().url(url).build();
        MethodTracer.exit(908459289, "com.wellaria.zenverex.im.net.interceptors.EncryptInterceptor.encryptGet (Lokhttp3.Request;)Lokhttp3.Request;");
        return build;
    }

    /**
     * Re-serialises a JSON body with the signature entries merged in. A null body, a multipart
     * body, or any failure while reading, parsing or signing returns the request as it came.
     */
    private Request encryptPost(Request request) {
        MethodTracer.enter(1957729071, "com.wellaria.zenverex.im.net.interceptors.EncryptInterceptor.encryptPost");
        if (request.body() != null) {
            RequestBody requestBody = request.body();
            MediaType mediaType = requestBody.contentType();
            Charset charset = Charset.forName("UTF-8");
            if (mediaType != null) {
                // Uses the charset named in the Content-Type if there is one, and otherwise keeps
                // UTF-8.
                charset = mediaType.charset(charset);
                //这边时区分文件上传 不进行参数加密
                if (mediaType.type().toLowerCase().equals("multipart")) {
                    MethodTracer.exit(1957729071, "com.wellaria.zenverex.im.net.interceptors.EncryptInterceptor.encryptPost (Lokhttp3.Request;)Lokhttp3.Request;");
                    return request;
                }
            }
            try {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                // The body is copied into an in-memory buffer. Surrounding whitespace is trimmed
                // before the text is parsed as a JSON object.
                String requestData = buffer.readString(charset).trim();
                LogUtils.debug("EncryptInterceptor", "before encrypt requestData: " + requestData);
                Map<String, Object> hashMap = JsonUtils2.fromJson(requestData, Map.class);
                HttpUrl httpUrl = request.url();
                String sign_path = httpUrl.host() + httpUrl.url().getPath();
                HashMap<String, String> stringMap = new HashMap<>();
                String times = String.valueOf(System.currentTimeMillis() / 1000);
                // The parameter map passed here is empty, so unlike GET, the body fields are not
                // part of the signature input. Only the method, host plus path and time are.
                Map<String, Object> signData = EncryptHelper.genSignature(Utils2.getContext(), request.method(),
                        sign_path, stringMap, times);
                for (String key : signData.keySet()) {
                    // A body field with the same name as a signature key is overwritten by the
                    // signature value.
                    hashMap.put(key, signData.get(key));
                }
                requestData = JsonUtils2.toJson(hashMap);
                LogUtils.debug("EncryptInterceptor", "after encrypt requestData : " + requestData);
                // The original media type is kept for the rebuilt body.
                RequestBody newRequestBody = RequestBody.create(mediaType, requestData);
                Request build = request.newBuilder().post(newRequestBody).build();
                MethodTracer.exit(1957729071, "com.wellaria.zenverex.im.net.interceptors.EncryptInterceptor.encryptPost (Lokhttp3.Request;)Lokhttp3.Request;");
                return build;
            } catch (Exception e) {
                // On failure the exception is only logged. Control falls through and the original,
                // unsigned request is sent.
                LogUtils.error("EncryptInterceptor", "encrypt requestData exp : " + e);
            }
        }
        MethodTracer.exit(1957729071, "com.wellaria.zenverex.im.net.interceptors.EncryptInterceptor.encryptPost (Lokhttp3.Request;)Lokhttp3.Request;");
        return request;
    }
}
