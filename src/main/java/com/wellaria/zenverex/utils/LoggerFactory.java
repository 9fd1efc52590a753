package com.wellaria.zenverex.utils;

import com.wellaria.zenverex.config.ConfigOptions;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

/**
 * Guards the recorder's entry points: drops a start that follows the last one too closely, and
 * wraps a host listener so each call is logged and a throw in it does not reach the recorder.
 */
public class LoggerFactory {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }

    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> type, T target) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            ConfigOptions.printLog(type.getSimpleName() + "." + method.getName());
            try {
                return method.invoke(target, args);
            } catch (Exception e) {
                ConfigOptions.printLog(type.getSimpleName() + "." + method.getName() + " failed: " + e.getCause());
                Class<?> returnType = method.getReturnType();
                return returnType.isPrimitive() && returnType != void.class
                        ? Array.get(Array.newInstance(returnType, 1), 0) : null;
            }
        });
    }
}
