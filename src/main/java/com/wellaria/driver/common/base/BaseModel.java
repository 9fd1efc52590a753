package com.wellaria.driver.common.base;

import android.app.Application;

/**
 * A screen's model: it reaches the app through mApplication and reports its results to the
 * screen's output. It follows the screen's lifecycle, doing nothing by default.
 */
public class BaseModel<O> implements IModel {

    protected final Application mApplication;
    public O output;

    public BaseModel(Application application) {
        this(application, null);
    }

    public BaseModel(Application application, O output) {
        this.mApplication = application;
        this.output = output;
    }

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
