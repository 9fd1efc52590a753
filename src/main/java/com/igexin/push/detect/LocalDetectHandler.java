/*
 * Backup-channel detection handler, built once from CoreRuntime's backup detect address and
 * config, marked non-primary, and acting as its own DetectListener. handleDetect checks the task
 * and its runner, then stores the task, stops the runner and starts detection again.
 */
package com.igexin.push.detect;

import static com.igexin.push.detect.DetectConstants.ChannelType.BACKUP;
import static com.igexin.push.detect.DetectConstants.Phase.FIRST;

import android.text.TextUtils;

import com.igexin.push.core.CoreRuntime;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class LocalDetectHandler extends DetectHandler implements DetectListener {
    private static LocalDetectHandler instance = null;

    private LocalDetectHandler() {
        super(CoreRuntime.backupDetectAddress, CoreRuntime.backupDetectConfig);
        // Marks the shared state as belonging to backup, not primary, detection.
        state.primary = false;
    }

    /**
     * 获取当前类的单例对象
     *
     * @return LocalDetectHandler 单例对象
     */
    public static synchronized LocalDetectHandler getInstance() {
        MethodTracer.enter(4624120, "com.igexin.push.b.g.a");
        if (instance == null) {
            instance = new LocalDetectHandler();
        }

        LocalDetectHandler handler = instance;
        MethodTracer.exit(4624120, "com.igexin.push.b.g.a ()Lcom.igexin.push.b.g;");
        return handler;
    }

    /**
     * 具体的检测逻辑
     *
     * @param detectPhase 处于检测流程中的第几个阶段
     * @param detectTask  被执行的任务
     */
    @Override
    public final void handleDetect(int detectPhase, DetectTask detectTask) {
        MethodTracer.enter(876381481, "com.igexin.push.b.g.a");
        // A null task or one with an empty address is ignored, as is an address that has no
        // runner.
        if (detectTask == null || TextUtils.isEmpty(detectTask.getAddress())) {
            MethodTracer.exit(876381481, "com.igexin.push.b.g.a (ILcom.igexin.push.b.d;)V");
            return;
        }

        DetectRunTask detectRunTask = getRunner(detectTask.getAddress());
        if (detectRunTask == null) {
            MethodTracer.exit(876381481, "com.igexin.push.b.g.a (ILcom.igexin.push.b.d;)V");
            return;
        }

        // The task is stored before the old runner is stopped and detection restarts; only the
        // first phase also calls onComplete, so phases SECOND and THIRD end after startDetect.
        setTask(detectTask);
        detectRunTask.stop();
        startDetect();
        if (detectPhase == FIRST) {
            onComplete();
        }
        MethodTracer.exit(876381481, "com.igexin.push.b.g.a (ILcom.igexin.push.b.d;)V");
    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final int getType() {
        // DetectManager compares this value with its current channel to decide which handler to
        // reset.
        return BACKUP;
    }

    @Override
    public final DetectListener asListener() {
        return this;
    }
}
