package cn.zenverex.wp.upgrademanager;

import java.io.Serializable;
import java.util.List;

/**
 * A new app version as the upgrade server describes it.
 */
public class AppVersionInfo implements Serializable {

    private String version;
    private String versionName;
    private String appBuildNo;
    private String downloadUrl;
    private String md5;
    private String size;
    private String upgradeType;
    private String upgradeInfoType;
    private List<String> releaseNotes;

    public String getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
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

    /** The package size as text, in megabytes, e.g. "25.3M". */
    public String getSize() {
        return size;
    }

    /** "force" when the user may not skip this version. */
    public String getUpgradeType() {
        return upgradeType;
    }

    /** "1" when the version comes with several pictures to show. */
    public String getUpgradeInfoType() {
        return upgradeInfoType;
    }

    public List<String> getReleaseNotes() {
        return releaseNotes;
    }
}
