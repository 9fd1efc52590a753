/*
 * Wraps one DetectTask together with a DetectListener and the Future of its submission to the
 * shared ThreadPoolManager executor. startTask submits a RunTask built on this object, but only
 * while a listener is set; setListener and startTask lock on DetectListener.class so the two
 * cannot interleave. stop and clearListener cancel the pending Future, and clearListener drops the
 * listener first so a later startTask submits nothing. The static accessors expose the fields to
 * other code in the package.
 */
package com.igexin.push.detect;

import static com.igexin.push.detect.DetectConstants.PREFIX;

import com.igexin.common.base.log.Logger2;
import com.igexin.thread.ThreadPoolManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.concurrent.Future;

public final class DetectRunTask {
    private static final String TAG = PREFIX + "DetectRunTask";
    private static final long TIMEOUT_SECONDS = 60L;
    DetectListener listener;
    /**
     * Null before the first submission and again after cancelTask cancels a pending run.
     */
    Future<DetectTask> future;
    DetectTask task;
    boolean running;

    /**
     * 设置检测任务
     *
     * @param task 检测任务
     */
    void setTask(DetectTask task) {
        this.task = task;
    }

    /**
     * 设置任务运行状态
     *
     * @param isRunning 运行状态
     */
    void setRunning(boolean isRunning) {
        this.running = isRunning;
    }

    /**
     * 获取任务的运行状态
     *
     * @return 运行状态
     */
    private static boolean isRunning(DetectRunTask detectRunTask) {
        return detectRunTask.running;
    }

    /**
     * 获取当前任务的监听器
     *
     * @return 监听器
     */
    static DetectListener getListener(DetectRunTask detectRunTask) {
        return detectRunTask.listener;
    }

    /**
     * 获取传入的任务运行器内部的任务对象
     *
     * @param detectRunTask 任务运行器
     * @return 检测任务
     */
    static DetectTask getTaskOf(DetectRunTask detectRunTask) {
        return detectRunTask.task;
    }

    /**
     * 获取当前任务对象
     *
     * @return 任务
     */
    private DetectTask getTask() {
        return task;
    }

    /**
     * 描述当前任务类
     *
     * @param detectRunTask 检测类对象
     * @return String 对检测类对象的描述信息
     */
    private static String describeRunner(DetectRunTask detectRunTask) {
        MethodTracer.enter(4818325, "com.igexin.push.b.e.d");
        String description = detectRunTask.describeTask();
        MethodTracer.exit(4818325, "com.igexin.push.b.e.d (Lcom.igexin.push.b.e;)Ljava.lang.String;");
        return description;
    }

    /**
     * 利用 Future 调度任务
     */
    void startTask() {
        MethodTracer.enter(124147950, "com.igexin.push.b.e.e");
        try {
            // Same lock as setListener, so a concurrent setListener either completes before the
            // check or waits until the submission is done; with no listener the call does nothing.
            synchronized (DetectListener.class) {
                if (listener != null) {
                    future = ThreadPoolManager.getInstance().executor.submit(new RunTask(this));
                }
            }
        } finally {
            MethodTracer.exit(124147950, "com.igexin.push.b.e.e ()V");
        }
    }

    /**
     * 提交检测任务
     */
    private void submitTask() {
        MethodTracer.enter(124147975, "com.igexin.push.b.e.f");
        // Unlike startTask, submits without checking the listener or taking the lock.
        future = ThreadPoolManager.getInstance().executor.submit(new RunTask(this));
        MethodTracer.exit(124147975, "com.igexin.push.b.e.f ()V");
    }

    /**
     * 取消任务的执行
     */
    private void cancelTask() {
        MethodTracer.enter(124147727, "com.igexin.push.b.e.g");
        try {
            // Cancels only a run that is still pending or executing; cancel(true) allows
            // interrupting it, and any exception from the Future is swallowed.
            if (future != null && !future.isCancelled() && !future.isDone()) {
                future.cancel(true);
                future = null;
            }
        } catch (Exception e) {
            MethodTracer.exit(124147727, "com.igexin.push.b.e.g ()V");
            return;
        }
        MethodTracer.exit(124147727, "com.igexin.push.b.e.g ()V");
    }

    /**
     * 取消任务的执行
     */
    public final void stop() {
        MethodTracer.enter(124147941, "com.igexin.push.b.e.a");
        describeTask();
        // Requires a task to be set, since describeTask dereferences it.
        Logger2.log(TAG + "|stop " + describeTask() + " task", new Object[0]);
        cancelTask();
        MethodTracer.exit(124147941, "com.igexin.push.b.e.a ()V");
    }

    /**
     * 设置传入的监听器
     *
     * @param listener 被设置的监听器
     */
    public final void setListener(DetectListener listener) {
        synchronized (DetectListener.class) {
            this.listener = listener;
        }
    }

    /**
     * 清除当前的监听器
     */
    public final void clearListener() {
        MethodTracer.enter(124147945, "com.igexin.push.b.e.b");
        // The listener is cleared before cancelling, so a startTask racing with this call cannot
        // submit a new run afterwards.
        setListener(null);
        cancelTask();
        MethodTracer.exit(124147945, "com.igexin.push.b.e.b ()V");
    }

    /**
     * 描述当前任务类
     *
     * @return String 对检测类对象的描述信息
     */
    final String describeTask() {
        MethodTracer.enter(4346087, "com.igexin.push.b.e.c");
        // Builds "address|info" from the task, e.g. address "a" and info "b" give "a|b"; throws
        // NullPointerException if no task was set.
        String description = task.getAddress() + "|" + task.info;
        MethodTracer.exit(4346087, "com.igexin.push.b.e.c ()Ljava.lang.String;");
        return description;
    }
}
