package com.wellaria.driver.common.app.config;

import android.text.TextUtils;

import com.wellaria.driver.common.BuildConfig;
import com.wellaria.driver.common.device.KvEngine;

/**
 * The build the app is (debug or release) and the back-end environment it talks to: "stg", "pre"
 * or "prd", kept in the key-value store under environment_type (a debug build may switch it);
 * without one stored, a release build uses "prd" and a debug build "stg".
 */
public final class AppConfig {

    private static final String KEY_ENVIRONMENT = "environment_type";

    private static String environment;

    private AppConfig() {
    }

    /** Reads the stored environment; KvEngine must be set up first. */
    public static void init() {
        String stored = KvEngine.withDefault().getString(KEY_ENVIRONMENT, "");
        environment = TextUtils.isEmpty(stored) ? (isDebug() ? "stg" : "prd") : stored;
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static boolean isRelease() {
        return !isDebug();
    }

    public static String getBuildType() {
        return BuildConfig.BUILD_TYPE;
    }

    public static String getEnv() {
        if (environment == null) {
            init();
        }
        return environment;
    }

    public static String env() {
        return getEnv();
    }

    public static String getEnvironment() {
        return getEnv();
    }

    public static String getEnvType() {
        return getEnv();
    }

    /** Stores a new environment; true when it changed (the app then restarts into it). */
    public static boolean setEnvironment(String env) {
        if (TextUtils.isEmpty(env) || env.equals(getEnv())) {
            return false;
        }
        KvEngine.withDefault().put(KEY_ENVIRONMENT, env);
        environment = env;
        return true;
    }

    public static boolean isProduction() {
        return "prd".equals(getEnv());
    }

    /** The debug floating view is only for debug builds. */
    public static boolean isFloatingViewDisabled() {
        return isRelease();
    }
}
