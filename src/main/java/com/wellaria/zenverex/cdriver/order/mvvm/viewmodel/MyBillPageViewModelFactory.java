/*
 * Supplies MyBillPageViewModel objects to Dagger via the Factory interface. create() returns one
 * factory kept in the InstanceHolder nested class. get() and the static newInstance() both end in
 * the no-argument constructor, so each request yields a new view model. Every method brackets its
 * body with MethodTracer start and end calls that share an id.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import com.wp.apm.evilMethod.MethodTraceHelper;

import dagger.internal.Factory;

public final class MyBillPageViewModelFactory implements Factory<MyBillPageViewModel> {
  @Override
  public MyBillPageViewModel get() {
    MethodTraceHelper.MethodTracer.start(4480944, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel_Factory.get");
    // Routing through newInstance keeps a single construction path, so both get() and direct
    // callers build the view model the same way.
    MyBillPageViewModel methodInvocation = newInstance();
    MethodTraceHelper.MethodTracer.end(4480944, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel;");
    return methodInvocation;
  }

  public static MyBillPageViewModelFactory create() {
    MethodTraceHelper.MethodTracer.start(4618636, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel_Factory.create");
    // The first call here initializes InstanceHolder, which the JVM does once under its own
    // class-init lock. Later calls return the same object.
    MyBillPageViewModelFactory methodInvocation = InstanceHolder.INSTANCE;
    MethodTraceHelper.MethodTracer.end(4618636, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel_Factory.create ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel_Factory;");
    return methodInvocation;
  }

  public static MyBillPageViewModel newInstance() {
    MethodTraceHelper.MethodTracer.start(4853360, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel_Factory.newInstance");
    // This is static and holds no state, so code outside Dagger can call it directly without a
    // factory object.
    MyBillPageViewModel methodInvocation = new MyBillPageViewModel();
    MethodTraceHelper.MethodTracer.end(4853360, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel;");
    return methodInvocation;
  }

  private static final class InstanceHolder {
    /**
     * This is assigned once in the static block below and never reassigned, so every create() call
     * sees the same factory.
     */
    private static final MyBillPageViewModelFactory INSTANCE;

    static {
      MethodTraceHelper.MethodTracer.start(4477577, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel_Factory$InstanceHolder.<clinit>");
      INSTANCE = new MyBillPageViewModelFactory();
      MethodTraceHelper.MethodTracer.end(4477577, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel_Factory$InstanceHolder.<clinit> ()V");
    }
  }
}
