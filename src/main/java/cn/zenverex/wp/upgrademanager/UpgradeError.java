package cn.zenverex.wp.upgrademanager;

/**
 * Why an upgrade check or download failed. The message names the step, the cause, and the app id
 * and version that the last request was made for.
 */
public class UpgradeError extends Exception {

    private static volatile String appId;
    private static volatile String appVersion;

    private UpgradeError(String step, String detail, Throwable cause) {
        super(step + ": " + detail + " (appId=" + appId + ", appVersion=" + appVersion + ")", cause);
    }

    static void setAppId(String id) {
        appId = id;
    }

    static void setAppVersion(String version) {
        appVersion = version;
    }

    static UpgradeError downloadError(Throwable cause) {
        return new UpgradeError("download", String.valueOf(cause), cause);
    }

    static UpgradeError checkNewVersionError(Throwable cause) {
        return new UpgradeError("check new version", String.valueOf(cause), cause);
    }

    static UpgradeError checkNewVersionError(String detail, Throwable cause) {
        return new UpgradeError("check new version", detail, cause);
    }
}
