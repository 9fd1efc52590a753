/*
 * No-op upgrade listener for patches. It implements the raw UpgradeListener, so the interface
 * methods take Object. The Object overloads below cast their argument and forward to typed no-op
 * overloads, which are the ones subclasses override. The class is not abstract, so it can also be
 * used directly as a do-nothing listener.
 */
package cn.zenverex.wp.upgrademanager.callback;

import cn.zenverex.wp.upgrademanager.DownloadedPatch;
import cn.zenverex.wp.upgrademanager.PatchVersionInfo;
import cn.zenverex.wp.upgrademanager.UpgradeError;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class SimplePatchUpgradeListener implements UpgradeListener {
    /**
     * The argument is cast to DownloadedPatch. Any other type throws ClassCastException before a
     * subclass override runs.
     */
    @Override
    public void onDownloaded(Object patch) {
        MethodTracer.enter(2076621874, "cn.zenverex.wp.upgrademanager.callback.SimplePatchUpgradeListener.onDownloaded");
        onDownloaded((DownloadedPatch) patch);
        MethodTracer.exit(2076621874, "cn.zenverex.wp.upgrademanager.callback.SimplePatchUpgradeListener.onDownloaded (Ljava.lang.Object;)V");
    }

    /**
     * The argument is cast to PatchVersionInfo before reaching the typed overload that subclasses
     * override.
     */
    @Override
    public void onNewVersion(Object info) {
        MethodTracer.enter(4797654, "cn.zenverex.wp.upgrademanager.callback.SimplePatchUpgradeListener.onNewVersion");
        onNewVersion((PatchVersionInfo) info);
        MethodTracer.exit(4797654, "cn.zenverex.wp.upgrademanager.callback.SimplePatchUpgradeListener.onNewVersion (Ljava.lang.Object;)V");
    }

    /**
     * The argument gets the same PatchVersionInfo cast and forwarding as onNewVersion.
     */
    @Override
    public void onNewVersionWithMultiInfo(Object info) {
        MethodTracer.enter(1224115105, "cn.zenverex.wp.upgrademanager.callback.SimplePatchUpgradeListener.onNewVersionWithMultiInfo");
        onNewVersionWithMultiInfo((PatchVersionInfo) info);
        MethodTracer.exit(1224115105, "cn.zenverex.wp.upgrademanager.callback.SimplePatchUpgradeListener.onNewVersionWithMultiInfo (Ljava.lang.Object;)V");
    }

    public void onNoNewVersion() {
    }

    public void onNewVersion(PatchVersionInfo info) {
    }

    public void onDownloaded(DownloadedPatch localApk) {
    }

    public void onFailure(UpgradeError error) {
    }

    public void onNewVersionWithMultiInfo(PatchVersionInfo info) {
    }
}
