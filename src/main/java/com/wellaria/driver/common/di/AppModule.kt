/*
 * Dagger module that supplies app-wide singletons: the shared Gson instance built by GsonUtils and
 * one AppManager, each created once per singleton component.
 */
package com.wellaria.driver.common.di

import android.app.Application
import com.google.gson.Gson
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.lifecycle.AppManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
abstract class AppModule {

    companion object {

        @JvmStatic
        @Singleton
        @Provides
        fun provideGson(application: Application): Gson = GsonUtils.getGson()

        @Singleton
        @Provides
        fun provideAppManager(): AppManager = AppManager()
    }
}
