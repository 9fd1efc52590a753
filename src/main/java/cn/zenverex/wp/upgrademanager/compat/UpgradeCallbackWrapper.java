/*
 * Adapts UpgradeListener to an older-style UpgradeManager.UpgradeCallback typed on DownloadedApk
 * and AppVersionInfo. Each of the five events (downloaded, failure, new version, new version with
 * multi info, and no new version) goes to the callback method of the same name with the same
 * argument.
 */
package cn.zenverex.wp.upgrademanager.compat;

import cn.zenverex.wp.upgrademanager.AppVersionInfo;
import cn.zenverex.wp.upgrademanager.DownloadedApk;
import cn.zenverex.wp.upgrademanager.UpgradeError;
import cn.zenverex.wp.upgrademanager.UpgradeManager;
import cn.zenverex.wp.upgrademanager.callback.UpgradeListener;

/**
 * Hands every event of an upgrade check on to an older-style UpgradeManager.UpgradeCallback.
 */
public class UpgradeCallbackWrapper implements UpgradeListener<DownloadedApk, AppVersionInfo> {

    private final UpgradeManager.UpgradeCallback<DownloadedApk, AppVersionInfo> callback;

    /**
     * No null check is made, so a null callback throws NullPointerException when the first event
     * arrives.
     */
    public UpgradeCallbackWrapper(UpgradeManager.UpgradeCallback<DownloadedApk, AppVersionInfo> callback) {
        this.callback = callback;
    }

    @Override
    public void onDownloaded(DownloadedApk apk) {
        callback.onDownloaded(apk);
    }

    @Override
    public void onFailure(UpgradeError upgradeError) {
        callback.onFailure(upgradeError);
    }

    @Override
    public void onNewVersion(AppVersionInfo info) {
        callback.onNewVersion(info);
    }

    @Override
    public void onNewVersionWithMultiInfo(AppVersionInfo info) {
        callback.onNewVersionWithMultiInfo(info);
    }

    @Override
    public void onNoNewVersion() {
        callback.onNoNewVersion();
    }
}
