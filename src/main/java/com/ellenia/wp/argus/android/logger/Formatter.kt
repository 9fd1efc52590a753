package com.ellenia.wp.argus.android.logger

import com.wp.apm.evilMethod.trace.MethodTracer
import java.io.IOException

/**
 * Log format template, specific implementation can be encapsulated in it.
 */
interface Formatter<T>  {

  /**
   * Used to encode LogRecord into a byte array.
   */
  @Throws(IOException::class)
  fun encode(record: LogRecord): ByteArray? {
    // The default returns null, so a formatter that does not override encode yields no bytes and
    // callers must handle null.
    MethodTracer.enter(4772093, "com.ellenia.wp.argus.android.logger.Formatter\$DefaultImpls.encode")
    MethodTracer.exit(4772093, "com.ellenia.wp.argus.android.logger.Formatter\$DefaultImpls.encode (Lcom.ellenia.wp.argus.android.logger.Formatter;Lcom.ellenia.wp.argus.android.logger.LogRecord;)[B")
    return null
  }

  /**
   * Used to decode a byte array.
   */
  @Throws(IOException::class)
  fun decode(buffer: ByteArray): T? {
    // The default also returns null, which lets a formatter implement only one direction.
    MethodTracer.enter(4828005, "com.ellenia.wp.argus.android.logger.Formatter\$DefaultImpls.decode")
    MethodTracer.exit(4828005, "com.ellenia.wp.argus.android.logger.Formatter\$DefaultImpls.decode (Lcom.ellenia.wp.argus.android.logger.Formatter;[B)Ljava.lang.Object;")
    return null
  }
}
