/* Stand-in for the Alipay security module's log file reader (SDK not served): called members only. */
package com.alipay.security.mobile.module.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class LogFileReader {
    private LogFileReader() {
    }

    /** The whole file as text, or "" when it can't be read. */
    public static String readFile(String dir, String name) {
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
