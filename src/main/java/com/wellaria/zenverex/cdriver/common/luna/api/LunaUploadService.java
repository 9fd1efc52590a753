/*
 * Declares the Retrofit endpoints that LunaApi calls; every method takes a full @Url, so
 * Retrofit's base URL is not used here.
 */
package com.wellaria.zenverex.cdriver.common.luna.api;

import com.wellaria.driver.io.net.response.BaseResponse2;
import com.wellaria.zenverex.cdriver.common.luna.reponse.LunaFileResult;
import com.wellaria.zenverex.cdriver.common.luna.reponse.LunaResponse;
import com.wellaria.zenverex.cdriver.common.luna.reponse.LunaToken;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface LunaUploadService {

    @GET
    Observable<BaseResponse2<LunaToken>> fetchUploadToken(@Url String url);

    /**
     * The metadata goes as a part named body_data, while the file part stays unnamed because
     * MultipartBody.Part already carries its name and filename headers.
     */
    @Multipart
    @POST
    Observable<LunaResponse<LunaFileResult>> postUploadFile(@Url String url,
                                                            @Part("body_data") RequestBody bodyData, @Part MultipartBody.Part file);

    @GET
    Observable<BaseResponse2<LunaToken>> fetchUploadTokenSdpAuth(@Url String url, @Header("sdp-anon-token") String auth);
}
