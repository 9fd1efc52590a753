/*
 * Chooses which detection handler is active and drives it: RemoteDetectHandler serves the main
 * channel and LocalDetectHandler the backup channel, picked by SilentTimeUtil.useMainChannel().
 * The singleton remembers the last chosen channel in the static currentChannel, and selectHandler
 * resets the other handler whenever the choice flips. Whether there is more than one xfr address,
 * per SDKUrlConfig.hasMultipleXfr(), decides if detection runs at all: restart either tears both
 * handlers down or starts them, and resetDetect and detectXfr act only when several addresses
 * exist.
 */
package com.igexin.push.detect;

import static com.igexin.push.detect.DetectConstants.ChannelType.BACKUP;
import static com.igexin.push.detect.DetectConstants.ChannelType.MAIN;
import static com.igexin.push.detect.DetectConstants.PREFIX;

import com.igexin.common.base.log.Logger2;
import com.igexin.cache.TaskCache;
import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.dim.SilentTimeUtil;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class DetectManager {
    private static final String TAG = PREFIX + DetectManager.class.getName();
    private static DetectManager instance = null;
    /**
     * Static though set by the constructor; holds MAIN or BACKUP, the channel of the handler that
     * selectHandler last returned.
     */
    private static int currentChannel;

    public static synchronized DetectManager getInstance() {
        MethodTracer.enter(4623351, "com.igexin.push.b.c.a");
        if (instance == null) {
            instance = new DetectManager();
        }

        DetectManager manager = instance;
        MethodTracer.exit(4623351, "com.igexin.push.b.c.a ()Lcom.igexin.push.b.c;");
        return manager;
    }

    private DetectManager() {
        MethodTracer.enter(1886251417, "com.igexin.push.b.c.<init>");
        // Seeds the channel so the first selectHandler call resets a handler only if the choice
        // has changed since construction.
        currentChannel = SilentTimeUtil.useMainChannel() ? MAIN : BACKUP;
        MethodTracer.exit(1886251417, "com.igexin.push.b.c.<init> ()V");
    }

    public static void detectXfr() {
        MethodTracer.enter(124147866, "com.igexin.push.b.c.b");
        if (!SDKUrlConfig.hasMultipleXfr()) {
            Logger2.log(TAG + "|xfr len = 1, detect = false", new Object[0]);
        } else {
            // Queues the VersionUpgradeManager singleton in TaskCache; only reached when several
            // xfr addresses exist.
            TaskCache.getInstance().addTask(VersionUpgradeManager.getInstance(), false, true);
        }
        MethodTracer.exit(124147866, "com.igexin.push.b.c.b ()V");
    }

    public final void resetDetect() {
        MethodTracer.enter(124147884, "com.igexin.push.b.c.c");
        if (!SDKUrlConfig.hasMultipleXfr()) {
            MethodTracer.exit(124147884, "com.igexin.push.b.c.c ()V");
            return;
        }
        try {
            DetectHandler handler = selectHandler();
            handler.restart();
        } catch (Throwable throwable) {
            MethodTracer.exit(124147884, "com.igexin.push.b.c.c ()V");
            return;
        }
        MethodTracer.exit(124147884, "com.igexin.push.b.c.c ()V");
    }

    public final DetectState getState() {
        MethodTracer.enter(4623551, "com.igexin.push.b.c.d");
        // Goes through selectHandler, so merely reading the state can reset the other handler when
        // the channel has switched.
        DetectState state = selectHandler().state;
        MethodTracer.exit(4623551, "com.igexin.push.b.c.d ()Lcom.igexin.push.b.a;");
        return state;
    }

    public final void restart() {
        MethodTracer.enter(124147892, "com.igexin.push.b.c.e");
        // With a single xfr address, detection is torn down: both handlers and the upgrade manager
        // are reset, their lists cleared, both flushed and the remote cache cleared; any failure
        // silently skips the remaining steps.
        if (!SDKUrlConfig.hasMultipleXfr()) {
            RemoteDetectHandler.getInstance().reset();
            LocalDetectHandler.getInstance().reset();
            VersionUpgradeManager.getInstance().reset();

            try {
                LocalDetectHandler.getInstance().state.setList((List) null);
                RemoteDetectHandler.getInstance().state.setList((List) null);
                RemoteDetectHandler.getInstance().flush();
                LocalDetectHandler.getInstance().flush();
                RemoteDetectHandler.getInstance();
                RemoteDetectHandler.clearCache();
            } catch (Throwable throwable) {
                MethodTracer.exit(124147892, "com.igexin.push.b.c.e ()V");
                return;
            }
            MethodTracer.exit(124147892, "com.igexin.push.b.c.e ()V");
            return;
        }
        try {
            // With several addresses, the remote cache is cleared before both handlers start, then
            // the currently selected handler is released.
            RemoteDetectHandler.getInstance();
            RemoteDetectHandler.clearCache();
            RemoteDetectHandler.getInstance().start();
            LocalDetectHandler.getInstance().start();

            DetectHandler handler = selectHandler();
            if (handler != null) {
                handler.release();
            }
        } catch (Throwable throwable) {
            MethodTracer.exit(124147892, "com.igexin.push.b.c.e ()V");
            return;
        }
        MethodTracer.exit(124147892, "com.igexin.push.b.c.e ()V");
    }

    public final synchronized DetectHandler selectHandler() {
        MethodTracer.enter(4624400, "com.igexin.push.b.c.f");
        DetectHandler handler;
        if (SilentTimeUtil.useMainChannel()) {
            handler = RemoteDetectHandler.getInstance();
        } else {
            handler = LocalDetectHandler.getInstance();
        }
        int type = handler.getType();
        // Example: currentChannel is MAIN and useMainChannel() now returns false, so the local
        // handler (type BACKUP) is picked, the remote handler is reset, and currentChannel becomes
        // BACKUP.
        if (type != currentChannel) {
            if (type == MAIN) {
                LocalDetectHandler.getInstance().reset();
            } else if (type == BACKUP) {
                RemoteDetectHandler.getInstance().reset();
            }
        }

        currentChannel = type;
        MethodTracer.exit(4624400, "com.igexin.push.b.c.f ()Lcom.igexin.push.b.h;");
        return handler;
    }
}
