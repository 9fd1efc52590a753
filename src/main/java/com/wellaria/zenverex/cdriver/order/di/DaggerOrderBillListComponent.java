/*
 * Builds the object graph for the order bill list screen around a single order id. A caller gets a
 * Builder through builder(), supplies a non-null AppComponent and order id, and calls build(). The
 * constructor runs initialize at once to chain three providers: the raw id, a MutableLiveData
 * derived from it, and the OrderBillListViewModel provider that consumes that LiveData. inject
 * then hands OrderBillListActivity an AppViewModelFactory backed by a one-entry map pointing at
 * that view-model provider. The providers are created once per component and shared by all inject
 * calls, while the map and factory are rebuilt on each call.
 */
package com.wellaria.zenverex.cdriver.order.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.wellaria.driver.common.base.ActivityFactoryInjector;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.di.AppViewModelFactory;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderBillListViewModel;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderBillListViewModelFactory;
import com.wellaria.zenverex.cdriver.order.page.ui.orderbill.OrderBillListActivity;
import com.wp.apm.evilMethod.MethodTraceHelper;

import java.util.Collections;
import java.util.Map;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerOrderBillListComponent
    implements OrderBillListComponent
{
  private final DaggerOrderBillListComponent self = this;
  /**
   * Created in initialize from the builder's order id. The later providers read the id only
   * through this provider.
   */
  private Provider<String> orderIdProvider;
  private Provider<MutableLiveData<String>> stringLiveDataProvider;
  /**
   * Last link of the chain. mapOfClassOfAndProviderOfViewModel reads it, so it must be assigned
   * before any inject call, which the constructor ensures by calling initialize.
   */
  private Provider<OrderBillListViewModel> orderBillListViewModelProvider;

  /**
   * Private, so only Builder.build() creates instances, after both inputs are checked. As a
   * result, initialize never receives a null id.
   */
  private DaggerOrderBillListComponent(AppComponent paramAppComponent, String paramString){
    MethodTraceHelper.MethodTracer.enter(4368669, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent.<init>");
    initialize(paramAppComponent, paramString);
    MethodTraceHelper.MethodTracer.exit(4368669, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent.<init> (Lcom.wellaria.driver.common.di.AppComponent;Ljava.lang.String;)V");
  }

  /**
   * Returns the concrete Builder typed as the OrderBillListComponent.Builder interface, so callers
   * see only the interface methods.
   */
  public static OrderBillListComponent.Builder builder(){
    MethodTraceHelper.MethodTracer.enter(4554185, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent.builder");
    DaggerOrderBillListComponent.Builder localBuilder = new DaggerOrderBillListComponent.Builder();
    MethodTraceHelper.MethodTracer.exit(4554185, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent.builder ()Lcom.wellaria.zenverex.cdriver.order.di.OrderBillListComponent$Builder;");
    return localBuilder;
  }

  /**
   * Collections.singletonMap yields an immutable map with the one key
   * OrderBillListViewModel.class. Putting another entry into it throws
   * UnsupportedOperationException, so a second view model needs a different kind of map here.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(){
    MethodTraceHelper.MethodTracer.enter(4834191, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent.mapOfClassOfAndProviderOfViewModel");
    Map localMap = Collections.singletonMap(OrderBillListViewModel.class, orderBillListViewModelProvider);
    MethodTraceHelper.MethodTracer.exit(4834191, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent.mapOfClassOfAndProviderOfViewModel ()Ljava.util.Map;");
    return localMap;
  }

  /**
   * Returns a new factory per call, but the provider inside its map is the field built once in
   * initialize, so all factories from one component share that provider.
   */
  private AppViewModelFactory appViewModelFactory(){
    MethodTraceHelper.MethodTracer.enter(735419682, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent.appViewModelFactory");
    AppViewModelFactory localAppViewModelFactory = new AppViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    MethodTraceHelper.MethodTracer.exit(735419682, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent.appViewModelFactory ()Lcom.wellaria.driver.common.di.AppViewModelFactory;");
    return localAppViewModelFactory;
  }

  /**
   * The order of these steps is required, because each factory takes the provider created on the
   * line before it. For example, with an order id of "A100", InstanceFactory returns "A100" on
   * every get(), OrderBillListProvideOrderIdFactory receives that provider, and
   * OrderBillListViewModelFactory receives the resulting LiveData provider.
   */
  private void initialize(AppComponent paramAppComponent, String paramString){
    MethodTraceHelper.MethodTracer.enter(4788599, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent.initialize");
    orderIdProvider = InstanceFactory.create(paramString);
    stringLiveDataProvider = OrderBillListProvideOrderIdFactory.create(orderIdProvider);
    orderBillListViewModelProvider = OrderBillListViewModelFactory.create(stringLiveDataProvider);
    MethodTraceHelper.MethodTracer.exit(4788599, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent.initialize (Lcom.wellaria.driver.common.di.AppComponent;Ljava.lang.String;)V");
  }

  /**
   * Single entry point for injection. It delegates to the private helper and ignores the helper's
   * return value.
   */
  @Override
  public void inject(OrderBillListActivity paramOrderBillListActivity)
  {
    MethodTraceHelper.MethodTracer.enter(528018102, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent.inject");
    injectOrderBillListActivity(paramOrderBillListActivity);
    MethodTraceHelper.MethodTracer.exit(528018102, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.orderbill.OrderBillListActivity;)V");
  }

  private OrderBillListActivity injectOrderBillListActivity(OrderBillListActivity paramOrderBillListActivity)
  {
    MethodTraceHelper.MethodTracer.enter(4859969, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent.injectOrderBillListActivity");
    ActivityFactoryInjector.setViewModelFactory(paramOrderBillListActivity, appViewModelFactory());
    MethodTraceHelper.MethodTracer.exit(4859969, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent.injectOrderBillListActivity (Lcom.wellaria.zenverex.cdriver.order.page.ui.orderbill.OrderBillListActivity;)Lcom.wellaria.zenverex.cdriver.order.page.ui.orderbill.OrderBillListActivity;");
    return paramOrderBillListActivity;
  }

  /**
   * Holds the two inputs until build(); calling a setter again replaces the earlier value.
   */
  private static final class Builder
      implements OrderBillListComponent.Builder
  {
    private AppComponent appComponent;
    private String orderId;

    /**
     * The interface methods forward to setAppComponent and setOrderId, whose concrete Builder
     * results are returned here as the interface type.
     */
    @Override
    public OrderBillListComponent.Builder appComponent(AppComponent paramAppComponent)
    {
      MethodTraceHelper.MethodTracer.enter(4333768, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent$Builder.appComponent");
      Builder localBuilder = setAppComponent(paramAppComponent);
      MethodTraceHelper.MethodTracer.exit(4333768, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.order.di.OrderBillListComponent$Builder;");
      return localBuilder;
    }

    @Override
    public OrderBillListComponent.Builder orderId(String paramString)
    {
      MethodTraceHelper.MethodTracer.enter(1099107025, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent$Builder.orderId");
      Builder localBuilder = setOrderId(paramString);
      MethodTraceHelper.MethodTracer.exit(1099107025, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent$Builder.orderId (Ljava.lang.String;)Lcom.wellaria.zenverex.cdriver.order.di.OrderBillListComponent$Builder;");
      return localBuilder;
    }

    public Builder setAppComponent(AppComponent paramAppComponent)
    {
      // The trace name recorded here reads Builder.appComponent, the same as the interface method
      // above. Traces tell the two apart only by id and by the return type in the exit signature.
      MethodTraceHelper.MethodTracer.enter(887834119, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent$Builder.appComponent");
      appComponent = Preconditions.checkNotNull(paramAppComponent);
      MethodTraceHelper.MethodTracer.exit(887834119, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent$Builder;");
      return this;
    }

    public Builder setOrderId(String paramString)
    {
      MethodTraceHelper.MethodTracer.enter(4492903, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent$Builder.orderId");
      // checkNotNull throws a NullPointerException on null, but an empty string passes.
      orderId = Preconditions.checkNotNull(paramString);
      MethodTraceHelper.MethodTracer.exit(4492903, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent$Builder.orderId (Ljava.lang.String;)Lcom.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent$Builder;");
      return this;
    }

    /**
     * Requires both inputs. checkBuilderRequirement throws IllegalStateException for the first
     * missing one, and AppComponent is checked first, so if both are missing the error names
     * AppComponent.
     */
    @Override
    public OrderBillListComponent build()
    {
      MethodTraceHelper.MethodTracer.enter(4506767, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent$Builder.build");
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(orderId, String.class);
      DaggerOrderBillListComponent localDaggerOrderBillListComponent = new DaggerOrderBillListComponent(appComponent, orderId);
      MethodTraceHelper.MethodTracer.exit(4506767, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent$Builder.build ()Lcom.wellaria.zenverex.cdriver.order.di.OrderBillListComponent;");
      return localDaggerOrderBillListComponent;
    }
  }
}
