/*
 * Maps each raw JSON response string into a BaseResponse that carries a single data value of the
 * requested class. The stream is then handed to ExceptionTransformer. The status, ret and msg
 * strings are copied only when present, and data stays null when the key is missing.
 */
package com.wellaria.driver.io.net.response;

import com.wellaria.driver.common.utils.GsonUtils;
import com.wellaria.driver.io.net.exception.ExceptionTransformer;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import org.json.JSONObject;

public class ResponseTransformer<T> implements ObservableTransformer<String, BaseResponse<T>> {

        /**
         * Target class for data; String.class is special-cased so that the raw JSON text is kept.
         */
        private final Class<T> type;
    public ResponseTransformer(Class<T> type) {
        this.type = type;
    }
    @Override
    public ObservableSource<BaseResponse<T>> apply(Observable<String> upstream) {
        MethodTraceHelper.enter(4489770, "com.wellaria.driver.io.net.response.ResponseTransformer.apply");
        Observable<BaseResponse<T>> observable = upstream
                .map((String data) -> {
                    MethodTraceHelper.enter(4836724,
                            "com.wellaria.driver.io.net.response.ResponseTransformer.lambda$apply$0");
                    // A body that is not a JSON object throws here, and map turns that into an
                    // onError for ExceptionTransformer.
                    JSONObject jsonObject = new JSONObject(data);
                    BaseResponse<T> baseResponse = new BaseResponse2<>();
                    if (jsonObject.has("status")) {
                        baseResponse.setStatus(jsonObject.optString("status"));
                    }
                    if (jsonObject.has("ret")) {
                        baseResponse.setRet(jsonObject.optString("ret"));
                    }
                    if (jsonObject.has("msg")) {
                        baseResponse.setMsg(jsonObject.optString("msg"));
                    }

                    String dataStr = null;
                    if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                        // A JSON null is not read here, so data stays null for it as well.
                        dataStr = jsonObject.get("data").toString();
                    }

                    if (dataStr != null) {
                        // For String targets the data's JSON text is kept as is: {"data":{"id":5}}
                        // yields the string {"id":5}. The unchecked cast to T holds because type
                        // is String.class.
                        if (type == String.class) {
                            baseResponse.data = (T) dataStr;
                        } else {
                            // Any other class goes through GsonUtils.fromJson; for example, type
                            // Foo with data {"id":5} gives a Foo built from that object.
                            baseResponse.data = GsonUtils.fromJson(dataStr, type);
                        }

                    }

                    MethodTraceHelper.exit(4836724,
                            "com.wellaria.driver.io.net.response.ResponseTransformer.lambda$apply$0 (Ljava.lang.String;)Lcom.wellaria.driver.io.net.response.BaseResponse;");
                    return baseResponse;

                }).compose(new ExceptionTransformer<>());
        MethodTraceHelper.exit(4489770,
                "com.wellaria.driver.io.net.response.ResponseTransformer.apply (Lio.reactivex.Observable;)Lio.reactivex.ObservableSource;");
        return observable;

    }
}
