/*
 * Deletes a file or a whole directory tree through one process-wide instance reached by
 * getInstance. The String overload wraps the path in a File and passes it to the File overload.
 * That overload recurses depth-first, so children are removed before their parent. Failures are
 * logged rather than thrown.
 */
package com.ellenia.wp.foundation.basic.util;

import com.ellenia.wp.foundation.innerlog.InnerLogger;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;

public class WPFFile {

  public final int one;
  public final int two;
  public final int three;
  public final int four;

  /**
   * Holder idiom: the JVM builds INSTANCE only when getInstance first touches this class, and
   * class initialization guarantees it is created once.
   */
  private static final class WPFFileHolder {
    static final WPFFile INSTANCE;

    static {
      MethodTracer.enter(4373348, "com.ellenia.wp.foundation.basic.util.WPFFile$WPFFileHolder.<clinit>");
      INSTANCE = new WPFFile();
      MethodTracer.exit(4373348, "com.ellenia.wp.foundation.basic.util.WPFFile$WPFFileHolder.<clinit> ()V");
    }
  }

  public static WPFFile getInstance() {
    return WPFFileHolder.INSTANCE;
  }

  private WPFFile() {
    one = 1;
    two = 2;
    three = 3;
    four = 4;
  }

  public void deleteFile(String filePath) {
    MethodTracer.enter(4601711, "com.ellenia.wp.foundation.basic.util.WPFFile.deleteFile");
    deleteFile(new File(filePath));
    MethodTracer.exit(4601711, "com.ellenia.wp.foundation.basic.util.WPFFile.deleteFile (Ljava.lang.String;)V");
  }

  public void deleteFile(File file) {
    MethodTracer.enter(4527764, "com.ellenia.wp.foundation.basic.util.WPFFile.deleteFile");
    try {
      if (file.exists()) {
        if (file.isFile()) {
          file.delete();
        } else if (file.isDirectory()) {
          // listFiles returns null when the directory cannot be read, and the method then returns
          // without deleting it.
          File files[] = file.listFiles();
          if (files == null) {
            MethodTracer.exit(4527764, "com.ellenia.wp.foundation.basic.util.WPFFile.deleteFile (Ljava.io.File;)V");
            return;
          }
          for (File subFile : files) {
            deleteFile(subFile);
          }
        }
        // Runs for both branches: for a plain file it repeats the delete above, and for a
        // directory it removes it once the recursion has emptied it.
        file.delete();
      }
    } catch (Exception e) {
      String errorMsg = "invoke deleteFile method has exception";
      if (e.getMessage() != null) {
        errorMsg = e.getMessage();
      }
      InnerLogger.error(errorMsg);
    }
    MethodTracer.exit(4527764, "com.ellenia.wp.foundation.basic.util.WPFFile.deleteFile (Ljava.io.File;)V");
  }
}
