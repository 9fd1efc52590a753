/*
 * Requests a secret key over HTTP. reqSecretKey builds a multipart form from Config.secretId and
 * sends it asynchronously through a lazily created SecretKeyApi. It reports the outcome to a
 * RequestListener. On success the listener receives the response's secret_key, decrypt_key and
 * ttl. Apart from an empty secretId, which returns without any callback, failures reach onError
 * with the HTTP code, the response's ret field, or -1.
 */
package com.zenverex.common.encrypt.net;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zenverex.common.encrypt.util.Config;
import com.zenverex.common.encrypt.entity.SecretKeyResp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SecretReqUtil {

    /**
     * Shared by all instances and built on the first request; volatile so other threads see the
     * assigned client.
     */
    private static volatile SecretKeyApi api;

    public interface RequestListener {
        void onSuccess(String encrypted_secretkey, String encrypted_tkey, long expiry_time);

        void onError(int code, String msg);
    }

    public void reqSecretKey(final RequestListener listener) {
        try {
            // With no secretId configured, the method returns without notifying the listener at
            // all.
            if (TextUtils.isEmpty(Config.secretId)) {
                return;
            }
            // Config.baseUrl is read only when the first request builds the client, so later
            // changes to it do not affect the cached api.
            if (api == null) {
                api = new Retrofit.Builder()
                        .baseUrl(Config.baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(SecretKeyApi.class);
            }
            JsonObject params = new JsonObject();
            params.addProperty("secretId", Config.secretId);
            Map<String, String> paramMap = new HashMap<>();
            // The form has two parts: "_m" with the fixed value get_secret_key, and "args" holding
            // JSON such as {"secretId":"abc"} when secretId is abc.
            paramMap.put("_m", "get_secret_key");
            paramMap.put("args", params.toString());
            Map<String, RequestBody> bodyMap = generateRequestBody(paramMap);

            api.fetchSecretKey(bodyMap).enqueue(new Callback<SecretKeyResp>() {
                @Override
                public void onResponse(Call<SecretKeyResp> call, Response<SecretKeyResp> response) {
                    try {
                        if (listener != null) {
                            // Only HTTP 200 is examined for a body; any other code goes to onError
                            // with the HTTP code and message.
                            if (response.code() == 200) {
                                SecretKeyResp resp = response.body();
                                // A ret of 0 with non-null data counts as success; otherwise ret
                                // itself becomes the error code.
                                if (resp.ret == 0 && resp.data != null) {
                                    listener.onSuccess(resp.data.secret_key, resp.data.decrypt_key, resp.data.ttl);
                                } else {
                                    listener.onError(resp.ret, "data null");
                                }
                            } else {
                                listener.onError(response.code(), response.message());
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions thrown anywhere in this callback, including from the
                        // listener's own onSuccess, are reported as code -1.
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onError(-1, e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SecretKeyResp> call, Throwable t) {
                    // Transport failures also use code -1, with the throwable's message.
                    if (listener != null) {
                        listener.onError(-1, t.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * Wraps each string value as a multipart/form-data body under the same key; a null value
     * becomes an empty body.
     */
    public static Map<String, RequestBody> generateRequestBody(Map<String, String> params) {
        Map<String, RequestBody> bodyMap = new HashMap<>();
        for (String key : params.keySet()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), params.get(key) == null ? "" : params.get(key));
            bodyMap.put(key, requestBody);
        }
        return bodyMap;
    }
}
