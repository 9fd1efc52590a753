/*
 * Produces Gson instances for injection from an Application. The component passes an Application
 * provider to create(), and each get() goes through getGson(). getGson() reads the current
 * Application and calls the static provideGson(), where AppModule builds the Gson and a null
 * result is rejected. Nothing is cached here, so every get() builds a new Gson; the component's
 * DoubleCheck wrapper limits that to one.
 */
package com.wellaria.driver.common.di;

import android.app.Application;

import com.google.gson.Gson;
import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class GsonFactory implements Factory<Gson> {
    // Kept as a provider rather than an Application, so the lookup happens at get() time instead
    // of at construction.
    private final Provider<Application> applicationProvider;

    @Override
    public Gson get() {
        MethodTracer.enter(4793820, "com.wellaria.driver.common.di.AppModule_ProvideGsonFactory.get");
        Gson gson = this.getGson();
        MethodTracer.exit(4793820, "com.wellaria.driver.common.di.AppModule_ProvideGsonFactory.get ()Ljava.lang.Object;");
        return gson;
    }

    public GsonFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public Gson getGson() {
        MethodTracer.enter(372811025, "com.wellaria.driver.common.di.AppModule_ProvideGsonFactory.get");
        Gson gson = provideGson(this.applicationProvider.get());
        MethodTracer.exit(372811025, "com.wellaria.driver.common.di.AppModule_ProvideGsonFactory.get ()Lcom.google.gson.Gson;");
        return gson;
    }

    // Unlike the AppManager factory, this returns a new factory on every call, because each
    // factory carries its own provider.
    public static GsonFactory create(Provider<Application> applicationProvider) {
        MethodTracer.enter(4600350, "com.wellaria.driver.common.di.AppModule_ProvideGsonFactory.create");
        GsonFactory factory = new GsonFactory(applicationProvider);
        MethodTracer.exit(4600350, "com.wellaria.driver.common.di.AppModule_ProvideGsonFactory.create (Ljavax.inject.Provider;)Lcom.wellaria.driver.common.di.AppModule_ProvideGsonFactory;");
        return factory;
    }

    public static Gson provideGson(Application application) {
        MethodTracer.enter(4801847, "com.wellaria.driver.common.di.AppModule_ProvideGsonFactory.provideGson");
        Gson gson = Preconditions.checkNotNullFromProvides(AppModule.provideGson(application));
        MethodTracer.exit(4801847, "com.wellaria.driver.common.di.AppModule_ProvideGsonFactory.provideGson (Landroid.app.Application;)Lcom.google.gson.Gson;");
        return gson;
    }
}
