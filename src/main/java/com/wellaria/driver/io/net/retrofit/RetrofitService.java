/*
 * Declares the generic HTTP calls behind RetrofitApiClient. Every method takes its full relative
 * or absolute path through the Url annotation, plus a header map and a query map. Each returns the
 * raw ResponseBody, so parsing happens later. get, post, postForm and put return Observables for
 * the RxJava2 adapter, while getCall returns a Call that RetrofitApiClient executes synchronously.
 */
package com.wellaria.driver.io.net.retrofit;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitService {

    /**
     * With encoded set to false, Retrofit URL-encodes each query key and value itself.
     */
    @GET
    Observable<ResponseBody> get(@Url String url, @HeaderMap Map<String, Object> headerMap, @QueryMap(encoded = false) Map<String, Object> queryMap);

    /**
     * A FieldMap parameter is only allowed together with FormUrlEncoded, which also sets the form
     * content type.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@Url String url, @HeaderMap Map<String, Object> headerMap, @QueryMap(encoded = false) Map<String, Object> queryMap
            , @FieldMap Map<String, Object> fieldParams);

    @POST
    Observable<ResponseBody> post(@Url String url, @HeaderMap Map<String, Object> headerMap, @Body RequestBody requestBody,
                                  @QueryMap(encoded = false) Map<String, Object> queryMap);

    @PUT
    Observable<ResponseBody> put(@Url String url, @HeaderMap Map<String, Object> headerMap, @Body RequestBody requestBody,
                                 @QueryMap(encoded = false) Map<String, Object> queryMap);

    @GET
    Call<ResponseBody> getCall(@Url String url, @HeaderMap Map<String, Object> headerMap, @QueryMap(encoded = false) Map<String, Object> queryMap);
}
