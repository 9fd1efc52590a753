/*
 * Deletes files and directory trees, and computes a hex digest of a file's contents.
 * deleteRecursive removes a file, or a whole directory tree depth first. deleteByPrefix walks
 * subdirectories and deletes only files whose names start with a prefix. digestOfFile feeds the
 * file through a MessageDigest in 10240-byte reads. digestOfFile and deleteRecursive log errors
 * rather than throwing them.
 */
package com.getui.gtc.file;

import com.getui.gtc.internal.log.LogUtils;
import com.wp.apm.evilMethod.trace.MethodTrace;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件操作工具类
 */

public final class FileUtils {

    /**
     * 获取文件的摘要
     */
    public static String digestOfFile(String filePath) {
        MethodTrace.enter(1717722651, "");
        // An empty string is returned if the algorithm is unavailable or any step throws.
        String digestHex = "";
        File file = new File(filePath);
        MessageDigest md = null;
        try {
            try {
                md = MessageDigest.getInstance("");
            } catch (NoSuchAlgorithmException e) {
                LogUtils.logException(e);
            }
            if (md != null) {
                FileInputStream fis = new FileInputStream(file);
                byte[] buffer = new byte[10240];
                while (true) {
                    int readLen = fis.read(buffer);
                    // The loop ends when read returns -1 at end of file, and a 0 return also stops
                    // it.
                    if (readLen <= 0) {
                        break;
                    }
                    // A short read is copied into an exact-length array, so leftover bytes from an
                    // earlier, fuller read are not hashed. A full read passes the buffer directly.
                    if (readLen < 10240) {
                        byte[] temp = new byte[readLen];
                        System.arraycopy(buffer, 0, temp, 0, readLen);
                        md.update(temp);
                    } else {
                        md.update(buffer);
                    }
                }
                byte[] digest = md.digest();
                StringBuilder sbDigest = new StringBuilder();
                for (int i = 0; i < digest.length; ++i) {
                    sbDigest.append(String.format("", digest[i]));
                }
                digestHex = sbDigest.toString();
                fis.close();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        MethodTrace.exit(1717722651, "com.getui.gtc.i.b.a.a (Ljava.lang.String;)Ljava.lang.String;");
        return digestHex;
    }

    /**
     * 删除该目录或文件，如果目录是空的，则直接删除目录
     * 如果目录非空，则递归删除目录中的文件后，再删除该目录
     * 特别需要注意的是，如果执行的是一个文件，则直接删除
     */
    public static void deleteRecursive(File file) {
        MethodTrace.enter(4552056, "");
        try {
            // A plain file is deleted and the method returns. A path that is neither a file nor a
            // directory, such as one that does not exist, is left alone.
            if (file.isFile()) {
                file.delete();
                MethodTrace.exit(4552056, "");
                return;
            }

            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // Children are deleted first because File.delete cannot remove a non-empty
                // directory. A null listing is treated like an empty directory, and a direct
                // delete is tried.
                if (files != null && files.length != 0) {
                    for (int i = 0; i < files.length; i++) {
                        File childFile = files[i];
                        deleteRecursive(childFile);
                    }
                    file.delete();
                } else {
                    file.delete();
                    MethodTrace.exit(4552056, "");
                    return;
                }
            }
        } catch (Throwable e) {
            LogUtils.logError(e);
        }
        MethodTrace.exit(4552056, "");
    }

    /**
     * 删除指定路径下文件名前缀为prefix的所有文件，并递归处理子目录
     */
    public static void deleteByPrefix(String absolutePath, final String prefix) {
        MethodTrace.enter(4359155, "");
        File dir = new File(absolutePath);
        if (!dir.isDirectory()) {
            MethodTrace.exit(4359155, "com.getui.gtc.i.b.a.a (Ljava.lang.String;Ljava.lang.String;)V");
            return;
        }

        // The filter keeps every subdirectory so the walk can descend into it, plus files whose
        // names start with prefix. For prefix log, log1.txt is deleted but a.log is kept.
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public final boolean accept(File pathname) {
                MethodTrace.enter(1670247, "");
                boolean accepted = pathname.isDirectory() || pathname.getName().startsWith(prefix);
                MethodTrace.exit(1670247, "com.getui.gtc.i.b.a$1.accept (Ljava.io.File;)Z");
                return accepted;
            }
        });

        if (files == null || files.length <= 0) {
            MethodTrace.exit(4359155, "com.getui.gtc.i.b.a.a (Ljava.lang.String;Ljava.lang.String;)V");
            return;
        }

        // Subdirectories are only recursed into and are never deleted, even when they match the
        // prefix or end up empty.
        for (File file : files) {
            if (file.isDirectory()) {
                deleteByPrefix(file.getAbsolutePath(), prefix);
            } else {
                file.delete();
            }
        }
        MethodTrace.exit(4359155, "com.getui.gtc.i.b.a.a (Ljava.lang.String;Ljava.lang.String;)V");
    }

}
