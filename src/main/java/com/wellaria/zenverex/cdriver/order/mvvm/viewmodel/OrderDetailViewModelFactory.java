/*
 * Supplies OrderDetailViewModel instances for Dagger from one shared, stateless factory. create()
 * returns the single factory kept by the nested InstanceHolder. get() and the static newInstance()
 * each build a new view model with its no-argument constructor and inject nothing into it. Every
 * method wraps its body in a MethodTracer.start/end pair that share the same integer.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import com.wp.apm.evilMethod.trace.MethodTracer;
import dagger.internal.Factory;

public final class OrderDetailViewModelFactory implements Factory<OrderDetailViewModel> {

    /**
     * This holder class is initialized only when create() first reads it, and the JVM runs that
     * initialization once. As a result, every caller receives the same factory object, even when
     * the first calls happen concurrently.
     */
    private static final class InstanceHolder {
        private static final OrderDetailViewModelFactory instance;

        static {
            MethodTracer.start(488403606, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel_Factory$InstanceHolder.<clinit>");
            instance = new OrderDetailViewModelFactory();
            MethodTracer.end(488403606, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel_Factory$InstanceHolder.<clinit> ()V");
        }
    }

    @Override
    public OrderDetailViewModel get() {
        MethodTracer.start(4811541, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel_Factory.get");
        // Each call yields a distinct view model; only the factory itself is shared.
        OrderDetailViewModel newInstance = newInstance();
        MethodTracer.end(4811541, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel;");
        return newInstance;
    }

    public static OrderDetailViewModelFactory create() {
        MethodTracer.start(1654673, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel_Factory.create");
        OrderDetailViewModelFactory orderDetailViewModelFactory = InstanceHolder.instance;
        MethodTracer.end(1654673, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel_Factory.create ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel_Factory;");
        return orderDetailViewModelFactory;
    }

    public static OrderDetailViewModel newInstance() {
        MethodTracer.start(4833001, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel_Factory.newInstance");
        OrderDetailViewModel orderDetailViewModel = new OrderDetailViewModel();
        MethodTracer.end(4833001, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel;");
        return orderDetailViewModel;
    }
}
