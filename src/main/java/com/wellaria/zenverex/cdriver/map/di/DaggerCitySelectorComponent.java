/*
 * Assembles the city selector screen's dependencies. A Builder collects the required AppComponent
 * and CityIndexListener, build checks that both are set, and the constructor wires a Gson provider
 * into the CitySelectorViewModel provider. inject then fills a CitySelectorActivity with a
 * view-model factory whose map holds only that view-model provider, a new OpenCityAdapter, and a
 * LastCityAdapter and CitysearchAdapter built on the application context. The LastCityAdapter
 * shares the builder's listener. Each inject call creates a new factory and new adapters, and none
 * of them is cached here.
 */
package com.wellaria.zenverex.cdriver.map.di;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.wellaria.driver.common.base.ActivityFactoryInjector;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.di.AppViewModelFactory;
import com.wellaria.zenverex.cdriver.home.page.cityselector.CitySelectorViewModel;
import com.wellaria.zenverex.cdriver.home.page.cityselector.CitySelectorViewModelFactory;
import com.wellaria.zenverex.cdriver.map.cityselector.CitySelectorActivity;
import com.wellaria.zenverex.cdriver.map.cityselector.CitySelectorInjector;
import com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter;
import com.wellaria.zenverex.cdriver.map.cityselector.CityIndexListener;
import com.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter;
import com.wellaria.zenverex.cdriver.map.cityselector.OpenCityAdapter;
import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerCitySelectorComponent implements CitySelectorComponent {
  private final AppComponent appComponent;

  /**
   * Passed unchanged to every LastCityAdapter this component creates, so all of them report taps
   * to the same listener.
   */
  private final CityIndexListener cityClickListener;

  private final DaggerCitySelectorComponent self;

  /**
   * Set once in initialize; each get asks the AppComponent for its Gson.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Set once in initialize on top of gsonProvider. It is the only value in the view-model map.
   */
  private Provider<CitySelectorViewModel> cityViewModelProvider;

  /**
   * Private, so it is reached only through Builder.build, which has already checked that both
   * arguments are non-null.
   */
  private DaggerCitySelectorComponent(AppComponent appComponent,
      CityIndexListener cityClickListenerParam) {
    MethodTracer.begin(4825975, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.<init>");
    this.self = this;
    this.appComponent = appComponent;
    this.cityClickListener = cityClickListenerParam;
    // Creating the providers here fetches nothing yet, because GsonFactory reads the AppComponent
    // only when get is called.
    initialize(appComponent, cityClickListenerParam);
    MethodTracer.end(4825975, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.<init> (Lcom.wellaria.driver.common.di.AppComponent;Lcom.wellaria.zenverex.cdriver.map.cityselector.OnClickCityItemListener;)V");
  }

  public static CitySelectorComponent.Builder builder() {
    MethodTracer.begin(1731973156, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.builder");
    Builder builder = new Builder();
    MethodTracer.end(1731973156, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.builder ()Lcom.wellaria.zenverex.cdriver.map.di.CitySelectorComponent$Builder;");
    return builder;
  }

  /**
   * gsonProvider has to exist before it is handed to CitySelectorViewModelFactory.create, so the
   * two assignments cannot be swapped.
   */
  private void initialize(final AppComponent appComponent, CityIndexListener cityClickListenerParam) {
    MethodTracer.begin(4758471, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.initialize");
    this.gsonProvider = new GsonFactory(appComponent);
    this.cityViewModelProvider = CitySelectorViewModelFactory.create(this.gsonProvider);
    MethodTracer.end(4758471, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.initialize (Lcom.wellaria.driver.common.di.AppComponent;Lcom.wellaria.zenverex.cdriver.map.cityselector.OnClickCityItemListener;)V");
  }

  @Override
  public void inject(CitySelectorActivity activity) {
    MethodTracer.begin(500907224, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.inject");
    injectCitySelectorActivity(activity);
    MethodTracer.end(500907224, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.inject (Lcom.wellaria.zenverex.cdriver.map.cityselector.CitySelectorActivity;)V");
  }

  /**
   * Writes the view-model factory through ActivityFactoryInjector and the three adapters through
   * CitySelectorInjector. Each call builds new objects, so injecting the same activity twice
   * replaces its adapters with new instances.
   */
  private CitySelectorActivity injectCitySelectorActivity(CitySelectorActivity instance) {
    MethodTracer.begin(4764568, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.injectCitySelectorActivity");
    ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    CitySelectorInjector.setOpenCityAdapter(instance, new OpenCityAdapter());
    CitySelectorInjector.setLastCityAdapter(instance, lastCityAdapter());
    CitySelectorInjector.setCitysearchAdapter(instance, citysearchAdapter());
    MethodTracer.end(4764568, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.injectCitySelectorActivity (Lcom.wellaria.zenverex.cdriver.map.cityselector.CitySelectorActivity;)Lcom.wellaria.zenverex.cdriver.map.cityselector.CitySelectorActivity;");
    return instance;
  }

  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
      ) {
    MethodTracer.begin(4778328, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.mapOfClassOfAndProviderOfViewModel");
    // Because the map holds a single entry, the factory built from it knows only
    // CitySelectorViewModel. The raw Provider cast is needed because a
    // Provider<CitySelectorViewModel> is not a Provider<ViewModel> under Java generics.
    Map map = Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(CitySelectorViewModel.class, (Provider) cityViewModelProvider);
    MethodTracer.end(4778328, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.mapOfClassOfAndProviderOfViewModel ()Ljava.util.Map;");
    return map;
  }

  private AppViewModelFactory appViewModelFactory() {
    MethodTracer.begin(1188650285, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.appViewModelFactory");
    // Each call wraps a fresh map in a new factory.
    AppViewModelFactory appViewModelFactory = new AppViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    MethodTracer.end(1188650285, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.appViewModelFactory ()Lcom.wellaria.driver.common.di.AppViewModelFactory;");
    return appViewModelFactory;
  }

  private LastCityAdapter lastCityAdapter() {
    MethodTracer.begin(1532240, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.lastCityAdapter");
    // checkNotNullFromComponent throws if the AppComponent returns a null application, so null is
    // never passed on as the adapter's context.
    LastCityAdapter lastCityAdapter = new LastCityAdapter(Preconditions.checkNotNullFromComponent(appComponent.getApplication()), cityClickListener);
    MethodTracer.end(1532240, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.lastCityAdapter ()Lcom.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter;");
    return lastCityAdapter;
  }

  private CitysearchAdapter citysearchAdapter() {
    MethodTracer.begin(2018958126, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.citysearchAdapter");
    // Uses the application as the Context, with the same null check; unlike LastCityAdapter, this
    // adapter takes no listener.
    CitysearchAdapter citysearchAdapter = new CitysearchAdapter(Preconditions.checkNotNullFromComponent(appComponent.getApplication()));
    MethodTracer.end(2018958126, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent.citysearchAdapter ()Lcom.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter;");
    return citysearchAdapter;
  }

  /**
   * Collects the two required inputs. The interface methods delegate to the set methods, which
   * reject null at once, and build rejects any input that was never set.
   */
  private static final class Builder implements CitySelectorComponent.Builder {
    private AppComponent appComponent;

    private CityIndexListener cityClickListener;

    @Override
    public CitySelectorComponent.Builder appComponent(AppComponent component) {
      MethodTracer.begin(704216177, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$Builder.appComponent");
      Builder builder = setAppComponent(component);
      MethodTracer.end(704216177, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.map.di.CitySelectorComponent$Builder;");
      return builder;
    }

    @Override
    public CitySelectorComponent.Builder cityClickListener(CityIndexListener cityClickListener) {
      MethodTracer.begin(5431394, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$Builder.cityClickListener");
      Builder builder = setCityClickListener(cityClickListener);
      MethodTracer.end(5431394, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$Builder.cityClickListener (Lcom.wellaria.zenverex.cdriver.map.cityselector.OnClickCityItemListener;)Lcom.wellaria.zenverex.cdriver.map.di.CitySelectorComponent$Builder;");
      return builder;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      MethodTracer.begin(4470400, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$Builder.appComponent");
      // checkNotNull throws NullPointerException right here, so a null never reaches build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      MethodTracer.end(4470400, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$Builder;");
      return this;
    }

    public Builder setCityClickListener(CityIndexListener cityClickListener) {
      MethodTracer.begin(4794258, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$Builder.cityClickListener");
      this.cityClickListener = Preconditions.checkNotNull(cityClickListener);
      MethodTracer.end(4794258, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$Builder.cityClickListener (Lcom.wellaria.zenverex.cdriver.map.cityselector.OnClickCityItemListener;)Lcom.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$Builder;");
      return this;
    }

    @Override
    public CitySelectorComponent build() {
      MethodTracer.begin(765401541, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$Builder.build");
      // Catches inputs that were never set: checkBuilderRequirement throws IllegalStateException
      // naming the missing type.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(cityClickListener, CityIndexListener.class);
      // Each build returns a new, independent component.
      DaggerCitySelectorComponent daggerCitySelectorComponent = new DaggerCitySelectorComponent(appComponent, cityClickListener);
      MethodTracer.end(765401541, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$Builder.build ()Lcom.wellaria.zenverex.cdriver.map.di.CitySelectorComponent;");
      return daggerCitySelectorComponent;
    }
  }

  /**
   * Adapts the AppComponent to a Provider. Every get calls appComponent.getGson() again, so
   * whether the same Gson comes back is up to the AppComponent.
   */
  private static final class GsonFactory implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      MethodTracer.begin(4844474, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$com_wellaria_driver_common_di_AppComponent_gson.get");
      Gson gson = createGson();
      MethodTracer.end(4844474, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$com_wellaria_driver_common_di_AppComponent_gson.get ()Ljava.lang.Object;");
      return gson;
    }


    public Gson createGson() {
      MethodTracer.begin(4473289, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$com_wellaria_driver_common_di_AppComponent_gson.get");
      // Throws if the AppComponent yields null, rather than handing a null Gson on to the
      // view-model provider.
      Gson gson = Preconditions.checkNotNullFromComponent(appComponent.getGson());
      MethodTracer.end(4473289, "com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent$com_wellaria_driver_common_di_AppComponent_gson.get ()Lcom.google.gson.Gson;");
      return gson;
    }
  }
}
