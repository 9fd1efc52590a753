/*
 * Writes Android log lines under the tag HDPoll, gated by one static switch that every caller
 * shares.
 */
package com.ellenia.wp.poll.logging;

import android.util.Log;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class PollLogger {

    /**
     * Off by default; while false, info and error still run their tracer calls but write nothing.
     */
    public static boolean enabled = false;

    public static void info(String s) {
        MethodTracer.enter(4478838, "com.ellenia.wp.poll.config.PollLogger.i");
        if (enabled) {
            Log.i("HDPoll", s);
        }
        MethodTracer.exit(4478838, "com.ellenia.wp.poll.config.PollLogger.i (Ljava.lang.String;)V");
    }

    /**
     * 打印错误日志.
     */
    public static void error(String s) {
        MethodTracer.enter(580011059, "com.ellenia.wp.poll.config.PollLogger.e");
        if (enabled) {
            Log.e("HDPoll", s);
        }
        MethodTracer.exit(580011059, "com.ellenia.wp.poll.config.PollLogger.e (Ljava.lang.String;)V");
    }
}
