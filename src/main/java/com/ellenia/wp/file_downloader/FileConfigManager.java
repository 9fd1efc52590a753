/*
 * Serves the file for one file type by choosing among four outcomes: ask the server for a fresh
 * config, report a locally stored file through onFinish, park the listener with the download
 * tracker until a running download ends, or report an error through onError. getFile reads the
 * per-type record from the repository and checks its stored file against the current digest
 * (isDownloadSuccess) or the previous digest (lastFileMd5) using the shared digest verifier.
 * Whether a download for the type is running decides if a missing or unverified file means waiting
 * or failing.
 */
package com.ellenia.wp.file_downloader;

import android.text.TextUtils;

import com.ellenia.wp.file_downloader.callback.FileStatusListener;
import com.ellenia.wp.file_downloader.db.FileConfigBuffer;
import com.ellenia.wp.file_downloader.db.FileConfigRepository;

import java.io.File;

/**
 * Serves the file for one file type, either from the locally stored config or by asking the server
 * for the newest config, and reports the outcome through a FileStatusListener.
 */
class FileConfigManager {


    /**
     * Source of request builders; getFileFromServer builds and runs a request for a single file
     * type through it.
     */
    private final FileConfig mStore;
    /**
     * Reports whether a file type is downloading and keeps listeners that are called back when
     * that download ends.
     */
    private final FileConfigDownloader downloadTracker;
    /**
     * Per-file-type local records; when null, getFile reports that init failed or was never run.
     */
    private final FileConfigRepository mFileConfigDb;


    public FileConfigManager(FileConfig store, FileConfigRepository fileConfigDb, FileConfigDownloader downloadTracker) {
        mStore = store;
        this.downloadTracker = downloadTracker;
        this.mFileConfigDb = fileConfigDb;
    }

    /**
     * A null listener throws because there would be nowhere to report; every other failure is
     * delivered through onError. When onlyNewest is true the local record is not consulted at all.
     */
    public void getFile(String fileType, FileStatusListener fileStatusListener, boolean onlyNewest) {
        if (fileStatusListener == null) {
            throw new IllegalArgumentException("fileStatusListener == null");
        }
        if (fileType == null) {
            fileStatusListener.onError(new Exception("fileType == null"));
            return;
        }

        if (mFileConfigDb == null) {
            fileStatusListener.onError(new Exception("init has Exception or not init"));
            return;
        }
        //如果onlyNewest是true就去服务器最新的fileConfig数据并下载
        if (onlyNewest) {
            getFileFromServer(fileType, fileStatusListener);
            return;
        }
        // A null record means the type was never stored locally, so there is neither a file to
        // return nor a download to wait on.
        FileConfigBuffer fileConfigBuffer = mFileConfigDb.getDataByFileType(fileType);
        if (fileConfigBuffer == null) {
            fileStatusListener.onError(new Exception("can't find fileType " + fileType + " in local, " +
                    "please ensure invoke buildFileConfig() is before invoke getFile(String fileType) or fileType is not exist in server"));
            return;
        }

        // Both branches test the same cases in the same order, but with a download running, a
        // missing or unverifiable file parks the listener to wait for the result, while without
        // one the same cases end in onError messages tagged case 1, 2 or 3.
        if (downloadTracker.isDownloadingByFileType(fileType)) {
            fileStatusListener.onNetworkChange(true);
            if (downloadTracker == null) {
                fileStatusListener.onError(new Exception("init has Exception or not init"));
                return;
            }
            // No path stored yet means no file exists, so the caller can only wait for the running
            // download.
            if (TextUtils.isEmpty(fileConfigBuffer.getFilePath())) {
                downloadTracker.addFileStatusListener(fileType, fileStatusListener);
                return;
            }
            // The newest file did not verify, so the previous file is the fallback, checked
            // against lastFileMd5 and reported with the old version.
            if (!isDownloadSuccess(fileType)) {
                //没有下载过新文件,只能返回旧的文件
                if (fileConfigBuffer.getLastFileMd5() == null) {
                    downloadTracker.addFileStatusListener(fileType, fileStatusListener);
                    return;
                }
                //旧文件验证通过 返回回调
                if (FileConfigUtils.getDigestVerifyHandler().verify(
                        new File(fileConfigBuffer.getFilePath()), fileConfigBuffer.getLastFileMd5())) {
                    // Every onFinish in getFile is preceded by setting both paused and retrying to
                    // true.
                    fileStatusListener.setPaused(true);
                    fileStatusListener.setRetrying(true);
                    fileStatusListener.onFinish(new File(fileConfigBuffer.getFilePath()),
                            fileConfigBuffer.getOldFileVersion());
                } else {
                    downloadTracker.addFileStatusListener(fileType, fileStatusListener);
                }
            } else {
                // The newest file passed its digest check, so it is reported with the current file
                // version.
                fileStatusListener.setPaused(true);
                fileStatusListener.setRetrying(true);
                fileStatusListener.onFinish(new File(fileConfigBuffer.getFilePath()),
                        fileConfigBuffer.getFileVersion());
            }
        } else {
            fileStatusListener.onNetworkChange(false);
            // With no download running and no stored path, nothing can arrive later, so this is
            // error case 1.
            if (TextUtils.isEmpty(fileConfigBuffer.getFilePath())) {
                fileStatusListener.onError(new Exception("the file about fileType " + fileType + " download fail (case 1)"));
                return;
            }

            if (!isDownloadSuccess(fileType)) {
                //没有下载过新文件,只能返回旧的文件
                if (fileConfigBuffer.getLastFileMd5() == null) {
                    // Case 2: no previous digest is stored, so the fallback file cannot be
                    // checked.
                    fileStatusListener.onError(new Exception("the file about fileType " + fileType + " download fail  (case 2)"));
                    return;
                }
                //旧文件验证通过 返回回调
                if (FileConfigUtils.getDigestVerifyHandler().verify(new File(fileConfigBuffer.getFilePath()),
                        fileConfigBuffer.getLastFileMd5())) {
                    fileStatusListener.setPaused(true);
                    fileStatusListener.setRetrying(true);
                    fileStatusListener.onFinish(new File(fileConfigBuffer.getFilePath()), fileConfigBuffer.getOldFileVersion());
                } else {
                    // Case 3: the previous file exists but no longer matches its stored digest.
                    fileStatusListener.onError(new Exception("the file about fileType " + fileType + " download fail  (case 3)"));
                }
            } else {
                fileStatusListener.setPaused(true);
                fileStatusListener.setRetrying(true);
                fileStatusListener.onFinish(new File(fileConfigBuffer.getFilePath()),
                        fileConfigBuffer.getFileVersion());
            }
        }
    }

    /**
     * 判断新文件是否下载成功(md5是否校验通过)
     */
    private boolean isDownloadSuccess(String fileType) {
        // Reads the record again rather than reusing the caller's copy; any exception from the
        // lookup or the verifier counts as not verified.
        if (fileType == null) {
            throw new IllegalArgumentException("fileType == null");
        }
        try {
            FileConfigBuffer buffer = mFileConfigDb.getDataByFileType(fileType);
            if (buffer == null) {
                return false;
            }
            if (buffer.getFilePath() == null) {
                return false;
            }
            // Checks against getFileMd5, the digest of the newest file, unlike the fallback checks
            // in getFile, which use getLastFileMd5.
            boolean isSuccess = FileConfigUtils.getDigestVerifyHandler().verify(new File(buffer.getFilePath()), buffer.getFileMd5());
            return isSuccess;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void getFileFromServer(String fileType, final FileStatusListener fileStatusListener) {
        // The listener is registered with the tracker before the request runs, and is also set as
        // the request's status listener.
        downloadTracker.addFileStatusListener(fileType, fileStatusListener);
        // A one-element array limits the request to just this file type.
        String[] arr = new String[1];
        arr[0] = fileType;
        //正在下载时不提高优先级
        if (downloadTracker.isDownloadingByFileType(fileType)) {
            mStore.internalBuildFileConfig().setFileTypeArray(arr).setPriority(false)
                    .setStatusListener(fileStatusListener).execute();
        } else {
            mStore.internalBuildFileConfig().setFileTypeArray(arr).setPriority(true)
                    .setStatusListener(fileStatusListener).execute();
        }
    }
}
