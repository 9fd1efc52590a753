/*
 * Supplies AppManager instances for dependency injection. The component obtains one shared factory
 * through create(), and each get() goes through getAppManager() to the static provideAppManager(),
 * which asks AppModule.Companion and rejects a null result. The factory holds no state and does
 * not cache, so a single instance per component comes from the caller wrapping it. Every method is
 * bracketed by paired MethodTracer enter and exit calls, which stay balanced around the return
 * value.
 */
package com.wellaria.driver.common.di;

import com.wellaria.driver.common.utils.lifecycle.AppManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AppManagerFactory implements Factory<AppManager> {
    @Override
    public AppManager get() {
        MethodTracer.enter(2105506651, "com.wellaria.driver.common.di.AppModule_Companion_ProvideAppManagerFactory.get");
        AppManager appManager = this.getAppManager();
        MethodTracer.exit(2105506651, "com.wellaria.driver.common.di.AppModule_Companion_ProvideAppManagerFactory.get ()Ljava.lang.Object;");
        return appManager;
    }

    public AppManager getAppManager() {
        MethodTracer.enter(4826086, "com.wellaria.driver.common.di.AppModule_Companion_ProvideAppManagerFactory.get");
        AppManager appManager = provideAppManager();
        MethodTracer.exit(4826086, "com.wellaria.driver.common.di.AppModule_Companion_ProvideAppManagerFactory.get ()Lcom.wellaria.driver.common.utils.lifecycle.AppManager;");
        return appManager;
    }

    public static AppManagerFactory create() {
        MethodTracer.enter(1927336628, "com.wellaria.driver.common.di.AppModule_Companion_ProvideAppManagerFactory.create");
        AppManagerFactory factory = AppManagerFactory.InstanceHolder.INSTANCE;
        MethodTracer.exit(1927336628, "com.wellaria.driver.common.di.AppModule_Companion_ProvideAppManagerFactory.create ()Lcom.wellaria.driver.common.di.AppModule_Companion_ProvideAppManagerFactory;");
        return factory;
    }

    // Static, so code can obtain an AppManager without a factory instance;
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    public static AppManager provideAppManager() {
        MethodTracer.enter(4812274, "com.wellaria.driver.common.di.AppModule_Companion_ProvideAppManagerFactory.provideAppManager");
        AppManager appManager = Preconditions.checkNotNullFromProvides(AppModule.Companion.provideAppManager());
        MethodTracer.exit(4812274, "com.wellaria.driver.common.di.AppModule_Companion_ProvideAppManagerFactory.provideAppManager ()Lcom.wellaria.driver.common.utils.lifecycle.AppManager;");
        return appManager;
    }

    // The JVM runs this holder's static initializer once, on the first create() call, so the
    // single INSTANCE is built thread-safely without explicit locking.
    private static final class InstanceHolder {
        private static final AppManagerFactory INSTANCE;

        static {
            MethodTracer.enter(4790584, "com.wellaria.driver.common.di.AppModule_Companion_ProvideAppManagerFactory$InstanceHolder.<clinit>");
            INSTANCE = new AppManagerFactory();
            MethodTracer.exit(4790584, "com.wellaria.driver.common.di.AppModule_Companion_ProvideAppManagerFactory$InstanceHolder.<clinit> ()V");
        }
    }
}
