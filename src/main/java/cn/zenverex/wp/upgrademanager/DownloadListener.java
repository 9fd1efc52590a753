package cn.zenverex.wp.upgrademanager;

/**
 * The older, untyped name of a listener for an app download; Mount hands it on through
 * DownloadListenerWrapper.
 */
@Deprecated
public interface DownloadListener extends cn.zenverex.wp.upgrademanager.callback.DownloadListener<DownloadedApk> {
}
