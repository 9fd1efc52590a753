package com.wellaria.driver.common.base;

/**
 * Presenter 层接口，接收生命周期回调
 */
public interface IPresenter extends ILifecycleObserver{

}
