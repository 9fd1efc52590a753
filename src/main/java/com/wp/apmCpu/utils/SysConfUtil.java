/*
 * Returns the kernel clock ticks per second that CpuUtils uses to turn tick counts into seconds.
 * On API 21 and later it calls Os.sysconf; on API 14 to 20 it reads the same constant through
 * reflection on libcore; older versions use 100. Any result of 0 or less is replaced by 100, so
 * callers can divide by the returned value.
 */
package com.wp.apmCpu.utils;

import android.os.Build;
import android.system.Os;
import android.system.OsConstants;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;
import com.wp.apmCommon.log.ApmLogger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 系统工具类
 */
public class SysConfUtil
{

    /**
     * 获取系统每秒的时钟节拍数
     *
     * @return 每秒时钟节拍数
     */
    public static long getScClkTck()
    {
        MethodTraceHelper.enter(4772465, "com.wp.apmCpu.utils.SysConfUtil.getScClkTck");
        long scClkTck;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scClkTck = Os.sysconf(OsConstants._SC_CLK_TCK);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 100 is passed as the default that fromLibcore returns if reflection fails.
            scClkTck = fromLibcore("_SC_CLK_TCK", 100L);
        } else {
            scClkTck = 100;
        }

        // Covers a failed sysconf, which can give -1 or 0, so the value stays usable as a divisor.
        if (scClkTck <= 0) {
            scClkTck = 100;
        }
        MethodTraceHelper.exit(4772465, "com.wp.apmCpu.utils.SysConfUtil.getScClkTck ()J");
        return scClkTck;
    }

    /**
     * 通过反射 libcore 读取系统配置值，失败时返回默认值
     */
    private static long fromLibcore(String name, long defVal)
    {
        MethodTraceHelper.enter(4819871, "com.wp.apmCpu.utils.SysConfUtil.fromLibcore");
        try {
            // Reads the numeric _SC_CLK_TCK constant from libcore's OsConstants as a static int
            // field.
            Field sysConstField = Class.forName("libcore.io.OsConstants").getField(name);
            int value = sysConstField.getInt(null);
            Class<?> libCoreClass = Class.forName("libcore.io.Libcore");
            Class<?> osClass = Class.forName("libcore.io.Os");
            Field libCoreFiled = libCoreClass.getField("os");
            // Libcore.os is a static field, so get(null) returns the platform Os instance used as
            // the call target.
            Object os = libCoreFiled.get(null);
            Method sysconfMethod = osClass.getMethod("sysconf", int.class);
            // The reflective sysconf call goes through a project invoke wrapper, and the boxed
            // result is unboxed to long.
            long result = (Long) HllPrivacyManager.invoke(sysconfMethod, os, value);
            MethodTraceHelper.exit(4819871, "com.wp.apmCpu.utils.SysConfUtil.fromLibcore (Ljava.lang.String;J)J");
            return result;
        } catch (NoSuchMethodException e) {
            ApmLogger.warn(true, "HadesApm.SysConfUtil", e.getMessage(), new Object[0]);
        } catch (NoSuchFieldException e) {
            ApmLogger.warn(true, "HadesApm.SysConfUtil", e.getMessage(), new Object[0]);
        } catch (IllegalAccessException e) {
            ApmLogger.warn(true, "HadesApm.SysConfUtil", e.getMessage(), new Object[0]);
        } catch (InvocationTargetException e) {
            ApmLogger.warn(true, "HadesApm.SysConfUtil", e.getMessage(), new Object[0]);
        } catch (ClassNotFoundException e) {
            ApmLogger.warn(true, "HadesApm.SysConfUtil", e.getMessage(), new Object[0]);
        }

        MethodTraceHelper.exit(4819871, "com.wp.apmCpu.utils.SysConfUtil.fromLibcore (Ljava.lang.String;J)J");
        return defVal;
    }
}
