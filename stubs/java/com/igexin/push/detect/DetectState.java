/* Stand-in for the Getui connection detect state (SDK not served): the probed addresses, fastest reachable first. */
package com.igexin.push.detect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetectState {
    public volatile boolean primary = true;
    private List<DetectTask> list = Collections.emptyList();

    public synchronized void setList(List<DetectTask> tasks) {
        List<DetectTask> sorted = tasks == null ? new ArrayList<>() : new ArrayList<>(tasks);
        sorted.sort((a, b) -> a.reachable != b.reachable ? (a.reachable ? -1 : 1) : Long.compare(a.rtt, b.rtt));
        list = sorted;
    }

    public synchronized List<DetectTask> getList() {
        return list;
    }
}
