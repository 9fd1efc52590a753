/*
 * Assigns AppDelegate's package-private lifecycle callbacks field from outside the class, without
 * checking either argument.
 */
package com.wellaria.driver.common.delegate;

import com.wellaria.driver.common.utils.lifecycle.ActivityLifecycle;

public final class AppDelegateInjector {

    public static void setLifecycleCallbacks(AppDelegate instance, ActivityLifecycle lifecycleCallbacks) {
        instance.lifecycleCallbacks = lifecycleCallbacks;
    }
}
