/*
 * No-op adapter for download callbacks that yield a DownloadedApk, so subclasses override only the
 * events they need. The class is abstract but declares no abstract methods.
 */
package cn.zenverex.wp.upgrademanager.callback;

import cn.zenverex.wp.upgrademanager.DownloadedApk;
import cn.zenverex.wp.upgrademanager.UpgradeError;

public abstract class SimpleDownloadListener implements DownloadListener<DownloadedApk> {
    public void onProgressChanged(int percent) {
    }

    public void onDownloadSuccess(DownloadedApk localApk) {
    }

    public void onDownloadCancelled() {
    }

    public void onDownloadFailure(UpgradeError error) {
    }
}
