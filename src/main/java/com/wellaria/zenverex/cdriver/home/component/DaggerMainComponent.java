/*
 * Dagger component that injects MainActivity with a view-model factory, a drawer adapter and two
 * objects taken from the AppComponent. A caller gets a Builder from builder(), sets a non-null
 * AppComponent and calls build(), after which injectMainActivity fills the activity's fields. The
 * factory resolves MainViewModel and HomePageViewModel through a two-entry provider map, which is
 * rebuilt each time a factory is requested. The AppComponent is kept in a field because the app
 * manager and Gson are read from it at injection time.
 */
package com.wellaria.zenverex.cdriver.home.component;

import androidx.lifecycle.ViewModel;

import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.di.AppViewModelFactory;
import com.wellaria.zenverex.cdriver.home.mvvm.viewmodel.HomePageViewModel;
import com.wellaria.zenverex.cdriver.home.mvvm.viewmodel.HomePageViewModelFactory;
import com.wellaria.zenverex.cdriver.home.page.main.MainActivity;
import com.wellaria.zenverex.cdriver.home.page.main.MainActivityMembersInjector;
import com.wellaria.zenverex.cdriver.home.page.main.MainDrawerAdapter;
import com.wellaria.zenverex.cdriver.home.page.main.MainViewModel;
import com.wellaria.zenverex.cdriver.home.page.main.MainViewModelFactory;
import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final
class DaggerMainComponent implements MainComponent {
    public static MainComponent.Builder builder() {
        MethodTracer.enter(1998307881, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent.builder");
        MainComponent.Builder builder = new Builder();
        MethodTracer.exit(1998307881, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent.builder ()Lcom.wellaria.zenverex.cdriver.home.di.MainComponent$Builder;");
        return builder;
    }

    /**
     * Read on every injection to fetch the app manager and Gson, so it must be the component
     * passed to the Builder.
     */
    private final AppComponent appComponent;
    private final
    DaggerMainComponent self;

    private DaggerMainComponent(AppComponent appComponentParam) {
        this.self = this;
        this.appComponent = appComponentParam;

    }

    private
    Map<Class<? extends ViewModel>, Provider<ViewModel>>
    mapOfClassOfAndProviderOfViewModel() {
        MethodTracer.enter(4566086, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent.mapOfClassOfAndProviderOfViewModel");
        // The 2 is a size hint matching the two put calls. The map is keyed by ViewModel class, so
        // each view model type maps to exactly one provider.
        Map map =
                MapBuilder
                        .newMapBuilder(2)
                        .put(MainViewModel.class, MainViewModelFactory.create())
                        .put(HomePageViewModel.class, HomePageViewModelFactory.create())
                        .build();
        MethodTracer.exit(4566086, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent.mapOfClassOfAndProviderOfViewModel ()Ljava.util.Map;");
        return map;
    }

    private
    AppViewModelFactory appViewModelFactory() {
        MethodTracer.enter(549835316, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent.appViewModelFactory");
        // Each call builds a fresh map and factory. injectMainActivity2 calls this twice, so the
        // base-class field and the MainActivity field hold separate factory objects.
        AppViewModelFactory appViewModelFactory = new AppViewModelFactory(mapOfClassOfAndProviderOfViewModel());
        MethodTracer.exit(549835316, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent.appViewModelFactory ()Lcom.wellaria.driver.common.di.AppViewModelFactory;");
        return appViewModelFactory;
    }

    @Override
    public
    void injectMainActivity(MainActivity instance) {
        MethodTracer.enter(4488961, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent.inject");
        // The helper's return value is ignored, because it fills the fields of the passed activity
        // directly.
        injectMainActivity2(instance);
        MethodTracer.exit(4488961, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent.inject (Lcom.wellaria.zenverex.cdriver.home.page.main.MainActivity;)V");
    }

    private
    MainActivity injectMainActivity2(MainActivity instance) {
        MethodTracer.enter(4770856, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent.injectMainActivity");
        // The base-class factory is set first, then the MainActivity-specific members in the order
        // below.
        com.wellaria.driver.common.base.ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
        MainActivityMembersInjector.injectViewModelFactory(instance, appViewModelFactory());
        // A new MainDrawerAdapter is created for each injection, so injecting the same activity
        // again replaces its adapter with a different instance.
        MainActivityMembersInjector.injectDrawerAdapter(instance, new MainDrawerAdapter());
        // checkNotNull turns a null app manager or Gson into a NullPointerException here instead
        // of a null field. If Gson is the null one, the earlier fields have already been set when
        // it throws.
        MainActivityMembersInjector.injectLifecycleHelper(instance, Preconditions.checkNotNull(appComponent.getAppManager()));
        MainActivityMembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.getGson()));
        MethodTracer.exit(4770856, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent.injectMainActivity (Lcom.wellaria.zenverex.cdriver.home.page.main.MainActivity;)Lcom.wellaria.zenverex.cdriver.home.page.main.MainActivity;");
        return instance;
    }

    private static final
    class Builder implements MainComponent.Builder {

        private AppComponent appComponent;

        @Override
        public
        MainComponent.Builder appComponent(AppComponent appComponent) {
            MethodTracer.enter(1630044917, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent$Builder.appComponent");
            Builder builder = setAppComponent(appComponent);
            MethodTracer.exit(1630044917, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.home.di.MainComponent$Builder;");
            return builder;
        }

        public
        Builder setAppComponent(AppComponent appComponent) {
            MethodTracer.enter(123275623, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent$Builder.appComponent");
            // Null is refused with NullPointerException at the setter, before build is reached.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            MethodTracer.exit(123275623, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.home.di.DaggerMainComponent$Builder;");
            return this;
        }

        @Override
        public
        MainComponent build() {
            MethodTracer.enter(4855469, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent$Builder.build");
            // Fails with IllegalStateException when appComponent was never called, so a component
            // cannot exist without its AppComponent.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            DaggerMainComponent build = new DaggerMainComponent(appComponent);
            MethodTracer.exit(4855469, "com.wellaria.zenverex.cdriver.home.di.DaggerMainComponent$Builder.build ()Lcom.wellaria.zenverex.cdriver.home.di.MainComponent;");
            return build;
        }

    }
}
