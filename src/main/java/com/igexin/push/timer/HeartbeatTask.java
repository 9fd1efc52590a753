/*
 * Posts a heartbeat message to the push core's handler when run, and reports expiry once more than
 * 360000 ms have passed since the time last given to setLastTime.
 */
package com.igexin.push.timer;

import android.os.Message;

import com.igexin.push.core.MessageTypes;
import com.igexin.push.core.PushCore;
import com.igexin.push.timer.task.Task;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class HeartbeatTask implements Task {

    private long lastTime = 0;
    private static final long TIMEOUT = 360000L;

    @Override
    public final void execute() {
        MethodTracer.enter(124147425, "com.igexin.push.e.a.a");
        Message pingMessage = Message.obtain();
        pingMessage.what = MessageTypes.HEARTBEAT;
        PushCore.MessageHandler.getInstance().sendMessage(pingMessage);
        MethodTracer.exit(124147425, "com.igexin.push.e.a.a ()V");
    }

    @Override
    public final void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public final boolean isExpired() {
        MethodTracer.enter(124147433, "com.igexin.push.e.a.b");
        // The comparison is strict: with lastTime 1000, a clock of 361000 is not yet expired but
        // 361001 is; while lastTime is still 0 the check is true.
        boolean expired = System.currentTimeMillis() - lastTime > TIMEOUT;
        MethodTracer.exit(124147433, "com.igexin.push.e.a.b ()Z");
        return expired;
    }

}
