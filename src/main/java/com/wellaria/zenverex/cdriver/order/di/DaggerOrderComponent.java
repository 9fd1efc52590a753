/*
 * Supplies the order screens with a view-model factory, in the shape of a Dagger component. A
 * caller gets a Builder from builder(), passes a non-null AppComponent to appComponent(...), then
 * calls build() to get an OrderPageInjector. Each public inject(...) overload forwards to a
 * private injectX helper. The helper builds a new AppViewModelFactory over a new seven-entry map
 * from ViewModel class to provider, and stores it on the screen through ActivityFactoryInjector or
 * FragmentFactoryInjector. No factory or map is kept between calls, so each injection builds its
 * own. Every method body sits between MethodTracer.begin and MethodTracer.end calls that share one
 * numeric id.
 */
package com.wellaria.zenverex.cdriver.order.di;

import androidx.lifecycle.ViewModel;

import com.wellaria.driver.common.base.ActivityFactoryInjector;
import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.common.base.BaseViewModelFactory;
import com.wellaria.driver.common.base.FragmentFactoryInjector;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.di.AppViewModelFactory;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModel;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModelFactory;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModelFactory;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PersonalOrderViewModel;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PersonalOrderViewModelFactory;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointDetailsViewModel;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointDetailsViewModelFactory;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModelFactory;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModelFactory;
import com.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderDetailActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderDetailFragment;
import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderHallActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderHallFragment;
import com.wellaria.zenverex.cdriver.order.page.ui.order.ControlOperateRecordActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.order.ControlOperateRecordFragment;
import com.wellaria.zenverex.cdriver.order.page.ui.order.ControlOrderDetailActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.order.ControlOrderDetailFragment;
import com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment;
import com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment;
import com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity;
import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Implements OrderPageInjector, so screen code can hold the interface and call inject(this).
 * Instances come only from Builder.build(), because the constructor is private.
 */
public final class DaggerOrderComponent implements OrderPageInjector {
  private final DaggerOrderComponent self = this;

  /**
   * Called only by Builder.build(), after the builder has checked that appComponent is non-null.
   * The body stores nothing.
   */
  private DaggerOrderComponent(AppComponent appComponent) {
  }

  /**
   * Static entry point for construction. Each call returns a new, empty Builder, so two builders
   * never share an AppComponent. The tracer begin and end calls wrap the allocation with the same
   * id, which keeps the pair balanced whichever path returns.
   */
  public static Builder builder() {
    MethodTracer.begin(819066708, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.builder");
    Builder builder = new Builder();
    MethodTracer.end(819066708, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.builder ()Lcom.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent$Builder;");
    return builder;
  }

  /**
   * Builds the lookup table that AppViewModelFactory uses to pick a provider by ViewModel class.
   * It calls each generated factory's create() to get a Provider for that ViewModel type. A new
   * map is built on every call, never cached, so callers get separate map objects.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
    MethodTracer.begin(4459697, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.mapOfClassOfAndProviderOfViewModel");
    // The 7 passed to newMapBuilder is a capacity hint that matches the seven put calls below.
    // Adding a ViewModel means adding a put and, for sizing only, raising this number. The
    // BaseViewModel entry lets a screen ask the same factory for the plain base type as well as
    // its own subclass.
    Map map = MapBuilder.newMapBuilder(7)
        .put(OrderDetailViewModel.class, OrderDetailViewModelFactory.create())
        .put(GrabOrderViewModel.class, GrabOrderViewModelFactory.create())
        .put(PointRecordViewModel.class, PointRecordViewModelFactory.create())
        .put(PointDetailsViewModel.class, PointDetailsViewModelFactory.create())
        .put(PointLoadingViewModel.class, PointLoadingViewModelFactory.create())
        .put(PersonalOrderViewModel.class, PersonalOrderViewModelFactory.create())
        .put(BaseViewModel.class, BaseViewModelFactory.create()).build();
    // The end call repeats the begin id 4459697. Keeping the two ids equal is what pairs the trace
    // entries, so an edit to one must be made to the other.
    MethodTracer.end(4459697, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.mapOfClassOfAndProviderOfViewModel ()Ljava.util.Map;");
    return map;
  }

  /**
   * Wraps a new provider map in a new AppViewModelFactory on each call. Two screens injected one
   * after another therefore never share a factory instance. Every injectX helper calls this once
   * per injection.
   */
  private AppViewModelFactory appViewModelFactory() {
    MethodTracer.begin(1899542563, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.appViewModelFactory");
    // Calls viewModelProviders() here rather than reusing a stored map, so the whole map is
    // rebuilt for every screen.
    AppViewModelFactory appViewModelFactory = new AppViewModelFactory(viewModelProviders());
    MethodTracer.end(1899542563, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.appViewModelFactory ()Lcom.wellaria.driver.common.di.AppViewModelFactory;");
    return appViewModelFactory;
  }


  /**
   * Public overload chosen at compile time by the argument's static type. It only delegates to the
   * matching private helper and drops the instance that helper returns.
   */
  @Override
  public void inject(PointRecordActivity activity) {
    MethodTracer.begin(441381580, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject");
    injectPointRecordActivity(activity);
    MethodTracer.end(441381580, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity;)V");
  }

  /**
   * Fragment overload. It reaches FragmentFactoryInjector through injectOrderDetailFragment rather
   * than the activity injector.
   */
  @Override
  public void inject(OrderDetailFragment orderDetailFragment) {
    MethodTracer.begin(4775446, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject");
    injectOrderDetailFragment(orderDetailFragment);
    MethodTracer.end(4775446, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment;)V");
  }


  /**
   * Activity overload for OrderDetailActivity. Injecting both this activity and
   * OrderDetailFragment leaves each holding its own factory object.
   */
  @Override
  public void inject(OrderDetailActivity activity) {
    MethodTracer.begin(4775408, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject");
    injectOrderDetailActivity(activity);
    MethodTracer.end(4775408, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailActivity;)V");
  }


  /**
   * Fragment path. Begin and end use the same id, 4842721, which differs from the activity
   * overload's id, 4842788, below.
   */
  @Override
  public void inject(ControlOrderDetailFragment controlOrderDetailFragment) {
    MethodTracer.begin(4842721, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject");
    injectControlOrderDetailFragment(controlOrderDetailFragment);
    MethodTracer.end(4842721, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.ControlOrderDetailFragment;)V");
  }

  /**
   * Activity path for ControlOrderDetailActivity. It delegates without adding any step before or
   * after the helper.
   */
  @Override
  public void inject(ControlOrderDetailActivity activity) {
    MethodTracer.begin(4842788, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject");
    injectControlOrderDetailActivity(activity);
    MethodTracer.end(4842788, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.ControlOrderDetailActivity;)V");
  }

  /**
   * Activity overload. Its paired fragment overload follows and uses the fragment injector
   * instead.
   */
  @Override
  public void inject(ControlOperateRecordActivity activity) {
    MethodTracer.begin(1964843717, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject");
    injectControlOperateRecordActivity(activity);
    MethodTracer.end(1964843717, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.ControlOperateRecordActivity;)V");
  }

  /**
   * Fragment overload for ControlOperateRecordFragment. The id 4479782 marks both ends of its
   * trace span.
   */
  @Override
  public void inject(ControlOperateRecordFragment controlOperateRecordFragment) {
    MethodTracer.begin(4479782, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject");
    injectControlOperateRecordFragment(controlOperateRecordFragment);
    MethodTracer.end(4479782, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.ControlOperateRecordFragment;)V");
  }


  /**
   * Fragment overload. Like the others, it relies on the caller passing the exact
   * GrabOrderHallFragment type so the right helper is chosen.
   */
  @Override
  public void inject(GrabOrderHallFragment grabOrderHallFragment) {
    MethodTracer.begin(4474762, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject");
    injectGrabOrderHallFragment(grabOrderHallFragment);
    MethodTracer.end(4474762, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderHallFragment;)V");
  }

  /**
   * Activity overload for GrabOrderHallActivity. It routes to ActivityFactoryInjector through its
   * helper.
   */
  @Override
  public void inject(GrabOrderHallActivity activity) {
    MethodTracer.begin(4474800, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject");
    injectGrabOrderHallActivity(activity);
    MethodTracer.end(4474800, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderHallActivity;)V");
  }

  /**
   * Fragment overload for GrabOrderDetailFragment. It delegates and discards the helper's return
   * value.
   */
  @Override
  public void inject(GrabOrderDetailFragment grabOrderDetailFragment) {
    MethodTracer.begin(454349327, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject");
    injectGrabOrderDetailFragment(grabOrderDetailFragment);
    MethodTracer.end(454349327, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderDetailFragment;)V");
  }

  /**
   * Activity overload. Its tracer id, 4785091, is distinct from the fragment overload's id just
   * above.
   */
  @Override
  public void inject(GrabOrderDetailActivity activity) {
    MethodTracer.begin(4785091, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject");
    injectGrabOrderDetailActivity(activity);
    MethodTracer.end(4785091, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderDetailActivity;)V");
  }

  /**
   * Activity overload for PointDetailsActivity. The point screens have activity overloads only;
   * there is no matching fragment overload in this injector.
   */
  @Override
  public void inject(PointDetailsActivity activity) {
    MethodTracer.begin(611346447, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject");
    injectPointDetailsActivity(activity);
    MethodTracer.end(611346447, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity;)V");
  }

  /**
   * Activity overload for PointLoadingActivity. Its helper uses the activity injector.
   */
  @Override
  public void inject(PointLoadingActivity activity) {
    MethodTracer.begin(944472331, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject");
    injectPointLoadingActivity(activity);
    MethodTracer.end(944472331, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity;)V");
  }

  /**
   * Activity overload for PersonalOrderActivity, paired in purpose with the MyOrderFragment
   * overload below.
   */
  @Override
  public void inject(PersonalOrderActivity activity) {
    MethodTracer.begin(4542004, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject");
    injectPersonalOrderActivity(activity);
    MethodTracer.end(4542004, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity;)V");
  }

  /**
   * Fragment overload and the last inject entry point. It routes through the fragment injector
   * like the other fragment types.
   */
  @Override
  public void inject(MyOrderFragment myOrderFragment) {
    MethodTracer.begin(4563609, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject");
    injectMyOrderFragment(myOrderFragment);
    MethodTracer.end(4563609, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.inject (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment;)V");
  }

  /**
   * Activity helper. It builds a new factory and assigns it to the activity through the static
   * ActivityFactoryInjector.setViewModelFactory, then returns the same instance it was given.
   * Screens can only get view models from the factory after this has run, so inject must be called
   * before they ask for one.
   */
  private PointRecordActivity injectPointRecordActivity(PointRecordActivity instance) {
    MethodTracer.begin(4836342, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectPointRecordActivity");
    // The factory is built inline at the call. Any cost of building the map is paid at injection
    // time, once per screen.
    ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(4836342, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectPointRecordActivity (Lcom.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity;)Lcom.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity;");
    return instance;
  }


  /**
   * Fragment helper. It differs from the activity helpers only in calling FragmentFactoryInjector,
   * so each new screen type must be routed to the injector that matches its base class.
   */
  private OrderDetailFragment injectOrderDetailFragment(OrderDetailFragment instance) {
    MethodTracer.begin(4487007, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectOrderDetailFragment");
    FragmentFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(4487007, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectOrderDetailFragment (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment;)Lcom.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment;");
    return instance;
  }

  /**
   * Same steps as the other activity helpers. Its tracer id, 326562930, is separate from the
   * public overload's id, so a trace shows the overload and helper as two nested spans.
   */
  private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
    MethodTracer.begin(326562930, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectOrderDetailActivity");
    ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(326562930, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectOrderDetailActivity (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailActivity;)Lcom.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailActivity;");
    return instance;
  }

  /**
   * Fragment helper that gives ControlOrderDetailFragment a factory built from the shared
   * seven-entry map contents.
   */
  private ControlOrderDetailFragment injectControlOrderDetailFragment(ControlOrderDetailFragment instance) {
    MethodTracer.begin(4469556, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectControlOrderDetailFragment");
    FragmentFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(4469556, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectControlOrderDetailFragment (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.ControlOrderDetailFragment;)Lcom.wellaria.zenverex.cdriver.order.page.ui.order.ControlOrderDetailFragment;");
    return instance;
  }

  /**
   * Activity helper. It returns the argument itself, not a copy, after setting the factory on it.
   */
  private ControlOrderDetailActivity injectControlOrderDetailActivity(ControlOrderDetailActivity instance) {
    MethodTracer.begin(4500613, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectControlOrderDetailActivity");
    ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(4500613, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectControlOrderDetailActivity (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.ControlOrderDetailActivity;)Lcom.wellaria.zenverex.cdriver.order.page.ui.order.ControlOrderDetailActivity;");
    return instance;
  }

  /**
   * Activity helper for ControlOperateRecordActivity, built on the same pattern of one factory per
   * call.
   */
  private ControlOperateRecordActivity injectControlOperateRecordActivity(ControlOperateRecordActivity instance) {
    MethodTracer.begin(4480098, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectControlOperateRecordActivity");
    ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(4480098, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectControlOperateRecordActivity (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.ControlOperateRecordActivity;)Lcom.wellaria.zenverex.cdriver.order.page.ui.order.ControlOperateRecordActivity;");
    return instance;
  }

  /**
   * Fragment helper. Begin and end both use id 1877488159, which keeps this span balanced.
   */
  private ControlOperateRecordFragment injectControlOperateRecordFragment(ControlOperateRecordFragment instance) {
    MethodTracer.begin(1877488159, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectControlOperateRecordFragment");
    FragmentFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(1877488159, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectControlOperateRecordFragment (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.ControlOperateRecordFragment;)Lcom.wellaria.zenverex.cdriver.order.page.ui.order.ControlOperateRecordFragment;");
    return instance;
  }

  /**
   * Fragment helper for GrabOrderHallFragment. It sets the factory through the fragment injector.
   */
  private GrabOrderHallFragment injectGrabOrderHallFragment(GrabOrderHallFragment instance) {
    MethodTracer.begin(4834759, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectGrabOrderHallFragment");
    FragmentFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(4834759, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectGrabOrderHallFragment (Lcom.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderHallFragment;)Lcom.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderHallFragment;");
    return instance;
  }

  /**
   * Activity helper for GrabOrderHallActivity, which gets a factory separate from its fragment's.
   */
  private GrabOrderHallActivity injectGrabOrderHallActivity(GrabOrderHallActivity instance) {
    MethodTracer.begin(4455666, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectGrabOrderHallActivity");
    ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(4455666, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectGrabOrderHallActivity (Lcom.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderHallActivity;)Lcom.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderHallActivity;");
    return instance;
  }

  /**
   * Fragment helper for GrabOrderDetailFragment, using the same steps as the other fragment
   * helpers.
   */
  private GrabOrderDetailFragment injectGrabOrderDetailFragment(GrabOrderDetailFragment instance) {
    MethodTracer.begin(4555418, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectGrabOrderDetailFragment");
    FragmentFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(4555418, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectGrabOrderDetailFragment (Lcom.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderDetailFragment;)Lcom.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderDetailFragment;");
    return instance;
  }

  /**
   * Activity helper for GrabOrderDetailActivity. It builds a new AppViewModelFactory for each
   * call.
   */
  private GrabOrderDetailActivity injectGrabOrderDetailActivity(GrabOrderDetailActivity instance) {
    MethodTracer.begin(4462834, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectGrabOrderDetailActivity");
    ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(4462834, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectGrabOrderDetailActivity (Lcom.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderDetailActivity;)Lcom.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderDetailActivity;");
    return instance;
  }

  /**
   * Activity helper for PointDetailsActivity. Its view model is looked up in the same map by
   * PointDetailsViewModel.class.
   */
  private PointDetailsActivity injectPointDetailsActivity(PointDetailsActivity instance) {
    MethodTracer.begin(4591447, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectPointDetailsActivity");
    ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(4591447, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectPointDetailsActivity (Lcom.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity;)Lcom.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity;");
    return instance;
  }

  /**
   * Activity helper for PointLoadingActivity. The PointLoadingViewModel entry in the map serves
   * this screen's lookups.
   */
  private PointLoadingActivity injectPointLoadingActivity(PointLoadingActivity instance) {
    MethodTracer.begin(198302118, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectPointLoadingActivity");
    ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(198302118, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectPointLoadingActivity (Lcom.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity;)Lcom.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity;");
    return instance;
  }

  /**
   * Activity helper for PersonalOrderActivity. The PersonalOrderViewModel key is among the seven
   * map entries.
   */
  private PersonalOrderActivity injectPersonalOrderActivity(PersonalOrderActivity instance) {
    MethodTracer.begin(4558899, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectPersonalOrderActivity");
    ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(4558899, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectPersonalOrderActivity (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity;)Lcom.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity;");
    return instance;
  }

  /**
   * Fragment helper, the last of the injectX set. Any new screen type needs an inject overload, a
   * helper like this one and a matching interface method.
   */
  private MyOrderFragment injectMyOrderFragment(MyOrderFragment instance) {
    MethodTracer.begin(4447687, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectMyOrderFragment");
    FragmentFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.end(4447687, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent.injectMyOrderFragment (Lcom.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment;)Lcom.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment;");
    return instance;
  }

  /**
   * Collects the one required dependency before construction. It is single-use in intent but keeps
   * no guard, so calling build() twice yields two separate components.
   */
  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called. build() depends on that null state to detect a
     * missing dependency.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Fluent setter that returns this, so calls chain as builder().appComponent(c).build(). A
     * later call replaces an earlier value.
     */
    public Builder appComponent(AppComponent appComponent) {
      MethodTracer.begin(4801820, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent$Builder.appComponent");
      // Rejects null at the point of setting, so the mistake surfaces here rather than later in
      // build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      MethodTracer.end(4801820, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent$Builder;");
      return this;
    }

    /**
     * Returns the interface type rather than DaggerOrderComponent, so callers see only the inject
     * overloads.
     */
    public OrderPageInjector build() {
      MethodTracer.begin(4835221, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent$Builder.build");
      // Throws if appComponent was never set. For example, builder().build() fails here before any
      // component is created.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // Passes the checked AppComponent to the private constructor. Each build() call creates a
      // new component object.
      OrderPageInjector orderComponent = new DaggerOrderComponent(appComponent);
      MethodTracer.end(4835221, "com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent$Builder.build ()Lcom.wellaria.zenverex.cdriver.order.di.OrderComponent;");
      return orderComponent;
    }
  }
}
