/*
 * Supplies PersonalViewModel objects for Dagger. The view model takes no constructor arguments,
 * and nothing is injected after it is built. get() delegates to newInstance(), so every call
 * returns a new PersonalViewModel. create() always hands back the single factory held in
 * InstanceHolder.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.vm;

import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.Factory;

public final class PersonalViewModelFactory implements Factory<PersonalViewModel> {
  @Override
  public PersonalViewModel get() {
    MethodTracer.begin(4799350, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel_Factory.get");
    PersonalViewModel instance = newInstance();
    MethodTracer.end(4799350, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel;");
    return instance;
  }

  public static PersonalViewModelFactory create() {
    MethodTracer.begin(4771708, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel_Factory.create");
    // Reading INSTANCE runs InstanceHolder's static initializer on the first call only, and later
    // calls receive the same object.
    PersonalViewModelFactory factory = InstanceHolder.INSTANCE;
    MethodTracer.end(4771708, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel_Factory.create ()Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel_Factory;");
    return factory;
  }

  public static PersonalViewModel newInstance() {
    MethodTracer.begin(4822409, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel_Factory.newInstance");
    PersonalViewModel instance = new PersonalViewModel();
    MethodTracer.end(4822409, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel;");
    return instance;
  }

  private static final class InstanceHolder {
    /**
     * Assigned once in the static block below. The JVM runs that block at most once, even when
     * several threads call create() at the same time.
     */
    private static final PersonalViewModelFactory INSTANCE;

    static {
      MethodTracer.begin(4581884, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel_Factory$InstanceHolder.<clinit>");
      INSTANCE = new PersonalViewModelFactory();
      MethodTracer.end(4581884, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel_Factory$InstanceHolder.<clinit> ()V");
    }
  }
}
