package welnolor;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * The caught-exception files of CaughtExpHandler under the app's files dir: one text file per
 * exception the check asked for (caught dir), and the zips of those files waiting for upload.
 */
public class CaughtFileManager {
    private static final CaughtFileManager INSTANCE = new CaughtFileManager();

    public static CaughtFileManager getInstance() {
        return INSTANCE;
    }

    private File dir(String name) {
        File dir = new File(HadesCrash.appContext.getFilesDir(), "hades_crash/" + name);
        dir.mkdirs();
        return dir;
    }

    public String getCaughtDir() {
        return dir("caught").getAbsolutePath();
    }

    public String getZipDir() {
        return dir("caught_zip").getAbsolutePath();
    }

    /** A new, empty file of that name in the caught dir; null when it can't be made. */
    public File createLogFile(String fileName) {
        File file = new File(getCaughtDir(), fileName);
        try {
            return file.exists() || file.createNewFile() ? file : null;
        } catch (IOException e) {
            HadesCrash.logger.e("HadesCrash", "create caught file failed", e);
            return null;
        }
    }

    public File[] listCaughtFiles() {
        return new File(getCaughtDir()).listFiles();
    }

    public File[] listZipFiles() {
        return new File(getZipDir()).listFiles();
    }

    public List<File> getFiles() {
        File[] files = listCaughtFiles();
        return files == null ? null : Arrays.asList(files);
    }

    public List<File> getExtraFiles() {
        File[] files = listZipFiles();
        return files == null ? null : Arrays.asList(files);
    }
}
