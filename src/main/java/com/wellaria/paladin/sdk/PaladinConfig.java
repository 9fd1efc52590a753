/*
 * Holds the Paladin configuration as a static instance plus the application Context. Builder fills
 * the package fields of one PaladinConfig, and Paladin.init hands the built object to install,
 * which replaces the default made at class load. Until install runs, getInstance returns a default
 * with false flags, null adapters and an empty module list, and getContext returns null.
 */
package com.wellaria.paladin.sdk;

import android.content.Context;

import com.wellaria.paladin.sdk.adapter.PLDNetworkAdapter;
import com.wellaria.paladin.sdk.adapter.navigator.NavigatorAdapter;
import com.wellaria.paladin.sdk.adapter.track.TrackAdapter;
import com.wellaria.paladin.sdk.module.PLDBridgeModule;

import java.util.ArrayList;
import java.util.List;

/**
 * How the host set Paladin up (Paladin.init): its adapters, its own bridge modules, log level and
 * debug mode. Debug mode is the dev mode: exceptions are reported and the dev socket is used.
 */
public class PaladinConfig {
    /**
     * A default, so lookups made before install never see a null instance.
     */
    private static PaladinConfig instance = new Builder().build();
    private static Context context;

    int logLevel;
    boolean debug;
    boolean autoLifecycle;
    TrackAdapter trackAdapter;
    PLDNetworkAdapter netAdapter;
    NavigatorAdapter navigatorAdapter;
    List<PLDBridgeModule> modules = new ArrayList<>();

    /**
     * Package-private, so only code in this package, such as Paladin.init, can swap the
     * configuration.
     */
    static void install(Context appContext, PaladinConfig config) {
        context = appContext;
        instance = config;
    }

    public static PaladinConfig getInstance() {
        return instance;
    }

    public static PaladinConfig getOptions() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static List<PLDBridgeModule> getCustomModules() {
        return instance.modules;
    }

    /**
     * Always 0; no app id is stored.
     */
    public int getAppId() {
        return 0;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Dev mode, open debug and the web socket all follow the one debug flag.
     */
    public boolean isDevMode() {
        return debug;
    }

    public boolean isOpenDebug() {
        return debug;
    }

    public boolean isWebSocketEnabled() {
        return debug;
    }

    /**
     * On only when the host passed its own track adapter; AdapterRegistry's log fallback does not
     * count.
     */
    public boolean isTrackEnabled() {
        return trackAdapter != null;
    }

    public static class Builder {
        private final PaladinConfig config = new PaladinConfig();

        public Builder setLogLevel(int logLevel) {
            config.logLevel = logLevel;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setAutoLifecycle(boolean autoLifecycle) {
            config.autoLifecycle = autoLifecycle;
            return this;
        }

        public Builder setTrackAdapter(TrackAdapter trackAdapter) {
            config.trackAdapter = trackAdapter;
            return this;
        }

        public Builder setNetAdapter(PLDNetworkAdapter netAdapter) {
            config.netAdapter = netAdapter;
            return this;
        }

        public Builder setNavigatorAdapter(NavigatorAdapter navigatorAdapter) {
            config.navigatorAdapter = navigatorAdapter;
            return this;
        }

        public Builder setModules(List<PLDBridgeModule> modules) {
            // Copies the list, so later changes to the caller's list do not reach the config; a
            // null list throws.
            config.modules = new ArrayList<>(modules);
            return this;
        }

        /**
         * Returns the very object the setters filled, so a setter called after build still changes
         * it.
         */
        public PaladinConfig build() {
            return config;
        }
    }
}
