/*
 * Copies a file over any existing target, returning true on success and throwing IOException
 * otherwise.
 */
package com.wellaria.zenverex.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileCopyUtil {
    public static boolean copyFile(String from, String to) throws IOException {
        Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }
}
