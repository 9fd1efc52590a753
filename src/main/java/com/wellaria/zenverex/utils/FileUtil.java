/*
 * Builds paths for audio record files and zip files under a directory, creating empty files along
 * the way, and deletes single files or whole directory trees. It also reads or overwrites a file's
 * leading bytes and measures file or directory sizes in B, KB, MB or GB. Generated names share one
 * static timestamp formatter, so names made in the same second share the same time text. Size
 * queries run from getFileOrFilesSize through getFileSize or the recursive getFileSizes into
 * formatFileSize, and getAudioDuration builds on that result. Every method brackets its body with
 * MethodTracer enter and exit calls, repeating exit before each return.
 */
package com.wellaria.zenverex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.wellaria.zenverex.core.SdkManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    /**
     * Shared by genZipFilePath and genRecordFileName; the pattern gives year-month-day, a hyphen,
     * then hour:minute:second and the zone offset, so generated names contain colons, e.g. ending
     * in a form like HH:mm:ss:+0800.
     */
    private static SimpleDateFormat dateFormat;

    static {
        MethodTracer.enter(1568635771, "com.wellaria.zenverex.utils.FileUtil.<clinit>");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:ZZZ");
        MethodTracer.exit(1568635771, "com.wellaria.zenverex.utils.FileUtil.<clinit> ()V");
    }

    /**
     * 生成语音记录文件存放目录
     *
     * @param path
     * @return {@link String}
     */
    public static String genFileDirectory(Context context, String path) {
        MethodTracer.enter(4619030, "com.wellaria.zenverex.utils.FileUtil.genFileDirectory");
        // An empty or null path falls back to the app files directory plus hllRecords; getFilesDir
        // already ends with a separator, and with a null context it returns an empty string, so
        // the fallback becomes the relative path hllRecords.
        if (TextUtils.isEmpty(path)) {
            path = getFilesDir(context) + "hllRecords";
        }
        File dir = new File(path);
        // mkdirs also creates missing parents; its boolean result is ignored, and the absolute
        // path is returned either way.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String filePath = dir.getAbsolutePath();
        MethodTracer.exit(4619030, "com.wellaria.zenverex.utils.FileUtil.genFileDirectory (Landroid.content.Context;Ljava.lang.String;)Ljava.lang.String;");
        return filePath;
    }

    public static String getFilesDir(Context context) {
        MethodTracer.enter(1603513227, "com.wellaria.zenverex.utils.FileUtil.getFilesDir");
        if (context != null) {
            // Appending File.separator lets callers concatenate a name directly, as
            // genFileDirectory does with hllRecords.
            String path = context.getFilesDir() + File.separator;
            MethodTracer.exit(1603513227, "com.wellaria.zenverex.utils.FileUtil.getFilesDir (Landroid.content.Context;)Ljava.lang.String;");
            return path;
        }
        MethodTracer.exit(1603513227, "com.wellaria.zenverex.utils.FileUtil.getFilesDir (Landroid.content.Context;)Ljava.lang.String;");
        return "";
    }

    /**
     * 生成录音文件压缩文件路径
     *
     * @param path
     * @param fileName
     * @return {@link String}
     */
    public static String genZipFilePath(String path, String fileName) {
        MethodTracer.enter(4839586, "com.wellaria.zenverex.utils.FileUtil.genZipFilePath");
        // Example: a null name gives <timestamp>.zip, while the name rec gives
        // rec_<timestamp>.zip, with the timestamp taken from the shared formatter at call time.
        if (TextUtils.isEmpty(fileName)) {
            fileName = dateFormat.format(new Date(System.currentTimeMillis())) + ".zip";
        } else {
            fileName = fileName + "_" +dateFormat.format(new Date(System.currentTimeMillis())) + ".zip";
        }
        File dir = new File(path + File.separator + fileName);
        // An empty file is created so the path exists before it is returned; an IOException is
        // only printed and the path is still returned, and an existing file of that name is left
        // as it is.
        if (!dir.exists()) {
            try {
                dir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String filePath = dir.getAbsolutePath();
        MethodTracer.exit(4839586, "com.wellaria.zenverex.utils.FileUtil.genZipFilePath (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return filePath;
    }

    /**
     * 生成语音记录文件名
     *
     * @param recodingFileFolderPath
     * @param fileName
     * @return
     */
    public static String genRecordFileName(String recodingFileFolderPath, String fileName) {
        MethodTracer.enter(4547482, "com.wellaria.zenverex.utils.FileUtil.genRecordFileName");
        // With no name the timestamp alone is used; the configured audio format string is appended
        // with no separator added, so any dot must be part of that configured value.
        if (TextUtils.isEmpty(fileName)) {
            fileName = dateFormat.format(new Date(System.currentTimeMillis()));
        }
        fileName = fileName + SdkManager.getInstance().getConfig().getAudioFileFormat();
        // The folder is taken from the caller.
        File dir = new File(recodingFileFolderPath + File.separator + fileName);
        // As in genZipFilePath, an empty file is created if absent, an IOException is printed, and
        // the absolute path is returned regardless.
        if (!dir.exists()) {
            try {
                dir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String filePath = dir.getAbsolutePath();
        MethodTracer.exit(4547482, "com.wellaria.zenverex.utils.FileUtil.genRecordFileName (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return filePath;
    }

    /**
     * 删除本地语音数据目录文件
     *
     */
    public static void deleteFileOrDirByPath(String filePath) {
        MethodTracer.enter(385321436, "com.wellaria.zenverex.utils.FileUtil.deleteFileOrDirByPath");
        // Null, empty or missing paths return silently; a plain file is deleted directly and
        // anything else goes through deleteDir, whose boolean result, like that of delete, is
        // discarded.
        if (TextUtils.isEmpty(filePath)) {
            MethodTracer.exit(385321436, "com.wellaria.zenverex.utils.FileUtil.deleteFileOrDirByPath (Ljava.lang.String;)V");
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            MethodTracer.exit(385321436, "com.wellaria.zenverex.utils.FileUtil.deleteFileOrDirByPath (Ljava.lang.String;)V");
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else {
            deleteDir(file);
        }
        MethodTracer.exit(385321436, "com.wellaria.zenverex.utils.FileUtil.deleteFileOrDirByPath (Ljava.lang.String;)V");
    }

    /**
     * 获取不带后缀名的文件名
     *
     * @param filepath      文件完整路径名
     * @return 不带后缀名的文件名
     */
    public static String getFileName(String filepath) {
        MethodTracer.enter(4806899, "com.wellaria.zenverex.utils.FileUtil.getFileName");
        // Every failure path, including any exception, yields the empty string rather than null.
        String result = "";
        try {
            if (!TextUtils.isEmpty(filepath)) {
                File filename = new File(filepath);
                // The file must exist on disk; a well-formed path string alone is not enough.
                if (filename.exists()) {
                    result = filename.getName();
                    // contains looks for .aac anywhere in the name, while the last four characters
                    // are what get removed: rec.aac becomes rec, and a name without .aac returns
                    // the empty string.
                    if (!TextUtils.isEmpty(result) && result.contains(".aac")) {
                        result = result.substring(0, result.length() - ".aac".length());
                        MethodTracer.exit(4806899, "com.wellaria.zenverex.utils.FileUtil.getFileName (Ljava.lang.String;)Ljava.lang.String;");
                        return result;
                    }
                    MethodTracer.exit(4806899, "com.wellaria.zenverex.utils.FileUtil.getFileName (Ljava.lang.String;)Ljava.lang.String;");
                    return "";
                }
                MethodTracer.exit(4806899, "com.wellaria.zenverex.utils.FileUtil.getFileName (Ljava.lang.String;)Ljava.lang.String;");
                return "";
            }
            MethodTracer.exit(4806899, "com.wellaria.zenverex.utils.FileUtil.getFileName (Ljava.lang.String;)Ljava.lang.String;");
            return "";
        } catch (Exception e) {
            MethodTracer.exit(4806899, "com.wellaria.zenverex.utils.FileUtil.getFileName (Ljava.lang.String;)Ljava.lang.String;");
            return "";
        }
    }

    /**
     * 递归删除文件夹
     *
     * @param dir
     * @return {@link boolean}
     */
    public static boolean deleteDir(File dir) {
        MethodTracer.enter(4498033, "com.wellaria.zenverex.utils.FileUtil.deleteDir");
        // Returns false for null or for an existing non-directory, and true when the path is
        // already absent, so absence counts as success.
        if (dir == null) {
            MethodTracer.exit(4498033, "com.wellaria.zenverex.utils.FileUtil.deleteDir (Ljava.io.File;)Z");
            return false;
        }
        if (!dir.exists()) {
            MethodTracer.exit(4498033, "com.wellaria.zenverex.utils.FileUtil.deleteDir (Ljava.io.File;)Z");
            return true;
        }
        if (!dir.isDirectory()) {
            MethodTracer.exit(4498033, "com.wellaria.zenverex.utils.FileUtil.deleteDir (Ljava.io.File;)Z");
            return false;
        }
        // list returns null for an I/O error; then no children are visited and only the final
        // delete is attempted, which fails on a non-empty directory.
        String[] children = dir.list();
        if (children != null) {
            //递归删除目录中的子目录下
            for (String child : children) {
                File file = new File(dir, child);
                // Children are removed depth first and the walk stops at the first failure,
                // leaving later entries in place; entries that are neither file nor directory are
                // skipped.
                if (file.isFile()) {
                    boolean success = file.delete();
                    if (!success) {
                        MethodTracer.exit(4498033, "com.wellaria.zenverex.utils.FileUtil.deleteDir (Ljava.io.File;)Z");
                        return false;
                    }
                } else if (file.isDirectory()) {
                    // 递归删除子目录
                    boolean success = deleteDir(file);
                    if (!success) {
                        MethodTracer.exit(4498033, "com.wellaria.zenverex.utils.FileUtil.deleteDir (Ljava.io.File;)Z");
                        return false;
                    }
                }
            }
        }
        // The result reports only whether the emptied directory itself was removed.
        boolean delete = dir.delete();
        MethodTracer.exit(4498033, "com.wellaria.zenverex.utils.FileUtil.deleteDir (Ljava.io.File;)Z");
        return delete;
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath
     * @return {@link boolean}
     */
    public static boolean isFileExists(String filePath) {
        MethodTracer.enter(4502424, "com.wellaria.zenverex.utils.FileUtil.isFileExists");
        // Null, empty or all-whitespace paths become a null File and so report false.
        boolean fileExists = isFileExists(getFileByPath(filePath));
        MethodTracer.exit(4502424, "com.wellaria.zenverex.utils.FileUtil.isFileExists (Ljava.lang.String;)Z");
        return fileExists;
    }

    public static boolean isFileExists(final File file) {
        MethodTracer.enter(788543343, "com.wellaria.zenverex.utils.FileUtil.isFileExists");
        final boolean exists = file != null && file.exists();
        MethodTracer.exit(788543343, "com.wellaria.zenverex.utils.FileUtil.isFileExists (Ljava.io.File;)Z");
        return exists;
    }

    public static File getFileByPath(String filePath) {
        MethodTracer.enter(4811574, "com.wellaria.zenverex.utils.FileUtil.getFileByPath");
        // Unlike the TextUtils.isEmpty checks elsewhere, a path made only of whitespace is also
        // rejected here.
        File file = isSpace(filePath) ? null : new File(filePath);
        MethodTracer.exit(4811574, "com.wellaria.zenverex.utils.FileUtil.getFileByPath (Ljava.lang.String;)Ljava.io.File;");
        return file;
    }

    public static boolean isSpace(final String s) {
        MethodTracer.enter(1293714118, "com.wellaria.zenverex.utils.FileUtil.isSpace");
        if (s == null) {
            MethodTracer.exit(1293714118, "com.wellaria.zenverex.utils.FileUtil.isSpace (Ljava.lang.String;)Z");
            return true;
        }
        // An empty string has no characters to test, so it falls through and counts as blank, like
        // null.
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                MethodTracer.exit(1293714118, "com.wellaria.zenverex.utils.FileUtil.isSpace (Ljava.lang.String;)Z");
                return false;
            }
        }
        MethodTracer.exit(1293714118, "com.wellaria.zenverex.utils.FileUtil.isSpace (Ljava.lang.String;)Z");
        return true;
    }

    /**
     * 更改文件头
     */
    public static void modifyFileHeader(byte[] bytes, String filePath) {
        MethodTracer.enter(4477913, "com.wellaria.zenverex.utils.FileUtil.modifyFileHeader");
        if (bytes != null && bytes.length >= 0) {
            // Overwrites the first bytes.length bytes of the file in place: with a 100-byte file
            // and a 7-byte header, the 93 bytes from offset 7 are read, the header is written at
            // 0, and those 93 bytes are written back at 7, so the length stays 100.
            try (RandomAccessFile raf = new RandomAccessFile(filePath, "rw");) {
                // A file shorter than the header makes the array size negative; the exception is
                // printed and nothing is written, though rw mode will already have created a
                // missing file.
                int fileLength = (int) raf.length();
                raf.skipBytes(bytes.length);
                byte[] content = new byte[fileLength - bytes.length];
                raf.read(content);
                raf.seek(0);
                raf.write(bytes);
                raf.seek(bytes.length);
                raf.write(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Hll.FileUtil", "modifyFileHeader()  header is null or length < 0");
        }
        MethodTracer.exit(4477913, "com.wellaria.zenverex.utils.FileUtil.modifyFileHeader ([BLjava.lang.String;)V");
    }

    /**
     * 获取文件头
     *
     * @param filePath
     * @param fileLength
     * @return
     */
    public static byte[] getFileHeader(String filePath, int fileLength) {
        MethodTracer.enter(4592467, "com.wellaria.zenverex.utils.FileUtil.getFileHeader");
        if (TextUtils.isEmpty(filePath)) {
            MethodTracer.exit(4592467, "com.wellaria.zenverex.utils.FileUtil.getFileHeader (Ljava.lang.String;I)[B");
            return null;
        }
        // The file must exist and be at least fileLength bytes long; otherwise an error is logged
        // and null returned, as it also is for an empty path or any exception while reading.
        if (isFileExists(filePath) && getFileByPath(filePath).length() >= fileLength) {
            try (FileInputStream fis = new FileInputStream(filePath)) {
                byte[] bytes = new byte[fileLength];
                fis.read(bytes, 0, fileLength);
                MethodTracer.exit(4592467, "com.wellaria.zenverex.utils.FileUtil.getFileHeader (Ljava.lang.String;I)[B");
                return bytes;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Hll.FileUtil", "getFileHeader() File is not Exists or file's length < " + fileLength);
        }
        MethodTracer.exit(4592467, "com.wellaria.zenverex.utils.FileUtil.getFileHeader (Ljava.lang.String;I)[B");
        return null;
    }

    /**
     * 获取音频文件播放时长
     *
     * @param filePath
     * @return {@link long}
     */
    public static long getAudioDuration(String filePath) {
        MethodTracer.enter(2015501009, "com.wellaria.zenverex.utils.FileUtil.getAudioDuration");
        double length = 0;
        try {
            // Duration is derived from size: the size in KB (sizeType 2) is halved and truncated,
            // so a 10240-byte file gives 10.0 KB, then 5.0, returned as 5.
            length = getFileOrFilesSize(filePath, 2);
            length /= 2.0;
        } catch (Exception e) {
            // Size lookup failures are already caught inside getFileOrFilesSize and come back as
            // 0, so this branch only covers exceptions escaping that call.
            MethodTracer.exit(2015501009, "com.wellaria.zenverex.utils.FileUtil.getAudioDuration (Ljava.lang.String;)J");
            return 0;
        }
        MethodTracer.exit(2015501009, "com.wellaria.zenverex.utils.FileUtil.getAudioDuration (Ljava.lang.String;)J");
        return (long) length;
    }

    /**
     * 获取指定文件单位大小
     *
     * @param path
     * @param sizeType 获取大小的类型1为B、2为KB、3为MB、4为GB
     * @return double值的大小
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        MethodTracer.enter(4463139, "com.wellaria.zenverex.utils.FileUtil.getFileOrFilesSize");
        File file = new File(path);
        long blockSize = 0;
        try {
            // Directories are summed recursively and anything else goes through getFileSize; if
            // either throws, the error is logged and blockSize stays 0, so the caller receives
            // 0.0.
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        double size = formatFileSize(blockSize, sizeType);
        MethodTracer.exit(4463139, "com.wellaria.zenverex.utils.FileUtil.getFileOrFilesSize (Ljava.lang.String;I)D");
        return size;
    }

    /**
     * 获取指定文件的大小
     *
     * @param file 读取的文件
     * @return long值
     * @throws Exception
     */
    private static long getFileSize(File file) throws Exception {
        MethodTracer.enter(1231522554, "com.wellaria.zenverex.utils.FileUtil.getFileSize");
        long size = 0;
        // available on a freshly opened stream serves as the byte count; for a missing file an
        // empty file is created, an error is logged, and 0 is returned.
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                size = fis.available();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        MethodTracer.exit(1231522554, "com.wellaria.zenverex.utils.FileUtil.getFileSize (Ljava.io.File;)J");
        return size;
    }

    /**
     * 将byte格式化成B，KB，M，G
     *
     * @param blockSize
     * @param sizeType  获取大小的类型1为B、2为KB、3为MB、4为GB
     * @return double值的大小
     */
    private static double formatFileSize(long blockSize, int sizeType) {
        MethodTracer.enter(4529126, "com.wellaria.zenverex.utils.FileUtil.FormatFileSize");
        // 固定使用 '.' 作为小数点，保证 Double.valueOf 能解析格式化结果
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double fileSizeLong = 0;
        // Each case divides bytes by a power of 1024 and rounds to two decimals with the #.00
        // pattern, half-even by default: 1536 bytes with sizeType 2 gives 1.5, formatted as 1.50
        // and parsed back to 1.5. Any other sizeType leaves 0.
        switch (sizeType) {
            case 1:
                fileSizeLong = Double.valueOf(df.format((double) blockSize));
                break;
            case 2:
                fileSizeLong = Double.valueOf(df.format((double) blockSize / 1024));
                break;
            case 3:
                fileSizeLong = Double.valueOf(df.format((double) blockSize / 1048576));
                break;
            case 4:
                fileSizeLong = Double.valueOf(df.format((double) blockSize / 1073741824));
                break;
            default:
                break;
        }
        MethodTracer.exit(4529126, "com.wellaria.zenverex.utils.FileUtil.FormatFileSize (JI)D");
        return fileSizeLong;
    }

    /**
     * 调用此方法自动计算指定文件夹的大小
     *
     * @param f 文件夹
     * @return 以字节为单位的总大小
     * @throws Exception
     */
    private static long getFileSizes(File f) throws Exception {
        MethodTracer.enter(4503313, "com.wellaria.zenverex.utils.FileUtil.getFileSizes");
        long size = 0;
        // f must be a directory that listFiles can read; subdirectories recurse and every other
        // entry adds its getFileSize count.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        MethodTracer.exit(4503313, "com.wellaria.zenverex.utils.FileUtil.getFileSizes (Ljava.io.File;)J");
        return size;
    }

    /**
     * 生成新文件名
     *
     */
    public static String getNewFilePath(String filePath) {
        MethodTracer.enter(4561244, "com.wellaria.zenverex.utils.FileUtil.getNewFilePath");
        // Only paths longer than four characters qualify; the last four characters are replaced by
        // _copy.aac, so /x/rec.aac becomes /x/rec_copy.aac whatever the original extension was.
        // Shorter or empty input gives the empty string.
        if (!TextUtils.isEmpty(filePath) && filePath.length() > 4) {
            String newName = filePath.substring(0, filePath.length() - 4);
            String newPath = newName + "_copy.aac";
            MethodTracer.exit(4561244, "com.wellaria.zenverex.utils.FileUtil.getNewFilePath (Ljava.lang.String;)Ljava.lang.String;");
            return newPath;
        }
        MethodTracer.exit(4561244, "com.wellaria.zenverex.utils.FileUtil.getNewFilePath (Ljava.lang.String;)Ljava.lang.String;");
        return "";
    }
}
