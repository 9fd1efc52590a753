/*
 * Declares the caught-exception endpoints as a Retrofit service obtained from
 * CrashNetworkClient.create. Each method posts its request bean as the body and returns an
 * Observable of the gateway's reply, whose data is left as Object for the caller to convert.
 */
package welnolor.caughtexp.api;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import welnolor.caughtexp.reqBeans.CaughtExpReqCheckBean;
import welnolor.caughtexp.reqBeans.CaughtExpReqConfigBean;
import welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean;
import welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean;
import welnolor.upload.beans.CommonResponse;

/** The crash gateway's caught-exception calls (JSON bodies). */
public interface CaughtExpApi {
    @POST("api/caught/config")
    Observable<CommonResponse<Object>> reqConfig(@Body CaughtExpReqConfigBean bean);

    /**
     * A reply with a nonzero ret can be turned into a ServerThrowable by mapping it through
     * RxUtil.baseAppErrorHandler.
     */
    @POST("api/caught/check")
    Observable<CommonResponse<Object>> reqCheck(@Body CaughtExpReqCheckBean bean);

    @POST("api/caught/oss/sign")
    Observable<CommonResponse<Object>> reqOssSign(@Body CaughtExpReqOssSignBean bean);

    @POST("api/caught/oss/file")
    Observable<CommonResponse<Object>> reqOssFile(@Body CaughtExpReqOssFileBean bean);
}
