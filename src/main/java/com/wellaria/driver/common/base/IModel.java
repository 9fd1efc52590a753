package com.wellaria.driver.common.base;

/**
 * Model 层接口，接收生命周期回调
 */
public interface IModel extends ILifecycleObserver {

}
