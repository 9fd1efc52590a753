/*
 * Callback contract for one download: progress percent, success carrying a result of type T,
 * cancellation, or failure with an UpgradeError.
 */
package cn.zenverex.wp.upgrademanager.callback;

import cn.zenverex.wp.upgrademanager.UpgradeError;

public interface DownloadListener<T> {
    void onDownloadCancelled();

    void onDownloadFailure(UpgradeError upgradeError);

    void onDownloadSuccess(T t);

    void onProgressChanged(int percent);
}
