/*
 * Fetches the app config by building an AppConfigRequest and sending it through the shared
 * ApiClient's get, parsed as ResidentConfigResponse, then suspending until the wrapped response
 * arrives.
 */
package com.wellaria.zenverex.cdriver.common.manager

import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.zenverex.cdriver.common.resident.AppConfigRequest
import com.wellaria.zenverex.cdriver.common.resident.ResidentConfigResponse
import com.wp.apm.evilMethod.trace.MethodTracer

object CommonApi {

    suspend fun fetchAppConfig(): BaseResponse2<ResidentConfigResponse> {
        MethodTracer.enter(4793414, "com.wellaria.zenverex.cdriver.common.manager.CommonApi.fetchAppConfig")
        // Must be called from a coroutine. Nothing is caught here, so anything await throws
        // reaches the caller, and the caller receives the whole BaseResponse2 wrapper.
        val await = ApiClient.getInstance().get(AppConfigRequest(), ResidentConfigResponse::class.java).await()
        MethodTracer.exit(4793414, "com.wellaria.zenverex.cdriver.common.manager.CommonApi.fetchAppConfig (Lkotlin.coroutines.Continuation;)Ljava.lang.Object;")
        return await
    }

}
