/*
 * Turns each raw JSON response string into a BaseResponse whose data is a list of the given
 * element class. The status, ret and msg strings are copied only when their keys exist. The data
 * value is handed to GsonUtils as text. Every mapped item, and any parse failure, then passes
 * through ExceptionTransformer.
 */
package com.wellaria.driver.io.net.response;

import com.wellaria.driver.common.utils.GsonUtils;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.driver.io.net.exception.ExceptionTransformer;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Converts {@link String} content type API responses into {@link BaseResponse}s.
 *
 */
public class ListResponseTransformer<T> implements ObservableTransformer<String, BaseResponse<List<T>>> {


    /**
     * Element class that GsonUtils uses for each item of the data array.
     */
    private final Class<T> type;

    public ListResponseTransformer(Class<T> type) {
        this.type = type;
    }

    @Override
    public ObservableSource<BaseResponse<List<T>>> apply(Observable<String> upstream) {
        MethodTraceHelper.enter(4829494, "com.wellaria.driver.io.net.response.ListResponseTransformer.apply");
        Observable<BaseResponse<List<T>>> observable = upstream.map((String data) -> {
            MethodTraceHelper.enter(4820309,
                    "com.wellaria.driver.io.net.response.ListResponseTransformer.lambda$apply$0");
            // Throws on text that is not a JSON object; inside map that exception becomes an
            // onError, which ExceptionTransformer then receives.
            JSONObject jsonObject = new JSONObject(data);
            BaseResponse<List<T>> response = new BaseResponse2<>();
            if (jsonObject.has("status")) {
                response.setStatus(jsonObject.optString("status"));
            }
            if (jsonObject.has("ret")) {
                response.setRet(jsonObject.optString("ret"));
            }
            if (jsonObject.has("msg")) {
                response.setMsg(jsonObject.optString("msg"));
            }

            Object dataObj = null;
            if (jsonObject.has("data")) {
                dataObj = jsonObject.get("data");

            }
            // A missing data key and a JSON null both end here as an empty list. For example,
            // {"status":"0","data":null} gives status "0" and data [].
            if (dataObj != null && !JSONObject.NULL.equals(dataObj)) {
                response.data = GsonUtils.fromJsonToList(dataObj.toString(), type);
                // Logs every parsed element under the ListResponseTransformer tag, calling
                // toString on each item.
                for (T t : response.data) {
                    LogUtils.debug("ListResponseTransformer", t.toString());
                }
            } else {
                response.data = new ArrayList<>();
            }
            MethodTraceHelper.exit(4820309,
                    "com.wellaria.driver.io.net.response.ListResponseTransformer.lambda$apply$0 (Ljava.lang.String;)Lcom.wellaria.driver.io.net.response.BaseResponse;");
            return response;
        }).compose(new ExceptionTransformer<>());
        MethodTraceHelper.exit(4829494,
                "com.wellaria.driver.io.net.response.ListResponseTransformer.apply (Lio.reactivex.Observable;)Lio.reactivex.ObservableSource;");
        return observable;
    }
}
