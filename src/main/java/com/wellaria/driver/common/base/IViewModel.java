/*
 * Adds getApplication to the six lifecycle callbacks it inherits.
 */
package com.wellaria.driver.common.base;

import android.app.Application;

/**
 * ViewModel 层接口，接收生命周期回调
 */
public interface IViewModel extends ILifecycleObserver {
    public Application getApplication();
}
