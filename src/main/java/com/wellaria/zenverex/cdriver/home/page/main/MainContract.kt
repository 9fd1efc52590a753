/*
 * Defines the callbacks through which MainModel reports the results of its driver info and app
 * config requests.
 */
package com.wellaria.zenverex.cdriver.home.page.main

import com.wellaria.driver.common.base.BaseOutput
import com.wellaria.zenverex.cdriver.common.resident.ResidentConfigResponse
import com.wellaria.zenverex.cdriver.home.entity.response.GetDriverInfoResponse
import com.wp.apm.evilMethod.trace.MethodTracer

interface MainContract {

    interface MainOutput : BaseOutput {

        /**
         * The argument is nullable because MainModel passes response?.data, so a success with no
         * body arrives here as null.
         */
        fun successGetDriverInfo(response: GetDriverInfoResponse?)

        /**
         * The driver info request failed.
         */
        fun failGetDriverInfo()

        /**
         * Nullable for the same reason; there is no matching failure callback, so a failed config
         * load never reaches the output.
         */
        fun successGetResidentConfig(response: ResidentConfigResponse?)


        companion object {
            init {
                MethodTracer.begin(4838438, "com.wellaria.zenverex.cdriver.home.page.main.MainContract\$MainOutput\$Companion.<clinit>");
                MethodTracer.end(4838438, "com.wellaria.zenverex.cdriver.home.page.main.MainContract\$MainOutput\$Companion.<clinit> ()V");
            }
        }
    }
}
