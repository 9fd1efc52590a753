package com.ellenia.wp.lib.mqtt.check;

import android.text.TextUtils;

import com.ellenia.wp.lib.mqtt.Logger2;
import com.ellenia.wp.lib.mqtt.log.LogLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Marks each accepted message with a file named by msgId, inside one directory per device and
 * topic. The lock lets contains calls run together but excludes them while put or removeInvalid
 * runs.
 */
public class FileAcceptMsgPersistence implements AcceptMsgPersistence {

  private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
  private File directory;

  public FileAcceptMsgPersistence(String dirName) {
    this.directory = new File(dirName);
  }

  @Override
  public void put(String deviceId, String topic, String msgId) {
    if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(topic) || TextUtils.isEmpty(msgId)) {
      return;
    }
    lock.writeLock().lock();
    try {
      ensureDataDirs();
      String str = deviceId + "_" + topic;
      // Slashes and colons become underscores so the pair forms one directory name, e.g. device d1
      // with topic a/b:c gives d1_a_b_c.
      File localFile2 = new File(this.directory, str.replaceAll("/", "_").replace(":", "_"));
      if (!localFile2.exists()) {
        localFile2.mkdir();
      }
      File localFile3 = new File(localFile2, msgId);
      // Rejects a msgId such as ../x whose canonical path falls outside the topic directory.
      if (!isInDirectory(localFile2, localFile3)) {
        Logger2.error(LogLevel.middle, "FileAcceptMsgPersistence put() invalid msgId=" + msgId);
        return;
      }
      if (!localFile3.exists()) {
        FileOutputStream localFile1 = new FileOutputStream(localFile3);
        try {
          // Only the file's existence is checked later; the byte is never read.
          localFile1.write(new byte[] { 1 }, 0, 1);
        } catch (IOException localIOException) {
          // write failures are ignored; the stream is closed below
        } finally {
          localFile1.close();
        }
      }
    } catch (Throwable localThrowable) {
      Logger2.error(LogLevel.middle, "FileAcceptMsgPersistence put() error=" + localThrowable.getMessage());
    } finally {
      lock.writeLock().unlock();
    }
  }

  @Override
  public void removeInvalid() {
    lock.writeLock().lock();
    try {
      ensureDataDirs();
      List<File> files = listAllFiles(this.directory);
      // Nothing is deleted, whatever its age, until at least 20000 marker files exist.
      if (files == null || files.size() < 20000) {
        return;
      }
      // delete files older than three days
      int deleteCount = 0;
      for (File file : files) {
        // Age comes from the file's modification time; emptied topic directories are left in
        // place.
        if (System.currentTimeMillis() - file.lastModified() >= 259200000L && file.delete()) {
          deleteCount++;
        }
      }
      Logger2.info(LogLevel.middle, "FileAcceptMsgPersistence removeInvalid() deleteCount=" + deleteCount);
    } catch (Throwable localThrowable) {
      Logger2.error(LogLevel.middle, "FileAcceptMsgPersistence removeInvalid() error=" + localThrowable.getMessage());
    } finally {
      lock.writeLock().unlock();
    }
  }

  @Override
  public boolean contains(String deviceId, String topic, String msgId) {
    if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(topic) || TextUtils.isEmpty(msgId)) {
      return false;
    }
    boolean bool = false;
    this.lock.readLock().lock();
    try {
      ensureDataDirs();
      String str = deviceId + "_" + topic;
      File localFile2 = new File(this.directory, str.replaceAll("/", "_").replace(":", "_"));
      // Unlike put, a lookup never creates the topic directory.
      if (!localFile2.exists()) {
        return false;
      }
      File localFile3 = new File(localFile2, msgId);
      if (!isInDirectory(localFile2, localFile3)) {
        return false;
      }
      bool = localFile3.exists();
    } catch (Throwable localThrowable) {
      Logger2.error(LogLevel.middle, "FileAcceptMsgPersistence put() error=" + localThrowable.getMessage());
    } finally {
      this.lock.readLock().unlock();
    }
    return bool;
  }

  /**
   * Throws when the path is a plain file, cannot be created, or is not writable; callers catch and
   * log it, so put stores nothing and contains answers false.
   */
  private void ensureDataDirs() throws AcceptMsgPersistenceException {
    if (this.directory.exists() && !this.directory.isDirectory()) {
      throw new AcceptMsgPersistenceException();
    }
    if (!this.directory.exists() && !this.directory.mkdirs()) {
      throw new AcceptMsgPersistenceException();
    }
    if (!this.directory.canWrite()) {
      throw new AcceptMsgPersistenceException();
    }
  }

  private static boolean isInDirectory(File dir, File file) throws IOException {
    // The trailing separator keeps a sibling such as dir2 from matching dir, and a msgId that
    // resolves to dir itself fails too.
    String dirPath = dir.getCanonicalPath() + File.separator;
    return file.getCanonicalPath().startsWith(dirPath);
  }

  private List<File> listAllFiles(File paramFile) {
    List<File> list = new ArrayList<>();
    return listAllFiles(paramFile, list);
  }

  /**
   * Collects regular files at any depth; a directory that cannot be listed gives null and is
   * skipped.
   */
  private List<File> listAllFiles(File paramFile, List<File> paramList) {
    File[] arrayOfFile = paramFile.listFiles();
    if (arrayOfFile != null && arrayOfFile.length > 0) {
      int i = arrayOfFile.length;
      for (int j = 0; j < i; j++) {
        File localFile = arrayOfFile[j];
        if (localFile.isFile()) {
          paramList.add(localFile);
        } else {
          listAllFiles(localFile, paramList);
        }
      }
    }
    return paramList;
  }

  @Override
  public void close() {}
}
