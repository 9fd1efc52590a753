package com.wellaria.driver.permission;

public final class BuildConfig {
  public static final String VERSION_NAME = "3.0.21";
}
