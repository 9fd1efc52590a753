/* Stand-in for the Getui main-channel detect handler (SDK not served): probes the main detect addresses. */
package com.igexin.push.detect;

import android.text.TextUtils;

import com.igexin.push.core.CoreRuntime;

public final class RemoteDetectHandler extends DetectHandler implements DetectListener {
    private static RemoteDetectHandler instance;

    private RemoteDetectHandler() {
        super(CoreRuntime.mainDetectAddress, CoreRuntime.mainDetectConfig);
    }

    public static synchronized RemoteDetectHandler getInstance() {
        if (instance == null) {
            instance = new RemoteDetectHandler();
        }
        return instance;
    }

    /** Drops the handler, so the next one reads the current main addresses. */
    public static synchronized void clearCache() {
        if (instance != null) {
            instance.reset();
        }
        instance = null;
    }

    @Override
    public void handleDetect(int detectPhase, DetectTask detectTask) {
        if (detectTask == null || TextUtils.isEmpty(detectTask.getAddress()) || getRunner(detectTask.getAddress()) == null) {
            return;
        }
        setTask(detectTask);
        startDetect();
    }

    @Override
    public void onIdle() {
        flush();
    }

    @Override
    public int getType() {
        return DetectConstants.ChannelType.MAIN;
    }

    @Override
    public DetectListener asListener() {
        return this;
    }
}
