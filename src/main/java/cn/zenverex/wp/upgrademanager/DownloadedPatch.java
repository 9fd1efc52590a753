package cn.zenverex.wp.upgrademanager;

import java.io.File;

/**
 * A downloaded patch whose md5 was checked.
 */
public class DownloadedPatch {

    private final File file;
    private final String patchType;
    private final String version;

    public DownloadedPatch(File file, String patchType, String version) {
        this.file = file;
        this.patchType = patchType;
        this.version = version;
    }
}
