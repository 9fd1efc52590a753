package com.ellenia.wp.argus.android.netmetrics

/**
 * The metrics of one HTTP call, gathered by RecordBodyInterceptor and NetMetricsEventListener from
 * the request tag they share. Values live in a JSON object, so a field never set is null and left
 * out of toString, which is the JSON written to the logs.
 */
class NetworkMetrics private constructor(private val values: MutableMap<String, Any?>) {

    constructor() : this(JsonMutableMap.create() as MutableMap<String, Any?>)

    /** Who a copy is written for. */
    enum class Subscriber { OnlineLog, OfflineLog, PerfLog }

    var subscriber: String? by values
    var url: String? by values
    var normalizedUrl: String? by values
    var host: String? by values
    var path: String? by values
    var method: String? by values
    var authSource: String? by values
    var traceId: String? by values
    var callId: Long? by values
    var startTime: Long? by values
    var dnsStart: Long? by values
    var dnsDuration: Long? by values
    var connectStart: Long? by values
    var connectDuration: Long? by values
    var secureConnectStart: Long? by values
    var secureConnectDuration: Long? by values
    var requestHeadersDuration: Long? by values
    var timeSinceCallStart: Long? by values
    var responseHeadersDuration: Long? by values
    var callDuration: Long? by values
    var callEndTime: Long? by values
    var requestBody: String? by values
    var requestBodySize: Long? by values
    var responseBody: String? by values
    var responseBodySize: Long? by values
    var statusCode: Int? by values
    var isSuccess: Boolean? by values
    var errorType: Int? by values
    var errorMessage: String? by values
    var protocol: String? by values
    var networkType: String? by values
    var netType: String? by values
    var remoteAddress: String? by values
    var gnet: Int? by values
    var sslVersion: SslVersion?
        get() = (values["sslVersion"] as? String)?.let { name -> SslVersion.values().firstOrNull { it.name == name } }
        set(value) {
            values["sslVersion"] = value?.name
        }

    /** The url the interceptor matched against the tracking rules; null when it skipped the call. */
    val trackingRule: String?
        get() = url

    fun copyFor(subscriber: Subscriber): NetworkMetrics =
        NetworkMetrics().also {
            it.values.putAll(values)
            it.subscriber = subscriber.name
        }

    /** Forgets everything, so that the metrics are written once per call. */
    fun reset() = values.clear()

    override fun toString(): String = values.toString()
}
