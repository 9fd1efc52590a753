package com.wellaria.paladin.sdk.utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {
    /** The file's text, or "" when there is no such file. */
    public static String readFile(String path) {
        try {
            return path == null ? "" : new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
