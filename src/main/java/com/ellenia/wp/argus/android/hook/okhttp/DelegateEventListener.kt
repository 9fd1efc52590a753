/*
 * Wraps an OkHttp EventListener so that each call event goes through three steps in a fixed order:
 * a protected on* hook, then the optional wrapped listener, then one log line written through
 * Argus's logger. The public event methods are final, so a subclass can add behaviour only through
 * the hooks and cannot skip the forwarding or the logging. The default hooks do nothing but the
 * MethodTraceHelper enter and exit calls that bracket every method in the class. No state is kept
 * between events, and each log line reads the URL from call.request() when the event fires.
 */
package com.ellenia.wp.argus.android.hook.okhttp

import com.ellenia.wp.argus.android.Argus
import com.wp.apm.evilMethod.trace.MethodTraceHelper
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Runs an overridable hook for every OkHttp event, forwards the event to the wrapped
 * listener (if any) and logs it.
 */
open class DelegateEventListener(private val delegate: EventListener?) : EventListener() {
    /**
     * Hook that callStart runs before the wrapped listener sees the event. The default body only
     * records trace entry and exit, so an override adds work without turning off forwarding or
     * logging.
     */
    protected open fun onCallStart(call: Call) {
        // Each enter and exit pair uses the same number. The exit text writes the parameter and
        // return types in JVM descriptor form, for example (Lokhttp3.Call;)V for one Call and no
        // return value, so this text must be updated if the signature changes.
        MethodTraceHelper.enter(1649490,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onCallStart")
        MethodTraceHelper.exit(1649490,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onCallStart (Lokhttp3.Call;)V")
    }

    /**
     * Receives the host name about to be looked up. dnsStart calls it before passing the same name
     * to the delegate.
     */
    protected open fun onDnsStart(call: Call, domainName: String) {
        MethodTraceHelper.enter(4489307,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onDnsStart")
        MethodTraceHelper.exit(4489307,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onDnsStart (Lokhttp3.Call;Ljava.lang.String;)V")
    }

    /**
     * Receives the lookup result. The element type allows nulls, so an override must handle null
     * entries. The same list object goes to the delegate after this hook returns.
     */
    protected open fun onDnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress?>) {
        MethodTraceHelper.enter(4834006,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onDnsEnd")
        MethodTraceHelper.exit(4834006,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onDnsEnd (Lokhttp3.Call;Ljava.lang.String;Ljava.util.List;)V")
    }

    /**
     * Receives the socket address and proxy for this connection attempt. connectStart calls it
     * before the delegate's connectStart.
     */
    protected open fun onConnectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        MethodTraceHelper.enter(4620151,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onConnectStart")
        MethodTraceHelper.exit(4620151,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onConnectStart (Lokhttp3.Call;Ljava.net.InetSocketAddress;Ljava.net.Proxy;)V")
    }

    /**
     * protocol is nullable, so an override must handle a connect end that reports no protocol. The
     * value is passed on unchanged to the delegate afterwards.
     */
    protected open fun onConnectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        MethodTraceHelper.enter(1302045923,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onConnectEnd")
        MethodTraceHelper.exit(1302045923,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onConnectEnd (Lokhttp3.Call;Ljava.net.InetSocketAddress;Ljava.net.Proxy;Lokhttp3.Protocol;)V")
    }

    /**
     * Gets the attempt's address, proxy, nullable protocol and the IOException that ended it. The
     * same exception object then goes to the delegate, and its message goes into the log line.
     */
    protected open fun onConnectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        MethodTraceHelper.enter(1636986,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onConnectFailed")
        MethodTraceHelper.exit(1636986,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onConnectFailed (Lokhttp3.Call;Ljava.net.InetSocketAddress;Ljava.net.Proxy;Lokhttp3.Protocol;Ljava.io.IOException;)V")
    }

    /**
     * Hook for a call that completed. callEnd runs it before the delegate and before logging.
     */
    protected open fun onCallEnd(call: Call) {
        MethodTraceHelper.enter(4822001,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onCallEnd")
        MethodTraceHelper.exit(4822001,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onCallEnd (Lokhttp3.Call;)V")
    }

    /**
     * Hook for a failed call, which receives its IOException. callFailed then forwards the same
     * exception and logs its message after this returns.
     */
    protected open fun onCallFailed(call: Call, ioe: IOException) {
        MethodTraceHelper.enter(4468024,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onCallFailed")
        MethodTraceHelper.exit(4468024,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onCallFailed (Lokhttp3.Call;Ljava.io.IOException;)V")
    }

    /**
     * Hook for the start of the secure handshake. It takes only the call, because the handshake
     * result arrives later in onSecureConnectEnd.
     */
    protected open fun onSecureConnectStart(call: Call) {
        MethodTraceHelper.enter(1742309548,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onSecureConnectStart")
        MethodTraceHelper.exit(1742309548,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onSecureConnectStart (Lokhttp3.Call;)V")
    }

    /**
     * handshake is nullable and is passed through exactly as received, so an override must not
     * assume it is present.
     */
    protected open fun onSecureConnectEnd(call: Call, handshake: Handshake?) {
        MethodTraceHelper.enter(4592766,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onSecureConnectEnd")
        MethodTraceHelper.exit(4592766,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onSecureConnectEnd (Lokhttp3.Call;Lokhttp3.Handshake;)V")
    }

    /**
     * Receives the Connection assigned to the call. The log line written later by
     * connectionAcquired reads this connection's protocol.
     */
    protected open fun onConnectionAcquired(call: Call, connection: Connection) {
        MethodTraceHelper.enter(4578095,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onConnectionAcquired")
        MethodTraceHelper.exit(4578095,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onConnectionAcquired (Lokhttp3.Call;Lokhttp3.Connection;)V")
    }

    /**
     * Hook for the connection being released. It gets the same kind of Connection argument as
     * onConnectionAcquired, and the log line for this event names only the URL.
     */
    protected open fun onConnectionReleased(call: Call, connection: Connection) {
        MethodTraceHelper.enter(4521977,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onConnectionReleased")
        MethodTraceHelper.exit(4521977,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onConnectionReleased (Lokhttp3.Call;Lokhttp3.Connection;)V")
    }

    /**
     * Hook for the start of writing request headers. It takes only the call, and the Request
     * itself is delivered to onRequestHeadersEnd.
     */
    protected open fun onRequestHeadersStart(call: Call) {
        MethodTraceHelper.enter(765370227,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onRequestHeadersStart")
        MethodTraceHelper.exit(765370227,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onRequestHeadersStart (Lokhttp3.Call;)V")
    }

    /**
     * Receives the Request that OkHttp passes with this event. The log line in requestHeadersEnd
     * uses call.request() instead, so the two URLs can be compared here if needed.
     */
    protected open fun onRequestHeadersEnd(call: Call, request: Request) {
        MethodTraceHelper.enter(4607805,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onRequestHeadersEnd")
        MethodTraceHelper.exit(4607805,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onRequestHeadersEnd (Lokhttp3.Call;Lokhttp3.Request;)V")
    }

    /**
     * Hook for the start of the request body. It receives no size; the byte count arrives in
     * onRequestBodyEnd.
     */
    protected open fun onRequestBodyStart(call: Call) {
        MethodTraceHelper.enter(4569210,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onRequestBodyStart")
        MethodTraceHelper.exit(4569210,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onRequestBodyStart (Lokhttp3.Call;)V")
    }

    /**
     * byteCount is a Long from OkHttp. It is forwarded to the delegate but left out of the log
     * line, so an override is the only place in this class that can record it.
     */
    protected open fun onRequestBodyEnd(call: Call, byteCount: Long) {
        MethodTraceHelper.enter(4826094,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onRequestBodyEnd")
        MethodTraceHelper.exit(4826094,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onRequestBodyEnd (Lokhttp3.Call;J)V")
    }

    /**
     * Hook for the start of reading response headers. It takes only the call, because the Response
     * is delivered in onResponseHeadersEnd.
     */
    protected open fun onResponseHeadersStart(call: Call) {
        MethodTraceHelper.enter(4457037,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onResponseHeadersStart")
        MethodTraceHelper.exit(4457037,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onResponseHeadersStart (Lokhttp3.Call;)V")
    }

    /**
     * Receives the Response built from the headers. The log line in responseHeadersEnd records
     * only the request URL, not the status or headers.
     */
    protected open fun onResponseHeadersEnd(call: Call, response: Response) {
        MethodTraceHelper.enter(4493298,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onResponseHeadersEnd")
        MethodTraceHelper.exit(4493298,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onResponseHeadersEnd (Lokhttp3.Call;Lokhttp3.Response;)V")
    }

    /**
     * Hook for the start of the response body. It takes only the call.
     */
    protected open fun onResponseBodyStart(call: Call) {
        MethodTraceHelper.enter(4509971,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onResponseBodyStart")
        MethodTraceHelper.exit(4509971,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onResponseBodyStart (Lokhttp3.Call;)V")
    }

    /**
     * byteCount is the Long from OkHttp for the response body. As with the request body, only an
     * override can record it, because the log line leaves it out.
     */
    protected open fun onResponseBodyEnd(call: Call, byteCount: Long) {
        MethodTraceHelper.enter(402000279,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onResponseBodyEnd")
        MethodTraceHelper.exit(402000279,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.onResponseBodyEnd (Lokhttp3.Call;J)V")
    }

    /**
     * Final, so subclasses hook in only through onCallStart. The steps run as hook, delegate, log.
     * An exception from any step skips the later steps and the trace exit, and propagates to
     * OkHttp.
     */
    final override fun callStart(call: Call) {
        MethodTraceHelper.enter(4824421,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.callStart")
        onCallStart(call)
        // With no delegate, the safe call skips forwarding, and only the hook and the log run.
        delegate?.callStart(call)
        // The line is the event name, then url:, then the text of the request's HttpUrl. The same
        // pattern holds for every event below.
        Argus.getLogger().log("callStart, url:" + call.request().url())
        MethodTraceHelper.exit(4824421,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.callStart (Lokhttp3.Call;)V")
    }

    final override fun dnsStart(call: Call, domainName: String) {
        MethodTraceHelper.enter(4791283,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.dnsStart")
        // The hook runs before the delegate, so an override sees the host name first.
        onDnsStart(call, domainName)
        delegate?.dnsStart(call, domainName)
        Argus.getLogger().log("dnsStart, url:" + call.request().url())
        MethodTraceHelper.exit(4791283,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.dnsStart (Lokhttp3.Call;Ljava.lang.String;)V")
    }

    /**
     * Same hook, delegate, log order as the other events, with the address list passed along
     * unchanged.
     */
    final override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress?>) {
        MethodTraceHelper.enter(4831883, "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.dnsEnd")
        onDnsEnd(call, domainName, inetAddressList)
        // The delegate gets the same list object that the hook received.
        delegate?.dnsEnd(call, domainName, inetAddressList)
        Argus.getLogger().log("dnsEnd, url:" + call.request().url())
        MethodTraceHelper.exit(4831883,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.dnsEnd (Lokhttp3.Call;Ljava.lang.String;Ljava.util.List;)V")
    }

    /**
     * Forwards the address and proxy unchanged, but the log line records only the URL, not the
     * address.
     */
    final override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        MethodTraceHelper.enter(4586133,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.connectStart")
        onConnectStart(call, inetSocketAddress, proxy)
        delegate?.connectStart(call, inetSocketAddress, proxy)
        Argus.getLogger().log("connectStart, url:" + call.request().url())
        MethodTraceHelper.exit(4586133,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.connectStart (Lokhttp3.Call;Ljava.net.InetSocketAddress;Ljava.net.Proxy;)V")
    }

    /**
     * protocol may be null here and is passed as is to both the hook and the delegate.
     */
    final override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        MethodTraceHelper.enter(4496358,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.connectEnd")
        onConnectEnd(call, inetSocketAddress, proxy, protocol)
        delegate?.connectEnd(call, inetSocketAddress, proxy, protocol)
        Argus.getLogger().log("connectEnd, url:" + call.request().url())
        MethodTraceHelper.exit(4496358,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.connectEnd (Lokhttp3.Call;Ljava.net.InetSocketAddress;Ljava.net.Proxy;Lokhttp3.Protocol;)V")
    }

    /**
     * Every argument, including the exception, reaches the hook and then the delegate unchanged.
     */
    final override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        MethodTraceHelper.enter(316187137,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.connectFailed")
        onConnectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        delegate?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        // ioe.message can be null. Kotlin string concatenation then writes the word null, so the
        // line ends in error:null.
        Argus.getLogger().log("connectFailed, url:" + call.request().url() + ", error:" + ioe.message)
        MethodTraceHelper.exit(316187137,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.connectFailed (Lokhttp3.Call;Ljava.net.InetSocketAddress;Ljava.net.Proxy;Lokhttp3.Protocol;Ljava.io.IOException;)V")
    }

    /**
     * Logs the end of a completed call, using the same order as the other events: hook, delegate,
     * log.
     */
    final override fun callEnd(call: Call) {
        MethodTraceHelper.enter(4568169,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.callEnd")
        onCallEnd(call)
        delegate?.callEnd(call)
        Argus.getLogger().log("callEnd, url:" + call.request().url())
        MethodTraceHelper.exit(4568169,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.callEnd (Lokhttp3.Call;)V")
    }

    /**
     * Failure counterpart of callEnd, which logs the exception message after forwarding.
     */
    final override fun callFailed(call: Call, ioe: IOException) {
        MethodTraceHelper.enter(2041120379,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.callFailed")
        onCallFailed(call, ioe)
        delegate?.callFailed(call, ioe)
        // As in connectFailed, a null message is written as the text null after error:.
        Argus.getLogger().log("callFailed, url:" + call.request().url() + ", error:" + ioe.message)
        MethodTraceHelper.exit(2041120379,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.callFailed (Lokhttp3.Call;Ljava.io.IOException;)V")
    }

    /**
     * Marks the start of the secure handshake, using the usual hook, delegate, log order.
     */
    final override fun secureConnectStart(call: Call) {
        MethodTraceHelper.enter(4600401,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.secureConnectStart")
        onSecureConnectStart(call)
        delegate?.secureConnectStart(call)
        Argus.getLogger().log("secureConnectStart, url:" + call.request().url())
        MethodTraceHelper.exit(4600401,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.secureConnectStart (Lokhttp3.Call;)V")
    }

    /**
     * The nullable handshake is forwarded without a check, and the log line does not read it.
     */
    final override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        MethodTraceHelper.enter(4797174,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.secureConnectEnd")
        onSecureConnectEnd(call, handshake)
        delegate?.secureConnectEnd(call, handshake)
        Argus.getLogger().log("secureConnectEnd, url:" + call.request().url())
        MethodTraceHelper.exit(4797174,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.secureConnectEnd (Lokhttp3.Call;Lokhttp3.Handshake;)V")
    }

    /**
     * Forwards the acquired connection, then logs its protocol as well as the URL.
     */
    final override fun connectionAcquired(call: Call, connection: Connection) {
        MethodTraceHelper.enter(456370140,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.connectionAcquired")
        onConnectionAcquired(call, connection)
        delegate?.connectionAcquired(call, connection)
        // This is the only log line that adds connection details. protocol() is called on the
        // Connection argument, and toString gives its text.
        Argus.getLogger().log("connectionAcquired, url:" + call.request().url() + ", protocol:" + connection.protocol().toString())
        MethodTraceHelper.exit(456370140,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.connectionAcquired (Lokhttp3.Call;Lokhttp3.Connection;)V")
    }

    /**
     * The release is forwarded and logged with the URL only.
     */
    final override fun connectionReleased(call: Call, connection: Connection) {
        MethodTraceHelper.enter(4806435,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.connectionReleased")
        onConnectionReleased(call, connection)
        delegate?.connectionReleased(call, connection)
        Argus.getLogger().log("connectionReleased, url:" + call.request().url())
        MethodTraceHelper.exit(4806435,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.connectionReleased (Lokhttp3.Call;Lokhttp3.Connection;)V")
    }

    /**
     * Forwards the start of the request headers, then logs it.
     */
    final override fun requestHeadersStart(call: Call) {
        MethodTraceHelper.enter(269397171,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.requestHeadersStart")
        onRequestHeadersStart(call)
        delegate?.requestHeadersStart(call)
        Argus.getLogger().log("requestHeadersStart, url:" + call.request().url())
        MethodTraceHelper.exit(269397171,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.requestHeadersStart (Lokhttp3.Call;)V")
    }

    /**
     * The Request argument goes to the hook and the delegate, but the log uses call.request().
     */
    final override fun requestHeadersEnd(call: Call, request: Request) {
        MethodTraceHelper.enter(4322438,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.requestHeadersEnd")
        onRequestHeadersEnd(call, request)
        delegate?.requestHeadersEnd(call, request)
        Argus.getLogger().log("requestHeadersEnd, url:" + call.request().url())
        MethodTraceHelper.exit(4322438,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.requestHeadersEnd (Lokhttp3.Call;Lokhttp3.Request;)V")
    }

    /**
     * Forwards the start of the request body, then logs it.
     */
    final override fun requestBodyStart(call: Call) {
        MethodTraceHelper.enter(4809960,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.requestBodyStart")
        onRequestBodyStart(call)
        delegate?.requestBodyStart(call)
        Argus.getLogger().log("requestBodyStart, url:" + call.request().url())
        MethodTraceHelper.exit(4809960,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.requestBodyStart (Lokhttp3.Call;)V")
    }

    /**
     * The byte count goes to the hook and the delegate only.
     */
    final override fun requestBodyEnd(call: Call, byteCount: Long) {
        MethodTraceHelper.enter(135472892,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.requestBodyEnd")
        onRequestBodyEnd(call, byteCount)
        delegate?.requestBodyEnd(call, byteCount)
        Argus.getLogger().log("requestBodyEnd, url:" + call.request().url())
        MethodTraceHelper.exit(135472892,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.requestBodyEnd (Lokhttp3.Call;J)V")
    }

    /**
     * Forwards the start of the response headers, then logs it.
     */
    final override fun responseHeadersStart(call: Call) {
        MethodTraceHelper.enter(1949622107,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.responseHeadersStart")
        onResponseHeadersStart(call)
        delegate?.responseHeadersStart(call)
        Argus.getLogger().log("responseHeadersStart, url:" + call.request().url())
        MethodTraceHelper.exit(1949622107,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.responseHeadersStart (Lokhttp3.Call;)V")
    }

    /**
     * The Response goes to the hook and the delegate, and the log line records only the URL.
     */
    final override fun responseHeadersEnd(call: Call, response: Response) {
        MethodTraceHelper.enter(1032829539,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.responseHeadersEnd")
        onResponseHeadersEnd(call, response)
        delegate?.responseHeadersEnd(call, response)
        Argus.getLogger().log("responseHeadersEnd, url:" + call.request().url())
        MethodTraceHelper.exit(1032829539,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.responseHeadersEnd (Lokhttp3.Call;Lokhttp3.Response;)V")
    }

    /**
     * Forwards the start of the response body, then logs it.
     */
    final override fun responseBodyStart(call: Call) {
        MethodTraceHelper.enter(2099169651,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.responseBodyStart")
        onResponseBodyStart(call)
        delegate?.responseBodyStart(call)
        Argus.getLogger().log("responseBodyStart, url:" + call.request().url())
        MethodTraceHelper.exit(2099169651,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.responseBodyStart (Lokhttp3.Call;)V")
    }

    /**
     * Last event override. The byte count is forwarded but not logged, in the same way as
     * requestBodyEnd.
     */
    final override fun responseBodyEnd(call: Call, byteCount: Long) {
        MethodTraceHelper.enter(4808868,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.responseBodyEnd")
        onResponseBodyEnd(call, byteCount)
        delegate?.responseBodyEnd(call, byteCount)
        Argus.getLogger().log("responseBodyEnd, url:" + call.request().url())
        MethodTraceHelper.exit(4808868,
                "com.ellenia.wp.argus.android.hook.okhttp.DelegateEventListener.responseBodyEnd (Lokhttp3.Call;J)V")
    }
}
