/*
 * Retrofit interface that posts a multipart form to the "index" path under the client's base URL
 * and parses the reply as SecretKeyResp.
 */
package com.zenverex.common.encrypt.net;

import com.zenverex.common.encrypt.entity.SecretKeyResp;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 秘钥请求接口
 */
public interface SecretKeyApi {

    @Multipart
    @POST("index")
    Call<SecretKeyResp> fetchSecretKey(@PartMap Map<String, RequestBody> params);

}
