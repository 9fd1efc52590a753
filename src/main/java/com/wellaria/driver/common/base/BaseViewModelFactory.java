/*
 * Dagger Factory that returns a new BaseViewModel from every get call, while the factory itself is
 * a single shared instance created on first use. create returns the instance held by
 * InstanceHolder, whose static block runs the first time it is accessed. get and getViewModel both
 * go through newInstance, which calls the no-argument BaseViewModel constructor. The type
 * parameters are not checked at runtime, so one shared factory serves every M and P.
 */
package com.wellaria.driver.common.base;

import com.wp.apm.evilMethod.trace.MethodTrace;

import dagger.internal.Factory;

public final class BaseViewModelFactory<M extends IModel, P extends IPresenter> implements Factory {

    @Override
    public Object get() {
        MethodTrace.enter(1865034395, "com.wellaria.driver.common.base.BaseViewModel_Factory.get");
        BaseViewModel<M, P> result = getViewModel();
        MethodTrace.exit(1865034395,
                "com.wellaria.driver.common.base.BaseViewModel_Factory.get ()Ljava.lang.Object;");
        return result;
    }

    public BaseViewModel<M, P> getViewModel() {
        MethodTrace.enter(4830358, "com.wellaria.driver.common.base.BaseViewModel_Factory.get");
        BaseViewModel<M, P> instance = newInstance();
        MethodTrace.exit(4830358,
                "com.wellaria.driver.common.base.BaseViewModel_Factory.get ()Lcom.wellaria.driver.common.base.BaseViewModel;");
        return instance;
    }

    public static <M extends IModel, P extends IPresenter> BaseViewModelFactory<M, P> create() {
        MethodTrace.enter(702713178, "com.wellaria.driver.common.base.BaseViewModel_Factory.create");
        // The holder class is initialised on first use, and JVM class initialisation makes sure
        // only one instance exists even if several threads call this for the first time together.
        BaseViewModelFactory<M, P> factory = BaseViewModelFactory.InstanceHolder.INSTANCE;
        MethodTrace.exit(702713178,
                "com.wellaria.driver.common.base.BaseViewModel_Factory.create ()Lcom.wellaria.driver.common.base.BaseViewModel_Factory;");
        return factory;
    }


    public static <M extends IModel, P extends IPresenter> BaseViewModel<M, P> newInstance() {
        MethodTrace.enter(40942965, "com.wellaria.driver.common.base.BaseViewModel_Factory.newInstance");
        // Nothing is injected here; the model and presenter come from BaseViewModel's own factory
        // methods.
        BaseViewModel<M, P> baseViewModel = new BaseViewModel<>();
        MethodTrace.exit(40942965,
                "com.wellaria.driver.common.base.BaseViewModel_Factory.newInstance ()Lcom.wellaria.driver.common.base.BaseViewModel;");
        return baseViewModel;
    }

    private static final class InstanceHolder {
        private static final BaseViewModelFactory INSTANCE;

        static {
            MethodTrace.enter(4586247,
                    "com.wellaria.driver.common.base.BaseViewModel_Factory$InstanceHolder.<clinit>");
            INSTANCE = new BaseViewModelFactory();
            MethodTrace.exit(4586247,
                    "com.wellaria.driver.common.base.BaseViewModel_Factory$InstanceHolder.<clinit> ()V");
        }
    }
}
