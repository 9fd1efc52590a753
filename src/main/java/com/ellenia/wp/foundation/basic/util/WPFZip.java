/*
 * Compresses one file into a zip archive that holds a single entry and sits beside the source. The
 * String overload checks that the source exists, derives the archive name with getFileName and
 * delegates to the File overload. It turns every failure into an empty-string result and a log
 * line. The File overload streams the bytes and lets IOException reach its caller. Every method
 * pairs MethodTracer enter and exit with the same id on each of its exit paths.
 */
package com.ellenia.wp.foundation.basic.util;

import com.ellenia.wp.foundation.innerlog.InnerLogger;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class WPFZip {

  private static final class WPFZipHolder {
    static final WPFZip INSTANCE;

    static {
      MethodTracer.enter(4611205, "com.ellenia.wp.foundation.basic.util.WPFZip$WPFZipHolder.<clinit>");
      INSTANCE = new WPFZip();
      MethodTracer.exit(4611205, "com.ellenia.wp.foundation.basic.util.WPFZip$WPFZipHolder.<clinit> ()V");
    }
  }

  public static WPFZip getInstance() {
    return WPFZipHolder.INSTANCE;
  }

  private WPFZip() {}

  /**
   * Returns the archive's absolute path, or an empty string if the source is missing or zipping
   * fails. For /data/app.log the result is /data/app.zip, which overwrites any existing file of
   * that name.
   */
  public String zipFile(String filePath, int bufferSize) {
    MethodTracer.enter(599203653, "com.ellenia.wp.foundation.basic.util.WPFZip.zipFile");
    try {
      File file = new File(filePath);
      if (!file.exists()) {
        MethodTracer.exit(599203653, "com.ellenia.wp.foundation.basic.util.WPFZip.zipFile (Ljava.lang.String;I)Ljava.lang.String;");
        return "";
      }
      File zipFile = new File(file.getParentFile(), getFileName(file) + ".zip");
      zipFile(file, zipFile, bufferSize);
      String absolutePath = zipFile.getAbsolutePath();
      MethodTracer.exit(599203653, "com.ellenia.wp.foundation.basic.util.WPFZip.zipFile (Ljava.lang.String;I)Ljava.lang.String;");
      return absolutePath;
    } catch (Exception e) {
      String errorMsg = "invoke zipFile(String path) method has exception";
      if (e.getMessage() != null) {
        errorMsg = e.getMessage();
      }
      InnerLogger.error(errorMsg);
    }
    MethodTracer.exit(599203653, "com.ellenia.wp.foundation.basic.util.WPFZip.zipFile (Ljava.lang.String;I)Ljava.lang.String;");
    return "";
  }

  public void zipFile(File srcFile, File zipFile, int bufferSize) throws IOException {
    MethodTracer.enter(4790601, "com.ellenia.wp.foundation.basic.util.WPFZip.zipFile");
    // Zero or negative sizes fall back to 8192 bytes, so the read buffer is never empty.
    if (bufferSize <= 0) {
      bufferSize = 8 * 1024;
    }
    // Try-with-resources closes the input stream first and then the zip stream, whose close writes
    // the archive's central directory.
    try (ZipOutputStream zipOutputStream = new ZipOutputStream(
        new FileOutputStream(zipFile))) {
      try (InputStream inputStream =
          new BufferedInputStream(new FileInputStream(srcFile))) {

        // The entry keeps the full source name including its extension, so app.log is stored as
        // app.log inside app.zip.
        zipOutputStream.putNextEntry(new ZipEntry(srcFile.getName()));
        int len;
        byte[] buf = new byte[bufferSize];
        // read returns -1 at end of stream, and len can be smaller than the buffer, so only len
        // bytes are written each pass.
        while ((len = inputStream.read(buf, 0, buf.length)) != -1) {
          zipOutputStream.write(buf, 0, len);
        }
        inputStream.close();
        zipOutputStream.closeEntry();
      }
    } catch (Throwable t) {
      // leave the trace before propagating the failure
      MethodTracer.exit(4790601, "com.ellenia.wp.foundation.basic.util.WPFZip.zipFile (Ljava.io.File;Ljava.io.File;I)V");
      throw t;
    }
    MethodTracer.exit(4790601, "com.ellenia.wp.foundation.basic.util.WPFZip.zipFile (Ljava.io.File;Ljava.io.File;I)V");
  }

  /**
   * Cuts the name at its first dot, so a.b.txt gives a, while log and .hidden come back unchanged
   * because the index is -1 or 0.
   */
  private String getFileName(File file) {
    MethodTracer.enter(4449337, "com.ellenia.wp.foundation.basic.util.WPFZip.getFileName");
    String fileName = file.getName();
    int index = fileName.indexOf(".");
    if (index <= 0) {
      MethodTracer.exit(4449337, "com.ellenia.wp.foundation.basic.util.WPFZip.getFileName (Ljava.io.File;)Ljava.lang.String;");
      return fileName;
    }
    String sub = fileName.substring(0, index);
    MethodTracer.exit(4449337, "com.ellenia.wp.foundation.basic.util.WPFZip.getFileName (Ljava.io.File;)Ljava.lang.String;");
    return sub;
  }
}
