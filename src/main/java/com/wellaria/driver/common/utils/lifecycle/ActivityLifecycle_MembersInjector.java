/*
 * Writes the protected activityStack field directly, which works because the class shares its
 * package.
 */
package com.wellaria.driver.common.utils.lifecycle;

public final class ActivityLifecycle_MembersInjector {

  public static void injectActivityStack(ActivityLifecycle instance, AppManager activityStack) {
    instance.activityStack = activityStack;
  }
}
