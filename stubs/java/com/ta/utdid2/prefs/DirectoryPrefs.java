/* Stand-in for UTDID's directory of preference files (SDK not served): called members only. */
package com.ta.utdid2.prefs;

import java.io.File;

public class DirectoryPrefs {
    private final File dir;

    public DirectoryPrefs(String dirPath) {
        this.dir = new File(dirPath);
    }

    /** The store kept in the file named after prefsName in this directory (mode is not used). */
    public PrefsStore getPrefs(String prefsName, int mode) {
        return new PrefsStore(new File(dir, prefsName + ".xml"));
    }
}
