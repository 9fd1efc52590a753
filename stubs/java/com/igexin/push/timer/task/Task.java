/* Stand-in for the Getui push timer task type (SDK not served): run by the core's timer when expired. */
package com.igexin.push.timer.task;

public interface Task {
    void execute();

    void setLastTime(long lastTime);

    boolean isExpired();
}
