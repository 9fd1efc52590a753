/*
 * Passes a raw JSON response body through unchanged when its "ret" field is "0", and otherwise
 * throws an ApiException that carries the status, code, message and a payload converted to the
 * target type. As an RxJava Function it fits into a map step on a stream of response bodies. A
 * body that is not valid JSON fails in the JSONObject constructor instead.
 */
package com.wellaria.driver.io.net.exception;

import com.wellaria.driver.common.utils.GsonUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.functions.Function;

import org.json.JSONObject;

public class ApiExceptionFilterFunction<T> implements Function<String, String> {
    private final Class<T> targetType;

    public ApiExceptionFilterFunction(Class<T> targetType) {
        this.targetType = targetType;
    }

    /**
     * @param data Fetched data
     * @return Data
     * @throws Exception ApiException if the response code is not "0"
     */
    @Override
    public String apply(String data) throws Exception {
        MethodTracer.begin(1607871, "com.wellaria.driver.io.net.exception.ApiExceptionFilterFunction.apply");
        JSONObject responseJson = new JSONObject(data);
        // A body with no "ret" yields "PARSE_ERROR", so it is treated as an error too.
        String responseCode = responseJson.optString("ret", "PARSE_ERROR");

        if (!"0".equals(responseCode)) {
            String responseMessage = responseJson.optString("msg");
            String responseStatus = responseJson.optString("status");

            Object object = null;
            // "data" is tried as an object and then as an array, so a primitive or null value
            // leaves the payload null.
            if (responseJson.has("data")) {
                object = responseJson.optJSONObject("data");
                if (object == null) {
                    object = responseJson.optJSONArray("data");
                }
            }

            try {
                // With no payload a bare Object is used. If Gson conversion fails, the raw
                // JSONObject or JSONArray is kept, because the assignment never happens.
                object = object != null ? GsonUtils.fromJson(object.toString(), targetType) : new Object();
            } catch (Exception e) {
                e.printStackTrace();
            }

            ApiException exception = new ApiException(responseStatus, responseCode, responseMessage, object);
            // The trace is ended before the throw so that begin and end stay paired on the error
            // path.
            MethodTracer.end(1607871, "com.wellaria.driver.io.net.exception.ApiExceptionFilterFunction.apply (Ljava.lang.String;)Ljava.lang.String;");
            throw exception;
        }

        MethodTracer.end(1607871, "com.wellaria.driver.io.net.exception.ApiExceptionFilterFunction.apply (Ljava.lang.String;)Ljava.lang.String;");
        return data;
    }
}
