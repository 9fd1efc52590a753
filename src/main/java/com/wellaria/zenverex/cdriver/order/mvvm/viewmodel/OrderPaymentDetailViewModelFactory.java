/*
 * Builds OrderPaymentDetailViewModel instances for Dagger and fills in two LiveData handles after
 * construction. get() creates the view model through newInstance() and then sets its order id and
 * bill id from the two stored providers through OrderPaymentDetailViewModelInjector. The providers
 * are fixed when the factory is made, either by the constructor or by create(), which passes them
 * on in the same order. Each public method's work sits between matching MethodTracer.start and end
 * calls.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.wp.apm.evilMethod.trace.MethodTracer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderPaymentDetailViewModelFactory implements Factory<OrderPaymentDetailViewModel> {
    private final Provider<MutableLiveData<String>> billIdProvider;
    private final Provider<MutableLiveData<String>> orderIdProvider;

    /**
     * Both parameters have the same type, so the compiler cannot catch swapped arguments. Callers
     * must pass the order id provider first; the order in which the fields are declared has no
     * effect.
     */
    public OrderPaymentDetailViewModelFactory(Provider<MutableLiveData<String>> orderIdProvider, Provider<MutableLiveData<String>> billIdProvider) {
        this.orderIdProvider = orderIdProvider;
        this.billIdProvider = billIdProvider;
    }

    @Override
    public OrderPaymentDetailViewModel get() {
        MethodTracer.start(4606062, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderPaymentDetailViewModel_Factory.get");
        OrderPaymentDetailViewModel newInstance = newInstance();
        // The order id is set before the bill id, and each provider is called once per get(). The
        // new view model therefore holds whatever LiveData objects those providers return at that
        // moment.
        OrderPaymentDetailViewModelInjector.setOrderId(newInstance, this.orderIdProvider.get());
        OrderPaymentDetailViewModelInjector.setBillId(newInstance, this.billIdProvider.get());
        MethodTracer.end(4606062, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderPaymentDetailViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderPaymentDetailViewModel;");
        return newInstance;
    }

    public static OrderPaymentDetailViewModelFactory create(Provider<MutableLiveData<String>> orderIdProvider, Provider<MutableLiveData<String>> billIdProvider) {
        MethodTracer.start(4854498, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderPaymentDetailViewModel_Factory.create");
        OrderPaymentDetailViewModelFactory orderPaymentDetailViewModelFactory = new OrderPaymentDetailViewModelFactory(orderIdProvider, billIdProvider);
        MethodTracer.end(4854498, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderPaymentDetailViewModel_Factory.create (Ljavax.inject.Provider;Ljavax.inject.Provider;)Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderPaymentDetailViewModel_Factory;");
        return orderPaymentDetailViewModelFactory;
    }

    /**
     * Returns a view model with neither id set by this factory; only get() performs the injection.
     */
    public static OrderPaymentDetailViewModel newInstance() {
        MethodTracer.start(1446759722, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderPaymentDetailViewModel_Factory.newInstance");
        OrderPaymentDetailViewModel orderPaymentDetailViewModel = new OrderPaymentDetailViewModel();
        MethodTracer.end(1446759722, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderPaymentDetailViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderPaymentDetailViewModel;");
        return orderPaymentDetailViewModel;
    }
}
