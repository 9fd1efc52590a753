/*
 * Callback contract for an upgrade check: no new version, a new version in single or multi-info
 * form of T2, the downloaded T1, or failure.
 */
package cn.zenverex.wp.upgrademanager.callback;

import cn.zenverex.wp.upgrademanager.UpgradeError;

public interface UpgradeListener<T1, T2> {
    void onDownloaded(T1 t1);

    void onFailure(UpgradeError upgradeError);

    void onNewVersion(T2 t2);

    void onNewVersionWithMultiInfo(T2 t2);

    void onNoNewVersion();
}
