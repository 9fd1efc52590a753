/*
 * Holds stateless helpers for the network code: read-only map copies, byte-size formatting, naming
 * the current network, blocking OkHttp calls with callbacks, choosing a charset from a byte-order
 * mark, and hash-based sampling. The mark and charset constants are read only by bomAwareCharset.
 */
package com.ellenia.wp.argus.android.utilities

import android.content.Context
import android.telephony.TelephonyManager
import com.ellenia.wp.argus.android.online.auto.NetConnectionReceiver
import com.ellenia.wp.argus.android.online.auto.NetworkType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import java.io.IOException
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.util.Collections
import java.util.LinkedHashMap
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.pow

internal object ArgusUtilities {

    private val UTF8_BOM: ByteString = "efbbbf".decodeHex()

    private val UTF16_BE_BOM: ByteString = "feff".decodeHex()

    private val UTF16_LE_BOM: ByteString = "fffe".decodeHex()

    private val UTF32_BE_BOM: ByteString = "0000feff".decodeHex()

    private val UTF32_LE_BOM: ByteString = "fffe0000".decodeHex()

    val UTF_8: Charset = Charset.forName("UTF-8")

    private val ISO_8859_1: Charset = Charset.forName("ISO-8859-1")

    private val UTF_16_BE = Charset.forName("UTF-16BE")

    private val UTF_16_LE = Charset.forName("UTF-16LE")

    private val UTF_32_BE = Charset.forName("UTF-32BE")

    private val UTF_32_LE = Charset.forName("UTF-32LE")

    fun <K, V> Map<K, V>.toImmutableMap(): Map<K, V> {
        // The LinkedHashMap copy keeps insertion order and stops later changes to the source map
        // from showing through.
        return if (isEmpty()) emptyMap() else Collections.unmodifiableMap(LinkedHashMap(this))
    }

    fun toReadableSize(size: Long): String {
        // Zero and negative sizes return "0" with no unit, which also keeps log10 away from 0.
        if (size <= 0L) return "0"
        val unit = arrayOf("B", "KB", "MB", "GB", "TB")
        // Counts whole steps of 1024. For 1536, log10(1536)/log10(1024) ≈ 1.06 gives group 1, and
        // 1536/1024 = 1.5 prints as "1.5 KB".
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return "${DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble()))} ${unit[digitGroups]}"
    }

    fun networkOperatorName(context: Context): String? {
        // Wi-Fi and no connection get fixed labels. Any other type asks the TelephonyManager, and
        // a missing service gives null.
        return when (NetConnectionReceiver.getCurrentNetworkType()) {
            NetworkType.TYPE_WIFI -> "Wifi"
            NetworkType.TYPE_NONE -> "None"
            else -> (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName
        }
    }

    internal fun <R> syncRequest(
            client: OkHttpClient,
            request: Request,
            responseCallback: (Response) -> R,
            exceptionCallback: (Exception) -> Unit): R? {
        var r: R? = null
        // use closes the response after responseCallback runs. Any exception from the call or the
        // callback goes to exceptionCallback, and the result stays null.
        try {
            client.newCall(request).execute().use { res ->
                r = responseCallback(res)
            }
        } catch (e: Exception) {
            exceptionCallback(e)
        }
        return r
    }


    @Throws(IOException::class)
    fun bomAwareCharset(source: BufferedSource, charset: Charset): Charset {
        // Each match skips the mark so reading starts at the text. UTF-32LE is tested before
        // UTF-16LE because its mark begins with the UTF-16LE mark.
        return when {
            source.rangeEquals(0, UTF8_BOM) -> {
                source.skip(UTF8_BOM.size.toLong())
                UTF_8
            }
            source.rangeEquals(0, UTF16_BE_BOM) -> {
                source.skip(UTF16_BE_BOM.size.toLong())
                UTF_16_BE
            }
            source.rangeEquals(0, UTF32_LE_BOM) -> {
                source.skip(UTF32_LE_BOM.size.toLong())
                UTF_32_LE
            }
            source.rangeEquals(0, UTF16_LE_BOM) -> {
                source.skip(UTF16_LE_BOM.size.toLong())
                UTF_16_LE
            }
            source.rangeEquals(0, UTF32_BE_BOM) -> {
                source.skip(UTF32_BE_BOM.size.toLong())
                UTF_32_BE
            }
            else -> charset
        }
    }

    /**
     * Samples by the string's hash against a percentage ratio.
     * */
    fun isHitSample(text: String?, ratio: Int?): Boolean {
        return when {
            ratio == null -> true
            ratio >= 100 -> true
            ratio <= 0 -> false
            else -> if (text == null) false else {
                // With ratio 30, a hash remainder of -42 becomes 42, which is not below 30, so the
                // text is not sampled. A given text always gets the same answer.
                abs(text.hashCode() % 100) < ratio
            }
        }
    }


}
