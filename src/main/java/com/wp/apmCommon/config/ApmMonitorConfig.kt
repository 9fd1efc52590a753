/*
 * Holds the APM monitoring settings as a mutable, serializable object graph: top-level switches,
 * upload thresholds and an upload endpoint, plus one nested settings object per area (trace, CPU,
 * memory, threads, slow methods, traffic). Every field starts with a default and can be
 * reassigned. Int switches use 0 for off and 1 for on, while the autoTrace flags are Booleans and
 * are stored separately from the switches. Each nested class renders itself in toString, and the
 * top-level toString joins those strings with its own fields.
 */
package com.wp.apmCommon.config

import java.io.Serializable

/**
 * Declared open so it can be subclassed. Java serialization walks every non-transient field, which
 * is why each nested settings class also implements Serializable. The default reportTimerThreshold
 * of 30 * 1000 is 30000 ms, or 30 seconds, and reportCountThreshold defaults to 200 collected
 * records.
 */
open class ApmMonitorConfig : Serializable {
    // 公共配置版本
    var appVersion = "1.0.0"
    // app等级
    var deviceLevel = 20
    // apm监控开关，0 不生效, 1 生效
    var apmSwitch = 0
    // 定时上报阈值，单位毫秒
    var reportTimerThreshold = 30 * 1000
    // 条数上报阈值, 数据采集后有 reportCountThreshold 条数据就要做上报操作
    var reportCountThreshold = 200

    // oss监控开关，0 不生效, 1生效
    var ossSwitch = 0
    // oss上传地址
    var ossUrl = "https://oss-cn-shenzhen.aliyuncs.com"

    // trace 配置信息
    var trace = Trace()
    // cpu 配置信息
    var cpu = Cpu()
    // memory 配置信息
    var memory = Memory()
    // thread 配置信息
    var thread = Thread()
    // evilMethod 配置信息
    var evilMethod = EvilMethod()
    // traffic 配置信息
    var traffic = Traffic()

    /**
     * A nested, non-inner class, so it holds no reference to the enclosing config. Defaults: fps
     * is sampled every 736 ms, the freeze-stack interval is 10000 ms (10 s), and fps grouping
     * spans 60000 ms (one minute).
     */
    class Trace : Serializable {
        //trace采集开关 0 不生效, 1生效
        var traceSwitch = 0
        // fps自动trace开关， true 开; false 关
        var fpsAutoTrace = true
        // fps采集间隔，单位毫秒
        var fpsSampleTimeInterval = 736
        // 冻帧堆栈采集开关, 0 不生效, 1生效
        var freezeFrameThreadSwitch = 1
        // 冻帧堆栈采集间隔，默认10000，单位毫秒；
        var freezeDumpTimeInterval = 10 * 1000
        // fps聚合时间间隔 默认60*1000，单位毫秒；
        var fpsGroupTimeInterval = 60 * 1000

        override fun toString(): String {
            return "traceSwitch:" + traceSwitch + ", " +
                    "fpsAutoTrace:" + fpsAutoTrace + ", " +
                    "fpsSampleTimeInterval:" + fpsSampleTimeInterval + "" +
                    "freezeFrameThreadSwitch:" + freezeFrameThreadSwitch + "" +
                    "freezeDumpTimeInterval:" + freezeDumpTimeInterval + "" +
                    "fpsGroupTimeInterval:" + fpsGroupTimeInterval
        }
    }


    /**
     * The thresholds are usage fractions, so cupDeviceThreshold 0.6f is 60 percent device-wide and
     * cupProcessThreshold 0.2f is 20 percent for the app itself. cpuTraceInterval defaults to 60 *
     * 1000 = 60000.
     */
    class Cpu : Serializable {
        //cpu子模块开关 0 不生效, 1生效
        var cpuSwitch = 0
        //cpu打开子模块自动采集开关 true 开; false 关
        var cpuAutoTrace = true
        //cpu采集间隔
        var cpuTraceInterval = 60 * 1000
        //cpu设备总体占用率阈值
        var cupDeviceThreshold = 0.6f
        //cpu应用自身占用率阈值
        var cupProcessThreshold = 0.2f

        override fun toString(): String {
            return "cpuSwitch:$cpuSwitch, " +
                    "cpuAutoTrace:$cpuAutoTrace, " +
                    "cpuTraceInterval:$cpuTraceInterval" +
                    "cupDeviceThreshold:$cupDeviceThreshold" +
                    "cupProcessThreshold:$cupProcessThreshold"
        }
    }


    /**
     * The collection interval ranges from a minimum of 60 * 1000 = 60000 to a maximum of 60 * 1000
     * * 30 = 1800000, which is thirty times the minimum. memoryThreshold 0.8f is an 80 percent
     * usage fraction.
     */
    class Memory : Serializable {
        //memory子模块开关 0 不生效, 1生效
        var memorySwitch = 0
        //memory打开子模块自动采集开关 true 开; false 关
        var memoryAutoTrace = true
        //memory最小采集间隔
        var memoryTraceMinInterval = 60 * 1000
        //memory最大采集间隔
        var memoryTraceMaxInterval = 60 * 1000 * 30
        //memory占用率阈值
        var memoryThreshold = 0.8f

        override fun toString(): String {
            return "memorySwitch:$memorySwitch, " +
                    "memoryAutoTrace:$memoryAutoTrace, " +
                    "memoryTraceMinInterval:$memoryTraceMinInterval" +
                    "memoryTraceMaxInterval:$memoryTraceMaxInterval" +
                    "memoryThreshold:$memoryThreshold"
        }
    }


    /**
     * Inside ApmMonitorConfig the unqualified name Thread resolves to this nested class, so code
     * there that needs java.lang.Thread must qualify it. The thread-count threshold defaults to
     * 300.
     */
    class Thread : Serializable {
        //线程子模块开关 0 不生效, 1生效
        var threadSwitch = 0
        //线程数上报阈值
        var threadThreshold = 300
        //打开thread堆栈采集开关 0 不生效, 1生效
        var threadTraceSwitch = 1
        //thread堆栈采集间隔
        var threadInterval = 60 * 1000
        //thread堆栈采集开关 true 开; false 关
        var threadAutoTrace = true


        override fun toString(): String {
            return "threadThreshold:$threadThreshold, " +
                    "threadSwitch:$threadSwitch, " +
                    "threadTraceSwitch:$threadTraceSwitch" +
                    "threadInterval:$threadInterval" +
                    "threadAutoTrace:$threadAutoTrace"
        }
    }

    /**
     * evilMethodSwitch (an Int flag) and evilMethodAutoTrace (a Boolean) are independent fields
     * that default to off and true.
     */
    class EvilMethod : Serializable {
        //慢方法子模块开关 0 不生效, 1生效
        var evilMethodSwitch = 0
        //慢方法采集阈值
        var evilMethodThreshold = 1000
        //慢方法采集开关，默认为 true
        var evilMethodAutoTrace = true


        override fun toString(): String {
            return "evilMethodSwitch:" + evilMethodSwitch + ", " +
                    "evilMethodThreshold:" + evilMethodThreshold + ", " +
                    "evilMethodAutoTrace:" + evilMethodAutoTrace

        }
    }


    /**
     * trafficInterval defaults to 5 * 60 * 1000 = 300000 ms (five minutes), and trafficValidDays
     * defaults to 7.
     */
    class Traffic : Serializable {
        //流量监听开关 0 不生效, 1生效
        var trafficSwitch = 0
        //流量监控自动采集开关 true 开; false 关
        var trafficAutoTrace = true
        //流量监听开关有效天数
        var trafficValidDays = 7
        // 监控间隔，默认5*60*1000(五分钟)，单位毫秒
        var trafficInterval = 5 * 60 * 1000;


        override fun toString(): String {
            return "trafficSwitch:$trafficSwitch, " +
                    "trafficAutoTrace:$trafficAutoTrace, " +
                    "trafficValidDays:$trafficValidDays, " +
                    "trafficInterval:$trafficInterval" + " "
        }
    }


    /**
     * Appends the top-level fields, then each section's own toString in the order cpu, memory,
     * trace, thread, evilMethod, traffic, which differs from their declaration order.
     */
    override fun toString(): String {
        return StringBuilder()
            .append("ApmMonitorConfig{")
            .append("appVersion=").append(appVersion)
            .append("deviceLevel=").append(deviceLevel)
            .append(", apmSwitch=").append(apmSwitch)
            .append(", reportTimerThreshold=").append(reportTimerThreshold)
            .append(", reportCountThreshold=").append(reportCountThreshold)
            .append(", ossSwitch=").append(ossSwitch)
            .append(", ossUrl=").append(ossUrl)
            .append(", cpu=").append(cpu?.toString())
            .append(", memory=").append(memory?.toString())
            .append(", trace=").append(trace?.toString())
            .append(", thread=").append(thread?.toString())
            .append(", evilMethod=").append(evilMethod?.toString())
            .append(", traffic=").append(traffic?.toString())
            .append('}')
            .toString()
    }

}
