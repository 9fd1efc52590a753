/*
 * Tinker delegate for the application. It passes construction unchanged to BaseApplicationLike and
 * wraps both startup callbacks in MethodTracer begin and end calls that share one numeric ID per
 * method. It also records the startup time before any base context setup runs.
 */
package com.wellaria.zenverex.cdriver.system;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike;
import com.wellaria.zenverex.cdriver.common.utils.StartupLogUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class AppLike extends BaseApplicationLike {

    /**
     * Tinker creates this delegate by reflection from the class name given in App, so this
     * parameter list has to stay as it is.
     */
    public AppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context context) {
        MethodTracer.begin(4832356, "com.wellaria.zenverex.cdriver.system.AppLike.onBaseContextAttached");
        // Recorded before super so the stored start time comes before the base class's context
        // setup.
        StartupLogUtils.INSTANCE.setStartTime(System.currentTimeMillis());
        super.onBaseContextAttached(context);
        MethodTracer.end(4832356, "com.wellaria.zenverex.cdriver.system.AppLike.onBaseContextAttached (Landroid.content.Context;)V");
    }

    @Override
    public void onCreate() {
        MethodTracer.begin(4504650, "com.wellaria.zenverex.cdriver.system.AppLike.onCreate");
        super.onCreate();
        MethodTracer.end(4504650, "com.wellaria.zenverex.cdriver.system.AppLike.onCreate ()V");
    }

}
