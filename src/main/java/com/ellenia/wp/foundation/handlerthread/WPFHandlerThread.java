/*
 * Hands out a lazily created Handler bound to the main looper from one shared instance, so work
 * posted to it runs on the Android main thread. The instance also carries a fixed thread name and
 * an empty HandlerThread set, which the constructor initializes.
 */
package com.ellenia.wp.foundation.handlerthread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.HashSet;

public class WPFHandlerThread {

  /**
   * Same holder idiom as the other singletons: the instance is built when getInstance first loads
   * this class.
   */
  private static final class WPFHandlerThreadHolder {
    static final WPFHandlerThread INSTANCE;

    static {
      MethodTracer.enter(2067680515, "com.ellenia.wp.foundation.handlerthread.WPFHandlerThread$WPFHandlerThreadHolder.<clinit>");
      INSTANCE = new WPFHandlerThread();
      MethodTracer.exit(2067680515, "com.ellenia.wp.foundation.handlerthread.WPFHandlerThread$WPFHandlerThreadHolder.<clinit> ()V");
    }
  }

  public static WPFHandlerThread getInstance() {
    return WPFHandlerThreadHolder.INSTANCE;
  }

  private WPFHandlerThread() {
    MethodTracer.enter(608862600, "com.ellenia.wp.foundation.handlerthread.WPFHandlerThread.<init>");
    threads = new HashSet<>();
    MethodTracer.exit(608862600, "com.ellenia.wp.foundation.handlerthread.WPFHandlerThread.<init> ()V");
  }

  public final String name = "default_foundation_thread";

  private final HashSet<HandlerThread> threads;

  private Handler mainHandler;

  /**
   * get default main thread Handler, it will be create first time.
   */
  public Handler getDefaultMainHandler() {
    MethodTracer.enter(4505710, "com.ellenia.wp.foundation.handlerthread.WPFHandlerThread.getDefaultMainHandler");
    // The Handler is created on the first call and reused afterwards. The main looper lives for
    // the whole process, so the cached Handler stays usable.
    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }
    Handler handler = mainHandler;
    MethodTracer.exit(4505710, "com.ellenia.wp.foundation.handlerthread.WPFHandlerThread.getDefaultMainHandler ()Landroid.os.Handler;");
    return handler;
  }
}
