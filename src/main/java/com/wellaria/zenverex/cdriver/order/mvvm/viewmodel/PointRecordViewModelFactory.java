/*
 * Supplies PointRecordViewModel objects through Dagger's Factory interface. get delegates to
 * createViewModel, which calls the static newInstance, so each call builds a fresh view model with
 * the no-argument constructor. create instead returns one shared factory that InstanceHolder
 * holds. Each method wraps its work in a MethodTracer enter and exit pair that shares one id.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.Factory;

public final class PointRecordViewModelFactory implements Factory<PointRecordViewModel> {
  @Override
  public PointRecordViewModel get() {
    // Nothing is cached here, so two get calls yield two distinct view models. The enter and exit
    // ids must match so the tracer can pair the calls.
    MethodTracer.enter(4564697, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel_Factory.get");

    PointRecordViewModel viewModel = createViewModel();

    MethodTracer.exit(4564697, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel_Factory.get ()Ljava.lang.Object;");
    return viewModel;
  }

  public PointRecordViewModel createViewModel() {
    MethodTracer.enter(1944040715, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel_Factory.get");

    PointRecordViewModel viewModel = newInstance();

    MethodTracer.exit(1944040715, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel;");
    return viewModel;
  }

  /**
   * Every call returns the same factory object, because the JVM runs InstanceHolder's static
   * initializer once, on first access.
   */
  public static PointRecordViewModelFactory create() {
    MethodTracer.enter(4796075, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel_Factory.create");

    PointRecordViewModelFactory factory = InstanceHolder.INSTANCE;

    MethodTracer.exit(4796075, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel_Factory.create ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel_Factory;");
    return factory;
  }

  /**
   * Static, so callers can build a view model without holding a factory; it needs no dependencies.
   */
  public static PointRecordViewModel newInstance() {
    MethodTracer.enter(4514625, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel_Factory.newInstance");

    PointRecordViewModel viewModel = new PointRecordViewModel();

    MethodTracer.exit(4514625, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel;");
    return viewModel;
  }

  /**
   * Holder class that defers creating the singleton until create first touches INSTANCE; class
   * initialization makes this run only once, even across threads.
   */
  private static final class InstanceHolder {
    private static final PointRecordViewModelFactory INSTANCE;

    static {
      MethodTracer.enter(398684524, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel_Factory$InstanceHolder.<clinit>");
      INSTANCE = new PointRecordViewModelFactory();
      MethodTracer.exit(398684524, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel_Factory$InstanceHolder.<clinit> ()V");
    }
  }
}
