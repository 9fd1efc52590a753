package com.wellaria.zenverex.cdriver.common;

public final class BuildConfig {
  public static final String VERSION_NAME = "3.0.21";
}
