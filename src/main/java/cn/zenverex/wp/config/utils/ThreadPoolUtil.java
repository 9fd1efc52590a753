/*
 * Routes Runnables either to the Android main thread, through a Handler bound to the main Looper,
 * or to a shared ScheduledThreadPoolExecutor for background, delayed and periodic work. All state
 * is static, so every caller shares the same handler and executor. The executor field starts null
 * and is filled only by setExecutorService, so that call must come before any worker-side post,
 * schedule or remove. Each public method returns at once on a null Runnable and pairs
 * MethodTracer.enter with an exit on every return path.
 */
package cn.zenverex.wp.config.utils;

import android.os.Handler;
import android.os.Looper;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtil {

    /**
     * Bound to the main Looper in the static initializer, so anything posted through it runs on
     * the UI thread whichever thread posted it.
     */
    private static final Handler uiHandler;
    /**
     * Shared by all worker-side methods; null until setExecutorService runs.
     */
    private static ScheduledThreadPoolExecutor mExecutorService;

    static {
        MethodTracer.enter(4509817, "cn.zenverex.wp.config.utils.ThreadPoolUtil.<clinit>");
        uiHandler = new Handler(Looper.getMainLooper());
        MethodTracer.exit(4509817, "cn.zenverex.wp.config.utils.ThreadPoolUtil.<clinit> ()V");
    }

    //指定外部的线程池，为空时使用默认线程池
    public static void setExecutorService(ScheduledThreadPoolExecutor service) {
        MethodTracer.enter(4459675, "cn.zenverex.wp.config.utils.ThreadPoolUtil.setExecutorService");
        // A null argument builds a default pool with two core threads named by MyThreadFactory.
        // Each call replaces the shared executor, and tasks submitted earlier stay with the
        // previous one.
        if (service == null) {
            ThreadPoolUtil.mExecutorService = new ScheduledThreadPoolExecutor(2, new MyThreadFactory());
            MethodTracer.exit(4459675, "cn.zenverex.wp.config.utils.ThreadPoolUtil.setExecutorService (Ljava.util.concurrent.ScheduledThreadPoolExecutor;)V");
            return;
        }
        ThreadPoolUtil.mExecutorService = service;
        MethodTracer.exit(4459675, "cn.zenverex.wp.config.utils.ThreadPoolUtil.setExecutorService (Ljava.util.concurrent.ScheduledThreadPoolExecutor;)V");
    }

    public static boolean isMainThread() {
        MethodTracer.enter(340683749, "cn.zenverex.wp.config.utils.ThreadPoolUtil.isMainThread");
        // myLooper is null on a thread without a Looper, so such threads compare unequal and
        // report false.
        boolean mainThread = Looper.getMainLooper() == Looper.myLooper();
        MethodTracer.exit(340683749, "cn.zenverex.wp.config.utils.ThreadPoolUtil.isMainThread ()Z");
        return mainThread;
    }

    public static void removeRunnableOnUIThread(Runnable runnable) {
        MethodTracer.enter(1469283152, "cn.zenverex.wp.config.utils.ThreadPoolUtil.removeRunnableOnUIThread");
        if (runnable == null) {
            MethodTracer.exit(1469283152, "cn.zenverex.wp.config.utils.ThreadPoolUtil.removeRunnableOnUIThread (Ljava.lang.Runnable;)V");
            return;
        }
        // Only drops callbacks still waiting in the main queue. A runnable that postRunUIThread
        // ran inline on the main thread was never queued, so it cannot be removed here.
        uiHandler.removeCallbacks(runnable);
        MethodTracer.exit(1469283152, "cn.zenverex.wp.config.utils.ThreadPoolUtil.removeRunnableOnUIThread (Ljava.lang.Runnable;)V");
    }

    public static void postRunUIThread(Runnable runnable) {
        MethodTracer.enter(4626360, "cn.zenverex.wp.config.utils.ThreadPoolUtil.postRunUIThread");
        if (runnable == null) {
            MethodTracer.exit(4626360, "cn.zenverex.wp.config.utils.ThreadPoolUtil.postRunUIThread (Ljava.lang.Runnable;)V");
            return;
        }
        // On the main thread the runnable runs synchronously before this method returns. From any
        // other thread it is queued and runs later, so callers see different timing on the two
        // paths.
        if (isMainThread()) {
            runnable.run();
            MethodTracer.exit(4626360, "cn.zenverex.wp.config.utils.ThreadPoolUtil.postRunUIThread (Ljava.lang.Runnable;)V");
        } else {
            uiHandler.post(runnable);
            MethodTracer.exit(4626360, "cn.zenverex.wp.config.utils.ThreadPoolUtil.postRunUIThread (Ljava.lang.Runnable;)V");
        }
    }

    public static void postRunUIThreadDelay(Runnable runnable, int delay) {
        MethodTracer.enter(482006903, "cn.zenverex.wp.config.utils.ThreadPoolUtil.postRunUIThreadDelay");
        if (runnable == null) {
            MethodTracer.exit(482006903, "cn.zenverex.wp.config.utils.ThreadPoolUtil.postRunUIThreadDelay (Ljava.lang.Runnable;I)V");
            return;
        }
        // Unlike postRunUIThread, this always queues, even from the main thread. The delay is in
        // milliseconds: 500 runs the task no sooner than half a second later.
        uiHandler.postDelayed(runnable, delay);
        MethodTracer.exit(482006903, "cn.zenverex.wp.config.utils.ThreadPoolUtil.postRunUIThreadDelay (Ljava.lang.Runnable;I)V");
    }

    public static void postRunWorkerThread(Runnable runnable) {
        MethodTracer.enter(4777236, "cn.zenverex.wp.config.utils.ThreadPoolUtil.postRunWorkerThread");
        if (runnable == null) {
            MethodTracer.exit(4777236, "cn.zenverex.wp.config.utils.ThreadPoolUtil.postRunWorkerThread (Ljava.lang.Runnable;)V");
            return;
        }
        // Requires setExecutorService to have run first, since the executor field is otherwise
        // null.
        mExecutorService.execute(runnable);
        MethodTracer.exit(4777236, "cn.zenverex.wp.config.utils.ThreadPoolUtil.postRunWorkerThread (Ljava.lang.Runnable;)V");
    }

    public static void postRunWorkerThreadDelay(Runnable runnable, int delay) {
        MethodTracer.enter(60768385, "cn.zenverex.wp.config.utils.ThreadPoolUtil.postRunWorkerThreadDelay");
        if (runnable == null) {
            MethodTracer.exit(60768385, "cn.zenverex.wp.config.utils.ThreadPoolUtil.postRunWorkerThreadDelay (Ljava.lang.Runnable;I)V");
            return;
        }
        // The delay is read as milliseconds, and the ScheduledFuture returned by schedule is
        // discarded.
        mExecutorService.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        MethodTracer.exit(60768385, "cn.zenverex.wp.config.utils.ThreadPoolUtil.postRunWorkerThreadDelay (Ljava.lang.Runnable;I)V");
    }

    public static void scheduleAtFixedRate(Runnable runnable, long delay, long period) {
        MethodTracer.enter(4336697, "cn.zenverex.wp.config.utils.ThreadPoolUtil.scheduleAtFixedRate");
        if (runnable == null) {
            MethodTracer.exit(4336697, "cn.zenverex.wp.config.utils.ThreadPoolUtil.scheduleAtFixedRate (Ljava.lang.Runnable;JJ)V");
            return;
        }
        // With delay 0 and period 1000, the task starts at about 0, 1000 and 2000 ms. A run that
        // overruns pushes back the next one rather than overlapping it, and an exception thrown by
        // the task stops further runs.
        mExecutorService.scheduleAtFixedRate(runnable, delay, period, TimeUnit.MILLISECONDS);
        MethodTracer.exit(4336697, "cn.zenverex.wp.config.utils.ThreadPoolUtil.scheduleAtFixedRate (Ljava.lang.Runnable;JJ)V");
    }

    public static void removeRunnableOnWorker(Runnable runnable) {
        MethodTracer.enter(4821255, "cn.zenverex.wp.config.utils.ThreadPoolUtil.removeRunnableOnWorker");
        if (runnable == null) {
            MethodTracer.exit(4821255, "cn.zenverex.wp.config.utils.ThreadPoolUtil.removeRunnableOnWorker (Ljava.lang.Runnable;)V");
        } else {
            // Passes the runnable to the executor's remove. Its boolean result is dropped, so
            // callers cannot tell whether anything was removed.
            mExecutorService.remove(runnable);
            MethodTracer.exit(4821255, "cn.zenverex.wp.config.utils.ThreadPoolUtil.removeRunnableOnWorker (Ljava.lang.Runnable;)V");
        }
    }

    /**
     * Numbers threads per factory instance, starting at 1.
     */
    public static class MyThreadFactory implements ThreadFactory {

        private final AtomicInteger atomicInteger;

        public MyThreadFactory() {
            MethodTracer.enter(4595607, "cn.zenverex.wp.config.utils.ThreadPoolUtil$MyThreadFactory.<init>");
            this.atomicInteger = new AtomicInteger();
            MethodTracer.exit(4595607, "cn.zenverex.wp.config.utils.ThreadPoolUtil$MyThreadFactory.<init> ()V");
        }

        @Override
        public Thread newThread(Runnable r) {
            MethodTracer.enter(4598243, "cn.zenverex.wp.config.utils.ThreadPoolUtil$MyThreadFactory.newThread");
            Thread thread = new Thread(r);
            // incrementAndGet gives each thread a distinct number even when threads are created
            // concurrently. The first thread is named marsconfig - 1 and the second marsconfig -
            // 2.
            thread.setName("marsconfig - " + this.atomicInteger.incrementAndGet());
            MethodTracer.exit(4598243, "cn.zenverex.wp.config.utils.ThreadPoolUtil$MyThreadFactory.newThread (Ljava.lang.Runnable;)Ljava.lang.Thread;");
            return thread;
        }
    }
}
