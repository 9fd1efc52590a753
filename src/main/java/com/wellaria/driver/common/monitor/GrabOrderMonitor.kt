/*
 * Turns order-grab monitoring events into small string maps and reports each as a counter through
 * HllMonitorHelper, with one counter name per event kind. The precondition path turns two nullable
 * switch values into code and message pairs. The join and finish paths send a type, a code and an
 * error code. Every upload first writes the counter name to the offline log and then passes the
 * map and extra string on unchanged. grabOrderTypes is shared mutable state, and
 * grabOrderTypeMapper reads from it.
 */
package com.wellaria.driver.common.monitor

import com.wellaria.driver.common.utils.log.LogUtils

object GrabOrderMonitor {

    /**
     * Insertion-ordered and mutable, but nothing here writes to it, so lookups only see entries
     * that other callers have stored.
     */
    val grabOrderTypes: MutableMap<String, String> = LinkedHashMap()

    /**
     * Returns the stored type for a method name, or "102" when the name has no entry.
     */
    val grabOrderTypeMapper: (String) -> String = { method ->
        grabOrderTypes.getOrDefault(method, "102")
    }

    /**
     * 上传抢单监控 抢单准备条件
     */
    fun uploadGrabMonitorPreConditionWithListener(listeningSwitch: Int?, autoCatchSwitch: Int?) {
        //监听开关
        if (listeningSwitch != null && listeningSwitch == 1) {
            uploadGrabMonitorPreCondition("301", "听单开关为开启状态")
        } else {
            uploadGrabMonitorPreCondition("300", "听单开关为关闭状态")
        }

        //自动抢单开关
        if (autoCatchSwitch != null && autoCatchSwitch == 1) {
            uploadGrabMonitorPreCondition("401", "自动抢单开关为开启状态")
        } else {
            uploadGrabMonitorPreCondition("400", "自动抢单开关为关闭状态")
        }
    }

    /**
     * 上传抢单监控 抢单准备条件
     */
    fun uploadGrabMonitorPreCondition(code: String, msg: String?, extra: String? = "") {
        // A null msg drops the event entirely, and nothing is logged or counted.
        msg?.let {
            val map = HashMap<String, String>()
            map["code"] = code
            map["msg"] = msg
            uploadGrabMonitorData("grab_order_pre_condition_info", map, extra);
        }

    }

    /**
     * 上传抢单监控 加入抢单流程
     */
    fun uploadGrabMonitorProcessJoin(type: String, code: String, errorCode: String = "0", extra: String? = "") {
        val map = HashMap<String, String>()
        map["type"] = type
        map["code"] = code
        map["err_code"] = errorCode
        // Join and finish build the same map shape and differ only in counter name; errorCode
        // defaults to "0".
        uploadGrabMonitorData("grab_order_process_join_grab", map, extra)
    }

    /**
     * 上传抢单监控 抢单流程结束
     */
    fun uploadGrabMonitorProcessFinish(type: String, code: String, errorCode: String = "0", extra: String? = "") {
        val map = HashMap<String, String>()
        map["type"] = type
        map["code"] = code
        map["err_code"] = errorCode
        uploadGrabMonitorData("grab_order_process_grab_finish", map, extra)
    }

    /**
     * 抢单监控上报数据
     */
    private fun uploadGrabMonitorData(
        counterName: String,
        map: Map<String, String>,
        extra: String?
    ) {
        // The log line is written before the Argus switch is checked, so it appears even when no
        // metric is sent.
        LogUtils.offlineLogger().log(
            "GrabOrderMonitor",
            "上传指标:" + counterName
        )
        HllMonitorHelper.counter(counterName, map, extra)
    }

}
