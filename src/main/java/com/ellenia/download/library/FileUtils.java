/*
 * Chooses where downloads are stored and reports free space. Both file methods build the same
 * "hd_download_" name and pick a directory the same way: the app's external directory when
 * canWriteToSdcard holds, otherwise the cache directory if internal use is allowed. The external
 * directory is named by getDirName, which is kept in a static field and SharedPreferences, so it
 * stays the same across calls and app restarts. createDownloadInfo can fall back from external to
 * internal storage when creating the file fails.
 */
package com.ellenia.download.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

class FileUtils {
    private static String dirName;

    /**
     * 通过url获取本地文件
     *
     * @param context        上下文
     * @param url            下载地址
     * @param useInternalIfNoExternal 是否使用内部存储
     * @return 文件
     * @throws Exception 不存在sd卡或者内部储存的时候抛出异常
     */
    public static File getDownloadFile(Context context, String url, boolean useInternalIfNoExternal)
            throws Exception {
        // An empty name is replaced by a random UUID. A name "a.apk" becomes "hd_download_a.apk".
        String name = "hd_download_" + (TextUtils.isEmpty(url) ? UUID.randomUUID().toString() : url);
        File dir;
        if (canWriteToSdcard(context)) {
            dir = getExternalDir(context);
        } else {
            if (useInternalIfNoExternal) {
                dir = getInternalDir(context);
            } else {
                throw new IOException("can't use external and internal storage");
            }
        }
        File file = new File(dir, name);
        // Returns null when no file with this name exists yet, so callers treat null as "not
        // downloaded before".
        if(file.exists()){
            return file;
        }else{
            return null;
        }
    }

    public static DownloadInfo createDownloadInfo(Context context, String url, boolean useInternalIfNoExternal)
            throws IOException {
        String name = "hd_download_" + (TextUtils.isEmpty(url) ? UUID.randomUUID().toString() : url);
        File dir;
        boolean isExternal;
        if (canWriteToSdcard(context)) {
            dir = getExternalDir(context);
            isExternal = true;
        } else {
          if (useInternalIfNoExternal) {
                dir = getInternalDir(context);
                isExternal = false;
            } else {
                throw new IOException("can't use external and internal storage");
            }
        }
        try {
            File file = new File(dir, name);
            // Internal files are created up front and made readable by all users (ownerOnly is
            // false). External files are passed on without being created here.
            if (!isExternal) {
                file.createNewFile();
                file.setReadable(true, false);
            }

            return DownloadInfo.create(file, "rws");
        } catch (IOException e) {
            // 外部存储失败时退回到内部存储
            if (isExternal && useInternalIfNoExternal) {
                dir = getInternalDir(context);
                File file = new File(dir, name);
                file.createNewFile();
                file.setReadable(true, false);

                return DownloadInfo.create(file, "rws");
            } else {
                throw e;
            }
        }
    }

    public static File getInternalDir(Context context) {
        return context.getCacheDir();
    }

    public static File getExternalDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable. In that case the
        // path is built as <external root>/<package name>/<dirName>.
        File dir = context.getExternalFilesDir(getDirName(context));
        if (dir == null) {
            File sdRoot = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
            dir = new File(sdRoot, getDirName(context));
        }

        // If a plain file already sits at the directory path, it is deleted so that mkdirs can
        // create the directory there.
        if (dir.exists() && !dir.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            dir.delete();
        }
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        return dir;
    }

    /**
     * Synchronized so that concurrent first calls cannot each generate a different name. The
     * stored value is read once and then cached in the static field.
     */
    private synchronized static String getDirName(Context context) {
        if (dirName == null) {
            SharedPreferences preferences = getSp(context);
            dirName = preferences.getString("download_dir_name", null);
            if (dirName == null) {
                dirName = UUID.randomUUID().toString() + "_download_manager";
                // apply() writes asynchronously. The static cache already holds the name, so later
                // calls in this process do not depend on the write having finished.
                preferences.edit().putString("download_dir_name", dirName).apply();
            }
        }
        return dirName;
    }

    public static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_download_manager", Context.MODE_PRIVATE);
    }

    /**
     * Requires both the write permission and a mounted external state. Either one missing sends
     * callers to internal storage or to an IOException.
     */
    public static boolean canWriteToSdcard(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                        == PackageManager.PERMISSION_GRANTED
                        && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isExternalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes equal available blocks times block size. For example, 1000 blocks × 4096
        // bytes gives 4,096,000.
        return availableBlocks * blockSize;
    }

    public static long getAvailableExternalMemorySize() {
        if (isExternalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            // -1 means external storage is not mounted. It does not mean zero free space.
            return -1;
        }
    }
}
