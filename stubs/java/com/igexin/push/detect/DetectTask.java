/* Stand-in for the Getui connection detect task (SDK not served): one "host:port" address, its info, and the probe's result. */
package com.igexin.push.detect;

public class DetectTask {
    private final String address;
    public String info;
    public volatile boolean reachable;
    public volatile long rtt = -1;

    public DetectTask(String address, String info) {
        this.address = address;
        this.info = info;
    }

    public String getAddress() {
        return address;
    }
}
