package com.wellaria.zenverex.cdriver.order.abi;

public final class BuildConfig {

    /**
     * 当前order子模块版本
     */
    public static final String VERSION_NAME = "3.0.21";
}
