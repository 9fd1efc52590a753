package com.wellaria.driver.safe;

public final class BuildConfig {
  public static final String VERSION_NAME = "3.0.21";
}
