/*
 * Produces PersonalOrderViewModel objects for Dagger through a single stateless factory. create()
 * always hands back the instance stored in InstanceHolder, which is built the first time create()
 * runs. get() and newInstance() both end in the view model's no-argument constructor, so every
 * call gives a fresh view model with no fields set by this factory. Each method body is bracketed
 * by MethodTracer.start and end calls that share one integer.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import com.wp.apm.evilMethod.trace.MethodTracer;
import dagger.internal.Factory;

public final class PersonalOrderViewModelFactory implements Factory<PersonalOrderViewModel> {

    /**
     * The JVM initializes a nested holder class only on first access and does so once, so this
     * single factory is created lazily and shared by all callers of create().
     */
    private static final class InstanceHolder {
        private static final PersonalOrderViewModelFactory instance;

        static {
            MethodTracer.start(1669833735, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PersonalOrderViewModel_Factory$InstanceHolder.<clinit>");
            instance = new PersonalOrderViewModelFactory();
            MethodTracer.end(1669833735, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PersonalOrderViewModel_Factory$InstanceHolder.<clinit> ()V");
        }
    }

    @Override
    public PersonalOrderViewModel get() {
        MethodTracer.start(4603923, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PersonalOrderViewModel_Factory.get");
        // get() adds nothing to newInstance(); both paths return a separate, newly constructed
        // view model on every call.
        PersonalOrderViewModel newInstance = newInstance();
        MethodTracer.end(4603923, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PersonalOrderViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PersonalOrderViewModel;");
        return newInstance;
    }

    public static PersonalOrderViewModelFactory create() {
        MethodTracer.start(748446132, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PersonalOrderViewModel_Factory.create");
        PersonalOrderViewModelFactory personalOrderViewModelFactory = InstanceHolder.instance;
        MethodTracer.end(748446132, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PersonalOrderViewModel_Factory.create ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PersonalOrderViewModel_Factory;");
        return personalOrderViewModelFactory;
    }

    public static PersonalOrderViewModel newInstance() {
        MethodTracer.start(4512497, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PersonalOrderViewModel_Factory.newInstance");
        PersonalOrderViewModel personalOrderViewModel = new PersonalOrderViewModel();
        MethodTracer.end(4512497, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PersonalOrderViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PersonalOrderViewModel;");
        return personalOrderViewModel;
    }
}
