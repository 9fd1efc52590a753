package com.wellaria.zenverex.cdriver.task.abi;

public final class BuildConfig {
  public static final String VERSION_NAME = "3.0.21";
}
