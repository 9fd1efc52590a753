/*
 * Answers two questions: whether an Activity is null or finishing, and whether the current process
 * is the app's main process. The process check reads the process name from
 * android.app.ActivityThread by reflection, routes each reflective invocation through
 * HllPrivacyManager.invoke, and treats any failure as not the main process.
 */
package cn.zenverex.wp.config.utils;

import android.app.Activity;
import android.content.Context;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.reflect.Method;

public class ContextUtil {

    // 判断Activity是否为空或正在结束
    public static boolean isDead(Activity activity) {
        MethodTracer.enter(4566645, "cn.zenverex.wp.config.utils.ContextUtil.isDead");
        boolean dead = activity == null || activity.isFinishing();
        MethodTracer.exit(4566645, "cn.zenverex.wp.config.utils.ContextUtil.isDead (Landroid.app.Activity;)Z");
        return dead;
    }

    public static boolean isMainProcess(Context context) {
        MethodTracer.enter(4848634, "cn.zenverex.wp.config.utils.ContextUtil.isMainProcess");
        boolean isMain;
        try {
            // ActivityThread is not part of the public SDK. Any exception or error in this block,
            // including blocked non-SDK access, lands in the catch and yields false.
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            Object activityThread = HllPrivacyManager.invoke(method, null);
            Method method2 = clazz.getDeclaredMethod("getProcessName");
            method2.setAccessible(true);
            String processName = (String) HllPrivacyManager.invoke(method2, activityThread);
            // The main process is named after the package, while extra processes carry a suffix
            // such as ":remote", so the comparison is false there; a null name also gives false.
            isMain = context.getPackageName().equalsIgnoreCase(processName);
        } catch (Throwable e) {
            MethodTracer.exit(4848634, "cn.zenverex.wp.config.utils.ContextUtil.isMainProcess (Landroid.content.Context;)Z");
            return false;
        }
        MethodTracer.exit(4848634, "cn.zenverex.wp.config.utils.ContextUtil.isMainProcess (Landroid.content.Context;)Z");
        return isMain;
    }
}
