/*
 * Immutable record of one network call, built from NetworkMetrics by an internal factory that
 * copies fields positionally and converts the integer error code into a NetworkErrorType. Every
 * field is nullable, so absent measurements stay null instead of defaulting to zero, and a null
 * error code skips conversion.
 */
package com.ellenia.wp.argus.android.performance

import com.ellenia.wp.argus.android.netmetrics.NetworkMetrics

data class Network(
    val success: Boolean?,
    val host: String?,
    val path: String?,
    val httpCode: Int?,
    val totalTime: Long?,
    val briefError: String?,
    val protocol: String?,
    val reqBodySize: Long?,
    val respBodySize: Long?,
    val tcpCostMs: Long?,
    val dnsCostMs: Long?,
    val tlsCostMs: Long?,
    val errorType: NetworkErrorType?,
    val gnet: Int?,
    val netType: String?,
    val ttfbMs: Long?,
    val sendTime: Long?,
    val receiveTime: Long?,
    val httpMethod: String?
){

    companion object {
        /**
         * Only code in this module can call this factory; each metric maps to exactly one
         * property, often under a new name, such as callDuration becoming totalTime.
         */
        internal fun fromNetworkMetrics(networkMetrics: NetworkMetrics): Network {
            // The metrics carry the error type as a raw int code
            val errorType = networkMetrics.errorType?.let { NetworkErrorType.fromCode(it) }


            // Arguments are positional, so their order must match the constructor:
            // timeSinceCallStart lands in ttfbMs, requestHeadersDuration in sendTime, and
            // responseHeadersDuration in receiveTime.
            return Network(
                networkMetrics.isSuccess,
                networkMetrics.host,
                networkMetrics.path,
                networkMetrics.statusCode,
                networkMetrics.callDuration,
                networkMetrics.errorMessage,
                networkMetrics.protocol,
                networkMetrics.requestBodySize,
                networkMetrics.responseBodySize,
                networkMetrics.connectDuration,
                networkMetrics.dnsDuration,
                networkMetrics.secureConnectDuration,
                errorType,
                networkMetrics.gnet,
                networkMetrics.netType,
                networkMetrics.timeSinceCallStart,
                networkMetrics.requestHeadersDuration,
                networkMetrics.responseHeadersDuration,
                networkMetrics.method
            )
        }
    }
}
