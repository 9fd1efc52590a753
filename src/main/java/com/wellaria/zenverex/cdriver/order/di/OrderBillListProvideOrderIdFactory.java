/*
 * Turns a provided order id string into a MutableLiveData for the order bill list by delegating to
 * OrderBillListModule.provideOrderId. Instances come from create, which captures a
 * Provider<String>. Each get pulls the current string from that provider and passes it to the
 * static provideOrderId, which can also be called without an instance. A null result from the
 * module is rejected.
 */
package com.wellaria.zenverex.cdriver.order.di;

import androidx.lifecycle.MutableLiveData;

import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get is typed as Object although it returns the
 * MutableLiveData<String> from provideOrderIdLiveData.
 */
public final class OrderBillListProvideOrderIdFactory implements Factory {
  private final Provider<String> orderIdProvider;

  @Override
  public Object get() {
    MethodTracer.begin(973606342, "com.wellaria.zenverex.cdriver.order.di.OrderBillListModule_ProvideOrderIdFactory.get");
    MutableLiveData<String> liveData = provideOrderIdLiveData();
    MethodTracer.end(973606342, "com.wellaria.zenverex.cdriver.order.di.OrderBillListModule_ProvideOrderIdFactory.get ()Ljava.lang.Object;");
    return liveData;
  }

  public OrderBillListProvideOrderIdFactory(Provider<String> orderIdProvider) {
    this.orderIdProvider = orderIdProvider;
  }

  /**
   * Provides the {@link MutableLiveData} for orderId.
   */
  public MutableLiveData<String> provideOrderIdLiveData() {
    // Reads orderIdProvider again on every call and builds the result through the module; nothing
    // is cached here.
    MethodTracer.begin(1046374994, "com.wellaria.zenverex.cdriver.order.di.OrderBillListModule_ProvideOrderIdFactory.get");
    MutableLiveData<String> liveData = provideOrderId(orderIdProvider.get());
    MethodTracer.end(1046374994, "com.wellaria.zenverex.cdriver.order.di.OrderBillListModule_ProvideOrderIdFactory.get ()Landroidx.lifecycle.MutableLiveData;");
    return liveData;
  }

  /**
   * Static constructor that stores the provider without calling it, so the order id is not read
   * until get.
   */
  public static OrderBillListProvideOrderIdFactory create(Provider<String> orderIdProvider) {
    MethodTracer.begin(4819720, "com.wellaria.zenverex.cdriver.order.di.OrderBillListModule_ProvideOrderIdFactory.create");
    OrderBillListProvideOrderIdFactory orderBillListProvideOrderIdFactory = new OrderBillListProvideOrderIdFactory(orderIdProvider);
    MethodTracer.end(4819720, "com.wellaria.zenverex.cdriver.order.di.OrderBillListModule_ProvideOrderIdFactory.create (Ljavax.inject.Provider;)Lcom.wellaria.zenverex.cdriver.order.di.OrderBillListModule_ProvideOrderIdFactory;");
    return orderBillListProvideOrderIdFactory;
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null, so
   * callers never receive a null live data from here.
   */
  public static MutableLiveData<String> provideOrderId(String orderId) {
    MethodTracer.begin(906238863, "com.wellaria.zenverex.cdriver.order.di.OrderBillListModule_ProvideOrderIdFactory.provideOrderId");
    MutableLiveData liveData = Preconditions.checkNotNullFromProvides(OrderBillListModule.provideOrderId(orderId));
    MethodTracer.end(906238863, "com.wellaria.zenverex.cdriver.order.di.OrderBillListModule_ProvideOrderIdFactory.provideOrderId (Ljava.lang.String;)Landroidx.lifecycle.MutableLiveData;");
    return liveData;
  }
}
