package com.wellaria.zenverex.cdriver.grab;

public final class BuildConfig {
    /**
     * versionName
     */
    public static final String VERSION_NAME = "3.0.21";
}
