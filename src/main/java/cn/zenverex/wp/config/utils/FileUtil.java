/*
 * Small file helpers: an existence check, writing a string to a file, reading a file or stream
 * fully as UTF-8 text, and deleting by path. Path strings are checked with StringUtil.isEmpty
 * before use, and each stream opened or received is closed through CloseUtil. Failures are
 * reported, not thrown. Writes and deletes return false. Reads return null for a missing or
 * unopenable file, and an empty string for a null stream or a read error.
 */
package cn.zenverex.wp.config.utils;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static boolean isExists(String path) {
        MethodTracer.enter(4480809, "cn.zenverex.wp.config.utils.FileUtil.isExists");
        // An empty path short-circuits to false without touching the file system.
        boolean exists = !StringUtil.isEmpty(path) && new File(path).exists();
        MethodTracer.exit(4480809, "cn.zenverex.wp.config.utils.FileUtil.isExists (Ljava.lang.String;)Z");
        return exists;
    }

    public static boolean writeTo(String content, File file) {
        MethodTracer.enter(4580481, "cn.zenverex.wp.config.utils.FileUtil.writeTo");
        FileOutputStream fos = null;
        try {
            // FileOutputStream creates a missing file and truncates an existing one, but throws
            // FileNotFoundException, an IOException, when the parent directory does not exist.
            fos = new FileOutputStream(file);
            fos.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The finally block closes the stream and records the trace exit on both the true and
            // the false return path.
            CloseUtil.close(fos);
            MethodTracer.exit(4580481, "cn.zenverex.wp.config.utils.FileUtil.writeTo (Ljava.lang.String;Ljava.io.File;)Z");
        }
        return true;
    }

    public static String readContent(File file) {
        MethodTracer.enter(4441605, "cn.zenverex.wp.config.utils.FileUtil.readContent");
        if (file != null && file.exists()) {
            String content;
            try {
                // The stream overload takes ownership of the new FileInputStream and closes it. If
                // reading fails it returns an empty string, not null.
                content = readContent(new FileInputStream(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                MethodTracer.exit(4441605, "cn.zenverex.wp.config.utils.FileUtil.readContent (Ljava.io.File;)Ljava.lang.String;");
                return null;
            }
            MethodTracer.exit(4441605, "cn.zenverex.wp.config.utils.FileUtil.readContent (Ljava.io.File;)Ljava.lang.String;");
            return content;
        }
        MethodTracer.exit(4441605, "cn.zenverex.wp.config.utils.FileUtil.readContent (Ljava.io.File;)Ljava.lang.String;");
        return null;
    }

    public static String readContent(InputStream is) {
        MethodTracer.enter(4800281, "cn.zenverex.wp.config.utils.FileUtil.readContent");
        if (null == is) {
            MethodTracer.exit(4800281, "cn.zenverex.wp.config.utils.FileUtil.readContent (Ljava.io.InputStream;)Ljava.lang.String;");
            return "";
        }
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            int len;
            // read returns -1 at end of stream, which ends the loop. A return of 0 writes nothing
            // and reads again.
            while ((len = is.read(buffer)) >= 0) {
                bos.write(buffer, 0, len);
            }
            // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
            // across two 1024-byte reads still decodes correctly.
            String result = bos.toString("UTF-8");
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The caller's stream is closed even on success, so it cannot be reused after this
            // call.
            CloseUtil.close(is);
            CloseUtil.close(bos);
            MethodTracer.exit(4800281, "cn.zenverex.wp.config.utils.FileUtil.readContent (Ljava.io.InputStream;)Ljava.lang.String;");
        }
    }

    public static boolean delete(String filePath) {
        MethodTracer.enter(4791297, "cn.zenverex.wp.config.utils.FileUtil.delete");
        if (StringUtil.isEmpty(filePath)) {
            MethodTracer.exit(4791297, "cn.zenverex.wp.config.utils.FileUtil.delete (Ljava.lang.String;)Z");
            return false;
        }
        File file = new File(filePath);
        // File.delete returns false when the file is missing or cannot be removed, and it removes
        // a directory only if that directory is empty.
        boolean deleted = file.delete();
        MethodTracer.exit(4791297, "cn.zenverex.wp.config.utils.FileUtil.delete (Ljava.lang.String;)Z");
        return deleted;
    }
}
