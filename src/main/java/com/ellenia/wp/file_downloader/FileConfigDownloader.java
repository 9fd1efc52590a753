/*
 * Queues and runs downloads of file-config entries, keyed by download URL, and fans status events
 * out to per-file-type listeners. handleDownload sorts a batch by urgency: if nothing is running
 * the whole batch starts, otherwise urgent entries start and normal ones go through
 * doWaitDownload. doDownload records each new URL in buffersByUrl and hands one request to the
 * shared DownloadManager. Each callback reports an ack, notifies listeners, drops the URL and then
 * calls doWaitingTask. Once nothing is running, doWaitingTask feeds the waiting list back into
 * handleDownload.
 */
package com.ellenia.wp.file_downloader;

import android.content.Context;
import android.text.TextUtils;

import com.ellenia.wp.file_downloader.bean.CompositeFileConfigBuffer;
import com.ellenia.wp.file_downloader.bean.FileConfigAckRequestEntity;
import com.ellenia.wp.file_downloader.callback.FileStatusListener;
import com.ellenia.wp.file_downloader.db.FileConfigBuffer;
import com.ellenia.download.library.DownloadCallback;
import com.ellenia.download.library.DownloadManager;
import com.ellenia.download.library.DownloadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

class FileConfigDownloader {

    /**
     * downloads in progress {@code <downloadUrl, buffer>}
     */
    private final ConcurrentHashMap<String, FileConfigBuffer> buffersByUrl = new ConcurrentHashMap<>();

    /**
     * low-priority tasks waiting for the running downloads to finish
     */
    private final List<FileConfigBuffer> waitingBuffers = new CopyOnWriteArrayList<>();

    /**
     * Reports SUCCESS or FAIL acks for finished downloads and decrypts and records successful
     * files.
     */
    private final FileConfig ackReporter;
    /**
     * Set true on any progress callback and set false by removeData only once both the running map
     * and the waiting list are empty.
     */
    private final AtomicBoolean downloading = new AtomicBoolean(false);

    private final OkHttpClient httpClient;
    /**
     * Routes each event to the listeners registered for the event's file type.
     */
    private final CompositeFileStatusListener statusDispatcher = new CompositeFileStatusListener();
    private final Context context;

    public FileConfigDownloader(FileConfig ackReporter,
                                OkHttpClient httpClient,
                                Context context) {
        this.ackReporter = ackReporter;
        this.httpClient = httpClient;
        this.context = context;
    }

    /**
     * Counts a type as busy whether its entry is running or still queued; a null type is never
     * busy.
     */
    public boolean isDownloadingByFileType(String fileType) {
        if (fileType == null) {
            return false;
        }
        for (FileConfigBuffer fileConfigBuffer : buffersByUrl.values()) {
            if (fileConfigBuffer != null && fileConfigBuffer.getFileType() != null && fileConfigBuffer.getFileType().equals(fileType)) {
                return true;
            }
        }

        for (FileConfigBuffer fileConfigBuffer : waitingBuffers) {
            if (fileConfigBuffer != null && fileConfigBuffer.getFileType() != null && fileConfigBuffer.getFileType().equals(fileType)) {
                return true;
            }
        }
        return false;
    }

    public void addFileStatusListener(String fileType, FileStatusListener fileStatusListener) {
        statusDispatcher.addListener(fileType, fileStatusListener);
    }

    /**
     * An empty or null batch is ignored, and any exception from dispatch is printed rather than
     * thrown to the caller.
     */
    public void handleDownload(FileConfigRequest request, List<FileConfigBuffer> fileConfigBuffers) {
        if (fileConfigBuffers == null || fileConfigBuffers.isEmpty()) {
            return;
        }
        // Sorts the given list in place, so the caller's list order changes too.
        CompositeFileConfigBuffer compositeFileConfigBuffer = sortTask(fileConfigBuffers);
        try {
            // While anything is running, only the urgent entries of this batch start at once.
            // The normal list goes through doWaitDownload.
            if (!buffersByUrl.isEmpty()) {
                if (!compositeFileConfigBuffer.urgentList.isEmpty()) {
                    doDownload(request, compositeFileConfigBuffer.urgentList);
                }
                if (!compositeFileConfigBuffer.normalList.isEmpty()) {
                    doWaitDownload(request, compositeFileConfigBuffer.normalList);
                }
                return;
            }
            // With nothing running, every entry starts at once, normal ones included.
            doDownload(request, fileConfigBuffers);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sorts by urgentStatus in descending order, then splits the result: only a status of exactly
     * 1 counts as urgent. For example, statuses [0, 1, 2] sort to [2, 1, 0]; 1 goes to urgentList
     * and both 2 and 0 go to normalList.
     */
    private CompositeFileConfigBuffer sortTask(List<FileConfigBuffer> fileConfigBuffers) {
        Collections.sort(fileConfigBuffers, (o1, o2) -> {
            int urgentDiff = o1.getUrgentStatus() - o2.getUrgentStatus();
            if (urgentDiff > 0) {
                return -1;
            } else if (urgentDiff < 0) {
                return 1;
            }
            return 0;
        });

        CompositeFileConfigBuffer compositeFileConfigBuffer = new CompositeFileConfigBuffer();
        List<FileConfigBuffer> fileConfigUrgentBuffers = new ArrayList<>();
        List<FileConfigBuffer> fileConfigUrgentNormalBuffers = new ArrayList<>();

        for (FileConfigBuffer fileConfigBuffer : fileConfigBuffers) {
            if (fileConfigBuffer.getUrgentStatus() == 1) {
                fileConfigUrgentBuffers.add(fileConfigBuffer);
            } else {
                fileConfigUrgentNormalBuffers.add(fileConfigBuffer);
            }
        }

        compositeFileConfigBuffer.urgentList = fileConfigUrgentBuffers;
        compositeFileConfigBuffer.normalList = fileConfigUrgentNormalBuffers;

        return compositeFileConfigBuffer;
    }

    /**
     * Priority requests skip the queue and start at once alongside the running downloads.
     */
    private void doWaitDownload(FileConfigRequest request, List<FileConfigBuffer> fileConfigBuffers) {
        if (request.getPriority()) {
            FileConfigLogger.log("FileConfigDownloader start priority download");
            doDownload(request, fileConfigBuffers);
            return;
        }

        FileConfigLogger.log("FileConfigDownloader start add waitingTask");

        // Each incoming entry is queued once when its URL is not already running, and listeners
        // are told it is downloading either way.
        for (FileConfigBuffer fileConfigBuffer : fileConfigBuffers) {
            // Entries with a null URL are skipped entirely and are neither queued nor announced.
            if (fileConfigBuffer != null && fileConfigBuffer.getDownloadUrl() != null) {
                if (!buffersByUrl.containsKey(fileConfigBuffer.getDownloadUrl())) {
                    waitingBuffers.add(fileConfigBuffer);
                }
                statusDispatcher.notifyDownloading(fileConfigBuffer.getFileType(), true);
            }
        }

        FileConfigLogger.log("FileConfigDownloader waitingTask data size" + waitingBuffers.size());
    }

    /**
     * Builds one download request from every entry whose URL is not already running. Entries
     * already running are not added again, but their listeners are still told they are
     * downloading.
     */
    private void doDownload(FileConfigRequest request, List<FileConfigBuffer> fileConfigBuffers) {
        List<DownloadRequest.DownloadItem> downloadData = new ArrayList<>();
        for (FileConfigBuffer fileConfigBuffer : fileConfigBuffers) {
            if (fileConfigBuffer != null) {
                if (!buffersByUrl.containsKey(fileConfigBuffer.getDownloadUrl())) {
                    // The checksum is the plain file MD5 when encryptStatus is 0 and the encrypted
                    // file's MD5 for any other value.
                    DownloadRequest.DownloadItem item = new DownloadRequest.DownloadItem(
                            fileConfigBuffer.getDownloadUrl(),
                            fileConfigBuffer.getEncryptStatus() == 0 ? fileConfigBuffer.getFileMd5() : fileConfigBuffer.getEncryptFileMd5(),
                            FileConfigUtils.getDigestVerifyHandler());
                    downloadData.add(item);
                    // Registering the URL here is what later lets callbacks map a URL back to its
                    // entry and file type.
                    buffersByUrl.put(fileConfigBuffer.getDownloadUrl(), fileConfigBuffer);
                }
                statusDispatcher.notifyDownloading(fileConfigBuffer.getFileType(), true);
            }
        }
        FileConfigLogger.log("FileConfigDownloader  download data" + downloadData.toString());
        // Empties the caller's list; when doWaitingTask passes waitingBuffers, this clears the
        // queue after its entries move into buffersByUrl.
        fileConfigBuffers.clear();

        DownloadRequest downloadRequest = new DownloadRequest.Builder()
                .urls(downloadData)
                .client(httpClient)
                .setUseInternal(true)
                .setMain(true)
                .setMutiThread(request.getMultiThread())
                .listener(new DownloadCallback() {

                    @Override
                    public void onProgressChanged(String url, long progress, long total, int percent) {
                        statusDispatcher.onProgress(getFileTypeByUrl(url), percent);
                        downloading.set(true);
                    }

                    @Override
                    public void onCancelled(String url) {
                        statusDispatcher.onCancel(getFileTypeByUrl(url));
                        removeData(url);
                        doWaitingTask(request);
                    }

                    @Override
                    public void onFailure(String url, Throwable e) {
                        // The ack is looked up before removeData runs, because that call drops the
                        // entry for this URL.
                        ackReporter.internalUploadStatus(buffersByUrl.get(url), request.getEnv(), FileConfigAckRequestEntity.AckStatus.FAIL);
                        String fileType = getFileTypeByUrl(url);
                        statusDispatcher.onFail(fileType, (Exception) e);
                        removeData(url);
                        doWaitingTask(request);
                    }

                    @Override
                    public void onSuccess(String url, File file) {
                        ackReporter.internalUploadStatus(buffersByUrl.get(url), request.getEnv(), FileConfigAckRequestEntity.AckStatus.SUCCESS);
                        String fileType = getFileTypeByUrl(url);
                        FileConfigBuffer data = buffersByUrl.get(url);
                        // Decryption runs before listeners get onSuccess, so the entry's filePath
                        // can be used in the event.
                        ackReporter.internalDecryptFileAndUpdateData(statusDispatcher, fileType, data, url, file, request.getEnv());
                        // Listeners get the entry's filePath when it is set and otherwise the raw
                        // downloaded file, together with the entry's file version.
                        statusDispatcher.onSuccess(fileType, data != null && !TextUtils.isEmpty(data.getFilePath()) ? new File(data.getFilePath()) : file, getFileVersionTypeByUrl(url));
                        // Removal comes last because every lookup above depends on the URL still
                        // being mapped.
                        removeData(url);
                        doWaitingTask(request);
                    }

                    @Override
                    public void brokenDownStatus(String url, boolean broken) {
                        statusDispatcher.brokenDownStatus(getFileTypeByUrl(url), broken);
                    }
                })
                .build();
        DownloadManager.getInstance().executeDownload(context, downloadRequest);
    }

    /**
     * Returns null when the URL is null or no longer mapped, for example after removeData has run
     * for it.
     */
    private String getFileTypeByUrl(String url) {
        if (url == null) {
            return null;
        }
        FileConfigBuffer data = buffersByUrl.get(url);
        return data != null ? data.getFileType() : null;
    }

    /**
     * Falls back to version 0 when the URL is null or not mapped.
     */
    private int getFileVersionTypeByUrl(String url) {
        if (url == null) {
            return 0;
        }
        FileConfigBuffer data = buffersByUrl.get(url);
        return data != null ? data.getFileVersion() : 0;
    }

    /**
     * Removing an unknown URL is harmless; the flag is only cleared when no work of either kind
     * remains.
     */
    private void removeData(String url) {
        buffersByUrl.remove(url);
        if (buffersByUrl.isEmpty() && waitingBuffers.isEmpty()) {
            downloading.set(false);
        }
    }

    /**
     * Waits until every running download has ended, then restarts the queue as one batch. Because
     * buffersByUrl is empty at that point, handleDownload downloads the whole list.
     */
    private void doWaitingTask(FileConfigRequest request) {
        if (buffersByUrl.isEmpty() && !waitingBuffers.isEmpty()) {
            FileConfigLogger.log("FileConfigDownloader start do doWaitingTask");
            handleDownload(request, waitingBuffers);
        }
    }
}
