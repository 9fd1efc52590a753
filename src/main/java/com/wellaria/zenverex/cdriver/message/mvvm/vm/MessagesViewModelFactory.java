/*
 * Supplies MessagesViewModel objects to the view-model map. create() returns one shared factory
 * that a lazily loaded holder class keeps. Every get() or newInstance() call builds a new
 * MessagesViewModel with no arguments.
 */
package com.wellaria.zenverex.cdriver.message.mvvm.vm;

import com.wp.apm.evilMethod.trace.AppMethodBeat;

import dagger.internal.Factory;

/**
 * MessagesViewModel 的工厂
 */
public final class MessagesViewModelFactory implements Factory<MessagesViewModel> {
  @Override
  public MessagesViewModel get() {
    AppMethodBeat.methodIn(4470217, "com.wellaria.zenverex.cdriver.message.mvvm.vm.MessagesViewModel_Factory.get");
    // get() delegates to the static path, so the provider route and direct newInstance() calls
    // yield equal but separate objects.
    MessagesViewModel viewModel = newInstance();
    AppMethodBeat.methodOut(4470217, "com.wellaria.zenverex.cdriver.message.mvvm.vm.MessagesViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.message.mvvm.vm.MessagesViewModel;");
    return viewModel;
  }

  public static MessagesViewModelFactory create() {
    AppMethodBeat.methodIn(1750122292, "com.wellaria.zenverex.cdriver.message.mvvm.vm.MessagesViewModel_Factory.create");
    // Never allocates; every call returns the same holder instance.
    MessagesViewModelFactory factory = InstanceHolder.INSTANCE;
    AppMethodBeat.methodOut(1750122292, "com.wellaria.zenverex.cdriver.message.mvvm.vm.MessagesViewModel_Factory.create ()Lcom.wellaria.zenverex.cdriver.message.mvvm.vm.MessagesViewModel_Factory;");
    return factory;
  }

  public static MessagesViewModel newInstance() {
    AppMethodBeat.methodIn(42856210, "com.wellaria.zenverex.cdriver.message.mvvm.vm.MessagesViewModel_Factory.newInstance");
    // No caching: each call returns a distinct view model.
    MessagesViewModel viewModel = new MessagesViewModel();
    AppMethodBeat.methodOut(42856210, "com.wellaria.zenverex.cdriver.message.mvvm.vm.MessagesViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.message.mvvm.vm.MessagesViewModel;");
    return viewModel;
  }

  /**
   * Holder idiom. The JVM runs this static initializer once, the first time InstanceHolder is
   * used, which is the first create() call. Class initialization is thread-safe, so concurrent
   * first calls still share one INSTANCE.
   */
  private static final class InstanceHolder {
    private static final MessagesViewModelFactory INSTANCE;

    static {
      AppMethodBeat.methodIn(823376353, "com.wellaria.zenverex.cdriver.message.mvvm.vm.MessagesViewModel_Factory$InstanceHolder.<clinit>");
      INSTANCE = new MessagesViewModelFactory();
      AppMethodBeat.methodOut(823376353, "com.wellaria.zenverex.cdriver.message.mvvm.vm.MessagesViewModel_Factory$InstanceHolder.<clinit> ()V");
    }
  }
}
