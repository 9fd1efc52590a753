/*
 * Loads a named class by reflection, creates an instance and calls its onCreate(Context, String,
 * String), recording which class loader served each class name so getLoader can return it later.
 * loadPluginFromContext uses the context's own loader, while loadSdk hands everything to a load
 * method on com.getui.gtc.SdkLoader. dispatch reads the arguments from a Bundle and picks one of
 * these two routes. bindPushService takes a different route: it binds to a push service class and
 * gives the arguments to a PushServiceConnection. The loaders map is static and unsynchronized,
 * and only loadPlugin writes to it.
 */
package com.getui.gtc.loader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.getui.gtc.loader.service.LoadCallback;
import com.getui.gtc.loader.service.PushServiceBinder;
import com.getui.gtc.loader.service.PushServiceConnection;
import com.getui.gtc.util.log.LogUtils;
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class PluginLoader {
  /**
   * Keyed by class name; loading the same name again replaces the earlier loader.
   */
  private static Map<String, ClassLoader> loaders;

  static {
    MethodTracer.enter(1786278214, "");
    loaders = new HashMap<>();
    MethodTracer.exit(1786278214, "");
  }

  public static ClassLoader getLoader(Bundle bundle) {
    MethodTracer.enter(4586367, "");
    String k = bundle.getString("");
    // Returns null when nothing has been recorded under that key; bundle must be non-null.
    ClassLoader loader = loaders.get(k);
    MethodTracer.exit(4586367, "com.getui.gtc.g.b.a (Landroid.os.Bundle;)Ljava.lang.ClassLoader;");
    return loader;
  }

  public static void loadPlugin(
      Context context, ClassLoader classLoader, String className, String channelId, String channelSecret)
      throws Throwable {
    MethodTracer.enter(4581260, "");
    Class<?> clz = classLoader.loadClass(className);
    LogUtils.debug("" + className + "" + channelId + "" + channelSecret);
    // newInstance needs an accessible no-argument constructor, and anything that constructor
    // throws propagates to the caller.
    Object instance = clz.newInstance();
    // getDeclaredMethod sees only an onCreate declared on this class itself, not an inherited one;
    // if none exists, NoSuchMethodException goes to the caller.
    Method method = clz.getDeclaredMethod("onCreate", Context.class, String.class, String.class);
    HllPrivacyManager.invoke(method, instance, context, channelId, channelSecret);
    LogUtils.debug("".concat(String.valueOf(className)));
    // The loader is recorded only after onCreate returns, so a plugin whose creation throws is
    // never registered.
    loaders.put(className, classLoader);
    MethodTracer.exit(4581260, "com.getui.gtc.g.b.a (Landroid.content.Context;Ljava.lang.ClassLoader;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)V");
  }

  public static void loadPluginFromContext(Context context, String className, String channelId, String channelSecret)
      throws Throwable {
    MethodTracer.enter(4536311, "");
    loadPlugin(context, context.getClassLoader(), className, channelId, channelSecret);
    MethodTracer.exit(4536311, "com.getui.gtc.g.b.a (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)V");
  }

  public static void loadSdk(
      Context context, String appId, String appKey, String className, String channelId, String channelSecret)
      throws Throwable {
    MethodTracer.enter(1938553304, "");
    // A missing class throws ClassNotFoundException out to the caller, which dispatch then turns
    // into false.
    Class<?> clz = Class.forName("com.getui.gtc.SdkLoader");
    Method method =
        clz.getDeclaredMethod(
            "load",
            Context.class,
            String.class,
            String.class,
            String.class,
            String.class,
            String.class);
    // This lets the reflective call reach load even when it is not public.
    method.setAccessible(true);
    HllPrivacyManager.invoke(method, clz, context, appId, appKey, className, channelId, channelSecret);
    MethodTracer.exit(1938553304, "com.getui.gtc.g.b.a (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)V");
  }

  // Forwards the load request directly when a service is already connected, otherwise binds to the push service first.
  public static void bindPushService(
      Context c, String appId, String appKey, String channel, String channel1, String channel2, LoadCallback callback) {
    MethodTracer.enter(534813267, "");
    PushServiceBinder serviceConnection = new PushServiceBinder(callback);
    if (serviceConnection.service != null) {
      serviceConnection.requestLoad(appId, appKey, channel, channel1, channel2);
    } else {
      try {
        Class<?> second =
            (Class<?>) PushServiceBinder.findServiceClass(c, Class.forName("com.igexin.sdk.PushService")).second;
        // Falls back to com.igexin.sdk.PushService when the second slot of the pair from
        // findServiceClass is null.
        Class<?> pushServiceCls = second == null ? Class.forName("com.igexin.sdk.PushService") : second;
        Intent intent = new Intent(c, pushServiceCls);
        intent.setType("");
        // noinspection ResultOfMethodCallIgnored
        c.bindService(
            intent,
            new PushServiceConnection(serviceConnection, appId, appKey, channel, channel1, channel2),
            Context.BIND_AUTO_CREATE);
      } catch (Exception e) {
        // Any failure while resolving or binding is logged and not rethrown, so the method still
        // returns normally.
        LogUtils.error(e);
      }
    }
    MethodTracer.exit(534813267, "com.getui.gtc.g.b.a (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Lcom.getui.gtc.g.a.b;)V");
  }

  // Loads through the SdkLoader when an app id is given, otherwise with the context's own class loader.
  public static boolean dispatch(Context context, Bundle data) {
    MethodTracer.enter(4790019, "");
    try {
      String appId = data.getString("");
      String channel = data.getString("");
      String channel1 = data.getString("");
      String appKey = data.getString("");
      String className = data.getString("");
      // A null appId selects the context-loader route, which does not use appKey.
      if (appId == null) {
        loadPluginFromContext(context, className, channel, channel1);
      } else {
        loadSdk(context, appId, appKey, className, channel, channel1);
      }
      MethodTracer.exit(4790019, "com.getui.gtc.g.b.a (Landroid.content.Context;Landroid.os.Bundle;)Z");
      return true;
    } catch (Throwable e) {
      LogUtils.warn(e.toString());
      MethodTracer.exit(4790019, "com.getui.gtc.g.b.a (Landroid.content.Context;Landroid.os.Bundle;)Z");
      return false;
    }
  }
}
