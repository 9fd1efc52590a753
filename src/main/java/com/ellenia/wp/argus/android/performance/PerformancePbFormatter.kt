/*
 * Turns performance log records into serialized protobuf MonitorMetric.MetricItem bytes, and
 * parses such bytes back. encode reads typed extras from a LogRecord under fixed keys and converts
 * the Network, Launch, Page and MetricType values to their protobuf forms with the companion
 * extension functions. It then assembles one MetricItem. If the serialized item is larger than the
 * value Glog.a() returns, encode rebuilds a reduced item that keeps only the basic fields and
 * carries a size warning. decode is the plain protobuf parse of whatever encode produced.
 */
package com.ellenia.wp.argus.android.performance

import com.ellenia.wp.argus.android.logger.Formatter
import com.ellenia.wp.argus.android.logger.LogRecord
import com.ellenia.wp.argus.monitor.model.MonitorMetric
import glog.android.Glog

class PerformancePbFormatter : Formatter<MonitorMetric.MetricItem> {

    companion object {
        /**
         * forNumber returns null for a number the protobuf enum does not define, so an
         * unrecognised value throws AssertionError and fails the whole encode rather than being
         * dropped silently.
         */
        private fun NetworkErrorType.toNetworkErrorType(): MonitorMetric.Network.NetworkErrorType {
            val type = MonitorMetric.Network.NetworkErrorType.forNumber(value)

            if (type == null) {
                throw AssertionError()
            } else {
                return type
            }
        }

        /**
         * Each non-null source field is copied onto the builder, and null fields stay unset, so
         * they read back as protobuf defaults (0, empty string, false). The exception is
         * briefError, which is always set and becomes "no error message" when null. Numeric timing
         * and size values are passed through toInt() before being set, because the protobuf
         * setters take Int.
         */
        fun Network.toPbNetwork(): MonitorMetric.Network {
            val built = MonitorMetric.Network.newBuilder()
                .apply { this@toPbNetwork.success?.let { setSuccess(it) } }
                .apply { this@toPbNetwork.host?.let { setHost(it) } }
                .apply { this@toPbNetwork.path?.let { setPath(it) } }
                .apply { this@toPbNetwork.httpCode?.let { setHttpCode(it) } }
                .apply { this@toPbNetwork.totalTime?.let { setTotalTime(it.toInt()) } }
                .apply { setBriefError(this@toPbNetwork.briefError ?: "no error message") }
                .apply { this@toPbNetwork.protocol?.let { setProtocol(it) } }
                .apply { this@toPbNetwork.reqBodySize?.let { setReqBodySize(it.toInt()) } }
                .apply { this@toPbNetwork.respBodySize?.let { setRespBodySize(it.toInt()) } }
                .apply { this@toPbNetwork.tcpCostMs?.let { setTcpCostMs(it.toInt()) } }
                .apply { this@toPbNetwork.dnsCostMs?.let { setDnsCostMs(it.toInt()) } }
                .apply { this@toPbNetwork.tlsCostMs?.let { setTlsCostMs(it.toInt()) } }
                .apply {
                    // A missing errorType is left at the default.
                    this@toPbNetwork.errorType?.let { setErrorType(it.toNetworkErrorType()) }
                }
                .apply { this@toPbNetwork.gnet?.let { setGnet(it) } }
                .apply { this@toPbNetwork.netType?.let { setNetType(it) } }
                .apply { this@toPbNetwork.ttfbMs?.let { setTtfbMs(it.toInt()) } }
                .apply { this@toPbNetwork.sendTime?.let { setSendTime(it.toInt()) } }
                .apply { this@toPbNetwork.receiveTime?.let { setReceiveTime(it.toInt()) } }
                .apply {
                    // An unmapped method such as "TRACE" throws here and aborts the encode of the
                    // entire record, not just the network part.
                    this@toPbNetwork.httpMethod?.let {
                        setHttpMethod(it.toHttpMethod())
                    }
                }

                .build()

            return built
        }

        /**
         * Matching ignores case, so "get" maps to GET. Any other method, such as "TRACE", has no
         * value in the metric and throws an exception, which fails the whole encode; the handler
         * logs it and drops the record.
         */
        private fun String.toHttpMethod() = when {
            equals("GET", true) -> MonitorMetric.HttpMethod.GET
            equals("POST", true) -> MonitorMetric.HttpMethod.POST
            equals("OPTIONS", true) -> MonitorMetric.HttpMethod.OPTIONS
            equals("HEAD", true) -> MonitorMetric.HttpMethod.HEAD
            equals("PATCH", true) -> MonitorMetric.HttpMethod.PATCH
            equals("PUT", true) -> MonitorMetric.HttpMethod.PUT
            equals("DELETE", true) -> MonitorMetric.HttpMethod.DELETE
            else -> {
                throw IllegalArgumentException("no metric value for http method $this")
            }
        }

        /**
         * dataPreMain fills preMain and dataMain fills postMain; either may be absent and is then
         * left at its default.
         */
        fun Launch.toPbLaunch(): MonitorMetric.Launch {
            val built = MonitorMetric.Launch.newBuilder()
                .apply { this@toPbLaunch.dataPreMain?.let { setPreMain(it) } }
                .apply { this@toPbLaunch.dataMain?.let { setPostMain(it) } }
                .build()

            return built
        }

        /**
         * Each of success, pageName and time is set only when present, so a Page with all-null
         * data yields an empty protobuf Page.
         */
        fun Page.toPbPage(): MonitorMetric.Page {
            val built = MonitorMetric.Page.newBuilder()
                .apply { this@toPbPage.dataSuccess?.let { setSuccess(it) } }
                .apply { this@toPbPage.dataPageName?.let { setPageName(it) } }
                .apply { this@toPbPage.dataTime?.let { setTime(it) } }
                .build()

            return built
        }

        /**
         * dataValue is looked up by number just like the network error type; a value with no
         * matching enum entry throws AssertionError.
         */
        fun MetricType.toPbMetricType(): MonitorMetric.MetricItem.MetricType {
            val type = MonitorMetric.MetricItem.MetricType.forNumber(dataValue)

            if (type == null) {
                throw AssertionError()
            } else {
                return type
            }
        }
    }

    /**
     * Inverse of encode; bytes that are not a valid MetricItem make parseFrom throw
     * InvalidProtocolBufferException.
     */
    override fun decode(buffer: ByteArray): MonitorMetric.MetricItem {
        return MonitorMetric.MetricItem.parseFrom(buffer)
    }

    /**
     * An extra that is missing or of the wrong type becomes null through the as? casts and is
     * simply omitted from the item, except the label map below.
     */
    override fun encode(record: LogRecord): ByteArray {
        val network =
            (record.getExtra("argus.log.performance.extra.key.NETWORK", null) as? Network)?.toPbNetwork()
        val launch =
            (record.getExtra("argus.log.performance.extra.key.LAUNCH", null) as? Launch)?.toPbLaunch()
        val page =
            (record.getExtra("argus.log.performance.extra.key.PAGE", null) as? Page)?.toPbPage()
        val metricType =
            (record.getExtra("argus.log.performance.extra.key.METRICTYPE", null) as? MetricType)?.toPbMetricType()
        // Unlike the as? reads, a present non-map value here throws ClassCastException, and the
        // cast does not check the key and value types.
        @Suppress("UNCHECKED_CAST")
        val labelMap = record.getExtra("argus.log.performance.extra.key.LABELMAP", null)
            ?.let { it as MutableMap<String, String> }
        val extra = record.getExtra("argus.log.performance.extra.key.EXTRA", null) as? String
        val desc = record.getExtra("argus.log.performance.extra.key.DESC", null) as? String

        // The timestamp is stored as the decimal string of record.millis, and a missing metric
        // type falls back to Default.
        val builder =
            MonitorMetric.MetricItem.newBuilder()
                .apply { setTimestamp(record.millis.toString()) }
                .apply { setType(metricType ?: MonitorMetric.MetricItem.MetricType.Default) }
                .apply {
                    // This reads back the type set in the previous apply, so the order matters.
                    // Name and value are written only for non-Default types, as "" and 0.0f when
                    // their extras are absent.
                    if (type.number != MonitorMetric.MetricItem.MetricType.Default.number) {
                        val name = record.getExtra("argus.log.performance.extra.key.NAME", null) as? String
                        setName(name ?: "")
                        val value = record.getExtra("argus.log.performance.extra.key.VALUE", null) as? Float
                        setValue(value ?: 0.0f)
                    }
                }.apply { desc?.let { setDesc(it) } }
                .apply { labelMap?.let { putAllLabelMap(it) } }
                .apply { extra?.let { setExtra(it) } }
                .apply { network?.let { setNetwork(it) } }
                .apply { launch?.let { setLaunch(it) } }
                .apply { page?.let { setPage(it) } }

        // These are vars because the oversize path below replaces both the item and its bytes.
        var metricItem = builder.build()
        var byteArray = metricItem.toByteArray()

        // The serialized size is compared against the value from Glog.a(); only strictly larger
        // sizes take the reduced path.
        val logLength = Glog.a()
        val size = byteArray.size
        if (size > logLength) {
            // Too large for a single log entry: keep only the basic fields and a note about the size
            val warnStr = "This log's size:$size exceed limit:$logLength,"
            // The reduced item keeps timestamp, type, name and value, and drops labels, extra,
            // network, launch and page. Its desc is replaced with the warning; for example, size
            // 5000 against 4096 gives "This log's size:5000 exceed limit:4096,".
            val errorMetricBuilder =
                MonitorMetric.MetricItem.newBuilder()
                    .apply { setTimestamp(record.millis.toString()) }
                    .apply { setType(metricType ?: MonitorMetric.MetricItem.MetricType.Default) }
                    .apply {
                        if (type.number != MonitorMetric.MetricItem.MetricType.Default.number) {
                            val name = record.getExtra("argus.log.performance.extra.key.NAME", null) as? String
                            setName(name ?: "")
                            val value = record.getExtra("argus.log.performance.extra.key.VALUE", null) as? Float
                            setValue(value ?: 0.0f)
                        }
                    }.apply { setDesc(warnStr) }

            metricItem = errorMetricBuilder.build()
            byteArray = metricItem.toByteArray()
        }
        // The reduced bytes are returned without being compared to the limit again.
        return byteArray
    }
}
