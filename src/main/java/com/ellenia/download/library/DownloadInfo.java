/*
 * Pairs a download's target File with a RandomAccessFile opened on it. The create method checks
 * that the path can be opened in the requested mode before it builds the pair, and other code
 * reads the target back through getOriginFile.
 */
package com.ellenia.download.library;

import android.text.TextUtils;

import com.wp.apm.evilMethod.MethodTraceHelper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class DownloadInfo {
    private File originFile;
    private RandomAccessFile file;

    /**
     * Rejects a null file, or a null or empty mode, with IllegalArgumentException before touching
     * the disk. Opening with "rw" creates a missing file, while "r" on a missing file throws
     * FileNotFoundException. The handle is closed right after it is opened, so no file descriptor
     * stays open.
     */
    public static DownloadInfo create(File file, String mode) throws IOException {
        MethodTraceHelper.MethodTracer.enter(764141235, "com.ellenia.wp.library.DownloadInfo.create");
        if (file == null || TextUtils.isEmpty(mode)) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException();
            MethodTraceHelper.MethodTracer.exit(764141235, "com.ellenia.wp.library.DownloadInfo.create (Ljava.io.File;Ljava.lang.String;)Lcom.ellenia.wp.library.DownloadInfo;");
            throw illegalArgumentException;
        }
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, mode);
        randomAccessFile.close();
        DownloadInfo downloadInfo = new DownloadInfo(randomAccessFile, file);
        MethodTraceHelper.MethodTracer.exit(764141235, "com.ellenia.wp.library.DownloadInfo.create (Ljava.io.File;Ljava.lang.String;)Lcom.ellenia.wp.library.DownloadInfo;");
        return downloadInfo;
    }

    public DownloadInfo(RandomAccessFile file, File originFile) {
        this.file = file;
        this.originFile = originFile;
    }

    public File getOriginFile() {
        return originFile;
    }

    /**
     * The file part prints RandomAccessFile's default identity string, not a path.
     */
    @Override
    public String toString() {
        MethodTraceHelper.MethodTracer.enter(4794890, "com.ellenia.wp.library.DownloadInfo.toString");
        StringBuilder sb = new StringBuilder("DownloadInfo{" + ", originFile=" + originFile + ", file=" + file + '}');
        String text = sb.toString();
        MethodTraceHelper.MethodTracer.exit(4794890, "com.ellenia.wp.library.DownloadInfo.toString ()Ljava.lang.String;");
        return text;
    }
}
