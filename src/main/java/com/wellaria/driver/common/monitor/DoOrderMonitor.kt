/*
 * Tracks fulfilment orders from start to end and reports counter metrics about them. Started
 * orders go both into an in-memory list and into a JSON list kept in the key-value store under
 * "allDoOrderList". Error-code reports tag the stored entries, and ending an order reads that tag
 * to send a perfect or imperfect count before dropping the order from both lists. Every metric
 * passes through one helper that logs it offline and then forwards it as a counter.
 */
package com.wellaria.driver.common.monitor

import com.google.gson.reflect.TypeToken
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.entity.DoOrderMonitorEntity
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.log.LogUtils

object DoOrderMonitor {

    /**
     * In-memory record of started orders; within this object it is only appended to by
     * startDoOrder and removed from by endDoOrder.
     */
    val orderList: MutableList<DoOrderMonitorEntity> = ArrayList()

    /**
     * 履行单上报监控 —— 开始履行单
     * freightNo 运单id
     * freightType 运单类型
     * category 城市租户类型分组
     */
    val startDoOrder: (freightNo: String?, freightType: String?, category: String?) -> Unit =
            { freightNo, freightType, category ->
                val entity = DoOrderMonitorEntity(freightNo, freightType)
                orderList.add(
                        entity
                )
                val cacheList = getOrderListFromCache() ?: ArrayList()
                cacheList.add(entity)
                KvEngine.withDefault().putObject(
                        "allDoOrderList", cacheList
                )
            }

    /**
     * 履行单上报监控 —— 结束履行单
     * freightNo 运单id
     * freightStatus 运单状态
     */
    val endDoOrder: (freightNo: String?, freightStatus: String) -> Unit = { freightNo, freightStatus ->
        val cacheList = getOrderListFromCache()
        cacheList?.find { it.freightNo == freightNo }?.apply {
            // The perfect/imperfect outcome is read from the stored list, where
            // uploadDoOrderProcessErrorCode tags the order; an order missing from it reports
            // nothing.
            cacheList.firstOrNull { it.freightNo == freightNo && it.exceptionTag == true }
                    ?.run {
                        uploadDoOrderProcessPerfectCount("0", "履单不完美上报")
                    }

            // This is a separate lookup for untagged entries. uploadDoOrderProcessErrorCode tags
            // every entry sharing a freightNo at once, so usually only one of the two reports
            // fires.
            cacheList.firstOrNull { it.freightNo == freightNo && it.exceptionTag == false }
                    ?.run {
                        uploadDoOrderProcessPerfectCount("1", "完美率上报")
                    }
            // Only the first stored entry for this freightNo is removed. The whole list is then
            // rewritten so the store no longer holds it.
            cacheList.remove(this)
            KvEngine.withDefault().putObject(
                    "allDoOrderList", cacheList
            )
            // The in-memory entry is pruned only when the order was found in the store; if the
            // stored list is missing or unreadable, it stays in orderList.
            orderList.firstOrNull { it.freightNo == freightNo }
                    ?.let {
                        if (orderList.remove(it)) {
                            LogUtils.offlineLogger()
                                    .log("DoOrderMonitor", "endDoOrder $freightNo 移除成功")
                        }
                    }
        }
    }

    /**
     * The stored JSON is parsed fresh on every call, so each caller gets its own list and must
     * write it back with putObject for changes to persist. Null is returned both when nothing is
     * stored (null or empty string) and when parsing throws.
     */
    private fun getOrderListFromCache(): MutableList<DoOrderMonitorEntity>? {
        val orderListStr = KvEngine.withDefault().getString("allDoOrderList", null)
        return if (orderListStr.isNullOrEmpty()) {
            null
        } else {
            try {
                GsonUtils.fromJson(
                    orderListStr, DoOrderListTypeToken().type
                ) as MutableList<DoOrderMonitorEntity>
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 上报履单 - 完美率
     *
     * 指标名：do_order_process_perfect_count（tag：0：不完美，1：完美）
     * type 0 履单不完美 1 完美率
     */
    private fun uploadDoOrderProcessPerfectCount(type: String, category: String) {
        // The type goes out as the "value" tag, and the category sent is derived from it: "1" maps
        // to 完美履单, anything else to 不完美履单.
        val label = hashMapOf("value" to type)
        uploadDoOrderMonitorData(
                "do_order_process_perfect_count", label, if (type == "1") "完美履单" else "不完美履单"
        )
    }


    /**
     * 上报履单 - 履单异常码上报
     *
     * 指标名：do_order_process_error_code
     */
    fun uploadDoOrderProcessErrorCode(
            freightNo: String?, code: String, errCode: String? = "0", msg: String? = "",
            category: String? = ""
    ) {
        // A null errCode or msg falls back to "0" or "", so every label value is non-null.
        val label = hashMapOf(
                "code" to code,
                "err_code" to (errCode ?: "0"),
                "msg" to (msg ?: "")
        )
        uploadDoOrderMonitorData("do_order_process_error_code", label, category)

        //履单中 上报履单异常码上报 则标记该单履有异常
        getOrderListFromCache()?.also {
            // Tagging proceeds only while the order still has an untagged stored entry; otherwise
            // nothing is rewritten. For example, two untagged entries for order A both become
            // tagged and the list is saved once.
            val entity = it.find { it.freightNo == freightNo && it.exceptionTag == false }
            if (entity != null && it.isNotEmpty()) {
                it.forEach {
                    if (it.freightNo == entity.freightNo) {
                        it.exceptionTag = true
                    }
                }
                KvEngine.withDefault().putObject("allDoOrderList", it)
            }
        }
    }

    /**
     * 履单时取消任务 - 触发量
     */
    fun uploadDoOrderProcessCancelCount(type: String, category: String?) {
        val label = hashMapOf(
            "type" to type
        )
        uploadDoOrderMonitorData(
                "do_order_process_cancel_count", label, category
        )
    }

    private fun uploadDoOrderMonitorData(
            name: String, labelMap: Map<String, String>, category: String?
    ) {
        // Each metric is written to the offline log with its labels as JSON before the counter is
        // sent.
        LogUtils.offlineLogger()
                .log("DoOrderMonitor", "上传指标:[$name] labelMap:${GsonUtils.toJson(labelMap)}")
        HllMonitorHelper.counter(name, labelMap, category)
    }

    /**
     * The anonymous-style subclass keeps the full generic list type at runtime, so Gson builds
     * DoOrderMonitorEntity elements rather than plain maps.
     */
    class DoOrderListTypeToken : TypeToken<MutableList<DoOrderMonitorEntity>>()
}
