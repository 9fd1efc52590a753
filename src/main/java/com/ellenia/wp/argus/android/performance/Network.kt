package com.ellenia.wp.argus.android.performance

import com.ellenia.wp.argus.android.netmetrics.NetworkMetrics

/**
 * Every field is nullable, so an absent metric stays null rather than zero.
 */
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
         * Copies every metric field unchanged; only errorType is converted.
         */
        internal fun fromNetworkMetrics(networkMetrics: NetworkMetrics): Network {
            // The metrics carry the error type as a raw int code
            val errorType = networkMetrics.errorType?.toInt()?.let { NetworkErrorType.fromCode(it) }


            // Arguments are positional and must follow the constructor order; many neighbouring
            // fields are Long, so a swap still compiles.
            return Network(
                networkMetrics.success,
                networkMetrics.host,
                networkMetrics.path,
                networkMetrics.httpCode,
                networkMetrics.totalTime,
                networkMetrics.briefError,
                networkMetrics.protocol,
                networkMetrics.reqBodySize,
                networkMetrics.respBodySize,
                networkMetrics.tcpCostMs,
                networkMetrics.dnsCostMs,
                networkMetrics.tlsCostMs,
                errorType,
                networkMetrics.gnet,
                networkMetrics.netType,
                networkMetrics.ttfbMs,
                networkMetrics.sendTime,
                networkMetrics.receiveTime,
                networkMetrics.httpMethod
            )
        }
    }
}
