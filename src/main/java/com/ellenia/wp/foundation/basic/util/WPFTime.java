/*
 * Provides a clock that, once given a server timestamp, advances it by device elapsed time instead
 * of using the local wall clock. Before any update it returns System.currentTimeMillis.
 * updateNetworkTime stores the network time together with elapsedRealtime, and currentTimeMillis
 * later combines the two.
 */
package com.ellenia.wp.foundation.basic.util;

import android.os.SystemClock;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class WPFTime {

  private static final class WPFTimeHolder {
    static final WPFTime INSTANCE;

    static {
      MethodTracer.enter(4361622, "com.ellenia.wp.foundation.basic.util.WPFTime$WPFTimeHolder.<clinit>");
      INSTANCE = new WPFTime();
      MethodTracer.exit(4361622, "com.ellenia.wp.foundation.basic.util.WPFTime$WPFTimeHolder.<clinit> ()V");
    }
  }

  public static WPFTime getInstance() {
    return WPFTimeHolder.INSTANCE;
  }

  private WPFTime() {}

  private boolean networkTimeSet = false;
  private long networkTime = 0;
  private long uptimeAtSync = 0;

  /**
   * A value of 0 is ignored, because a networkTime of 0 is what currentTimeMillis treats as not
   * yet synced.
   */
  public void updateNetworkTime(long updateNetworkTime) {
    MethodTracer.enter(4863726, "com.ellenia.wp.foundation.basic.util.WPFTime.updateNetworkTime");
    if (updateNetworkTime != 0) {
      networkTime = updateNetworkTime;
      // set elapsedRealtime to uptimeAtSync
      uptimeAtSync = SystemClock.elapsedRealtime();
    }
    MethodTracer.exit(4863726, "com.ellenia.wp.foundation.basic.util.WPFTime.updateNetworkTime (J)V");
  }

  public long currentTimeMillis() {
    MethodTracer.enter(4447593, "com.ellenia.wp.foundation.basic.util.WPFTime.currentTimeMillis");
    if (networkTime == 0) {
      long currentTimeMillis = System.currentTimeMillis();
      MethodTracer.exit(4447593, "com.ellenia.wp.foundation.basic.util.WPFTime.currentTimeMillis ()J");
      return currentTimeMillis;
    }
    // networkTime + elapsed realtime since the last sync
    long time = networkTime + (SystemClock.elapsedRealtime() - uptimeAtSync);
    MethodTracer.exit(4447593, "com.ellenia.wp.foundation.basic.util.WPFTime.currentTimeMillis ()J");
    return time;
  }
}
