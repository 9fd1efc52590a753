/* Stand-in for the Getui detect restart task (SDK not served): queued by DetectManager.detectXfr, it restarts detection. */
package com.igexin.push.detect;

import com.igexin.push.task.BaseTask;

public final class VersionUpgradeManager extends BaseTask {
    private static final VersionUpgradeManager INSTANCE = new VersionUpgradeManager();
    public volatile int runs;

    public static VersionUpgradeManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void doWork() {
        runs++;
        DetectManager.getInstance().restart();
    }

    public void reset() {
        runs = 0;
    }
}
