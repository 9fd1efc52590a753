/*
 * Dagger component that injects a view-model factory into HomeSideSettingActivity and
 * PermissionSettingActivity. A caller gets a Builder from builder(), supplies a non-null
 * AppComponent and calls build(); each injection method then wires the given activity in place.
 * Every injection builds a fresh AppViewModelFactory over a one-entry map from
 * HomeSideSettingViewModel to its provider. As a result, no factory or map is shared between calls
 * or between fields.
 */
package com.wellaria.zenverex.cdriver.home.component;

import androidx.lifecycle.ViewModel;

import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.di.AppViewModelFactory;
import com.wellaria.zenverex.cdriver.home.mvvm.viewmodel.HomeSideSettingViewModel;
import com.wellaria.zenverex.cdriver.home.mvvm.viewmodel.HomeSideSettingViewModelFactory;
import com.wellaria.zenverex.cdriver.home.page.main.home.HomeSideSettingActivity;
import com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity;
import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerHomeSideSettingComponent implements SettingsComponent {

    /**
     * Static entry point. The Builder is returned as the interface type, so callers see only
     * appComponent and build.
     */
    public static SettingsComponent.Builder builder() {
        MethodTracer.enter(4792634, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent.builder");
        SettingsComponent.Builder builder = new Builder();
        MethodTracer.exit(4792634, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent.builder ()Lcom.wellaria.zenverex.cdriver.home.di.HomeSideSettingComponent$Builder;");
        return builder;
    }

    private final DaggerHomeSideSettingComponent self;

    private DaggerHomeSideSettingComponent(AppComponent appComponent) {
        this.self = this;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
            mapOfClassOfAndProviderOfViewModel() {
        MethodTracer.enter(4324984, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent.mapOfClassOfAndProviderOfViewModel");
        // Single-entry, immutable map keyed by HomeSideSettingViewModel.class; any other ViewModel
        // class has no entry here. A new map and provider are created on every call.
        Map map = Collections.singletonMap(HomeSideSettingViewModel.class, HomeSideSettingViewModelFactory.create());
        MethodTracer.exit(4324984, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent.mapOfClassOfAndProviderOfViewModel ()Ljava.util.Map;");
        return map;
    }

    private AppViewModelFactory appViewModelFactory() {
        MethodTracer.enter(4469235, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent.appViewModelFactory");
        // Builds a new factory on each call. injectHomeSideSettingActivity calls this twice, so
        // its two injected fields receive distinct factory objects built over equal maps.
        AppViewModelFactory appViewModelFactory = new AppViewModelFactory(mapOfClassOfAndProviderOfViewModel());
        MethodTracer.exit(4469235, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent.appViewModelFactory ()Lcom.wellaria.driver.common.di.AppViewModelFactory;");
        return appViewModelFactory;
    }

    @Override
    public void injectHomeSideSetting(HomeSideSettingActivity activity) {
        MethodTracer.enter(4510190, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent.inject");
        // The helper returns the activity, but the result is ignored because fields are set on the
        // passed instance directly.
        injectHomeSideSettingActivity(activity);
        MethodTracer.exit(4510190, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent.inject (Lcom.wellaria.zenverex.cdriver.home.page.main.home.HomeSideSettingActivity;)V");
    }

    @Override
    public void injectPermissionSetting(PermissionSettingActivity activity) {
        MethodTracer.enter(1967245804, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent.inject");
        injectPermissionSettingActivity(activity);
        MethodTracer.exit(1967245804, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent.inject (Lcom.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity;)V");
    }

    private HomeSideSettingActivity injectHomeSideSettingActivity(HomeSideSettingActivity instance) {
        MethodTracer.enter(4332286, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent.injectHomeSideSettingActivity");
        // The base-class factory is set first, then the activity's own field through
        // HomeSideSettingInjector.
        com.wellaria.driver.common.base.ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
        com.wellaria.zenverex.cdriver.home.page.main.home.HomeSideSettingInjector.injectViewModelFactory(instance, appViewModelFactory());
        MethodTracer.exit(4332286, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent.injectHomeSideSettingActivity (Lcom.wellaria.zenverex.cdriver.home.page.main.home.HomeSideSettingActivity;)Lcom.wellaria.zenverex.cdriver.home.page.main.home.HomeSideSettingActivity;");
        return instance;
    }

    private PermissionSettingActivity injectPermissionSettingActivity(
            PermissionSettingActivity instance) {
        MethodTracer.enter(4335315, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent.injectPermissionSettingActivity");
        // PermissionSettingActivity gets only the base-class factory; unlike the side-setting
        // screen, it has no activity-specific step.
        com.wellaria.driver.common.base.ActivityFactoryInjector.setViewModelFactory(instance, appViewModelFactory());
        MethodTracer.exit(4335315, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent.injectPermissionSettingActivity (Lcom.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity;)Lcom.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity;");
        return instance;
    }

    /**
     * Holds one required value. appComponent and setAppComponent both store it; the first returns
     * the interface type for chaining.
     */
    private static final class Builder implements SettingsComponent.Builder {

        private AppComponent appComponent;

        @Override
        public SettingsComponent.Builder appComponent(AppComponent appComponent) {
            MethodTracer.enter(4611294, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent$Builder.appComponent");
            Builder builder = setAppComponent(appComponent);
            MethodTracer.exit(4611294, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.home.di.HomeSideSettingComponent$Builder;");
            return builder;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            MethodTracer.enter(581385417, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent$Builder.appComponent");
            // Rejects null at once with NullPointerException, so a bad argument fails at the
            // setter rather than later at build.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            MethodTracer.exit(581385417, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent$Builder;");
            return this;
        }

        @Override
        public SettingsComponent build() {
            MethodTracer.enter(4818685, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent$Builder.build");
            // Throws IllegalStateException if no AppComponent was ever set, which enforces calling
            // appComponent before build.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            SettingsComponent build = new DaggerHomeSideSettingComponent(appComponent);
            MethodTracer.exit(4818685, "com.wellaria.zenverex.cdriver.home.di.DaggerHomeSideSettingComponent$Builder.build ()Lcom.wellaria.zenverex.cdriver.home.di.HomeSideSettingComponent;");
            return build;
        }
    }
}
