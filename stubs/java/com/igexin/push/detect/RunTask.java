/*
 * Stand-in for the Getui detect runner's probe (SDK not served): a TCP connect to the task's
 * "host:port" within CONNECT_TIMEOUT, timed; the result goes to the runner's listener.
 */
package com.igexin.push.detect;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

final class RunTask implements Callable<DetectTask> {
    private final DetectRunTask runner;

    RunTask(DetectRunTask runner) {
        this.runner = runner;
    }

    @Override
    public DetectTask call() {
        DetectTask task = DetectRunTask.getTaskOf(runner);
        runner.setRunning(true);
        String address = task.getAddress();
        int colon = address.lastIndexOf(':');
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))),
                    DetectConstants.CONNECT_TIMEOUT);
            task.rtt = (System.nanoTime() - start) / 1000000L;
            task.reachable = true;
        } catch (Exception e) {
            task.reachable = false;
            task.rtt = -1;
        }
        runner.setRunning(false);
        DetectListener listener = DetectRunTask.getListener(runner);
        if (listener != null) {
            listener.onResult(task);
            listener.onIdle();
        }
        return task;
    }
}
