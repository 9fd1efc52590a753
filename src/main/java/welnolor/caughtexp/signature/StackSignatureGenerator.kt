/*
 * Turns a Throwable or String into a grouping signature. genSignatureForGrouping renders a
 * Throwable's stack trace to text, then buildSignature caps it at 4096 characters,
 * stripVariableParts removes the ignore string, hex literals and digit runs, and the stripped text
 * is hashed. The returned pair holds that hash and the capped, unstripped text. Null, empty or
 * other-typed input gives null.
 */
package welnolor.caughtexp.signature

import com.wp.apm.evilMethod.trace.MethodTracer
import welnolor.BatteryStatus
import welnolor.caughtexp.interfaces.IExpSignature
import java.io.PrintWriter
import java.io.StringWriter

class StackSignatureGenerator<T> : IExpSignature<T> {

    private fun buildSignature(ignoreStr: String, stackText: String): android.util.Pair<String, String>? {
        MethodTracer.enter(1110527199, "welnolor.caughtexp.c.b.a")
        if (stackText.isEmpty()) {
            MethodTracer.exit(1110527199, "welnolor.caughtexp.c.b.a (Ljava.lang.String;Ljava.lang.String;)Landroid.util.Pair;")
            return null
        }
        // Capping comes before stripping, so two traces that differ only past the 4096th character
        // get the same signature. The capped text, not the full trace, becomes the pair's second
        // element.
        val body = if (stackText.length > 4096) stackText.substring(0, 4096) else stackText
        val stripped = stripVariableParts(ignoreStr, body)
        // Text made only of the ignore string, hex and digits strips to empty and yields null
        // rather than a hash of nothing.
        if (stripped.isEmpty()) {
            MethodTracer.exit(1110527199, "welnolor.caughtexp.c.b.a (Ljava.lang.String;Ljava.lang.String;)Landroid.util.Pair;")
            return null
        }
        val result = android.util.Pair(BatteryStatus.hash(stripped), body)
        MethodTracer.exit(1110527199, "welnolor.caughtexp.c.b.a (Ljava.lang.String;Ljava.lang.String;)Landroid.util.Pair;")
        return result
    }

    // Drops the ignore string, hex values and numbers so that similar traces share one signature.
    private fun stripVariableParts(ignoreStr: String, text: String): String {
        MethodTracer.enter(4616034, "welnolor.caughtexp.c.b.b")
        var result = if (ignoreStr.isNotEmpty()) text.replace(ignoreStr, "") else text
        // Hex is removed before plain digits because the reverse order would turn "0x1f" into "xf"
        // instead of removing it.
        result = result.replace("0[xX][0-9a-fA-F]+".toRegex(), "")
        result = result.replace("\\d+".toRegex(), "")
        MethodTracer.exit(4616034, "welnolor.caughtexp.c.b.b (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;")
        return result
    }

    override fun genSignatureForGrouping(o: T?, ignoreStr: String): android.util.Pair<String, String>? {
        MethodTracer.enter(1243734472, "welnolor.caughtexp.c.b.genSignatureForGrouping")
        if (o == null) {
            MethodTracer.exit(1243734472, "welnolor.caughtexp.c.b.genSignatureForGrouping (Ljava.lang.Object;Ljava.lang.String;)Landroid.util.Pair;")
            return null
        }
        var result: android.util.Pair<String, String>? = null
        // Any type other than Throwable or String leaves result null.
        when (o) {
            is Throwable -> {
                val sw = StringWriter()
                o.printStackTrace(PrintWriter(sw))
                result = buildSignature(ignoreStr, sw.toString())
            }
            is String -> {
                result = buildSignature(ignoreStr, o)
            }
        }
        MethodTracer.exit(1243734472, "welnolor.caughtexp.c.b.genSignatureForGrouping (Ljava.lang.Object;Ljava.lang.String;)Landroid.util.Pair;")
        return result
    }
}
