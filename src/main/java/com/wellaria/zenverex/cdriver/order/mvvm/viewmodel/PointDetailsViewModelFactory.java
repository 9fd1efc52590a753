/*
 * Makes PointDetailsViewModel instances for Dagger and sets no dependencies on them. The factory
 * itself exists once: InstanceHolder creates it during its one-time static initialization, which
 * is triggered by the first create() call. After that, every create() returns that same object.
 * get() and the static newInstance() each construct a new view model through its no-argument
 * constructor. MethodTracer.start and end calls with a common integer wrap each method.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import com.wp.apm.evilMethod.trace.MethodTracer;
import dagger.internal.Factory;

public final class PointDetailsViewModelFactory implements Factory<PointDetailsViewModel> {

    private static final class InstanceHolder {
        /**
         * Shared by every create() caller; the factory holds no state, so sharing it cannot leak
         * data between view models.
         */
        private static final PointDetailsViewModelFactory instance;

        static {
            MethodTracer.start(4570443, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointDetailsViewModel_Factory$InstanceHolder.<clinit>");
            instance = new PointDetailsViewModelFactory();
            MethodTracer.end(4570443, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointDetailsViewModel_Factory$InstanceHolder.<clinit> ()V");
        }
    }

    @Override
    public PointDetailsViewModel get() {
        MethodTracer.start(4622635, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointDetailsViewModel_Factory.get");
        // Each get() returns a new view model, never one from an earlier call.
        PointDetailsViewModel newInstance = newInstance();
        MethodTracer.end(4622635, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointDetailsViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointDetailsViewModel;");
        return newInstance;
    }

    public static PointDetailsViewModelFactory create() {
        MethodTracer.start(1337273410, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointDetailsViewModel_Factory.create");
        PointDetailsViewModelFactory pointDetailsViewModelFactory = InstanceHolder.instance;
        MethodTracer.end(1337273410, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointDetailsViewModel_Factory.create ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointDetailsViewModel_Factory;");
        return pointDetailsViewModelFactory;
    }

    public static PointDetailsViewModel newInstance() {
        MethodTracer.start(4528932, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointDetailsViewModel_Factory.newInstance");
        PointDetailsViewModel pointDetailsViewModel = new PointDetailsViewModel();
        MethodTracer.end(4528932, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointDetailsViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointDetailsViewModel;");
        return pointDetailsViewModel;
    }
}
