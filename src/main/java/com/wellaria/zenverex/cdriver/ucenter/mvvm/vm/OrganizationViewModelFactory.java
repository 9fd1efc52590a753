/*
 * Supplies OrganizationViewModel objects for Dagger, with no dependencies. get() and newInstance()
 * each construct a new view model, while create() returns one shared factory. That factory lives
 * in the nested InstanceHolder. Its static initializer runs on the first read of
 * InstanceHolder.INSTANCE, so by the JVM's class initialization rules the factory is built lazily
 * and only once.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.vm;

import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.Factory;

public final class OrganizationViewModelFactory implements Factory<OrganizationViewModel> {
  @Override
  public OrganizationViewModel get() {
    MethodTracer.begin(1424009849, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel_Factory.get");
    OrganizationViewModel instance = newInstance();
    MethodTracer.end(1424009849, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel;");
    return instance;
  }

  public static OrganizationViewModelFactory create() {
    MethodTracer.begin(4553424, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel_Factory.create");
    // Every create() call returns this same factory object. The view models it produces are still
    // new on each get().
    OrganizationViewModelFactory factory = InstanceHolder.INSTANCE;
    MethodTracer.end(4553424, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel_Factory.create ()Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel_Factory;");
    return factory;
  }

  public static OrganizationViewModel newInstance() {
    MethodTracer.begin(1171819475, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel_Factory.newInstance");
    OrganizationViewModel instance = new OrganizationViewModel();
    MethodTracer.end(1171819475, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel;");
    return instance;
  }

  /**
   * Holder idiom: this class is initialized only when create() first reads INSTANCE, so the
   * factory is built on demand without explicit locking.
   */
  private static final class InstanceHolder {
    private static final OrganizationViewModelFactory INSTANCE;

    static {
      MethodTracer.begin(198214429, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel_Factory$InstanceHolder.<clinit>");
      INSTANCE = new OrganizationViewModelFactory();
      MethodTracer.end(198214429, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel_Factory$InstanceHolder.<clinit> ()V");
    }
  }
}
