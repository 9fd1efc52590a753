/*
 * Supplies GrabOrderViewModel objects through Dagger's Factory interface. create() hands out one
 * shared factory kept in InstanceHolder. get() delegates to newInstance(), which builds a fresh
 * view model on every call with no caching. Each method is wrapped in MethodTracer start and end
 * calls that share one numeric id, so any new return path must still reach the end call.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import com.wp.apm.evilMethod.MethodTraceHelper;

import dagger.internal.Factory;

public final class GrabOrderViewModelFactory implements Factory<GrabOrderViewModel> {
  @Override
  public GrabOrderViewModel get() {
    MethodTraceHelper.MethodTracer.start(4795316, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModel_Factory.get");
    // get() keeps no reference to the result, so two calls give two distinct GrabOrderViewModel
    // objects.
    GrabOrderViewModel methodInvocation = newInstance();
    MethodTraceHelper.MethodTracer.end(4795316, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModel;");
    return methodInvocation;
  }

  public static GrabOrderViewModelFactory create() {
    MethodTraceHelper.MethodTracer.start(4497465, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModel_Factory.create");
    // Reading InstanceHolder.INSTANCE triggers that holder's class initialization on first use
    // only. The JVM runs it exactly once, so all callers share a single factory without explicit
    // locking.
    GrabOrderViewModelFactory methodInvocation = InstanceHolder.INSTANCE;
    MethodTraceHelper.MethodTracer.end(4497465, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModel_Factory.create ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModel_Factory;");
    return methodInvocation;
  }

  public static GrabOrderViewModel newInstance() {
    MethodTraceHelper.MethodTracer.start(1871941903, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModel_Factory.newInstance");
    GrabOrderViewModel methodInvocation = new GrabOrderViewModel();
    MethodTraceHelper.MethodTracer.end(1871941903, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModel;");
    return methodInvocation;
  }

  /**
   * Lazy holder: its static initializer runs only when create() first touches INSTANCE, not when
   * the outer factory class loads.
   */
  private static final class InstanceHolder {
    private static final GrabOrderViewModelFactory INSTANCE;

    static {
      MethodTraceHelper.MethodTracer.start(4472064, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModel_Factory$InstanceHolder.<clinit>");
      INSTANCE = new GrabOrderViewModelFactory();
      MethodTraceHelper.MethodTracer.end(4472064, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModel_Factory$InstanceHolder.<clinit> ()V");
    }
  }
}
