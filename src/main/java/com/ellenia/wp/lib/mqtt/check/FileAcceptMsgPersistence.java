/*
 * Records received messages as marker files on disk: one subdirectory per deviceId_topic, with
 * slashes and colons turned into underscores, and inside it one file named after each message id.
 * A read-write lock lets contains() calls run together, while put() and removeInvalid() run alone.
 * Each operation first calls ensureDataDirs() to make sure the root exists, is a directory and is
 * writable. Any failure is logged, not thrown, so put() silently records nothing and contains()
 * returns false.
 */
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
      String topicKey = deviceId + "_" + topic;
      // The key is flattened into one directory name, e.g. device "d1" with topic "a/b:c" gives
      // "d1_a_b_c".
      File topicDir = new File(this.directory, topicKey.replaceAll("/", "_").replace(":", "_"));
      if (!topicDir.exists()) {
        // The result of mkdir is not checked; if it fails, opening the stream below throws and the
        // error is logged.
        topicDir.mkdir();
      }
      File msgFile = new File(topicDir, msgId);
      // A message id such as "../x" would resolve outside the topic directory; the canonical-path
      // check rejects it before any file is created.
      if (!isInDirectory(topicDir, msgFile)) {
        Logger2.error(LogLevel.middle, "FileAcceptMsgPersistence put() invalid msgId=" + msgId);
        return;
      }
      // An existing file is left untouched, so its lastModified stays the time of the first put,
      // which is the age removeInvalid measures.
      if (!msgFile.exists()) {
        FileOutputStream out = new FileOutputStream(msgFile);
        try {
          out.write(new byte[] { 1 }, 0, 1);
        } catch (IOException e) {
          // write failures are ignored; the stream is closed below
        } finally {
          out.close();
        }
      }
    } catch (Throwable throwable) {
      Logger2.error(LogLevel.middle, "FileAcceptMsgPersistence put() error=" + throwable.getMessage());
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
      // Pruning starts only once the whole tree holds at least 20000 files; below that, nothing is
      // removed, however old.
      if (files == null || files.size() < 20000) {
        return;
      }
      // delete files older than three days
      int deleteCount = 0;
      for (File file : files) {
        // 259200000 ms is three days. Only files are deleted, so emptied topic directories remain.
        if (System.currentTimeMillis() - file.lastModified() >= 259200000L && file.delete()) {
          deleteCount++;
        }
      }
      Logger2.info(LogLevel.middle, "FileAcceptMsgPersistence removeInvalid() deleteCount=" + deleteCount);
    } catch (Throwable throwable) {
      Logger2.error(LogLevel.middle, "FileAcceptMsgPersistence removeInvalid() error=" + throwable.getMessage());
    } finally {
      lock.writeLock().unlock();
    }
  }

  @Override
  public boolean contains(String deviceId, String topic, String msgId) {
    if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(topic) || TextUtils.isEmpty(msgId)) {
      return false;
    }
    boolean exists = false;
    this.lock.readLock().lock();
    try {
      ensureDataDirs();
      String topicKey = deviceId + "_" + topic;
      File topicDir = new File(this.directory, topicKey.replaceAll("/", "_").replace(":", "_"));
      // Unlike put, a lookup never creates the topic directory; a missing one just means not
      // recorded.
      if (!topicDir.exists()) {
        return false;
      }
      File msgFile = new File(topicDir, msgId);
      if (!isInDirectory(topicDir, msgFile)) {
        return false;
      }
      exists = msgFile.exists();
    } catch (Throwable throwable) {
      Logger2.error(LogLevel.middle, "FileAcceptMsgPersistence put() error=" + throwable.getMessage());
    } finally {
      this.lock.readLock().unlock();
    }
    return exists;
  }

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
    // The trailing separator keeps a sibling such as ".../d_t2" from passing as inside ".../d_t".
    String dirPath = dir.getCanonicalPath() + File.separator;
    return file.getCanonicalPath().startsWith(dirPath);
  }

  private List<File> listAllFiles(File dir) {
    List<File> list = new ArrayList<>();
    return listAllFiles(dir, list);
  }

  private List<File> listAllFiles(File dir, List<File> files) {
    // listFiles returns null for an unreadable directory, which is then skipped; every non-file
    // child is walked recursively into the same list.
    File[] children = dir.listFiles();
    if (children != null && children.length > 0) {
      int count = children.length;
      for (int j = 0; j < count; j++) {
        File child = children[j];
        if (child.isFile()) {
          files.add(child);
        } else {
          listAllFiles(child, files);
        }
      }
    }
    return files;
  }

  @Override
  public void close() {}
}
