package com.wellaria.driver.common;

public final class BuildConfig {
    public static final String VERSION_NAME = "3.0.21";
    // What the Android build would generate for a release build.
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
