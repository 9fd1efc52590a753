/*
 * A Dagger Factory that creates a MainViewModel with no dependencies. get, createViewModel and the
 * static newInstance all end in a plain constructor call, so each request yields a new view model.
 * create hands out one shared factory from a lazily initialised holder class.
 */
package com.wellaria.zenverex.cdriver.ui.main;

import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.Factory;

public final class MainViewModelFactory implements Factory {


    /**
     * Returns Object to match the raw Factory type; callers that need MainViewModel can use
     * createViewModel instead.
     */
    @Override
    public Object get() {

        MethodTracer.beginTrace(4808783, "com.wellaria.zenverex.cdriver.ui.main.MainViewModel_Factory.get");
        MainViewModel createViewModel = createViewModel();
        MethodTracer.endTrace(4808783, "com.wellaria.zenverex.cdriver.ui.main.MainViewModel_Factory.get ()Ljava.lang.Object;");
        return createViewModel;
    }

    public MainViewModel createViewModel() {
        MethodTracer.beginTrace(4846988, "com.wellaria.zenverex.cdriver.ui.main.MainViewModel_Factory.get");
        MainViewModel mainViewModel = newInstance();
        MethodTracer.endTrace(4846988, "com.wellaria.zenverex.cdriver.ui.main.MainViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.ui.main.MainViewModel;");
        return mainViewModel;
    }

    /**
     * Returns the same factory on every call; the first call triggers InstanceHolder's static
     * initialiser.
     */
    public static MainViewModelFactory create() {
        MethodTracer.beginTrace(4812136, "com.wellaria.zenverex.cdriver.ui.main.MainViewModel_Factory.create");
        MainViewModelFactory instance = InstanceHolder.INSTANCE;
        MethodTracer.endTrace(4812136, "com.wellaria.zenverex.cdriver.ui.main.MainViewModel_Factory.create ()Lcom.wellaria.zenverex.cdriver.ui.main.MainViewModel_Factory;");
        return instance;
    }

    /**
     * Static so a MainViewModel can be built without a factory instance.
     */
    public static MainViewModel newInstance() {
        MethodTracer.beginTrace(4510573, "com.wellaria.zenverex.cdriver.ui.main.MainViewModel_Factory.newInstance");
        MainViewModel mainViewModel = new MainViewModel();
        MethodTracer.endTrace(4510573, "com.wellaria.zenverex.cdriver.ui.main.MainViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.ui.main.MainViewModel;");
        return mainViewModel;
    }

    /**
     * The JVM runs this static block exactly once, on first access from create, which gives lazy
     * one-time creation of the shared factory without explicit locking.
     */
    private static final class InstanceHolder {
        private static final MainViewModelFactory INSTANCE;

        static {
            MethodTracer.beginTrace(4834298, "com.wellaria.zenverex.cdriver.ui.main.MainViewModel_Factory$InstanceHolder.<clinit>");
            INSTANCE = new MainViewModelFactory();
            MethodTracer.endTrace(4834298, "com.wellaria.zenverex.cdriver.ui.main.MainViewModel_Factory$InstanceHolder.<clinit> ()V");
        }
    }
}
