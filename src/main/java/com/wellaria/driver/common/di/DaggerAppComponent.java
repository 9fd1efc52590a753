/*
 * Implements AppComponent as a wired dependency graph. A caller gets a Builder from builder() and
 * supplies a non-null Application. build() then runs the constructor, which calls initialize() to
 * create every provider before any getter or inject() can be used. The Gson, AppManager and
 * ActivityLifecycle providers are wrapped in DoubleCheck, so each object is created on first
 * request and then reused for the life of this component. inject() hands the shared
 * ActivityLifecycle to an AppDelegate.
 */
package com.wellaria.driver.common.di;

import android.app.Application;

import com.google.gson.Gson;

import com.wellaria.driver.common.delegate.AppDelegate;
import com.wellaria.driver.common.delegate.AppDelegateInjector;
import com.wellaria.driver.common.utils.lifecycle.ActivityLifecycle;
import com.wellaria.driver.common.utils.lifecycle.ActivityLifecycle_Factory;
import com.wellaria.driver.common.utils.lifecycle.AppManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
    private javax.inject.Provider<Application> applicationProvider;
    private javax.inject.Provider<Gson> gsonProvider;
    private javax.inject.Provider<AppManager> appManagerProvider;
    // Built over appManagerProvider, so the ActivityLifecycle handed to an AppDelegate receives
    // this component's single AppManager.
    private javax.inject.Provider<ActivityLifecycle> lifecycleProvider;
    private final DaggerAppComponent self;
    private final Application application;

    private DaggerAppComponent(Application application) {
        MethodTracer.enter(4562875, "com.wellaria.driver.common.di.DaggerAppComponent.<init>");
        this.self = this;
        this.application = application;
        this.initialize(application);
        MethodTracer.exit(4562875, "com.wellaria.driver.common.di.DaggerAppComponent.<init> (Landroid.app.Application;)V");
    }

    public static AppComponent.Builder builder() {
        MethodTracer.enter(4538613, "com.wellaria.driver.common.di.DaggerAppComponent.builder");
        Builder builder = new Builder();
        MethodTracer.exit(4538613, "com.wellaria.driver.common.di.DaggerAppComponent.builder ()Lcom.wellaria.driver.common.di.AppComponent$Builder;");
        return builder;
    }

    @SuppressWarnings("unchecked")
    private void initialize(Application application) {
        MethodTracer.enter(4591161, "com.wellaria.driver.common.di.DaggerAppComponent.initialize");
        this.applicationProvider = InstanceFactory.create(application);
        // DoubleCheck memoizes the first result, so GsonFactory runs once and getGson() returns
        // the same Gson on every call; two calls yield identical references.
        this.gsonProvider = DoubleCheck.provider(GsonFactory.create(this.applicationProvider));
        this.appManagerProvider = DoubleCheck.provider(AppManagerFactory.create());
        this.lifecycleProvider = DoubleCheck.provider(ActivityLifecycle_Factory.create(this.appManagerProvider));
        MethodTracer.exit(4591161, "com.wellaria.driver.common.di.DaggerAppComponent.initialize (Landroid.app.Application;)V");
    }

    @Override
    public Application getApplication() {
        // Returns the stored field directly rather than going through applicationProvider; both
        // hold the same instance that was given to the builder.
        return this.application;
    }

    @Override
    public Gson getGson() {
        MethodTracer.enter(4475696, "com.wellaria.driver.common.di.DaggerAppComponent.gson");
        Gson gson = this.gsonProvider.get();
        MethodTracer.exit(4475696, "com.wellaria.driver.common.di.DaggerAppComponent.gson ()Lcom.google.gson.Gson;");
        return gson;
    }

    @Override
    public void inject(AppDelegate appDelegate) {
        MethodTracer.enter(4779972, "com.wellaria.driver.common.di.DaggerAppComponent.inject");
        this.injectAppDelegate(appDelegate);
        MethodTracer.exit(4779972, "com.wellaria.driver.common.di.DaggerAppComponent.inject (Lcom.wellaria.driver.common.delegate.AppDelegate;)V");
    }

    @Override
    public AppManager getAppManager() {
        MethodTracer.enter(4448097, "com.wellaria.driver.common.di.DaggerAppComponent.appManager");
        // Returns the one AppManager cached by DoubleCheck, which is the same instance that
        // ActivityLifecycle received.
        AppManager appManager = this.appManagerProvider.get();
        MethodTracer.exit(4448097, "com.wellaria.driver.common.di.DaggerAppComponent.appManager ()Lcom.wellaria.driver.common.utils.lifecycle.AppManager;");
        return appManager;
    }

    // Fetches the lifecycle singleton and stores it on the delegate through AppDelegateInjector;
    // calling inject twice on one delegate sets the same instance again.
    private AppDelegate injectAppDelegate(AppDelegate instance) {
        MethodTracer.enter(4840934, "com.wellaria.driver.common.di.DaggerAppComponent.injectAppDelegate");
        AppDelegateInjector.setLifecycleCallbacks(instance, this.lifecycleProvider.get());
        MethodTracer.exit(4840934, "com.wellaria.driver.common.di.DaggerAppComponent.injectAppDelegate (Lcom.wellaria.driver.common.delegate.AppDelegate;)Lcom.wellaria.driver.common.delegate.AppDelegate;");
        return instance;
    }

    // Collects the Application before construction; each build() makes a new component with its
    // own cached singletons, so two builds yield two separate AppManagers.
    private static final class Builder implements AppComponent.Builder {
        private Application application;

        @Override
        public AppComponent.Builder application(Application application) {
            MethodTracer.enter(359464891, "com.wellaria.driver.common.di.DaggerAppComponent$Builder.application");
            Builder builder = this.setApplication(application);
            MethodTracer.exit(359464891, "com.wellaria.driver.common.di.DaggerAppComponent$Builder.application (Landroid.app.Application;)Lcom.wellaria.driver.common.di.AppComponent$Builder;");
            return builder;
        }

        public Builder setApplication(Application application) {
            MethodTracer.enter(4824555, "com.wellaria.driver.common.di.DaggerAppComponent$Builder.application");
            // Fails fast with a NullPointerException here, so a null Application never reaches
            // build().
            this.application = Preconditions.checkNotNull(application);
            MethodTracer.exit(4824555, "com.wellaria.driver.common.di.DaggerAppComponent$Builder.application (Landroid.app.Application;)Lcom.wellaria.driver.common.di.DaggerAppComponent$Builder;");
            return this;
        }

        @Override
        public AppComponent build() {
            MethodTracer.enter(4796041, "com.wellaria.driver.common.di.DaggerAppComponent$Builder.build");
            // Throws IllegalStateException if application() was never called, because the field
            // would still be null.
            Preconditions.checkBuilderRequirement(this.application, Application.class);
            DaggerAppComponent component = new DaggerAppComponent(this.application);
            MethodTracer.exit(4796041, "com.wellaria.driver.common.di.DaggerAppComponent$Builder.build ()Lcom.wellaria.driver.common.di.AppComponent;");
            return component;
        }
    }
}
