/*
 * Adapts the generic callback.DownloadListener of DownloadedApk to the older DownloadListener in
 * the main package. Each of the four events is forwarded unchanged with the same argument, with no
 * filtering and no change of thread.
 */
package cn.zenverex.wp.upgrademanager.compat;

import cn.zenverex.wp.upgrademanager.DownloadListener;
import cn.zenverex.wp.upgrademanager.DownloadedApk;
import cn.zenverex.wp.upgrademanager.UpgradeError;

/**
 * Hands every event of an app download on to an older-style DownloadListener.
 */
public class DownloadListenerWrapper implements cn.zenverex.wp.upgrademanager.callback.DownloadListener<DownloadedApk> {

    private final DownloadListener listener;

    /**
     * The listener is not checked here, so a null one throws NullPointerException at the first
     * event.
     */
    public DownloadListenerWrapper(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadCancelled() {
        listener.onDownloadCancelled();
    }

    @Override
    public void onDownloadFailure(UpgradeError upgradeError) {
        listener.onDownloadFailure(upgradeError);
    }

    @Override
    public void onDownloadSuccess(DownloadedApk apk) {
        listener.onDownloadSuccess(apk);
    }

    @Override
    public void onProgressChanged(int percent) {
        listener.onProgressChanged(percent);
    }
}
