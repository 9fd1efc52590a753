package com.wellaria.paladin.sdk;

import android.app.Application;

import com.wellaria.paladin.sdk.adapter.AdapterRegistry;
import com.wellaria.paladin.sdk.core.JsEngineManager;

/**
 * Paladin's start, called once by the host: its settings and adapters are taken, and the JS engine
 * starts warming up on its thread.
 */
public class Paladin {
    public static void init(Application application, PaladinConfig config) {
        PaladinConfig.install(application, config);
        AdapterRegistry.register(config.trackAdapter, config.netAdapter, config.navigatorAdapter);
        JsEngineManager.getInstance().getEngine();
    }
}
