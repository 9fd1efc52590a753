package cn.zenverex.wp.upgrademanager;

import cn.zenverex.wp.upgrademanager.callback.UpgradeListener;

import com.ellenia.download.library.Cancellable;

import java.util.Map;

/**
 * 发挥自动升级引擎的作用
 */
@Deprecated
public class UpgradeManager {

    /**
     * 该方法用于设置 Wifi 网络下的自动下载
     *
     * @param autoDownloadOnWifi true（Wifi就自动下载），false（Wifi不会自动下载）
     */
    public static void setAutoDownloadOnWifi(boolean autoDownloadOnWifi) {
        // Every method here only forwards to Mount, so settings made through this class change
        // Mount's state directly.
        Mount.setAutoDownloadOnWifi(autoDownloadOnWifi);
    }


    /**
     * @param envName 升级环境
     */
    public static void setEnv(UpgradeEnv envName) {
        Mount.setEnv(envName);
    }

    /**
     * 获取已经下载的云控新版本
     * @deprecated 此函数已弃用
     * @see cn.zenverex.wp.upgrademanager.Mount#getDownloadedApk()
     */
    @Deprecated
    public static DownloadedApk getDownloadedApk() {
        return Mount.getDownloadedApk();
    }

    /**
     * @param callback 升级监听
     * @return 可用于取消此次升级操作的 {@link Cancellable} 对象
     * @see cn.zenverex.wp.upgrademanager.Mount#upgrade(UpgradeListener)
     */
    public static Cancellable upgrade(UpgradeCallback<DownloadedApk, AppVersionInfo> callback) {
        // The deprecated UpgradeCallback is accepted here because it extends UpgradeListener.
        return Mount.upgrade(callback);
    }

    /**
     * @param params   检查更新需要的参数
     * @param callback 升级监听
     * @return 可用于取消此次升级操作的 {@link Cancellable} 对象
     */
    public static Cancellable upgrade(Map<String, ?> params, UpgradeCallback<DownloadedApk, AppVersionInfo> callback) {
        return Mount.upgrade(params, callback);
    }

    /**
     * 获取当前下载的情况
     *
     * @return 是否正在下载
     * @see cn.zenverex.wp.upgrademanager.Mount#isDownloading()
     */
    public static boolean isDownloading() {
        // Reports Mount's state; this class keeps no flag of its own.
        return Mount.isDownloading();
    }

    /**
     * 下载新的 APP 版本
     *
     * @param info     {@link AppVersionInfo} 对象
     * @param listener 下载监听 {@link DownloadListener}
     * @return {@link UpgradeTask} 对象
     * @see cn.zenverex.wp.upgrademanager.Mount#download(AppVersionInfo, DownloadListener)
     */
    public static UpgradeTask download(AppVersionInfo info, DownloadListener listener) {
        // The Mount result is wrapped in an UpgradeTask for callers of this deprecated entry
        // point.
        return new UpgradeTask(Mount.download(info, listener));
    }

    /**
     * 获取升级条的进度，固定返回 0
     */
    public static int getProgress() {
        // Always 0, whatever the download state. Callers polling this never see progress.
        return 0;
    }

    /**
     * @deprecated 此接口已弃用
     * @see cn.zenverex.wp.upgrademanager.callback.UpgradeListener
     */
    @Deprecated
    public interface UpgradeCallback<DownloadedApk, AppVersionInfo> extends UpgradeListener<DownloadedApk, AppVersionInfo> {

    }
}
