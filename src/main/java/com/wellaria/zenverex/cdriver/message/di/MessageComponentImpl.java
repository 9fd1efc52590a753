/*
 * Gives HomeMessagesActivity its view-model factory. A caller gets a Builder from builder(),
 * passes a non-null AppComponent to appComponent(), and build() returns the component as a
 * HomeMessagesInjector. Each inject() call builds a fresh map from view-model classes to
 * providers, with entries for MessagesViewModel and BaseViewModel. It wraps that map in a new
 * AppViewModelFactory and stores the factory on the activity. Every method brackets its work with
 * AppMethodBeat.methodIn and methodOut calls that share one numeric id.
 */
package com.wellaria.zenverex.cdriver.message.di;

import androidx.lifecycle.ViewModel;

import com.wellaria.driver.common.base.ActivityFactoryInjector;
import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.common.base.BaseViewModelFactory;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.di.AppViewModelFactory;
import com.wellaria.zenverex.cdriver.message.mvvm.vm.MessagesViewModel;
import com.wellaria.zenverex.cdriver.message.mvvm.vm.MessagesViewModelFactory;
import com.wellaria.zenverex.cdriver.message.page.ui.HomeMessagesActivity;
import com.wp.apm.evilMethod.trace.AppMethodBeat;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * 消息模块的依赖注入组件
 */
public final class MessageComponentImpl implements HomeMessagesInjector {
  private final MessageComponentImpl self = this;

  private MessageComponentImpl(final AppComponent appComponent) {

  }

  public static Builder builder() {
    // The methodIn and methodOut calls pair on the same id, and each path out of a method calls
    // methodOut before returning.
    AppMethodBeat.methodIn(1547238965, "com.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent.builder");
    Builder builder = new Builder();
    AppMethodBeat.methodOut(1547238965, "com.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent.builder ()Lcom.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent$Builder;");
    return builder;
  }

  /**
   * Holds exactly two entries, so newMapBuilder(2) is sized for the two puts. The
   * MessagesViewModel entry comes from create(), which returns one shared provider, so every map
   * built here points at the same provider object.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> createViewModelMap() {
    AppMethodBeat.methodIn(4487946, "com.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent.mapOfClassOfAndProviderOfViewModel");
    Map map = MapBuilder.newMapBuilder(2).put(MessagesViewModel.class, MessagesViewModelFactory.create()).put(BaseViewModel.class, BaseViewModelFactory.create()).build();
    AppMethodBeat.methodOut(4487946, "com.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent.mapOfClassOfAndProviderOfViewModel ()Ljava.util.Map;");
    return map;
  }

  /**
   * A new map and a new factory are built on every call and never cached, so each injected
   * activity gets its own factory instance.
   */
  private AppViewModelFactory createViewModelFactory() {
    AppMethodBeat.methodIn(4791942, "com.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent.appViewModelFactory");
    AppViewModelFactory factory = new AppViewModelFactory(createViewModelMap());
    AppMethodBeat.methodOut(4791942, "com.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent.appViewModelFactory ()Lcom.wellaria.driver.common.di.AppViewModelFactory;");
    return factory;
  }

  @Override
  public void inject(HomeMessagesActivity activity)
  {
    AppMethodBeat.methodIn(1325333259, "com.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent.inject");
    // The activity returned by the helper is discarded; injection works only through the side
    // effect on the activity.
    injectHomeMessagesActivity(activity);
    AppMethodBeat.methodOut(1325333259, "com.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent.inject (Lcom.wellaria.zenverex.cdriver.message.page.ui.HomeMessagesActivity;)V");
  }

  private HomeMessagesActivity injectHomeMessagesActivity(HomeMessagesActivity activity) {
    AppMethodBeat.methodIn(1026195372, "com.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent.injectHomeMessagesActivity");
    // The factory is created here, at injection time, not when the component is built.
    ActivityFactoryInjector.setViewModelFactory(activity, createViewModelFactory());
    AppMethodBeat.methodOut(1026195372, "com.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent.injectHomeMessagesActivity (Lcom.wellaria.zenverex.cdriver.message.page.ui.HomeMessagesActivity;)Lcom.wellaria.zenverex.cdriver.message.page.ui.HomeMessagesActivity;");
    return activity;
  }

  public static final class Builder {
    /**
     * Stays null until appComponent() is called; build() checks it.
     */
    private AppComponent component;

    /**
     * Private, so a Builder can only be obtained through MessageComponentImpl.builder().
     */
    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      AppMethodBeat.methodIn(542517927, "com.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent$Builder.appComponent");
      // checkNotNull throws a NullPointerException at once on null. A null component therefore
      // fails at this setter rather than later in build().
      this.component = Preconditions.checkNotNull(appComponent);
      AppMethodBeat.methodOut(542517927, "com.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent$Builder;");
      return this;
    }

    public HomeMessagesInjector build() {
      AppMethodBeat.methodIn(4501133, "com.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent$Builder.build");
      // Throws IllegalStateException if appComponent() was never called, so a Builder cannot
      // produce a component without one.
      Preconditions.checkBuilderRequirement(this.component, AppComponent.class);
      // The result is returned through the HomeMessagesInjector interface type.
      MessageComponentImpl messageComponent = new MessageComponentImpl(this.component);
      AppMethodBeat.methodOut(4501133, "com.wellaria.zenverex.cdriver.message.di.DaggerMessageComponent$Builder.build ()Lcom.wellaria.zenverex.cdriver.message.di.MessageComponent;");
      return messageComponent;
    }
  }
}
