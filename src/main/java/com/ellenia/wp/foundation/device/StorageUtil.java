/*
 * Two static storage queries: free bytes on the data partition via StatFs, and whether external
 * storage is mounted. No state is kept between calls.
 */
package com.ellenia.wp.foundation.device;

import android.os.Environment;
import android.os.StatFs;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;

class StorageUtil {
    /**
     * getAvailableInternalStorageSize
     *
     * @return 获取内部可用空间
     */
    public static long getAvailableInternalStorageSize() {
        MethodTracer.enter(4457554, "com.ellenia.wp.foundation.device.StorageUtil.getAvailableInternalStorageSize");
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Free space is blocks times block size, using long values. For example, 1000 available
        // blocks of 4096 bytes gives 4,096,000 bytes.
        long availableSize = availableBlocks * blockSize;
        MethodTracer.exit(4457554, "com.ellenia.wp.foundation.device.StorageUtil.getAvailableInternalStorageSize ()J");
        return availableSize;
    }

    /**
     * isSDCardEnable
     *
     * @return SD卡挂载是否就绪
     */
    public static boolean isSDCardEnable() {
        MethodTracer.enter(4780392, "com.ellenia.wp.foundation.device.StorageUtil.isSDCardEnable");
        // "mounted" is the value of Environment.MEDIA_MOUNTED. Any other state, such as read-only
        // or removed, returns false.
        boolean areEqual = "mounted".equals(Environment.getExternalStorageState());
        MethodTracer.exit(4780392, "com.ellenia.wp.foundation.device.StorageUtil.isSDCardEnable ()Z");
        return areEqual;
    }
}
