/*
 * Formats core order-flow and location log lines as "process -> module -> operation" and sends
 * them to an online or offline logger. Public helpers pick a fixed process label and a NetWork or
 * Behavior module, add an order id prefix, and all funnel into the private commonUploadCoreLog.
 * That function chooses the logger from a mode value that is loaded lazily from config.
 */
package com.wellaria.zenverex.cdriver.common.constant

import android.text.TextUtils
import com.wellaria.driver.common.utils.HllConfigUtil
import com.wellaria.driver.common.utils.log.LogUtils

object CoreLogWrapper {
    /**
     * Read once, on the first log call, from config key HllCoreLogMode with 1 passed as the
     * default; the value then stays fixed for the object's lifetime.
     */
    private val commonLogMode: Int? by lazy {
        HllConfigUtil.getValue("HllCoreLogMode", Int::class.java, 1)
    }

    private fun logReceiveOrder(modular: String, operation: String) {
        commonUploadCoreLog("推单", modular, operation)
    }

    fun logReceiveOrderNet(orderId: String? = null, operation: String) {
        // A null or empty orderId drops the prefix, so logReceiveOrderNet(operation = "x") logs
        // just "x".
        logReceiveOrder("NetWork", if (TextUtils.isEmpty(orderId)) operation else "order[$orderId]: $operation")
    }

    fun logReceiveOrderBehavior(orderId: String? = null, operation: String) {
        logReceiveOrder("Behavior", if (TextUtils.isEmpty(orderId)) operation else "order[$orderId]: $operation")
    }

    private fun logPickupOrder(modular: String,operation: String) {
        commonUploadCoreLog("抢单", modular, operation)
    }

    fun logPickupOrderNet(orderId: String?, operation: String) {
        // Unlike the receive helpers, a null id is not filtered and prints as "order[null]: ...".
        logPickupOrder("NetWork", "order[$orderId]: $operation")
    }

    fun logPickupOrderBehavior(orderId: String?, operation: String) {
        logPickupOrder("Behavior", "order[$orderId]: $operation")
    }

    private fun logDoOrder(modular: String, operation: String) {
        commonUploadCoreLog("做单", modular, operation)
    }

    fun logDoOrderNet(orderId: String?, operation: String) {
        logDoOrder("NetWork", "order[$orderId]: $operation")
    }

    fun logDoOrderBehavior(orderId: String?, operation: String) {
        logDoOrder("Behavior", "order[$orderId]: $operation")
    }

    fun commonUploadCoreLog(operation: String) = commonUploadCoreLog("定位", "Location", operation)

    private fun commonUploadCoreLog(orderProcess: String, modular: String, operation: String) {
        // Mode 1 logs online and mode 2 logs offline; any other value, including null, logs
        // nothing.
        when (commonLogMode) {
            1->LogUtils.onlineLogger().log("CoreTag", "$orderProcess -> $modular -> $operation")
            2->LogUtils.offlineLogger().log("CoreTag", "$orderProcess -> $modular -> $operation")
        }
    }

}
