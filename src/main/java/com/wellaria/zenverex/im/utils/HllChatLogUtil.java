package com.wellaria.zenverex.im.utils;

import android.text.TextUtils;

import com.wellaria.zenverex.im.Logger2;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * desc:日志输出工具，未设置logger时输出到本地日志
 */
public class HllChatLogUtil {
    /**
     * Null until setLogger is called. Setting null sends output back to the local log.
     */
    private static Logger2 logger;
    public static void setLogger(Logger2 printer){
         logger = printer;
    }

    public static void log(String msg){
        MethodTracer.begin(4568736, "com.wellaria.zenverex.im.utils.HllChatLogUtil.printLog");
        // Messages logged without an explicit type use type 2.
        log(msg,2);
        MethodTracer.end(4568736, "com.wellaria.zenverex.im.utils.HllChatLogUtil.printLog (Ljava.lang.String;)V");
    }
    public static void log(String msg, int type){
        MethodTracer.begin(4439783, "com.wellaria.zenverex.im.utils.HllChatLogUtil.printLog");
        // With no logger, the message goes to LogUtils.error under tag "hllim", even when it is empty. With a
        // logger set, empty or null messages are dropped. A message never goes to both.
        if(logger==null){
            com.wellaria.zenverex.im.utilcode.util.LogUtils.error("hllim",msg);
        }
        if (logger != null&&!TextUtils.isEmpty(msg)) {
            logger.log(msg,type);
        }
        MethodTracer.end(4439783, "com.wellaria.zenverex.im.utils.HllChatLogUtil.printLog (Ljava.lang.String;I)V");
    }
    /**
     * Unlike log, this has no local fallback. Nothing is written while no logger is set.
     */
    public static void printLogToBiz(String msg,int type){
        MethodTracer.begin(4464984, "com.wellaria.zenverex.im.utils.HllChatLogUtil.printLogToBiz");
        if (logger != null&&!TextUtils.isEmpty(msg)) {
            logger.log(msg, type);
        }
        MethodTracer.end(4464984, "com.wellaria.zenverex.im.utils.HllChatLogUtil.printLogToBiz (Ljava.lang.String;I)V");
    }
}
