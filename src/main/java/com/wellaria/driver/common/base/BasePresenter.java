package com.wellaria.driver.common.base;

/**
 * A screen's presenter; it follows the screen's lifecycle, doing nothing by default.
 */
public class BasePresenter<V> implements IPresenter {

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
