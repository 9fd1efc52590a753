/*
 * Creates MainViewModel instances, which need no dependencies. create always returns one shared
 * factory, while each get call builds a new view model.
 */
package com.wellaria.zenverex.cdriver.home.page.main;

import dagger.internal.Factory;

public final class MainViewModelFactory implements Factory<MainViewModel> {
  @Override
  public MainViewModel get() {
    return newInstance();
  }

  public static MainViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainViewModel newInstance() {
    return new MainViewModel();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE once, thread-safely, the first time create touches this
   * class.
   */
  private static final class InstanceHolder {
    private static final MainViewModelFactory INSTANCE = new MainViewModelFactory();
  }
}
