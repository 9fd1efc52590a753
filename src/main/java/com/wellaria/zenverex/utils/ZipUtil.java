/*
 * Packs a single file into a zip. Its entry is named after the file's name without directories. An
 * existing file at zipPath is overwritten, and the stream is closed even when copying fails.
 */
package com.wellaria.zenverex.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    /** Writes the file as the one entry of a zip at zipPath. */
    public static void zip(String filePath, String zipPath) throws IOException {
        File file = new File(filePath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            out.putNextEntry(new ZipEntry(file.getName()));
            Files.copy(file.toPath(), out);
            out.closeEntry();
        }
    }
}
