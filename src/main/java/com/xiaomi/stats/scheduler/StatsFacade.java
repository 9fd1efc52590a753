/*
 * Public entry points for statistics. init wires the configuration and both listeners into the
 * StatsManager singleton, while addEvent and addPerf filter their input and queue an EventTask or
 * PerfTask on the manager's single-thread executor, so each record is handled off the caller's
 * thread.
 */
package com.xiaomi.stats.scheduler;

import android.content.Context;
import android.os.Process;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.xiaomi.channel.commonutils.logger.b;
import com.xiaomi.push.ez;

public final class StatsFacade {

    /**
     * 配置
     */
    public static void init(Context context, com.xiaomi.a.a.a_2 config, com.xiaomi.a.c.a_2 eventListener, com.xiaomi.a.c.b perfListener) {
        MethodTracer.enter(4480987, "");
        b.c("" + Process.myPid() + "" + Thread.currentThread().getId());
        StatsManager manager = StatsManager.getInstance(context);
        manager.config = config;
        manager.eventListener = eventListener;
        manager.perfListener = perfListener;
        // Both listeners must be non-null, since each one's a is called here with the matching
        // cache map owned by the manager.
        manager.eventListener.a(manager.eventCache);
        manager.perfListener.a(manager.perfCache);
        // Periodic uploads are set up only when ez.b(context) is true; otherwise init stops after
        // the wiring.
        if (ez.b(context)) {
            b.c("");
            StatsManager.getInstance(manager.context).scheduleEventUpload();
            StatsManager.getInstance(manager.context).schedulePerfUpload();
        }
        MethodTracer.exit(4480987, "");
    }

    /**
     * 添加事件
     */
    public static void addEvent(Context context, com.xiaomi.a.a.b event) {
        MethodTracer.enter(4793185, "");
        if (event != null) {
            StatsManager manager = StatsManager.getInstance(context);
            // getConfig builds a default configuration if none was set, so this also runs before
            // init, though EventTask then finds no listener. A null event or a false b flag skips
            // queuing.
            if (manager.getConfig().b) {
                manager.executor.execute(new EventTask(manager, event));
            }
        }
        MethodTracer.exit(4793185, "");
    }

    /**
     * 添加性能统计
     */
    public static void addPerf(Context context, com.xiaomi.a.a.c perfEvent) {
        MethodTracer.enter(1637658086, "");
        if (perfEvent != null) {
            StatsManager manager = StatsManager.getInstance(context);
            if (manager.getConfig().c) {
                manager.executor.execute(new PerfTask(manager, perfEvent));
            }
        }
        MethodTracer.exit(1637658086, "");
    }

}
