/*
 * Fetches driver info and the resident app config from the server through ApiClient and reports
 * the results to a MainContract.MainOutput. Each request's callbacks are observed on the Android
 * main thread. A ResponseObserver subclass unwraps the BaseResponse and passes its data to the
 * output. Every call on the output uses output?., so nothing is delivered while output is null.
 * Driver info reports both success and failure, while app config reports only success.
 */
package com.wellaria.zenverex.cdriver.home.page.main

import android.app.Application
import com.wellaria.driver.common.base.BaseModel
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.common.resident.AppConfigRequest
import com.wellaria.zenverex.cdriver.common.resident.ResidentConfigResponse
import com.wellaria.zenverex.cdriver.home.entity.request.GetDriverInfoRequest
import com.wellaria.zenverex.cdriver.home.entity.response.GetDriverInfoResponse
import com.wp.apm.evilMethod.trace.MethodTracer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The application and output go to BaseModel, which provides the output field that the request
 * callbacks use.
 */
class MainModel(application: Application, output: MainContract.MainOutput) : BaseModel<MainContract.MainOutput>(application, output) {

    init {
        MethodTracer.begin(1988630205, "com.wellaria.zenverex.cdriver.home.page.main.MainModel.<init>");
        MethodTracer.end(1988630205, "com.wellaria.zenverex.cdriver.home.page.main.MainModel.<init> (Landroid.app.Application;Lcom.wellaria.zenverex.cdriver.home.page.main.MainContract\$MainOutput;)V");
    }

    /**
     * Sends a GetDriverInfoRequest for driverId and returns at once. The result arrives later as
     * either successGetDriverInfo or failGetDriverInfo.
     */
    fun getDriverInfo(driverId: String) {
        MethodTracer.begin(449183973, "com.wellaria.zenverex.cdriver.home.page.main.MainModel.getDriverInfo");
        // observeOn places onSuccess and onError on the main thread, so output implementations can
        // update views directly.
        ApiClient.getInstance().request(GetDriverInfoRequest(driverId), GetDriverInfoResponse::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<BaseResponse<GetDriverInfoResponse?>>() {
                // After base handling, a failure prints the stack trace and is reported to the
                // output, which keeps the driver info it already has.
                override fun onError(e: Throwable) {
                    MethodTracer.begin(4794986, "com.wellaria.zenverex.cdriver.home.page.main.MainModel\$getDriverInfo\$1.onError");
                    // The base observer's error handling runs before the stack trace is printed
                    // and before the output is notified.
                    super.onError(e)
                    e.printStackTrace()
                    output?.failGetDriverInfo()
                    MethodTracer.end(4794986, "com.wellaria.zenverex.cdriver.home.page.main.MainModel\$getDriverInfo\$1.onError (Ljava.lang.Throwable;)V");

                }

                override fun onSuccess(response: BaseResponse<GetDriverInfoResponse?>?) {
                    MethodTracer.begin(1254605236, "com.wellaria.zenverex.cdriver.home.page.main.MainModel\$getDriverInfo\$1.onSuccess");
                    // response?.data is null when the response or its data is null, and it is
                    // passed on unchanged for the output to check.
                    output?.successGetDriverInfo(response?.data)
                    MethodTracer.end(1254605236, "com.wellaria.zenverex.cdriver.home.page.main.MainModel\$getDriverInfo\$1.onSuccess (Lcom.wellaria.driver.io.net.response.BaseResponse;)V");
                }
            })
        MethodTracer.end(449183973, "com.wellaria.zenverex.cdriver.home.page.main.MainModel.getDriverInfo (Ljava.lang.String;)V");
    }

    /**
     * Requests the resident app config with a fresh AppConfigRequest. Unlike getDriverInfo, it has
     * no failure path to the output.
     */
    fun getAppConfig(){
        MethodTracer.begin(4594348, "com.wellaria.zenverex.cdriver.home.page.main.MainModel.getAppConfig");
        ApiClient.getInstance().request(AppConfigRequest(), ResidentConfigResponse::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<BaseResponse<ResidentConfigResponse?>>() {
                // Errors are only printed after base handling, so callers must cope with
                // successGetResidentConfig never arriving.
                override fun onError(e: Throwable) {
                    MethodTracer.begin(4476408, "com.wellaria.zenverex.cdriver.home.page.main.MainModel\$getAppConfig\$1.onError");
                    super.onError(e)
                    e.printStackTrace()
                    MethodTracer.end(4476408, "com.wellaria.zenverex.cdriver.home.page.main.MainModel\$getAppConfig\$1.onError (Ljava.lang.Throwable;)V");
                }

                override fun onSuccess(response: BaseResponse<ResidentConfigResponse?>?) {
                    MethodTracer.begin(463227470, "com.wellaria.zenverex.cdriver.home.page.main.MainModel\$getAppConfig\$1.onSuccess");
                    // As with driver info, a missing body arrives at the output as a null
                    // ResidentConfigResponse.
                    output?.successGetResidentConfig(response?.data)
                    MethodTracer.end(463227470, "com.wellaria.zenverex.cdriver.home.page.main.MainModel\$getAppConfig\$1.onSuccess (Lcom.wellaria.driver.io.net.response.BaseResponse;)V");
                }
            })
        MethodTracer.end(4594348, "com.wellaria.zenverex.cdriver.home.page.main.MainModel.getAppConfig ()V");
    }
}
