/*
 * Dagger component that injects SplashActivity with a view model factory. Builder.setAppComponent
 * must be called with a non-null AppComponent before build, which fails otherwise. The built
 * component then serves handleSplash, which creates a fresh AppViewModelFactory over a two-entry
 * map from view model class to provider and passes it to ActivityFactoryInjector for the activity.
 * No state besides a reference to itself is kept, so each injection builds new providers and a new
 * factory.
 */
package com.wellaria.zenverex.cdriver.splash;

import androidx.lifecycle.ViewModel;

import com.wellaria.driver.common.base.ActivityFactoryInjector;
import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.common.base.BaseViewModelFactory;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.di.AppViewModelFactory;
import com.wellaria.zenverex.cdriver.SplashActivity;
import com.wellaria.zenverex.cdriver.ui.main.MainViewModel;
import com.wellaria.zenverex.cdriver.ui.main.MainViewModelFactory;
import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerContainerComponent implements ContainerComponent {
  /**
   * Holds the component itself; nothing else from construction is stored.
   */
  private final DaggerContainerComponent self;

  private DaggerContainerComponent(AppComponent appComponent) {
    this.self = this;
  }

  public static Builder builder() {
    MethodTracer.enter(4581410, "com.wellaria.zenverex.cdriver.di.DaggerContainerComponent.builder");
    Builder builder = new Builder();
    MethodTracer.exit(4581410, "com.wellaria.zenverex.cdriver.di.DaggerContainerComponent.builder ()Lcom.wellaria.zenverex.cdriver.di.DaggerContainerComponent$Builder;");
    return builder;
  }

  /**
   * MainViewModel and BaseViewModel are the only keys, so this map has no provider for any other
   * view model class.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
    MethodTracer.enter(1204339815, "com.wellaria.zenverex.cdriver.di.DaggerContainerComponent.mapOfClassOfAndProviderOfViewModel");
    // The map builder is sized for exactly the two entries put into it.
    Map map = MapBuilder.newMapBuilder(2).put(MainViewModel.class, MainViewModelFactory.create()).put(BaseViewModel.class, BaseViewModelFactory.create()).build();
    MethodTracer.exit(1204339815, "com.wellaria.zenverex.cdriver.di.DaggerContainerComponent.mapOfClassOfAndProviderOfViewModel ()Ljava.util.Map;");
    return map;
  }

  private AppViewModelFactory appViewModelFactory() {
    MethodTracer.enter(4808115, "com.wellaria.zenverex.cdriver.di.DaggerContainerComponent.appViewModelFactory");
    // A new map and factory are built on every call rather than cached.
    AppViewModelFactory factory = new AppViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    MethodTracer.exit(4808115, "com.wellaria.zenverex.cdriver.di.DaggerContainerComponent.appViewModelFactory ()Lcom.wellaria.driver.common.di.AppViewModelFactory;");
    return factory;
  }

  /**
   * Called for the activity; it delegates to injectSplashActivity and discards its return value.
   */
  @Override
  public void handleSplash(SplashActivity target) {
    MethodTracer.enter(712568526, "com.wellaria.zenverex.cdriver.di.DaggerContainerComponent.inject");
    injectSplashActivity(target);
    MethodTracer.exit(712568526, "com.wellaria.zenverex.cdriver.di.DaggerContainerComponent.inject (Lcom.wellaria.zenverex.cdriver.SplashActivity;)V");
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    MethodTracer.enter(4860067, "com.wellaria.zenverex.cdriver.di.DaggerContainerComponent.injectSplashActivity");
    // Hands the activity a freshly built factory, so each injection gets its own instance.
    ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
    MethodTracer.exit(4860067, "com.wellaria.zenverex.cdriver.di.DaggerContainerComponent.injectSplashActivity (Lcom.wellaria.zenverex.cdriver.SplashActivity;)Lcom.wellaria.zenverex.cdriver.SplashActivity;");
    return instance;
  }

  /**
   * Collects the one required dependency; instances are created only through builder().
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      MethodTracer.enter(4352511, "com.wellaria.zenverex.cdriver.di.DaggerContainerComponent$Builder.appComponent");
      // Fails at once on null, so a null never reaches build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      MethodTracer.exit(4352511, "com.wellaria.zenverex.cdriver.di.DaggerContainerComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.di.DaggerContainerComponent$Builder;");
      return this;
    }

    public ContainerComponent build() {
      MethodTracer.enter(1372875982, "com.wellaria.zenverex.cdriver.di.DaggerContainerComponent$Builder.build");
      // Throws IllegalStateException naming AppComponent when setAppComponent was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      DaggerContainerComponent component = new DaggerContainerComponent(appComponent);
      MethodTracer.exit(1372875982, "com.wellaria.zenverex.cdriver.di.DaggerContainerComponent$Builder.build ()Lcom.wellaria.zenverex.cdriver.di.ContainerComponent;");
      return component;
    }
  }
}
