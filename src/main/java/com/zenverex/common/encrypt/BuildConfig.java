package com.zenverex.common.encrypt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "2.1.2";
}
