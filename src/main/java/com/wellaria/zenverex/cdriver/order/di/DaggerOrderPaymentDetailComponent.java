/*
 * Builds the objects OrderPaymentDetailActivity needs from an AppComponent, a bill id and an order
 * id. The static builder() returns a Builder whose setters reject null. Its build() refuses to go
 * on unless all three values were set. The constructor then runs initialize, which wraps each id
 * in an instance provider, turns each into a MutableLiveData provider, and feeds both into the
 * view-model provider. inject later reaches that provider through a one-entry map to give the
 * activity its view-model factory, and it also attaches a new adapter.
 */
package com.wellaria.zenverex.cdriver.order.di;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.wellaria.driver.common.base.ActivityFactoryInjector;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.di.AppViewModelFactory;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderPaymentDetailViewModel;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderPaymentDetailViewModelFactory;
import com.wellaria.zenverex.cdriver.order.page.adapter.OrderPaymentDetailAdapter;
import com.wellaria.zenverex.cdriver.order.page.ui.paymentdetail.OrderPaymentDetailActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.paymentdetail.PaymentDetailAdapterBinder;
import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerOrderPaymentDetailComponent implements OrderPaymentDetailComponent {
  private final DaggerOrderPaymentDetailComponent instance;

  /**
   * Holds the order id passed to build(); every get returns that same string.
   */
  private Provider<String> orderIdProvider;

  /**
   * Each get asks OrderPaymentDetailProvideOrderIdFactory for a MutableLiveData built from
   * orderIdProvider; no caching is added here, so repeated gets call the module method again.
   */
  private Provider<MutableLiveData<String>> orderIdLiveDataProvider;

  /**
   * Holds the bill id passed to build(); every get returns that same string.
   */
  private Provider<String> billIdProvider;

  /**
   * Each get builds a bill-id MutableLiveData through OrderPaymentDetailProvideBillIdFactory, with
   * no caching added here.
   */
  private Provider<MutableLiveData<String>> billIdLiveDataProvider;

  /**
   * Set once in initialize and read by every map that viewModelProviderMap builds, so each
   * view-model factory this component hands out draws from this one provider.
   */
  private Provider<OrderPaymentDetailViewModel> viewModelProvider;

  /**
   * Only reachable through Builder.build(), which has already checked that all three arguments are
   * set and non-null.
   */
  private DaggerOrderPaymentDetailComponent(AppComponent appComponentParam, String billId,
      String orderId) {
    MethodTracer.begin(4569481, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent.<init>");
    this.instance = this;
    initialize(appComponentParam, billId, orderId);
    MethodTracer.end(4569481, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent.<init> (Lcom.wellaria.driver.common.di.AppComponent;Ljava.lang.String;Ljava.lang.String;)V");
  }

  public static OrderPaymentDetailComponent.Builder builder() {
    MethodTracer.begin(4841064, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent.builder");
    Builder builder = new Builder();
    MethodTracer.end(4841064, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent.builder ()Lcom.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailComponent$Builder;");
    return builder;
  }

  /**
   * Returns an immutable map with exactly one key, OrderPaymentDetailViewModel.class, so a request
   * for any other view-model class finds no entry here; a new map is built on each call.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviderMap() {
    MethodTracer.begin(4343701, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent.mapOfClassOfAndProviderOfViewModel");
    Map map = Collections.singletonMap(OrderPaymentDetailViewModel.class, this.viewModelProvider);
    MethodTracer.end(4343701, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent.mapOfClassOfAndProviderOfViewModel ()Ljava.util.Map;");
    return map;
  }

  /**
   * Creates a new AppViewModelFactory on every call, but each one resolves through the same
   * viewModelProvider field.
   */
  private AppViewModelFactory appViewModelFactory() {
    MethodTracer.begin(31497596, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent.appViewModelFactory");
    AppViewModelFactory appViewModelFactory = new AppViewModelFactory(viewModelProviderMap());
    MethodTracer.end(31497596, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent.appViewModelFactory ()Lcom.wellaria.driver.common.di.AppViewModelFactory;");
    return appViewModelFactory;
  }

  /**
   * The order of assignments matters: each create call receives the current value of the field set
   * before it. The id providers must exist before the live-data providers that wrap them, and both
   * live-data providers must exist before viewModelProvider, or a null provider would be handed
   * on.
   */
  private void initialize(AppComponent appComponentParam, String billId, String orderId) {
    MethodTracer.begin(4873641, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent.initialize");
    // InstanceFactory.create wraps the plain string so it can be passed along as a Provider.
    this.orderIdProvider = InstanceFactory.create(orderId);
    this.orderIdLiveDataProvider = OrderPaymentDetailProvideOrderIdFactory.create(this.orderIdProvider);
    this.billIdProvider = InstanceFactory.create(billId);
    this.billIdLiveDataProvider = OrderPaymentDetailProvideBillIdFactory.create(this.billIdProvider);
    this.viewModelProvider = OrderPaymentDetailViewModelFactory.create(this.orderIdLiveDataProvider, this.billIdLiveDataProvider);
    MethodTracer.end(4873641, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent.initialize (Lcom.wellaria.driver.common.di.AppComponent;Ljava.lang.String;Ljava.lang.String;)V");
  }

  @Override
  public void inject(OrderPaymentDetailActivity orderPaymentDetailActivity) {
    MethodTracer.begin(4630668, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent.inject");
    injectOrderPaymentDetailActivity(orderPaymentDetailActivity);
    MethodTracer.end(4630668, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.paymentdetail.OrderPaymentDetailActivity;)V");
  }

  /**
   * Installs a view-model factory on the activity and then binds a newly created
   * OrderPaymentDetailAdapter; both objects are new on each call, and only viewModelProvider is
   * shared between injections.
   */
  private OrderPaymentDetailActivity injectOrderPaymentDetailActivity(
      OrderPaymentDetailActivity instance) {
    MethodTracer.begin(1539536502, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent.injectOrderPaymentDetailActivity");
    ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    PaymentDetailAdapterBinder.bindAdapter(instance, new OrderPaymentDetailAdapter());
    MethodTracer.end(1539536502, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent.injectOrderPaymentDetailActivity (Lcom.wellaria.zenverex.cdriver.order.page.ui.paymentdetail.OrderPaymentDetailActivity;)Lcom.wellaria.zenverex.cdriver.order.page.ui.paymentdetail.OrderPaymentDetailActivity;");
    return instance;
  }

  /**
   * Collects the three inputs; each field stays null until its setter runs, and build() checks
   * every one.
   */
  private static final class Builder implements OrderPaymentDetailComponent.Builder {
    private AppComponent appComponent;

    private String billId;

    private String orderId;

    /**
     * Delegates to setAppComponent and returns the same builder, so the three setters can be
     * chained in any order.
     */
    @Override
    public OrderPaymentDetailComponent.Builder appComponent(AppComponent appComponent) {
      MethodTracer.begin(4847021, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder.appComponent");
      Builder builder = setAppComponent(appComponent);
      MethodTracer.end(4847021, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailComponent$Builder;");
      return builder;
    }

    @Override
    public OrderPaymentDetailComponent.Builder orderId(String orderId) {
      MethodTracer.begin(1620347, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder.orderId");
      Builder builder = setOrderId(orderId);
      MethodTracer.end(1620347, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder.orderId (Ljava.lang.String;)Lcom.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailComponent$Builder;");
      return builder;
    }

    @Override
    public OrderPaymentDetailComponent.Builder billId(String billId) {
      MethodTracer.begin(4630252, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder.billId");
      Builder builder = setBillId(billId);
      MethodTracer.end(4630252, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder.billId (Ljava.lang.String;)Lcom.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailComponent$Builder;");
      return builder;
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null argument, so a null is
     * rejected here rather than at build time.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      MethodTracer.begin(4497633, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder.appComponent");
      this.appComponent = Preconditions.checkNotNull(appComponent);
      MethodTracer.end(4497633, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder;");
      return this;
    }

    /**
     * Rejects a null bill id at once and returns this for chaining.
     */
    public Builder setBillId(String billId) {
      MethodTracer.begin(4803154, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder.billId");
      this.billId = Preconditions.checkNotNull(billId);
      MethodTracer.end(4803154, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder.billId (Ljava.lang.String;)Lcom.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder;");
      return this;
    }

    /**
     * Rejects a null order id at once and returns this for chaining.
     */
    public Builder setOrderId(String orderId) {
      MethodTracer.begin(1763641847, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder.orderId");
      this.orderId = Preconditions.checkNotNull(orderId);
      MethodTracer.end(1763641847, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder.orderId (Ljava.lang.String;)Lcom.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder;");
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the missing type when a field
     * was never set. For example, setting appComponent and orderId but not billId fails on the
     * second check. Both id checks name String, so the message alone does not say which id is
     * missing. Each successful call returns a new, independent component.
     */
    @Override
    public OrderPaymentDetailComponent build() {
      MethodTracer.begin(4531151, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder.build");
      Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(this.billId, String.class);
      Preconditions.checkBuilderRequirement(this.orderId, String.class);
      DaggerOrderPaymentDetailComponent daggerOrderPaymentDetailComponent = new DaggerOrderPaymentDetailComponent(appComponent, billId, orderId);
      MethodTracer.end(4531151, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent$Builder.build ()Lcom.wellaria.zenverex.cdriver.order.di.OrderPaymentDetailComponent;");
      return daggerOrderPaymentDetailComponent;
    }
  }
}
