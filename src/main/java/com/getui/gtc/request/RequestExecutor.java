/*
 * Runs a request described by a RequestConfig: it passes the context and the built DycConfig to
 * DycRequester.request and returns the map from that call unchanged.
 */
package com.getui.gtc.request;

import android.content.Context;

import com.getui.gtc.dyc.fetch.DycRequester;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Map;

public final class RequestExecutor {
  public static Map<String, String> fetch(Context context, RequestConfig c) {
    MethodTracer.enter(4837883, "");
    Map<String, String> map = DycRequester.request(context, c.config);
    MethodTracer.exit(4837883, "com.getui.gtc.f.a.a (Landroid.content.Context;Lcom.getui.gtc.f.c;)Ljava.util.Map;");
    return map;
  }
}
