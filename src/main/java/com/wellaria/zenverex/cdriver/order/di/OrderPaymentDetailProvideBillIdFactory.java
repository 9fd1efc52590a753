/*
 * Wraps a provided bill id string in a MutableLiveData by delegating to
 * OrderPaymentDetailModule.provideBillId. create captures a Provider<String>. Each get reads the
 * bill id from that provider and passes it to the static provideBillId, which rejects a null
 * result from the module. Nothing is cached, so every get runs the module method once more.
 */
package com.wellaria.zenverex.cdriver.order.di;

import androidx.lifecycle.MutableLiveData;

import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get returns Object even though the value is the
 * MutableLiveData<String> from provideBillIdLiveData.
 */
public final class OrderPaymentDetailProvideBillIdFactory implements Factory {
  private final Provider<String> billIdProvider;

  @Override
  public Object get() {
    MethodTracer.begin(4851897, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideBillIdFactory.get");
    MutableLiveData<String> liveData = provideBillIdLiveData();
    MethodTracer.end(4851897, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideBillIdFactory.get ()Ljava.lang.Object;");
    return liveData;
  }

  public OrderPaymentDetailProvideBillIdFactory(Provider<String> billIdProvider) {
    this.billIdProvider = billIdProvider;
  }

  /**
   * Asks billIdProvider for the id on every call instead of keeping it, then hands it to the
   * static provideBillId.
   */
  public MutableLiveData<String> provideBillIdLiveData() {
    MethodTracer.begin(4767823, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideBillIdFactory.get");
    MutableLiveData<String> liveData = provideBillId(billIdProvider.get());
    MethodTracer.end(4767823, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideBillIdFactory.get ()Landroidx.lifecycle.MutableLiveData;");
    return liveData;
  }

  /**
   * Static constructor; the provider is only stored here and is first read when get runs.
   */
  public static OrderPaymentDetailProvideBillIdFactory create(Provider<String> billIdProvider) {
    MethodTracer.begin(1659803, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideBillIdFactory.create");
    OrderPaymentDetailProvideBillIdFactory orderPaymentDetailProvideBillIdFactory = new OrderPaymentDetailProvideBillIdFactory(billIdProvider);
    MethodTracer.end(1659803, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideBillIdFactory.create (Ljavax.inject.Provider;)Lcom.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideBillIdFactory;");
    return orderPaymentDetailProvideBillIdFactory;
  }

  /**
   * Usable without a factory instance; checkNotNullFromProvides throws NullPointerException if the
   * module method returns null.
   */
  public static MutableLiveData<String> provideBillId(String billId) {
    MethodTracer.begin(1307215577, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideBillIdFactory.provideBillId");
    MutableLiveData liveData = Preconditions.checkNotNullFromProvides(OrderPaymentDetailModule.provideBillId(billId));
    MethodTracer.end(1307215577, "com.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailModule_ProvideBillIdFactory.provideBillId (Ljava.lang.String;)Landroidx.lifecycle.MutableLiveData;");
    return liveData;
  }
}
