/*
 * Declares the application-wide dependency graph: it exposes the Application, a Gson and an
 * AppManager, fills an AppDelegate, and is built from an Application.
 */
package com.wellaria.driver.common.di;

import android.app.Application;

import com.google.gson.Gson;

import com.wellaria.driver.common.delegate.AppDelegate;
import com.wellaria.driver.common.utils.lifecycle.AppManager;

public
interface AppComponent {
    Application getApplication();

    Gson getGson();

    AppManager getAppManager();

    void inject(AppDelegate appDelegate);

    interface Builder {

        Builder application(Application application);

        AppComponent build();
    }

}
