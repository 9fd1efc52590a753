package com.wellaria.zenverex.cdriver.main.abi;

public final class BuildConfig {
    public static final String VERSION_NAME = "3.0.21";
}
