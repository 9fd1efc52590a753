/*
 * Supplies four bill screens (three activities and one fragment) with a view-model factory. A
 * caller gets a Builder from builder(), passes a non-null AppComponent, then calls build() to get
 * the injector. Each inject overload forwards to a private helper. That helper builds a new
 * AppViewModelFactory from a fresh two-entry map of view-model class to provider and hands it to
 * the screen through ActivityFactoryInjector or FragmentFactoryInjector. Nothing is cached between
 * calls, so every injected screen receives its own factory and map, and each method (constructors
 * aside) brackets its body with MethodTracer enter and exit calls sharing one numeric id.
 */
package com.wellaria.zenverex.cdriver.order.di;

import androidx.lifecycle.ViewModel;

import com.wellaria.driver.common.base.ActivityFactoryInjector;
import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.common.base.BaseViewModelFactory;
import com.wellaria.driver.common.base.FragmentFactoryInjector;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.di.AppViewModelFactory;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModel;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.MyBillPageViewModelFactory;
import com.wellaria.zenverex.cdriver.order.page.ui.bill.BillDetailActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment;
import com.wellaria.zenverex.cdriver.order.page.ui.bill.ConfirmBillActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.bill.MyBillPageActivity;
import com.wp.apm.evilMethod.MethodTraceHelper;

import java.util.Map;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerBillComponent implements BillActivityInjector {
  private final DaggerBillComponent builder;

  /**
   * Reached only through Builder.build(), which has already checked that the AppComponent was set.
   */
  private DaggerBillComponent(AppComponent appComponent) {
    this.builder = this;
  }

  /**
   * Only way for outside code to obtain a Builder, because the Builder constructor is private.
   */
  public static Builder builder() {
    MethodTraceHelper.MethodTracer.enter(2014593648, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.builder");
    Builder localBuilder = new Builder();
    MethodTraceHelper.MethodTracer.exit(2014593648, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.builder ()Lcom.wellaria.zenverex.cdriver.order.di.DaggerBillComponent$Builder;");
    return localBuilder;
  }

  /**
   * Builds a new map on every call with exactly two keys: MyBillPageViewModel.class maps to the
   * provider from MyBillPageViewModelFactory.create(), and BaseViewModel.class maps to the one
   * from BaseViewModelFactory.create(). The expected size 2 given to newMapBuilder matches those
   * two put calls, so adding a view model means adding a put and raising that count to match.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel()
  {
    MethodTraceHelper.MethodTracer.enter(4612499, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.mapOfClassOfAndProviderOfViewModel");
    Map localMap = MapBuilder.newMapBuilder(2).put(MyBillPageViewModel.class, MyBillPageViewModelFactory.create()).put(BaseViewModel.class, BaseViewModelFactory.create()).build();
    MethodTraceHelper.MethodTracer.exit(4612499, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.mapOfClassOfAndProviderOfViewModel ()Ljava.util.Map;");
    return localMap;
  }

  /**
   * Wraps the map in a new AppViewModelFactory. Neither the map nor the factory is kept in a
   * field, so two calls return two distinct factories.
   */
  private AppViewModelFactory appViewModelFactory()
  {
    MethodTraceHelper.MethodTracer.enter(4553963, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.appViewModelFactory");
    AppViewModelFactory localAppViewModelFactory = new AppViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    MethodTraceHelper.MethodTracer.exit(4553963, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.appViewModelFactory ()Lcom.wellaria.driver.common.di.AppViewModelFactory;");
    return localAppViewModelFactory;
  }

  /**
   * The compiler picks among the inject overloads by the static type of the argument. Each
   * overload only delegates to its matching private helper and ignores the helper's return value.
   */
  @Override
  public void inject(BillDetailActivity paramBillDetailActivity)
  {
    MethodTraceHelper.MethodTracer.enter(4470016, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.inject");
    injectBillDetailActivity(paramBillDetailActivity);
    MethodTraceHelper.MethodTracer.exit(4470016, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.bill.BillDetailActivity;)V");
  }

  @Override
  public void inject(ConfirmBillActivity paramConfirmBillActivity)
  {
    MethodTraceHelper.MethodTracer.enter(4496541, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.inject");
    injectConfirmBillActivity(paramConfirmBillActivity);
    MethodTraceHelper.MethodTracer.exit(4496541, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.bill.ConfirmBillActivity;)V");
  }

  @Override
  public void inject(BillFormFragment paramBillFormFragment)
  {
    MethodTraceHelper.MethodTracer.enter(4374036, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.inject");
    injectBillFormFragment(paramBillFormFragment);
    MethodTraceHelper.MethodTracer.exit(4374036, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment;)V");
  }

  @Override
  public void inject(MyBillPageActivity paramMyBillPageActivity)
  {
    MethodTraceHelper.MethodTracer.enter(713234245, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.inject");
    injectMyBillPageActivity(paramMyBillPageActivity);
    MethodTraceHelper.MethodTracer.exit(713234245, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.bill.MyBillPageActivity;)V");
  }

  /**
   * Passes the activity and a freshly built factory to
   * ActivityFactoryInjector.setViewModelFactory, then returns the same activity it received.
   */
  private BillDetailActivity injectBillDetailActivity(BillDetailActivity paramBillDetailActivity)
  {
    MethodTraceHelper.MethodTracer.enter(845966702, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.injectBillDetailActivity");
    ActivityFactoryInjector.setViewModelFactory(paramBillDetailActivity, appViewModelFactory());
    MethodTraceHelper.MethodTracer.exit(845966702, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.injectBillDetailActivity (Lcom.wellaria.zenverex.cdriver.order.page.ui.bill.BillDetailActivity;)Lcom.wellaria.zenverex.cdriver.order.page.ui.bill.BillDetailActivity;");
    return paramBillDetailActivity;
  }

  private ConfirmBillActivity injectConfirmBillActivity(ConfirmBillActivity paramConfirmBillActivity)
  {
    MethodTraceHelper.MethodTracer.enter(4554220, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.injectConfirmBillActivity");
    ActivityFactoryInjector.setViewModelFactory(paramConfirmBillActivity, appViewModelFactory());
    MethodTraceHelper.MethodTracer.exit(4554220, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.injectConfirmBillActivity (Lcom.wellaria.zenverex.cdriver.order.page.ui.bill.ConfirmBillActivity;)Lcom.wellaria.zenverex.cdriver.order.page.ui.bill.ConfirmBillActivity;");
    return paramConfirmBillActivity;
  }

  /**
   * The fragment gets the same kind of factory as the activities, but through
   * FragmentFactoryInjector, so a screen that changes between activity and fragment must switch
   * injector here.
   */
  private BillFormFragment injectBillFormFragment(BillFormFragment paramBillFormFragment)
  {
    MethodTraceHelper.MethodTracer.enter(4519120, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.injectBillFormFragment");
    FragmentFactoryInjector.setViewModelFactory(paramBillFormFragment, appViewModelFactory());
    MethodTraceHelper.MethodTracer.exit(4519120, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.injectBillFormFragment (Lcom.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment;)Lcom.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment;");
    return paramBillFormFragment;
  }

  private MyBillPageActivity injectMyBillPageActivity(MyBillPageActivity paramMyBillPageActivity)
  {
    MethodTraceHelper.MethodTracer.enter(4790805, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.injectMyBillPageActivity");
    ActivityFactoryInjector.setViewModelFactory(paramMyBillPageActivity, appViewModelFactory());
    MethodTraceHelper.MethodTracer.exit(4790805, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent.injectMyBillPageActivity (Lcom.wellaria.zenverex.cdriver.order.page.ui.bill.MyBillPageActivity;)Lcom.wellaria.zenverex.cdriver.order.page.ui.bill.MyBillPageActivity;");
    return paramMyBillPageActivity;
  }

  /**
   * Holds the one input the component needs. The field stays null until appComponent is called,
   * and a second call replaces the earlier value.
   */
  public static final class Builder
  {
    private AppComponent appComponent;

    private Builder()
    {
    }

    public Builder appComponent(AppComponent paramAppComponent)
    {
      MethodTraceHelper.MethodTracer.enter(4472652, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent$Builder.appComponent");
      // checkNotNull throws a NullPointerException on null, so a null component is rejected here
      // rather than later in build.
      appComponent = Preconditions.checkNotNull(paramAppComponent);
      MethodTraceHelper.MethodTracer.exit(4472652, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.order.di.DaggerBillComponent$Builder;");
      return this;
    }

    /**
     * Each successful call creates a new, independent component that shares nothing with earlier
     * ones.
     */
    public BillActivityInjector build()
    {
      MethodTraceHelper.MethodTracer.enter(4500257, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent$Builder.build");
      // Throws IllegalStateException if appComponent was never called. The calls are not in a
      // try/finally, so the exit trace below is then not recorded.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      DaggerBillComponent localBillComponent = new DaggerBillComponent(appComponent);
      MethodTraceHelper.MethodTracer.exit(4500257, "com.wellaria.zenverex.cdriver.order.di.DaggerBillComponent$Builder.build ()Lcom.wellaria.zenverex.cdriver.order.di.BillComponent;");
      return localBillComponent;
    }
  }
}
