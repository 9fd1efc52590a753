/*
 * Gives Dagger ActivityLifecycle instances. get() builds one with the no-argument constructor and
 * then sets activityStack from the AppManager provider. Each instance it returns therefore has
 * activityStack set, while newInstance alone leaves that field null.
 */
package com.wellaria.driver.common.utils.lifecycle;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityLifecycle_Factory implements Factory<ActivityLifecycle> {
  private final Provider<AppManager> provider;

  public ActivityLifecycle_Factory(Provider<AppManager> provider) {
    this.provider = provider;
  }

  @Override
  public ActivityLifecycle get() {
    ActivityLifecycle instance = newInstance();
    ActivityLifecycle_MembersInjector.injectActivityStack(instance, provider.get());
    return instance;
  }

  public static ActivityLifecycle_Factory create(Provider<AppManager> provider) {
    return new ActivityLifecycle_Factory(provider);
  }

  public static ActivityLifecycle newInstance() {
    return new ActivityLifecycle();
  }
}
