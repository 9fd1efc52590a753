/*
 * Holds the shared state behind the statistics calls: a lazily created singleton with the context,
 * configuration, listeners, cache maps and a single-thread executor. Queued tasks count cached
 * items, then either upload through the listeners' b or schedule a delayed flush.
 * scheduleEventUpload and schedulePerfUpload register the periodic an and ao tasks, each with an
 * interval of at least 1800.
 */
package com.xiaomi.stats.scheduler;

import android.content.Context;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.xiaomi.channel.commonutils.logger.b;
import com.xiaomi.push.am;
import com.xiaomi.push.an;
import com.xiaomi.push.ao;
import com.xiaomi.push.aq;
import com.xiaomi.push.at;
import com.xiaomi.push.ib;
import com.xiaomi.push.k;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatsManager {

    /**
     * Delay that EventTask and PerfTask pass to schedule for their flush tasks, fixed at class
     * load: 30 when ib.a() is true, 10 otherwise.
     */
    static final int threshold;

    static {
        MethodTracer.enter(1110563179, "");
        threshold = ib.a() ? 30 : 10;
        MethodTracer.exit(1110563179, "");
    }

    public String sessionId;
    public Context context;
    public com.xiaomi.a.a.a_2 config;
    public com.xiaomi.a.c.a_2 eventListener;
    public com.xiaomi.a.c.b perfListener;
    /**
     * One thread runs all queued tasks in submit order, so the listener calls and cache counts
     * those tasks make never overlap.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    HashMap<String, HashMap<String, com.xiaomi.a.a.d>> perfCache = new HashMap<>();
    HashMap<String, ArrayList<com.xiaomi.a.a.d>> eventCache = new HashMap<>();

    private static volatile StatsManager instance;

    private StatsManager(Context context) {
        MethodTracer.enter(4507080, "");
        this.context = context;
        MethodTracer.exit(4507080, "");
    }

    /**
     * Double-checked locking on the volatile field creates one instance. The first caller's
     * context is kept and later contexts are ignored, and the finally block runs the tracer exit
     * on the return path.
     */
    public static StatsManager getInstance(Context context) {
        try {
            MethodTracer.enter(1197103961, "");
            if (instance == null) {
                synchronized (StatsManager.class) {
                    if (instance == null) {
                        instance = new StatsManager(context);
                    }
                }
            }
            return instance;
        } finally {
            MethodTracer.exit(1197103961, "");
        }
    }

    /**
     * Forwards task and delay to k.a(context).a; the flush tasks extend k.a_2 to fit this call.
     */
    final void schedule(k.a_2 task, int delay) {
        MethodTracer.enter(4822389, "");
        k.a(context).a(task, delay);
        MethodTracer.exit(4822389, "");
    }

    final void uploadEvents() {
        MethodTracer.enter(40351984, "");
        // Any Exception from the listener's b is caught, and only its message goes to b.d, so a
        // failed upload never escapes to the caller; uploadPerf behaves the same way.
        try {
            eventListener.b();
        } catch (Exception e) {
            b.d("" + e.getMessage());
        }
        MethodTracer.exit(40351984, "");
    }

    final void uploadPerf() {
        MethodTracer.enter(40351988, "");
        try {
            perfListener.b();
        } catch (Exception e) {
            b.d("" + e.getMessage());
        }
        MethodTracer.exit(40351988, "");
    }

    /**
     * Sums the list sizes over all keys and counts a null list as zero; for example, {x: [p, q],
     * y: null} gives 2.
     */
    final int getEventCount() {
        MethodTracer.enter(40351986, "");
        int count = 0;
        if (eventCache != null) {
            Set<String> keySet = eventCache.keySet();
            for (String key : keySet) {
                ArrayList<com.xiaomi.a.a.d> items = eventCache.get(key);
                int size = items != null ? items.size() : 0;
                count += size;
            }
        }
        MethodTracer.exit(40351986, "");
        return count;
    }

    /**
     * Sums the b_4 field of each nested value that is a com.xiaomi.a.a.c, while other d values and
     * null inner maps add nothing; for example, two c entries with b_4 of 3 and 4 plus one plain d
     * give 7.
     */
    final int getPerfCount() {
        MethodTracer.enter(40352011, "");
        int count = 0;
        if (perfCache != null) {
            Set<String> keySet = perfCache.keySet();
            for (String key : keySet) {
                HashMap<String, com.xiaomi.a.a.d> perfs = perfCache.get(key);
                if (perfs != null) {
                    Set<String> perfKeySet = perfs.keySet();
                    for (String perfKey : perfKeySet) {
                        com.xiaomi.a.a.d item = perfs.get(perfKey);
                        if (item instanceof com.xiaomi.a.a.c) {
                            com.xiaomi.a.a.c perfEvent = (com.xiaomi.a.a.c) item;
                            count += perfEvent.b_4;
                        }
                    }
                }
            }
        }
        MethodTracer.exit(40352011, "");
        return count;
    }

    /**
     * Synchronized so that concurrent first calls build only one default. A configuration that
     * init assigned directly is returned unchanged.
     */
    public final synchronized com.xiaomi.a.a.a_2 getConfig() {
        MethodTracer.enter(4580674, "");
        if (config == null) {
            Context context = this.context;
            com.xiaomi.a.a.a_2.a_3 builder = new com.xiaomi.a.a.a_2.a_3().a(true);
            builder.d = aq.a(context);
            builder.e = 1024 * 1024L;
            builder = builder.b(false);
            builder.f = 24 * 60 * 60L;
            builder = builder.c(false);
            builder.g = 24 * 60 * 60L;
            config = builder.a(context);
        }
        com.xiaomi.a.a.a_2 statsConfig = config;
        MethodTracer.exit(4580674, "");
        return statsConfig;
    }

    /**
     * Builds an event for key with the current time in c, the package name in h and sessionId in
     * i, which stays null unless assigned. The remaining fields come from constants and am.a(6).
     */
    public final com.xiaomi.a.a.b newEvent(String key) {
        MethodTracer.enter(4770638, "");
        com.xiaomi.a.a.b event = new com.xiaomi.a.a.b();
        event.d = key;
        event.c = System.currentTimeMillis();
        event.b_4 = 5001;
        event.a = am.a(6);
        event.e = 1000;
        event.g = 1001;
        event.f = "";
        event.h = context.getPackageName();
        event.i = sessionId;
        MethodTracer.exit(4770638, "");
        return event;
    }

    public final void scheduleEventUpload() {
        try {
            MethodTracer.enter(40351955, "");
            if (StatsManager.getInstance(this.context).getConfig().b) {
                an task = new an(this.context);
                int interval = (int) StatsManager.getInstance(this.context).getConfig().e;
                // Clamps the interval taken from config e to at least 1800; for example, e = 600
                // gives 1800, while e = 3600 stays 3600.
                interval = interval < 30 * 60 ? 30 * 60 : interval;
                long lastUpload = at.a(this.context).a("", "");
                // True when more than interval * 1000 ms have passed since the value from
                // at.a(context).a; for example, an interval of 1800 needs over 1,800,000 ms.
                boolean isUploadSucc = System.currentTimeMillis() - lastUpload > interval * 1000;
                if (isUploadSucc) {
                    k.a(this.context).a(new EventUploadRunnable(this, task), 10);
                }
                // Under the class lock, if registering the task with k.a(context).a(task,
                // interval, 0) returns false, k.a(context).a is called once and the registration
                // is retried, with its result ignored.
                synchronized (StatsManager.class) {
                    if (!k.a(this.context).a(task, interval, 0)) {
                        k.a(this.context).a("");
                        k.a(this.context).a(task, interval, 0);
                    }
                }
            }
        } finally {
            MethodTracer.exit(40351955, "");
        }
    }

    /**
     * Follows the same steps as scheduleEventUpload, but is gated on config flag c and uses an ao
     * task, an interval from config f, and a delay argument of 15 for the immediate run.
     */
    public final void schedulePerfUpload() {
        try {
            MethodTracer.enter(40351980, "");
            if (StatsManager.getInstance(this.context).getConfig().c) {
                ao task = new ao(this.context);
                int interval = (int) StatsManager.getInstance(this.context).getConfig().f;
                interval = interval < 30 * 60 ? 30 * 60 : interval;
                long lastUpload = at.a(this.context).a("", "");
                boolean isUploadSucc = System.currentTimeMillis() - lastUpload > interval * 1000;
                if (isUploadSucc) {
                    k.a(this.context).a(new PerfUploadRunnable(this, task), 15);
                }
                synchronized (StatsManager.class) {
                    if (!k.a(this.context).a(task, interval, 0)) {
                        k.a(this.context).a("");
                        k.a(this.context).a(task, interval, 0);
                    }
                }
            }
        } finally {
            MethodTracer.exit(40351980, "");
        }
    }

}
