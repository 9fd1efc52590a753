/*
 * Runs application start-up on behalf of an Application. onCreate stores the application, then
 * initialises utilities, the key-value cache and ARouter. It then builds the Dagger component,
 * lets it inject this object and registers the activity lifecycle callbacks. onTerminate
 * unregisters those callbacks, and getEngine returns the built component, which is null until
 * onCreate has run.
 */
package com.wellaria.driver.common.delegate;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.di.DaggerAppComponent;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.common.utils.AppUtils2;
import com.wellaria.driver.common.utils.lifecycle.ActivityLifecycle;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class AppDelegate {

    private AppComponent engine;

    /**
     * Package-private so AppDelegateInjector, in the same package, can assign it. onCreate
     * registers whatever this holds right after inject(this), so it must be set by then.
     */
    ActivityLifecycle lifecycleCallbacks;

    private Application application;

    public void attachBaseContext(Context base) {

    }

    public void onCreate(Application application) {
        MethodTracer.enter(4440996, "com.wellaria.driver.common.delegate.AppDelegate.onCreate");
        // Stored first because the initEngine helpers read this field rather than taking a
        // parameter.
        this.application = application;

        initEngine();

        // Built after initEngine, so utilities, cache and router are all initialised before any
        // injection happens.
        engine = DaggerAppComponent.builder().application(application).build();
        engine.inject(this);

        this.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        MethodTracer.exit(4440996, "com.wellaria.driver.common.delegate.AppDelegate.onCreate (Landroid.app.Application;)V");
    }

    public void onTerminate(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void afterCreate(Application application) {


    }

    /**
     * Runs utilities, then cache, then router, in that order, all before the component exists.
     */
    private void initEngine() {
        MethodTracer.enter(4436631, "com.wellaria.driver.common.delegate.AppDelegate.initEngine");
        initHllUtils();
        initCache();
        initARouter();
        MethodTracer.exit(4436631, "com.wellaria.driver.common.delegate.AppDelegate.initEngine ()V");
    }

    private void initHllUtils() {
        MethodTracer.enter(4514150, "com.wellaria.driver.common.delegate.AppDelegate.initHllUtils");
        ApplicationUtils.init(application);
        MethodTracer.exit(4514150, "com.wellaria.driver.common.delegate.AppDelegate.initHllUtils ()V");
    }

    private void initCache() {
        MethodTracer.enter(333163243, "com.wellaria.driver.common.delegate.AppDelegate.initCache");
        // The cache is initialised with the debug flag from AppUtils2, so its mode follows the
        // build type.
        KvEngine.getInstance().init(application, AppUtils2.isDebug());
        MethodTracer.exit(333163243, "com.wellaria.driver.common.delegate.AppDelegate.initCache ()V");
    }


    private void initARouter() {
        MethodTracer.enter(4813192, "com.wellaria.driver.common.delegate.AppDelegate.initARouter");
        // Router logging and debug mode are switched on only in debug builds, and before init is
        // called.
        if (AppUtils2.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(application);
        MethodTracer.exit(4813192, "com.wellaria.driver.common.delegate.AppDelegate.initARouter ()V");
    }

    public AppComponent getEngine() {
        return engine;
    }
}
