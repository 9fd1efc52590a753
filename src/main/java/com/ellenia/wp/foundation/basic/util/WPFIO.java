/*
 * Closes any Closeable through a single shared instance, created lazily by the holder class. An
 * IOException is logged with its message, or a fixed text when it has none, instead of reaching
 * the caller.
 */
package com.ellenia.wp.foundation.basic.util;

import com.ellenia.wp.foundation.innerlog.InnerLogger;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Closeable;
import java.io.IOException;

public class WPFIO {
  private static final class WPFIOHolder {
    static final WPFIO INSTANCE;

    static {
      MethodTracer.enter(4866131, "com.ellenia.wp.foundation.basic.util.WPFIO$WPFIOHolder.<clinit>");
      INSTANCE = new WPFIO();
      MethodTracer.exit(4866131, "com.ellenia.wp.foundation.basic.util.WPFIO$WPFIOHolder.<clinit> ()V");
    }
  }

  public static WPFIO getInstance() {
    return WPFIOHolder.INSTANCE;
  }

  private WPFIO() {}

  public void closeQuietly(Closeable closeable) {
    MethodTracer.enter(4598887, "com.ellenia.wp.foundation.basic.util.WPFIO.closeQuietly");
    // Only IOException is caught, so any other exception thrown by close still propagates to the
    // caller.
    try {
      closeable.close();
    } catch (IOException ioe) {
      String errorMsg = "Closeable close has exception";
      if (ioe.getMessage() != null) {
        errorMsg = ioe.getMessage();
      }
      InnerLogger.error(errorMsg);
    }
    MethodTracer.exit(4598887, "com.ellenia.wp.foundation.basic.util.WPFIO.closeQuietly (Ljava.io.Closeable;)V");
  }
}
