/*
 * Wraps a provided order id string in a MutableLiveData for the payment detail screen by
 * delegating to OrderPaymentDetailModule.provideOrderId. create captures a Provider<String>. Each
 * get reads the id from that provider and passes it to the static provideOrderId, which rejects a
 * null module result. No caching is applied, so repeated gets invoke the module method each time.
 */
package com.wellaria.zenverex.cdriver.order.di;

import androidx.lifecycle.MutableLiveData;

import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get is declared to return Object while it hands back the
 * MutableLiveData<String> from provideOrderIdLiveData.
 */
public final class OrderPaymentDetailProvideOrderIdFactory implements Factory {
  private final Provider<String> orderIdProvider;

  @Override
  public Object get() {
    MethodTracer.begin(688302887, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideOrderIdFactory.get");
    MutableLiveData<String> liveData = provideOrderIdLiveData();
    MethodTracer.end(688302887, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideOrderIdFactory.get ()Ljava.lang.Object;");
    return liveData;
  }

  public OrderPaymentDetailProvideOrderIdFactory(Provider<String> orderIdProvider) {
    this.orderIdProvider = orderIdProvider;
  }

  /**
   * Pulls the current order id from orderIdProvider on each call and builds the result through the
   * static provideOrderId; nothing is kept between calls.
   */
  public MutableLiveData<String> provideOrderIdLiveData() {
    MethodTracer.begin(4487455, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideOrderIdFactory.get");
    MutableLiveData<String> liveData = provideOrderId(orderIdProvider.get());
    MethodTracer.end(4487455, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideOrderIdFactory.get ()Landroidx.lifecycle.MutableLiveData;");
    return liveData;
  }

  /**
   * Static constructor that only stores the provider; the order id is not read until get.
   */
  public static OrderPaymentDetailProvideOrderIdFactory create(Provider<String> orderIdProvider) {
    MethodTracer.begin(4848682, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideOrderIdFactory.create");
    OrderPaymentDetailProvideOrderIdFactory orderPaymentDetailProvideOrderIdFactory = new OrderPaymentDetailProvideOrderIdFactory(orderIdProvider);
    MethodTracer.end(4848682, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideOrderIdFactory.create (Ljavax.inject.Provider;)Lcom.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideOrderIdFactory;");
    return orderPaymentDetailProvideOrderIdFactory;
  }

  /**
   * Can be called without a factory instance; checkNotNullFromProvides throws NullPointerException
   * if OrderPaymentDetailModule.provideOrderId returns null.
   */
  public static MutableLiveData<String> provideOrderId(String orderId) {
    MethodTracer.begin(4470183, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideOrderIdFactory.provideOrderId");
    MutableLiveData liveData = Preconditions.checkNotNullFromProvides(OrderPaymentDetailModule.provideOrderId(orderId));
    MethodTracer.end(4470183, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideOrderIdFactory.provideOrderId (Ljava.lang.String;)Landroidx.lifecycle.MutableLiveData;");
    return liveData;
  }
}
