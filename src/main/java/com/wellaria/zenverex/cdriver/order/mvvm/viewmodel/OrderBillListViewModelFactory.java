/*
 * Builds OrderBillListViewModel instances for Dagger. get() first creates the view model through
 * newInstance() and then hands it the order id LiveData from the stored provider, using
 * OrderBillListViewModelInjector. The provider is captured once, either by the constructor or by
 * the static create(), and it is queried again on every get() call. Each public method wraps its
 * work in a MethodTracer.start/end pair that share one integer id.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.wp.apm.evilMethod.trace.MethodTracer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderBillListViewModelFactory implements Factory<OrderBillListViewModel> {
    /**
     * Supplies the MutableLiveData<String> that goes into each new view model's orderId field.
     * Because the field is final, a factory keeps the same provider for its whole lifetime.
     */
    private final Provider<MutableLiveData<String>> orderIdProvider;

    public OrderBillListViewModelFactory(Provider<MutableLiveData<String>> orderIdProvider) {
        this.orderIdProvider = orderIdProvider;
    }

    @Override
    public OrderBillListViewModel get() {
        MethodTracer.start(4463562, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderBillListViewModel_Factory.get");
        // The view model is built before injection because the injector needs an instance to write
        // into. A caller that uses newInstance() directly gets a view model whose orderId this
        // factory has not set.
        OrderBillListViewModel newInstance = newInstance();
        // The provider is called once per get(), so whether two view models share one LiveData
        // depends on how that provider is bound.
        OrderBillListViewModelInjector.setOrderId(newInstance, this.orderIdProvider.get());
        MethodTracer.end(4463562, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderBillListViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderBillListViewModel;");
        return newInstance;
    }

    public static OrderBillListViewModelFactory create(Provider<MutableLiveData<String>> orderIdProvider) {
        MethodTracer.start(708500330, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderBillListViewModel_Factory.create");
        OrderBillListViewModelFactory orderBillListViewModelFactory = new OrderBillListViewModelFactory(orderIdProvider);
        MethodTracer.end(708500330, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderBillListViewModel_Factory.create (Ljavax.inject.Provider;)Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderBillListViewModel_Factory;");
        return orderBillListViewModelFactory;
    }

    public static OrderBillListViewModel newInstance() {
        MethodTracer.start(4502872, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderBillListViewModel_Factory.newInstance");
        OrderBillListViewModel orderBillListViewModel = new OrderBillListViewModel();
        MethodTracer.end(4502872, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderBillListViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderBillListViewModel;");
        return orderBillListViewModel;
    }
}
