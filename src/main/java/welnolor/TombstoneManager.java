package welnolor;

import java.io.File;
import java.util.Arrays;

/** The crash files ("tombstones") waiting for upload, under the app's files dir, oldest first. */
public class TombstoneManager {
    private static final String SUFFIX = ".tombstone";

    static File getDir() {
        File dir = new File(HadesCrash.appContext.getFilesDir(), "hades_crash/tombstones");
        dir.mkdirs();
        return dir;
    }

    /** A new, empty tombstone for a crash of the given type. */
    static File create(int type) {
        return new File(getDir(), "tombstone_" + System.currentTimeMillis() + "_" + type + "_"
                + System.nanoTime() % 100000 + SUFFIX);
    }

    public static File[] getAllTombstones() {
        File[] files = getDir().listFiles((dir, name) -> name.endsWith(SUFFIX));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        return files;
    }

    public static boolean deleteTombstone(String path) {
        return path != null && new File(path).delete();
    }
}
