package cn.zenverex.wp.upgrademanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.Serializable;

/**
 * A downloaded app package whose md5 was checked, ready to install.
 */
public class DownloadedApk implements Serializable {

    /** The app's FileProvider, which shares its external files with the installer. */
    private static final String AUTHORITY = "com.wellaria.zenverex.cn.cdriver.android";

    private final File file;
    private final String md5;
    private final String version;
    private final String appBuildNo;

    public DownloadedApk(File file, String md5, String version, String appBuildNo) {
        this.file = file;
        this.md5 = md5;
        this.version = version;
        this.appBuildNo = appBuildNo;
    }

    public String getVersion() {
        return version;
    }

    public String getAppBuildNo() {
        return appBuildNo;
    }

    /** The file's uri for the installer: a content uri (read granted on intent) from Android 7 on. */
    public Uri findPlatformUri(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    public void install(Context context) {
        Util.install(context, this);
    }
}
