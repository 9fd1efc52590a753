/*
 * Adapts the Dyc fetch callback to an abstract class. Subclasses must implement onSuccess and
 * onFailure, and may override onError, which does nothing by default.
 */
package com.getui.gtc.request;

import com.getui.gtc.dyc.fetch.DycCallback;
import com.getui.gtc.dyc.fetch.SimpleDycCallback;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Map;

public abstract class ResultCallback {
  // Forwards the fetch results to this callback's own methods.
  public DycCallback listener = new SimpleDycCallback() {
    @Override
    public final void onResult(Map map1, Map map2) {
      MethodTracer.enter(4545150, "");
      // The raw maps are passed on without checks, so their entries must really be String to
      // String.
      ResultCallback.this.onSuccess(map1, map2);
      MethodTracer.exit(4545150, "com.getui.gtc.f.d$1.a (Ljava.util.Map;Ljava.util.Map;)V");
    }

    @Override
    public final void onFail(String k) {
      MethodTracer.enter(4356757, "");
      ResultCallback.this.onFailure(k);
      MethodTracer.exit(4356757, "com.getui.gtc.f.d$1.b (Ljava.lang.String;)V");
    }

    @Override
    public final void onException(Exception e) {
      MethodTracer.enter(1659326, "");
      ResultCallback.this.onError(e);
      MethodTracer.exit(1659326, "com.getui.gtc.f.d$1.a (Ljava.lang.Exception;)V");
    }
  };

  public abstract void onFailure(String k);

  public abstract void onSuccess(Map<String, String> map1, Map<String, String> map2);

  /**
   * Unless a subclass overrides this, exceptions reported by the fetch are ignored.
   */
  public void onError(Exception e) {
  }
}
