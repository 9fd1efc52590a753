/*
 * No-op adapter for upgrade callbacks parameterized on DownloadedApk and AppVersionInfo. Because
 * the interface is typed here, the compiler supplies the bridge methods, so no Object overloads
 * are written out.
 */
package cn.zenverex.wp.upgrademanager.callback;

import cn.zenverex.wp.upgrademanager.AppVersionInfo;
import cn.zenverex.wp.upgrademanager.DownloadedApk;
import cn.zenverex.wp.upgrademanager.UpgradeError;

public abstract class SimpleUpgradeListener implements UpgradeListener<DownloadedApk, AppVersionInfo> {
    public void onNoNewVersion() {
    }

    public void onDownloaded(DownloadedApk localApk) {
    }

    public void onFailure(UpgradeError error) {
    }

    public void onNewVersion(AppVersionInfo info) {
    }

    public void onNewVersionWithMultiInfo(AppVersionInfo info) {
    }
}
