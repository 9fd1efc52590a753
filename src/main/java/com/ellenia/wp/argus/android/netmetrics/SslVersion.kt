package com.ellenia.wp.argus.android.netmetrics

/** The TLS version a call's handshake agreed on, as appended to the net type. */
enum class SslVersion(private val text: String) {
    SSL_3_0("ssl3.0"),
    TLS_1_0("tls1.0"),
    TLS_1_1("tls1.1"),
    TLS_1_2("tls1.2"),
    TLS_1_3("tls1.3"),
    UNKNOWN("ssl_unknown");

    fun getText(): String = text
}
