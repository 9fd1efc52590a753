/*
 * Retrofit endpoint that POSTs a crash report as JSON to api/crash and emits the parsed
 * CommonResponse through an RxJava Observable.
 */
package welnolor.upload.apis;

import welnolor.upload.beans.CommonResponse;
import welnolor.upload.beans.CrashBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IUploadService {
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/crash")
    Observable<CommonResponse<Object>> upload(@Body CrashBean uploadBean);
}
