package com.ellenia.wp.argus.android.performance

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/** Why an HTTP call failed; value is its number in the metric protobuf. */
enum class NetworkErrorType(val value: Int) {
    OTHER(0),
    TIMEOUT(1),
    DNS(2),
    CONNECT(3),
    SSL(4);

    companion object {
        fun fromThrowable(throwable: Throwable): NetworkErrorType = when (throwable) {
            is SocketTimeoutException -> TIMEOUT
            is UnknownHostException -> DNS
            is ConnectException -> CONNECT
            is SSLException -> SSL
            else -> OTHER
        }

        /** Unknown codes give null. */
        fun fromCode(code: Int): NetworkErrorType? = values().firstOrNull { it.value == code }
    }
}
