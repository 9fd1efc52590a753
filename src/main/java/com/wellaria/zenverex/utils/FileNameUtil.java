package com.wellaria.zenverex.utils;

/**
 * Names a record that came without a file name: the current time in milliseconds.
 */
public class FileNameUtil {
    public static String createFileName() {
        return String.valueOf(System.currentTimeMillis());
    }
}
