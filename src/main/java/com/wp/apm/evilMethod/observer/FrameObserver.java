package com.wp.apm.evilMethod.observer;

/**
 * An observer of the main thread's message dispatches, fed by FrameDispatcher: begin when a
 * dispatch starts, end when it finishes. It remembers whether it is inside a dispatch.
 */
public abstract class FrameObserver {
    private volatile boolean dispatchBegin = false;

    public boolean isDispatchBegin() {
        return dispatchBegin;
    }

    public void dispatchBegin(long start, long cpuStart, long frameStart) {
        dispatchBegin = true;
    }

    public void dispatchEnd(long start, long cpuStart, long end, long endCpu, long frameStart, boolean dropped) {
        dispatchBegin = false;
    }
}
