/*
 * Stand-in for the Getui connection detect handler base (SDK not served): one runner per
 * configured "host:port" address; start() probes each, results collect until flush() hands them
 * to the state.
 */
package com.igexin.push.detect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class DetectHandler {
    public final DetectState state = new DetectState();
    private final String addresses;
    private final String config;
    private final Map<String, DetectRunTask> runners = new LinkedHashMap<>();
    private final Map<String, DetectTask> results = new LinkedHashMap<>();
    private DetectTask task;

    protected DetectHandler(String addresses, String config) {
        this.addresses = addresses;
        this.config = config;
    }

    public abstract void handleDetect(int detectPhase, DetectTask detectTask);

    public abstract int getType();

    public abstract DetectListener asListener();

    protected synchronized DetectRunTask getRunner(String address) {
        return runners.get(address);
    }

    protected synchronized void setTask(DetectTask detectTask) {
        task = detectTask;
    }

    /** Starts the runner of the current task's address. */
    protected synchronized void startDetect() {
        DetectRunTask runner = runners.get(task.getAddress());
        runner.setTask(task);
        runner.setListener(asListener());
        runner.startTask();
    }

    /** The first phase is done: the results so far go to the state. */
    protected void onComplete() {
        flush();
    }

    public synchronized void onResult(DetectTask detectTask) {
        results.put(detectTask.getAddress(), detectTask);
    }

    /** Makes a runner for each configured address and probes it. */
    public void start() {
        List<DetectTask> started = new ArrayList<>();
        synchronized (this) {
            for (String address : addresses == null ? new String[0] : addresses.split(",")) {
                address = address.trim();
                if (!address.isEmpty() && !runners.containsKey(address)) {
                    DetectRunTask runner = new DetectRunTask();
                    DetectTask detectTask = new DetectTask(address, config);
                    runner.setTask(detectTask);
                    runners.put(address, runner);
                    started.add(detectTask);
                }
            }
        }
        for (DetectTask detectTask : started) {
            handleDetect(DetectConstants.Phase.FIRST, detectTask);
        }
    }

    public void restart() {
        reset();
        start();
    }

    /** Stops every runner. */
    public synchronized void release() {
        for (DetectRunTask runner : runners.values()) {
            runner.clearListener();
        }
    }

    public synchronized void reset() {
        release();
        runners.clear();
        results.clear();
    }

    /** Hands the results so far to the state. */
    public synchronized void flush() {
        state.setList(new ArrayList<>(results.values()));
    }
}
