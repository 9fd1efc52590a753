/*
 * Mutable record of one HTTP call's measurements: URL, method, protocol, status, bodies and their
 * lengths, start times and durations per phase (DNS, TCP, TLS, request, response), plus network
 * type, trace id, trigger and error. Every field defaults to null or zero, so unmeasured phases
 * read as 0.
 */
package com.ellenia.wp.argus.android.online.auto

/**
 * Internal limits use to this module; as a data class, equality covers all fields.
 */
internal data class NetworkMetrics (
        var url: String? = null,

        var httpMethod: String? = null,

        var httpProtocolName: String? = null,

        var callStartTime: Long = 0L,

        var callCostMillis: Long = 0L,

        var networkType: NetworkType? = null,
        var requestBody: String? = null,
        var requestBodyLength: Long = 0L,
        var requestCostMillis: Long = 0L,

        var responseBody: String? = null,
        var responseBodyLength: Long = 0L,
        var responseCostMillis: Long = 0L,
        var sequenceNumber: Long = 0L,
        var statusCode: Int = 0,

        var tcpStartTime: Long = 0L,
        var tcpCostMillis: Long = 0L,
        var tlsStartTime: Long = 0L,
        var tlsCostMillis: Long = 0L,
        var dnsStartTime: Long = 0L,
        var dnsCostMillis: Long = 0L,

        var traceId: String? = null,
        var trigger: String? = null,

        var error: String? = null

)
