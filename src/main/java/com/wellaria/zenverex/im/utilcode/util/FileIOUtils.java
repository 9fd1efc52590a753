/*
 * Writes a string to a file as UTF-8, either over what was there or after it, making the file and
 * its folders first.
 */
package com.wellaria.zenverex.im.utilcode.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class FileIOUtils {

    private FileIOUtils() {
    }

    /** Writes (or appends) the text as UTF-8; false when the file can't be written. */
    public static boolean writeFileFromString(String filePath, String content, boolean append) {
        File file = new File(filePath);
        // Precedence groups this as (not append and exists and delete fails) or create fails: an
        // overwrite deletes the old file and createFile makes it anew, while appending to an
        // existing file only confirms it is a file.
        if (!append && file.exists() && !file.delete() || !FileUtils.createFile(file)) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            // content must not be null: getBytes on null throws, and only IOException is caught.
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
