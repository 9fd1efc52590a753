/*
 * Times the phases of an OkHttp call and copies their results into the NetworkMetrics object that
 * request.getMetrics() supplies for the request, then records it. Each phase callback stores a
 * System.nanoTime() start in a field. Its matching end callback turns the elapsed time into whole
 * milliseconds via untilNow, and wall-clock start stamps are stored beside the durations. Because
 * the start fields and metrics belong to the instance, an instance tracks one call at a time. The
 * record is written in onCallEnd, onCallFailed or onResponseBodyEnd, depending on whether a
 * request or response body was captured.
 */
package com.ellenia.wp.argus.android.hook.okhttp

import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.logger.Level
import com.ellenia.wp.argus.android.netmetrics.NetworkMetrics
import com.ellenia.wp.argus.android.netmetrics.SslVersion
import com.ellenia.wp.argus.android.online.auto.NetConnectionReceiver
import com.ellenia.wp.argus.android.online.auto.NetworkType
import com.ellenia.wp.argus.android.performance.NetworkErrorType
import com.ellenia.wp.argus.android.utilities.ArgusUtilities
import com.ellenia.wp.argus.android.utilities.InternalLogger
import java.io.IOException
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.TlsVersion
import okio.Buffer

internal class NetMetricsEventListener(eventListener: EventListener?) : DelegateEventListener(eventListener) {

    // Monotonically increases even when the system clock is adjusted.
    private var callStartNanos = 0L
    private var dnsStartNanos = 0L
    private var connectStartNanos = 0L
    private var secureConnectStartNanos = 0L
    private var requestHeadersStartNanos = 0L
    private var responseHeadersStartNanos = 0L

    /**
     * Null when the request supplies no metrics. Every callback reaches it through safe calls, so
     * such a call is still timed into the fields but nothing is stored or recorded.
     */
    private var metrics: NetworkMetrics? = null

    override fun onCallStart(call: Call) {
        this.callStartNanos = System.nanoTime()
        val request = call.request()

        metrics = request.getMetrics()
        metrics?.apply {
            startTime = System.currentTimeMillis()
            // Ids come from the companion counter, which all instances share, so they are unique
            // across calls and start at 1.
            callId = nextCallId.getAndIncrement()
            method = request.method()
        } ?: run {
            Argus.getLogger().debug("fail to preset metric")
            return
        }
    }

    override fun onDnsStart(call: Call, domainName: String) {
        dnsStartNanos = System.nanoTime()
        metrics?.dnsStart = System.currentTimeMillis()
    }

    override fun onDnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress?>) {
        // OkHttp skips DNS on a pooled connection, so dnsDuration stays unset there.
        metrics?.dnsDuration = untilNow(dnsStartNanos)
    }

    override fun onConnectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectStartNanos = System.nanoTime()
        metrics?.connectStart = System.currentTimeMillis()
    }

    /**
     * [protocol] may be null.
     */
    override fun onConnectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        metrics?.connectDuration = untilNow(connectStartNanos)
    }

    override fun onConnectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        // The duration is kept even on failure. If OkHttp tries another route, the next
        // onConnectStart resets the start and this value is overwritten.
        metrics?.connectDuration = untilNow(connectStartNanos)
    }

    override fun onCallEnd(call: Call) {
        metrics?.callDuration = untilNow(callStartNanos)
        // Only calls with a captured request body are recorded here; the rest are recorded in
        // onResponseBodyEnd.
        if (metrics?.requestBody != null) {
            metrics?.let { it.record() }
        }
    }

    override fun onCallFailed(call: Call, ioe: IOException) {
        metrics?.callDuration = untilNow(callStartNanos)
        if (metrics?.requestBody != null) {
            // When a request body was captured, any stored response body is cleared before the
            // error record is written.
            metrics?.responseBody = null
        }
        // Status 0 marks a call that ended without a usable response.
        metrics?.statusCode = 0
        metrics?.isSuccess = false
        metrics?.errorType = NetworkErrorType.fromThrowable(ioe).value
        metrics?.errorMessage = ioe.message ?: ""
        metrics?.let {
            it.record(Level.ERROR)
        }
    }

    override fun onSecureConnectStart(call: Call) {
        secureConnectStartNanos = System.nanoTime()
        metrics?.secureConnectStart = System.currentTimeMillis()
    }

    override fun onSecureConnectEnd(call: Call, handshake: Handshake?) {
        metrics?.secureConnectDuration = untilNow(secureConnectStartNanos)
        // A null handshake or an unlisted TLS version falls to UNKNOWN.
        metrics?.sslVersion = when (handshake?.tlsVersion()) {
            TlsVersion.TLS_1_0 -> SslVersion.TLS_1_0
            TlsVersion.TLS_1_1 -> SslVersion.TLS_1_1
            TlsVersion.TLS_1_2 -> SslVersion.TLS_1_2
            TlsVersion.TLS_1_3 -> SslVersion.TLS_1_3
            TlsVersion.SSL_3_0 -> SslVersion.SSL_3_0
            else -> SslVersion.UNKNOWN
        }
    }

    override fun onConnectionAcquired(call: Call, connection: Connection) {
        metrics?.protocol = connection.protocol().toString()
        val inetAddress: InetAddress? = connection.socket()?.inetAddress
        // For an IPv6 socket, the current network type's text has "v4" replaced by "v6". Text
        // without "v4" passes through unchanged.
        when (inetAddress) {
            is Inet4Address -> metrics?.networkType = NetConnectionReceiver.getCurrentNetworkType().text
            is Inet6Address -> metrics?.networkType = NetConnectionReceiver.getCurrentNetworkType().text.replace("v4", "v6")
            else -> metrics?.networkType = NetworkType.TYPE_UNKNOWN.text
        }
        var remoteAddress: String
        connection.socket()?.inetAddress?.hostAddress?.also {
            remoteAddress = "$it:${connection.socket()?.port}"
        } ?: run {
            remoteAddress = "socket unconnected"
        }
        metrics?.remoteAddress = remoteAddress
    }

    override fun onRequestHeadersStart(call: Call) {
        requestHeadersStartNanos = System.nanoTime()
    }

    override fun onRequestBodyEnd(call: Call, byteCount: Long) {
        // This spans from the start of the request headers to the end of the body. OkHttp calls
        // onRequestBodyEnd only for requests that have a body, so body-less requests never set it.
        metrics?.requestHeadersDuration = untilNow(requestHeadersStartNanos)
        if (metrics?.trackingRule != null) {
            // The body text is captured only when a tracking rule matched. Any exception from
            // reading it is logged and leaves requestBody unset.
            try {
                val requestBody = call.request().body()
                if (requestBody != null) {
                    metrics?.requestBody = requestBody.string()
                }
            } catch (e: Exception) {
                Argus.getLogger().error("get request body string failed", e)
            }
        } else {
            Argus.getLogger().warn("hit no tracking url rules when onRequestBodyEnd")
        }
        // The byte count is stored whether or not the text was captured.
        metrics?.requestBodySize = byteCount
    }

    override fun onResponseHeadersStart(call: Call) {
        responseHeadersStartNanos = System.nanoTime()
        // This is the time from call start to the first response header.
        metrics?.timeSinceCallStart = untilNow(callStartNanos)
    }

    override fun onResponseHeadersEnd(call: Call, response: Response) {
        metrics?.statusCode = response.code()
        metrics?.isSuccess = response.isSuccessful
    }

    override fun onResponseBodyEnd(call: Call, byteCount: Long) {
        metrics?.responseHeadersDuration = untilNow(responseHeadersStartNanos)
        metrics?.responseBodySize = byteCount
        // The call's last byte: RecordBodyInterceptor, which reads the body up to its limit,
        // records a call without a captured request body once this is set; a longer answer ends
        // after the interceptor has set its truncated body and is recorded here; onCallEnd the others.
        if (metrics?.requestBody == null) {
            metrics?.callEndTime = System.currentTimeMillis()
            if (metrics?.responseBody != null) metrics?.record()
        }
    }

    private fun untilNow(startNanos: Long): Long {
        // The conversion truncates, so 1,999,999 ns becomes 1 ms.
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos)
    }

    // Reads the body as text; bodies that are too large or of unknown length are not read.
    @Throws(IOException::class)
    private fun RequestBody.string(): String {
        val contentLength = contentLength()
        // A body of exactly 12288 bytes is still read. Only longer bodies get the limit message.
        if (contentLength > 12288) {
            return "Request body size exceed limit:12288"
        }
        // A length of -1 (unknown) or 0 returns "Unknown" without writing the body.
        if (contentLength <= 0L) {
            return "Unknown"
        }
        val buffer = Buffer()
        // An IOException from writeTo propagates to onRequestBodyEnd, which catches it.
        writeTo(buffer)
        return buffer.readString(ArgusUtilities.bomAwareCharset(buffer, charset()))
    }

    private fun RequestBody.charset(): Charset {
        val contentType: MediaType? = contentType()
        return if (contentType != null) {
            // MediaType.charset(default) returns the default when the type has no charset
            // parameter, so the result is non-null there.
            contentType.charset(ArgusUtilities.UTF_8)!!
        } else {
            ArgusUtilities.UTF_8
        }
    }

    companion object {
        /**
         * AtomicLong makes increments from concurrent listener instances yield distinct ids.
         */
        private val nextCallId = AtomicLong(1)
    }
}
