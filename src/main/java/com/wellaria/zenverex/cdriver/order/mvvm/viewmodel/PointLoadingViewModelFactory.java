/*
 * Yields PointLoadingViewModel instances for Dagger with no injected dependencies. A single
 * factory instance lives in InstanceHolder and is returned by every create() call; the holder is
 * initialized lazily on the first of those calls. get() forwards to newInstance(), which
 * constructs a distinct view model with the no-argument constructor each time. Every method places
 * its work between a MethodTracer.start and a MethodTracer.end call that use the same integer id.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import com.wp.apm.evilMethod.trace.MethodTracer;
import dagger.internal.Factory;

public final class PointLoadingViewModelFactory implements Factory<PointLoadingViewModel> {

    /**
     * Loading of this holder is deferred until create() first touches it, and the JVM initializes
     * it once, so exactly one factory is built.
     */
    private static final class InstanceHolder {
        private static final PointLoadingViewModelFactory instance;

        static {
            MethodTracer.start(1291721517, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel_Factory$InstanceHolder.<clinit>");
            instance = new PointLoadingViewModelFactory();
            MethodTracer.end(1291721517, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel_Factory$InstanceHolder.<clinit> ()V");
        }
    }

    @Override
    public PointLoadingViewModel get() {
        MethodTracer.start(4500755, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel_Factory.get");
        PointLoadingViewModel newInstance = newInstance();
        MethodTracer.end(4500755, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel;");
        return newInstance;
    }

    public static PointLoadingViewModelFactory create() {
        MethodTracer.start(1937580214, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel_Factory.create");
        PointLoadingViewModelFactory pointLoadingViewModelFactory = InstanceHolder.instance;
        MethodTracer.end(1937580214, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel_Factory.create ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel_Factory;");
        return pointLoadingViewModelFactory;
    }

    /**
     * Static, so callers can obtain a view model without any factory instance; the result matches
     * what get() returns.
     */
    public static PointLoadingViewModel newInstance() {
        MethodTracer.start(1455074056, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel_Factory.newInstance");
        PointLoadingViewModel pointLoadingViewModel = new PointLoadingViewModel();
        MethodTracer.end(1455074056, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel;");
        return pointLoadingViewModel;
    }
}
