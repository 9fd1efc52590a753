/*
 * Read-only description of one patch: its type and version, the app version and build it targets,
 * and where to fetch it with its md5. The class has no setters.
 */
package cn.zenverex.wp.upgrademanager;

/**
 * A patch for the installed app version as the upgrade server describes it.
 */
public class PatchVersionInfo {

    private String patchType;
    private String version;
    private String appVersion;
    private String appBuildNo;
    private String downloadUrl;
    /**
     * PatchUpgradeDownloader verifies the downloaded file against this digest.
     */
    private String md5;

    public String getPatchType() {
        return patchType;
    }

    public String getVersion() {
        return version;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppBuildNo() {
        return appBuildNo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }
}
