/*
 * Creates OrderSettleInstructionViewModel objects for Dagger without injecting any dependencies.
 * Every create() call returns one factory object, which InstanceHolder sets up lazily. get()
 * delegates to the static newInstance(), which calls the view model's no-argument constructor anew
 * each time. The factory has no fields, so sharing that single instance carries no state between
 * callers. MethodTracer.start and end calls with a shared integer id surround each method body.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import com.wp.apm.evilMethod.trace.MethodTracer;
import dagger.internal.Factory;

public final class OrderSettleInstructionViewModelFactory implements Factory<OrderSettleInstructionViewModel> {

    private static final class InstanceHolder {
        /**
         * Assigned once, when InstanceHolder is first initialized. That happens on the first
         * create() call, not when the outer factory class is loaded.
         */
        private static final OrderSettleInstructionViewModelFactory instance;

        static {
            MethodTracer.start(4371832, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderSettleInstructionViewModel_Factory$InstanceHolder.<clinit>");
            instance = new OrderSettleInstructionViewModelFactory();
            MethodTracer.end(4371832, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderSettleInstructionViewModel_Factory$InstanceHolder.<clinit> ()V");
        }
    }

    @Override
    public OrderSettleInstructionViewModel get() {
        MethodTracer.start(4614208, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderSettleInstructionViewModel_Factory.get");
        // Each call returns a new view model; nothing in this factory caches it.
        OrderSettleInstructionViewModel newInstance = newInstance();
        MethodTracer.end(4614208, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderSettleInstructionViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderSettleInstructionViewModel;");
        return newInstance;
    }

    public static OrderSettleInstructionViewModelFactory create() {
        MethodTracer.start(4786481, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderSettleInstructionViewModel_Factory.create");
        // The first read of this field triggers InstanceHolder's static initializer, and later
        // reads return the same object.
        OrderSettleInstructionViewModelFactory orderSettleInstructionViewModelFactory = InstanceHolder.instance;
        MethodTracer.end(4786481, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderSettleInstructionViewModel_Factory.create ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderSettleInstructionViewModel_Factory;");
        return orderSettleInstructionViewModelFactory;
    }

    public static OrderSettleInstructionViewModel newInstance() {
        MethodTracer.start(4805047, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderSettleInstructionViewModel_Factory.newInstance");
        OrderSettleInstructionViewModel orderSettleInstructionViewModel = new OrderSettleInstructionViewModel();
        MethodTracer.end(4805047, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderSettleInstructionViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderSettleInstructionViewModel;");
        return orderSettleInstructionViewModel;
    }
}
