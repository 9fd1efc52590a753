/*
 * Wraps another Cancellable and forwards both the cancelled-state query and cancel requests to it.
 */
package cn.zenverex.wp.upgrademanager;

import com.ellenia.download.library.Cancellable;
import com.wp.apm.evilMethod.trace.MethodTracer;

@Deprecated
public class UpgradeTask implements Cancellable {

    private Cancellable cancellable;

    /**
     * The task is not null-checked; a null one fails with a NullPointerException on the first
     * isCancelled or cancel call.
     */
    public UpgradeTask(Cancellable task) {
        this.cancellable = task;
    }

    @Override
    public boolean isCancelled() {
        MethodTracer.methodEnter(1908289836, "cn.zenverex.wp.upgrademanager.UpgradeTask.isCancelled");
        boolean result = cancellable.isCancelled();
        MethodTracer.methodExit(1908289836, "cn.zenverex.wp.upgrademanager.UpgradeTask.isCancelled ()Z");
        return result;
    }

    @Override
    public void cancel() {
        MethodTracer.methodEnter(1386824682, "cn.zenverex.wp.upgrademanager.UpgradeTask.cancel");
        cancellable.cancel();
        MethodTracer.methodExit(1386824682, "cn.zenverex.wp.upgrademanager.UpgradeTask.cancel ()V");
    }

    /**
     * The flag is ignored; this always does the same as cancel().
     */
    public void cancel(boolean mayInterruptIfRunning) {
        MethodTracer.methodEnter(4825270, "cn.zenverex.wp.upgrademanager.UpgradeTask.cancel");
        cancel();
        MethodTracer.methodExit(4825270, "cn.zenverex.wp.upgrademanager.UpgradeTask.cancel (Z)V");
    }
}
