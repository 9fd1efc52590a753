/*
 * Holds process-wide IM settings and the fixed set of accepted event-type codes. The app name, the
 * version and three switches are plain static fields that any code can reassign. validEventTypes
 * is filled once in the static initializer with seven short codes, matching the initial capacity
 * given to its HashSet.
 */
package com.wellaria.zenverex.im;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.HashSet;
import java.util.Set;

/**
 * IM常量
 */
public class IMConstants {
    //app名称
    public static String appName = "";
    //app版本
    public static String appVersion = "";

    //type集合
    public static final Set validEventTypes = new HashSet<>(7);

    //调试日志开关，默认关闭
    public static boolean debugEnabled = false;

    //日志开关，默认关闭
    public static boolean logEnabled = false;

    // 测试模式，默认关闭
    public static boolean testMode = false;

    static {
        MethodTracer.enter(4592064, "com.wellaria.zenverex.im.IMConstants.<clinit>");
        validEventTypes.add("u");
        validEventTypes.add("d");
        validEventTypes.add("e");
        validEventTypes.add("b");
        validEventTypes.add("la_d");
        validEventTypes.add("la_u");
        validEventTypes.add("p");
        MethodTracer.exit(4592064, "com.wellaria.zenverex.im.IMConstants.<clinit> ()V");
    }

}
