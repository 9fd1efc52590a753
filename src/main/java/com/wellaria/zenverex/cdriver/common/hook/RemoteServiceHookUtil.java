/*
 * On Android O and later, uses reflection to reach the process's ActivityThread and its
 * main-thread Handler mH, then installs its own Handler.Callback in mH's mCallback field. Because
 * Handler consults mCallback before its own handleMessage, the callback sees each message first:
 * it resolves the SCHEDULE_CRASH code once, consumes matching messages by only logging them, and
 * returns false for all others so mH handles them as usual. A reflection failure is printed, and
 * since the callback is set last, the handler is then left unchanged.
 */
package com.wellaria.zenverex.cdriver.common.hook;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.wellaria.driver.common.utils.log.LogUtils;

import java.lang.reflect.Field;

/**
 * 远程服务异常hook工具类：Android O 及以上版本替换 ActivityThread 中 mH 的 mCallback，拦截 SCHEDULE_CRASH 消息
 */
public class RemoteServiceHookUtil {

    public static void hookRemoteServiceException() {
        // Returns early below O, so nothing is installed on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        try {
            LogUtils.debug("HookUtil", "start hook remote service exception");
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Field field = clazz.getDeclaredField("sCurrentActivityThread");
            field.setAccessible(true);
            Object activityThread = field.get(null);

            field = clazz.getDeclaredField("mH");

            field.setAccessible(true);
            Handler handle = (Handler) field.get(activityThread);

            field = Handler.class
                .getDeclaredField("mCallback");
            field.setAccessible(true);
            // Overwrites any callback already set on mH.
            field.set(handle, new RemoteServiceExceptionCallBack());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class RemoteServiceExceptionCallBack implements Handler.Callback {

        /**
         * Zero means not yet resolved; the code is looked up on the first message and then cached.
         */
        private int scheduleCrashCode;

        @Override
        public boolean handleMessage(Message message) {
            if (0 == scheduleCrashCode) {
                try {
                    scheduleCrashCode = Class.forName("android.app.ActivityThread$H")
                        .getField("SCHEDULE_CRASH").getInt(null);
                } catch (Exception e) {
                    LogUtils.debug("HookUtil", "get schedule crash code error");
                    // 反射失败时使用默认的 SCHEDULE_CRASH 值
                    scheduleCrashCode = 134;
                }
            }
            // Returning true marks the message handled, so mH never processes it; false lets it
            // run normally.
            if (message.what == scheduleCrashCode) {
                remoteServiceException();
                return true;
            }
            return false;
        }

        private void remoteServiceException() {
            LogUtils.debug("HookUtil", "catch Remote Service Exception");
        }
    }
}
