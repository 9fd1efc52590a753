/*
 * Dagger factory that builds LoginViewModel with no dependencies: get() delegates to
 * newInstance(), which calls the no-argument constructor, and create() hands out one shared
 * factory held in InstanceHolder. Each method is wrapped in MethodTracer start and end calls that
 * share one id per method.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.vm;

import com.wp.apm.evilMethod.MethodTraceHelper;

import dagger.internal.Factory;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  @Override
  public LoginViewModel get() {
    MethodTraceHelper.MethodTracer.start(4583900, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.LoginViewModel_Factory.get");
    // A new view model is built on every get() call; the factory caches no view model, only
    // itself.
    LoginViewModel instance = newInstance();
    MethodTraceHelper.MethodTracer.end(4583900, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.LoginViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.LoginViewModel;");
    return instance;
  }

  public static LoginViewModel_Factory create() {
    MethodTraceHelper.MethodTracer.start(4830085, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.LoginViewModel_Factory.create");
    // The JVM initialises InstanceHolder on its first access here, so the shared factory is built
    // lazily and only once, without any explicit locking.
    LoginViewModel_Factory INSTANCE = InstanceHolder.INSTANCE;
    MethodTraceHelper.MethodTracer.end(4830085, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.LoginViewModel_Factory.create ()Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.LoginViewModel_Factory;");
    return INSTANCE;
  }

  public static LoginViewModel newInstance() {
    MethodTraceHelper.MethodTracer.start(4476682, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.LoginViewModel_Factory.newInstance");
    LoginViewModel newInstance = new LoginViewModel();
    MethodTraceHelper.MethodTracer.end(4476682, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.LoginViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.LoginViewModel;");
    return newInstance;
  }

  /**
   * Holder-class idiom: keeping INSTANCE in a nested class delays its construction until create()
   * first reads it.
   */
  private static final class InstanceHolder {
    private static final LoginViewModel_Factory INSTANCE;

    static {
      MethodTraceHelper.MethodTracer.start(37529623, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.LoginViewModel_Factory$InstanceHolder.<clinit>");
      INSTANCE = new LoginViewModel_Factory();
      MethodTraceHelper.MethodTracer.end(37529623, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.LoginViewModel_Factory$InstanceHolder.<clinit> ()V");
    }
  }
}
