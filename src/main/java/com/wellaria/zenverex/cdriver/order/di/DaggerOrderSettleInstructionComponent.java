/*
 * Gives OrderSettleInstructionActivity a view-model factory that knows a single view model,
 * OrderSettleInstructionViewModel. A Builder requires a non-null AppComponent before build() will
 * construct the component, which itself holds no provider fields. Each inject call assembles a new
 * map and AppViewModelFactory and hands the factory to the activity through
 * ActivityFactoryInjector.
 */
package com.wellaria.zenverex.cdriver.order.di;

import androidx.lifecycle.ViewModel;

import com.wellaria.driver.common.base.ActivityFactoryInjector;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.di.AppViewModelFactory;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderSettleInstructionViewModel;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderSettleInstructionViewModelFactory;
import com.wellaria.zenverex.cdriver.order.page.ui.settleinstruction.OrderSettleInstructionActivity;
import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerOrderSettleInstructionComponent implements OrderSettleInstructionComponent {
  private final DaggerOrderSettleInstructionComponent instance = this;

  private DaggerOrderSettleInstructionComponent(AppComponent appComponentParam) {
  }

  public static OrderSettleInstructionComponent.Builder builder() {
    MethodTracer.begin(4533996, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent.builder");
    Builder builder = new Builder();
    MethodTracer.end(4533996, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent.builder ()Lcom.wellaria.zenverex.cdriver.order.di.OrderSettleInstructionComponent$Builder;");
    return builder;
  }

  /**
   * Calls OrderSettleInstructionViewModelFactory.create() on every call, so each map holds
   * whatever create() returns at that moment. The map is immutable and has exactly one key; any
   * other view-model class finds no entry.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviderMap() {
    MethodTracer.begin(268461128, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent.mapOfClassOfAndProviderOfViewModel");
    Map map = Collections.singletonMap(OrderSettleInstructionViewModel.class, OrderSettleInstructionViewModelFactory.create());
    MethodTracer.end(268461128, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent.mapOfClassOfAndProviderOfViewModel ()Ljava.util.Map;");
    return map;
  }

  /**
   * Returns a new AppViewModelFactory on each call, built over the map produced just above.
   */
  private AppViewModelFactory appViewModelFactory() {
    MethodTracer.begin(4812693, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent.appViewModelFactory");
    AppViewModelFactory appViewModelFactory = new AppViewModelFactory(viewModelProviderMap());
    MethodTracer.end(4812693, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent.appViewModelFactory ()Lcom.wellaria.driver.common.di.AppViewModelFactory;");
    return appViewModelFactory;
  }

  /**
   * Public entry point; it discards the returned activity and only performs the member injection.
   */
  @Override
  public void inject(OrderSettleInstructionActivity orderSettleInstructionActivity) {
    MethodTracer.begin(878623174, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent.inject");
    injectOrderSettleInstructionActivity(orderSettleInstructionActivity);
    MethodTracer.end(878623174, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.settleinstruction.OrderSettleInstructionActivity;)V");
  }

  /**
   * Only sets the view-model factory; no adapter or other member is injected for this activity.
   */
  private OrderSettleInstructionActivity injectOrderSettleInstructionActivity(
      OrderSettleInstructionActivity instance) {
    MethodTracer.begin(1496141783, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent.injectOrderSettleInstructionActivity");
    ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(1496141783, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent.injectOrderSettleInstructionActivity (Lcom.wellaria.zenverex.cdriver.order.page.ui.settleinstruction.OrderSettleInstructionActivity;)Lcom.wellaria.zenverex.cdriver.order.page.ui.settleinstruction.OrderSettleInstructionActivity;");
    return instance;
  }

  /**
   * Holds the sole required input; appComponent stays null until set, which build() detects.
   */
  private static final class Builder implements OrderSettleInstructionComponent.Builder {
    private AppComponent appComponent;

    /**
     * Delegates to setAppComponent so the null check lives in one place, and returns the same
     * builder.
     */
    @Override
    public OrderSettleInstructionComponent.Builder appComponent(AppComponent appComponent) {
      MethodTracer.begin(1086080264, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent$Builder.appComponent");
      Builder builder = setAppComponent(appComponent);
      MethodTracer.end(1086080264, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.order.di.OrderSettleInstructionComponent$Builder;");
      return builder;
    }

    /**
     * Throws NullPointerException on null through Preconditions.checkNotNull and returns this for
     * chaining.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      MethodTracer.begin(4797624, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent$Builder.appComponent");
      this.appComponent = Preconditions.checkNotNull(appComponent);
      MethodTracer.end(4797624, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent$Builder;");
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when appComponent was never set, so
     * builder().build() on its own fails; otherwise a new component is returned on every call.
     */
    @Override
    public OrderSettleInstructionComponent build() {
      MethodTracer.begin(4600167, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent$Builder.build");
      Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
      DaggerOrderSettleInstructionComponent daggerOrderSettleInstructionComponent = new DaggerOrderSettleInstructionComponent(appComponent);
      MethodTracer.end(4600167, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent$Builder.build ()Lcom.wellaria.zenverex.cdriver.order.di.OrderSettleInstructionComponent;");
      return daggerOrderSettleInstructionComponent;
    }
  }
}
