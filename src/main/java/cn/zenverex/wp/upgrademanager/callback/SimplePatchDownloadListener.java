/*
 * No-op adapter for download callbacks that yield a DownloadedPatch, so subclasses override only
 * the events they need. The class is abstract but declares no abstract methods.
 */
package cn.zenverex.wp.upgrademanager.callback;

import cn.zenverex.wp.upgrademanager.DownloadedPatch;
import cn.zenverex.wp.upgrademanager.UpgradeError;

public abstract class SimplePatchDownloadListener implements DownloadListener<DownloadedPatch> {
    public void onProgressChanged(int percent) {
    }

    public void onDownloadSuccess(DownloadedPatch downloadedPatch) {
    }

    public void onDownloadCancelled() {
    }

    public void onDownloadFailure(UpgradeError error) {
    }
}
