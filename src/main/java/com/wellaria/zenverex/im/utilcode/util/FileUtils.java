package com.wellaria.zenverex.im.utilcode.util;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String path) {
        return path != null && isFileExists(new File(path));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /** Creates the file and its folders; true when it exists afterwards. */
    public static boolean createFile(File file) {
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean exists(File file) {
        return isFileExists(file);
    }

    /** Deletes the file if it is there and creates it anew, empty; true when that worked. */
    public static boolean recreateFile(File file) {
        return file != null && (!file.exists() || file.delete()) && createFile(file);
    }

    /** Copies the file's bytes over the destination; true when all were written. */
    public static boolean copy(File source, File destination) {
        try {
            java.nio.file.Files.copy(source.toPath(), destination.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** Copies the file over the destination, its folders made first; true when all was written. */
    public static boolean copyFile(File source, File destination) {
        return createFile(destination) && copy(source, destination);
    }
}
