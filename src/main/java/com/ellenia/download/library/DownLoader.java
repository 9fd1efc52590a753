/*
 * Runs one download for an InnerRequest and turns scheduler events into listener callbacks.
 * executeDownload claims the request's key (its code, or its URL when there is no code), attaches
 * the caller's listener and schedules a ScheduleRunnable. The runnable asks the server for the
 * length and final URL, then either resumes or finishes from the local file recorded in
 * DownloadRepository, or splits the file into one to three byte ranges and submits each range to
 * DownloadTaskScheduler. The scheduler reports back through the DownloadStatusListener methods.
 * These methods call back through CompositeDownloadCallback, retry a failed part or the whole run
 * once, and release the key. buffer, file, fileLength and bufferLength are shared by the runnable
 * and the callbacks, and the runnable writes them before any part is submitted.
 */
package com.ellenia.download.library;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.ellenia.wp.library.db.DownloadBuffer;
import com.ellenia.wp.library.db.DownloadRepository;
import com.ellenia.wp.library.exception.ResponseContentLengthException;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The scheduler is built with this instance as its listener, so every event it raises comes back
 * into the synchronized callbacks below.
 */
class DownLoader implements DownloadStatusListener {
    private static final String TAG = DownLoader.class.getSimpleName();
    /**
     * 存入的buffer
     */
    private volatile DownloadBuffer buffer;
    private DownloadTaskScheduler scheduler;
    private boolean initialized;
    private DownloadRepository repository;
    /**
     * Describes the output file. It is set by prepareDownloadSuccess or dealWithLocalData before
     * anything is submitted, and it gives the file passed to onSuccess.
     */
    private volatile DownloadInfo file;
    private final CompositeDownloadCallback notifier;
    private final DownloadUtils fileManager;
    //请求实体
    public volatile InnerRequest request;

    /**
     * Holds the key of the run in progress; null means no run is active. clearState sets it back
     * to null.
     */
    private final AtomicReference<String> currentUrl = new AtomicReference<>(null);
    /**
     * Handle returned to callers. It is Cancellable.NONE whenever no run is active.
     */
    private Cancellable cancellable = Cancellable.NONE;
    /**
     * Allows one whole-run restart after a 4096 failure; the next 4096 failure reaches the
     * listeners.
     */
    private int retryCount = 0;

    //下载文件的总长度
    private  volatile long fileLength;
    /**
     * Counts bytes already written across all parts. It is replaced by a new counter for each
     * fresh run, or rebuilt from the recorded parts when resuming, and the scheduler receives it.
     */
    private volatile AtomicLong bufferLength;
    private volatile int status;

    /**
     * init has to come first because it creates the scheduler that setRequest is called on.
     */
    public DownLoader(Context context, InnerRequest request, Handler handler) {
        this.notifier = new CompositeDownloadCallback(handler);
        this.request = request;
        fileManager = new DownloadUtils(context);
        init(context);
        scheduler.setRequest(request);
    }

    public Cancellable executeDownload() {
        if (null == request) {
            return Cancellable.NONE;
        }

        while (true) {
            // Claims the key when no run is active. If the same key is already running, the new
            // listener joins it and the existing handle is returned. Otherwise the other run is
            // cancelled; its cancelSchedule reaches clearState, which resets currentUrl to null,
            // so the next pass of the loop can claim the key.
            if (currentUrl.compareAndSet(null, TextUtils.isEmpty(request.getCode()) ? request.getUrl() : request.getCode())) {
                break;
            }
            if ((TextUtils.isEmpty(request.getCode()) ? request.getUrl() : request.getCode()).equals(currentUrl.get())) {
                if (null != notifier)
                    notifier.addListener(request.getListener());
                return cancellable;
            }
            cancellable.cancel();
        }

        // The notifier is enabled and told whether to post to the handler before the listener is
        // added and the work is scheduled.
        notifier.enable();
        notifier.setPostToHandler(request.isMain());
        notifier.addListener(request.getListener());

        start();

        // cancel only marks the handle and then goes through cancelSchedule, so cancelling and
        // ordinary clean-up share one path.
        return cancellable = new Cancellable() {
            private volatile boolean cancelled;

            @Override
            public void cancel() {
                cancelled = true;
                cancelSchedule();
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        };
    }

    private void init(Context context) {
        // The guard ensures the repository and the scheduler are created only once for this
        // instance.
        if (!initialized) {
            initialized = true;
            repository = DownloadRepository.getInstance(context);
            scheduler = new DownloadTaskScheduler(this);
        }
    }

    private void start() {
        // Reports the starting status to the scheduler before queueing the work. The whole-run
        // retry in onError enters again here.
        status = 4097;
        updateStatus(status);
        if (null != scheduler)
            scheduler.schedule(new ScheduleRunnable());
    }

    private void cancelSchedule() {
        DownloadLogger.log(TAG + "--" + request.getUrl() + "-- cancelSchedule()");
        // The scheduler is told first; the local onStateChanged then clears the state and frees
        // the key.
        status = 4100;
        updateStatus(status);
        onStateChanged(status);
    }

    private void clearState() {
        // Freeing the key lets executeDownload accept a new run, and the task registered under the
        // request URL is removed.
        notifier.clear();
        currentUrl.set(null);
        cancellable = Cancellable.NONE;
        clearTask();
    }

    private void clearTask() {
        if (null != request) {
            if (!TextUtils.isEmpty(request.getUrl())) {
                ContainUtils.removeTask(request.getUrl());
            }
        }
    }

    /**
     * 通知下载状态
     */

    private void updateStatus(int status) {
        // Only the scheduler is informed here; listeners hear about a status through
        // onStateChanged or onError.
        if (null != scheduler) {
            DownloadLogger.log(TAG + "--" + request.getUrl() + "-- updateStatus()--status--" + status + "--this.status--" + this.status);
            scheduler.onStateChanged(status);
        }
    }

    /**
     * 错误回调
     *
     * @param status 状态码
     * @param e      exception
     */
    @Override
    public synchronized void onError(int status, Exception e) {
        this.status = status;
        // For 4096: on the first failure retryCount goes from 0 to 1, the task is cleared and
        // start runs again; on a second failure retryCount is 1, so onFailure fires and the state
        // is cleared. 4101 fails at once. Any other code is only stored in status.
        switch (status) {
            case 4096://下载失败
                //多次重试失败之后再回调下载错误监听、清除下载状态、任务
                if (retryCount >= 1) {
                    if (null != notifier)
                        notifier.onFailure(e);
                    clearState();
                } else {
                    retryCount++;
                    clearTask();
                    start();

                }
                break;
            case 4101:

                if (null != notifier)
                    notifier.onFailure(e);
                clearState();
                break;
            default:
                break;
        }
    }

    /**
     * Called by the scheduler and also directly by cancelSchedule and downloadSuccess. Codes 4102,
     * 4100 and 4098 reach the listeners; codes 4102 and 4100 also clear the state.
     */
    @Override
    public synchronized void onStateChanged(int status) {
        this.status = status;
        switch (status) {
            case 4102://下载完成
                if (null != notifier)
                    notifier.onSuccess(file.getOriginFile());
                clearState();
                break;
            case 4098://下载进行中

                long currentLength = bufferLength.get();
                if (null != notifier) {
                    // The float cast avoids integer division. For example, 5 MB done of 20 MB
                    // gives 0.25 × 100 = 25.
                    int percent =
                            (int) (((float) currentLength / (float) fileLength) * 100);
                    notifier.onProgress(currentLength, fileLength, percent);
                }
                break;
            // Reached through cancelSchedule. clearState frees the key, so a waiting
            // executeDownload loop can claim it.
            case 4100://下载取消
                if (null != notifier)
                    notifier.onStart();
                clearState();
                break;
            default:
                break;
        }
    }

    /**
     * Part-level events. 4103 checks whether every part is settled, and 4104 retries the part
     * whose end offset matches endLength. The lock is reentrant, so doPartRetry can call back into
     * onProgress.
     */
    @Override
    public synchronized void onProgress(int state, long startLength, long endLength, Exception e) {
        switch (state) {

            case 4103:
                totalPartResult(e);
                break;
            case 4104:
                DownloadLogger.log(TAG + "start optionPartChange ---" + endLength);
                doPartRetry(endLength, e);
                break;
            default:
                break;
        }
    }

    /**
     * 通知下载状态
     */

    public void optionBrokenDownStatus(boolean isStart) {
        if (null != notifier)
            notifier.onFinished(isStart);
    }

    /**
     * 分段的错误回调
     */
    private synchronized void doPartRetry(long endLength, Exception e) {
        if (null == repository)
            return;
        // Reloads the record so the part flags written by the scheduler are visible. Parts are
        // matched by end offset, which is unique because the ranges do not overlap.
        buffer = repository.getDownloadBuffer(request.getRealUrl());

        if (null == buffer)
            return;

        if (buffer.getBufferLength() > buffer.getFileLength())
            return;

        if (null == buffer.getBufferParts())
            return;

        for (DownloadBuffer.BufferPart partBuffer : buffer.getBufferParts()) {
            if (endLength == partBuffer.getEndLength()) {

                DownloadLogger.log(TAG + " ,hasFinish:" + partBuffer.getHasFinish()
                        + ",isInterrupt:" + partBuffer.getIsInterrupt()
                        + ",retryNumber:" + partBuffer.getRetryNumber()
                        + ",startLength:" + partBuffer.getStartLength()
                        + ",endLength:" + partBuffer.getEndLength()
                        + ",hasFinishLength:" + partBuffer.getHasFinishLength()
                );

                // Only unfinished, interrupted parts are retried. The first failure uses the
                // single retry; a part that has already retried is handed to the 4103 check.
                if (partBuffer.getHasFinish() == 0 && partBuffer.getIsInterrupt() == 1) {
                    if (partBuffer.getRetryNumber() >= 1) {
                        onProgress(4103, partBuffer.getStartLength(), partBuffer.getEndLength(), e);
                    } else {
                        // The raised retryNumber is saved before the part is resubmitted, so a
                        // repeat failure sees that the retry has been used.
                        partBuffer.setRetryNumber(partBuffer.getRetryNumber() + 1);
                        if (null != repository)
                            repository.putDownloadBuffer(buffer);
                        DownloadLogger.log(TAG + " ," + partBuffer.getStartLength() + "start retry");
                        // The part resumes from its finished offset, not from its start.
                        submit(partBuffer.getHasFinishLength(), partBuffer.getStartLength(), partBuffer.getEndLength());
                    }
                }
                break;
            }
        }
    }

    /**
     * 多部分下载拼接结果
     */
    private void totalPartResult(Exception e) {
        // A part counts as settled when it is finished or has used its retry. For example, with 3
        // parts where 2 are finished and 1 has retryNumber 1, total is 3, which equals the part
        // count, so 4101 is reported through onError.
        int total = 0;
        if (null == repository) {
            DownloadLogger.log(TAG + "---repository==null");
            return;
        }
        buffer = repository.getDownloadBuffer(request.getRealUrl());

        if (null == buffer) {
            DownloadLogger.log(TAG + "---upgradeBuffer==null");
            return;
        }
        if (null == buffer.getBufferParts()) {
            DownloadLogger.log(TAG + "---upgradeBuffer.getBufferParts==null");
            return;
        }
        for (DownloadBuffer.BufferPart vs : buffer.getBufferParts()) {
            if (vs.getHasFinish() == 1) {
                total++;
            } else if (vs.getRetryNumber() >= 1) {
                total++;
            }
        }

        DownloadLogger.log(TAG + "---total:" + total + "---BufferPartSize:" + buffer.getBufferParts().size());

        if (total == buffer.getBufferParts().size()) {
            status = 4101;
            updateStatus(status);
            onError(status, e);
        }
    }

    /**
     * Hands the current shared state to the scheduler and then reports the range with its resume
     * offset. file must already be set.
     */
    private void submit(long originHasFinishLength, long originStartLength, long originEndLength) {
        if (null != scheduler) {
            if (null == request)
                return;
            scheduler.submit(file, status, buffer, repository, fileLength, bufferLength);
            scheduler.reportProgress(originHasFinishLength, originStartLength, originEndLength);
        }
    }

    private class ScheduleRunnable implements Runnable {

        @Override
        public void run() {
            try {
                // Expired records are purged before this request's own record is looked up.
                repository.deleteDataOutOfDate();
                // fileMessage is the content length, or Long.MAX_VALUE when the server does not
                // send one.
                long fileMessage = getFileMessageByNetWorkUrl(request);

                // A false result means the local data was handled there: the file was completed,
                // or its unfinished parts were already submitted.
                if (!prepareDownloadSuccess(fileMessage)) {
                    return;
                }

                optionBrokenDownStatus(false);

                bufferLength = new AtomicLong(0);
                fileLength = fileMessage;


                // An unknown length, or a request that is not multi-threaded, is downloaded as one
                // range from 0.
                if (!request.isMultiThread() || fileMessage == Long.MAX_VALUE) {
                    startInitBuffer(request, 0, fileMessage);
                    submit(0, 0, fileMessage);
                } else {
                    // Uses 10 MB chunks, capped at 3 ranges, and the last range always ends at
                    // length − 1. For 26,214,400 bytes, 26,214,400 / 10,485,760 = 2 ranges:
                    // 0–10,485,759 and 10,485,760–26,214,399. For 100 MB the result of 10 is
                    // capped at 3, with chunks of 34,952,533 bytes. For under 10 MB there is a
                    // single range.
                    long defaultEndLength = 1024 * 1024 * 10;
                    int threadCount;

                    if (fileMessage >= defaultEndLength)
                        threadCount = (int) (fileMessage / defaultEndLength);
                    else
                        threadCount = 1;

                    if (threadCount > 3) {
                        threadCount = 3;
                        defaultEndLength = fileMessage / threadCount;
                    }
                    for (int i = 1; i <= threadCount; i++) {
                        long defaultStartLength = (i - 1) * defaultEndLength;
                        long endLength = defaultStartLength + defaultEndLength - 1;
                        if (i == threadCount) {
                            endLength = fileMessage - 1;
                        }
                        startInitBuffer(request, defaultStartLength, endLength);
                        submit(0, defaultStartLength, endLength);
                    }
                }
            } catch (ResponseContentLengthException e) {
                e.printStackTrace();
                status = 4096;
                updateStatus(status);
                onError(status, e);
            } catch (Exception e) {
                e.printStackTrace();
                status = 4101;
                updateStatus(status);
                onError(status, e);
            }
        }

        private void startInitBuffer(InnerRequest request, long startLength, long endLength) {
            // The record is built once per run and then shared by every range added to it. Each
            // call adds a new part for the range and saves the whole record.
            if (null == buffer) {
                buffer = new DownloadBuffer();
                buffer.setDownloadUrl(request.getRealUrl());
                buffer.setOriginUrl(request.getUrl());
                buffer.setFilePath(file.getOriginFile().getPath());
                buffer.setFileMd5(request.getCode());
                buffer.setFileLength(fileLength);
                buffer.setBufferParts(new CopyOnWriteArrayList<>());
                if(null!=bufferLength)
                    buffer.setBufferLength(bufferLength.get());
                // When the request sets no expiry, Constant.weekMillis is used.
                buffer.setExpireDate(request.getExpireDate() == null ? Constant.weekMillis : request.getExpireDate());
            }

            buffer.setLastModified(System.currentTimeMillis());

            DownloadBuffer.BufferPart partBuffer = new DownloadBuffer.BufferPart(startLength, endLength, 0, 0, 0, 0);
            buffer.getBufferParts().add(partBuffer);

            if (null != repository)
                repository.putDownloadBuffer(buffer);
        }

        private boolean prepareDownloadSuccess(long length) throws Exception {
            if (request.isUseInternal()) {
                // The space check is skipped for an unknown length, and it needs strictly more
                // free space than the length.
                if (FileUtils.getAvailableInternalMemorySize() <= length && length != Long.MAX_VALUE)
                    throw new Exception("internal memory size is not available");
            } else {
                if (FileUtils.getAvailableExternalMemorySize() <= length && length != Long.MAX_VALUE)
                    throw new Exception("external memory size is not available");
            }

            // Local data is examined before the output file is created, because it can replace
            // file or finish the download.
            if (dealWithLocalData(length)) {
                return false;
            }

            file = fileManager.getOutputFile(request);

            if ((!file.getOriginFile().exists() ? !file.getOriginFile().mkdirs() : false))
                throw new Exception("can not create file");

            return true;
        }


        private boolean dealWithLocalData(long fileMessage) throws Exception {

            // Returns true when it fully handled the request, either by completing or by resuming.
            // It returns false when a fresh download should start, after deleting the local file
            // and its record in every discard case: no record, recorded length above file length,
            // server length changed, no parts, or expired.
            File localFile = fileManager.getLocalFile(request);
            if (null != localFile && localFile.exists()) {
                if (null == repository)
                    return false;

                buffer = repository.getDownloadBuffer(request.getRealUrl());
                //在队列中找不到buffer ,返回false,继续执行
                if (null == buffer) {
                    localFile.delete();
                    return false;
                }

                //已缓存长度大于文件长度时，记录无效，删除本地文件
                if (buffer.getBufferLength() > buffer.getFileLength()) {
                    localFile.delete();
                    clearDataByUrl(request.getRealUrl());
                    return false;
                }

                //服务端文件长度与本地记录不一致时，删除本地文件
                if (fileMessage != buffer.getFileLength()) {
                    localFile.delete();
                    clearDataByUrl(request.getRealUrl());
                    return false;
                }

                if (null != buffer.getBufferParts()) {
                    if (buffer.getBufferParts().size() != 0) {
                        // The total is rebuilt from per-part progress rather than taken from the
                        // stored bufferLength.
                        long bufferLen = 0;
                        int hasFinishChunks = 0;
                        for (DownloadBuffer.BufferPart partBuffer : buffer.getBufferParts()) {
                            bufferLen += partBuffer.getHasFinishLength();
                            if (partBuffer.getHasFinish() == 1) {
                                hasFinishChunks++;
                            }
                        }

                        bufferLength = new AtomicLong(bufferLen);
                        buffer.setBufferLength(bufferLen);
                        fileLength = buffer.getFileLength();
                        //当前时间 减去 文件修改时间 大于 过期时间，则删除文件从头下载/或者从断点续传
                        if (Math.abs(System.currentTimeMillis() - buffer.getLastModified()) > (request.getExpireDate() == null ? Constant.weekMillis : request.getExpireDate())) {

                            localFile.delete();
                            clearDataByUrl(request.getRealUrl());
                            return false;
                        } else {
                            file = DownloadInfo.create(localFile, "rws");

                            // verify stays null when the request carries no code, and that counts
                            // as passing.
                            Boolean verify = null;
                            DownloadLogger.log(TAG + "---verifyCode  ---- " + request.getCode());

                            if (!TextUtils.isEmpty(request.getCode())) {
                                verify = request.getHandler().verify(localFile, request.getCode());
                                DownloadLogger.log(TAG + "---handler().verify  ---- " + verify);
                            }
                            // The file is complete only if it verified (or had nothing to verify)
                            // and every part is marked finished.
                            if ((null == verify || verify) && hasFinishChunks == buffer.getBufferParts().size()) {
                                optionBrokenDownStatus(false);
                                downloadSuccess();
                                return true;
                            } else {
                                // Unfinished parts get their interrupt flag and retry count reset,
                                // so each resumed part has a fresh single retry. Each one is then
                                // resubmitted from its finished offset.
                                restBufferData(buffer);
                                int hasFinishPart = 0;
                                for (DownloadBuffer.BufferPart partBuffer : buffer.getBufferParts()) {
                                    if (partBuffer.getHasFinish() == 0) {
                                        submit(partBuffer.getHasFinishLength(), partBuffer.getStartLength(), partBuffer.getEndLength());
                                    } else {
                                        hasFinishPart++;
                                    }
                                }
                                // If every part is finished, completion is reported. If only some
                                // are, or none, the resumed state is reported.
                                if (hasFinishPart > 0) {
                                    if (buffer.getBufferParts().size() == hasFinishPart) {
                                        optionBrokenDownStatus(false);
                                        downloadSuccess();
                                    } else {
                                        optionBrokenDownStatus(true);
                                    }
                                } else {
                                    optionBrokenDownStatus(true);
                                }
                                return true;
                            }
                        }
                    } else {
                        localFile.delete();
                        clearDataByUrl(request.getRealUrl());
                        return false;
                    }
                } else {
                    localFile.delete();
                    clearDataByUrl(request.getRealUrl());
                    return false;
                }

            } else {
                return false;
            }
        }

        /**
         * Progress is reported before success, so listeners see a last progress value before
         * onSuccess; both go through onStateChanged.
         */
        private void downloadSuccess() {
            status = 4098;
            updateStatus(status);
            onStateChanged(status);

            status = 4102;
            updateStatus(status);
            onStateChanged(status);

        }

        private long getFileMessageByNetWorkUrl(InnerRequest request) throws Exception {
            //获取下载文件长度并确定文件名
            long fileLength;
            // Sends a request with the default GET method, forced to HTTP/1.1 with 60-second
            // timeouts, on a copy of the request's client. The final URL after redirects becomes
            // realUrl. Any exception is wrapped as ResponseContentLengthException.
            if (null == request || TextUtils.isEmpty(request.getUrl()) || null == request.getClient())
                throw new Exception("innerRequest configure is null");
            try {
                Request.Builder builder = new Request.Builder().url(request.getUrl());
                OkHttpClient.Builder clientBuilder = request.getClient().newBuilder();
                clientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1))
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS);
                OkHttpClient client = clientBuilder.build();

                Response response = client.newCall(builder.build()).execute();

                if (response == null || response.body() == null || !response.isSuccessful()) {
                    if (null != response)
                        response.close();
                    throw new Exception("cannot find file in server");
                }

                fileLength = response.body().contentLength();
                // -1 means the length is unknown. Long.MAX_VALUE then acts as the marker that
                // disables splitting and the space check.
                if (fileLength == -1L) {
                    fileLength = Long.MAX_VALUE;
                }

                String tempUrl = response.request().url().url().toString();
                request.setRealUrl(tempUrl);

                // The file name is the MD5 of the final URL plus an extension: taken from
                // Content-Type when mapped, otherwise from the URL path (for example
                // "/files/app.apk" gives ".apk"), otherwise ".dmg".
                Pair<String, String> object = getMime(response);
                if (!TextUtils.isEmpty(object.first)) {
                    request.setFileName(MD5Utils.toMd5(tempUrl) + "." + object.first);
                } else {
                    URL url = stringToURL(tempUrl);
                    String fileName = url.getPath();
                    if (TextUtils.isEmpty(fileName) || fileName.lastIndexOf('.') == -1) {
                        fileName = MD5Utils.toMd5(tempUrl) + ".dmg";
                    } else {
                        fileName = MD5Utils.toMd5(tempUrl) + fileName.substring(fileName.lastIndexOf('.'));
                    }
                    request.setFileName(fileName);
                }
                response.body().close();

            } catch (Exception e) {
                throw new ResponseContentLengthException(e.getMessage());
            }
            return fileLength;
        }

        /**
         * The whole Content-Type value is the lookup key. first holds the extension or null, and
         * second holds a reason when lookup fails.
         */
        private Pair<String, String> getMime(Response conn) {
            String name = conn.header("Content-Type");
            if (TextUtils.isEmpty(name)) {
                conn.body().close();
                return new Pair<>(null, "response header Content-Type is null");
            }

            String mime = ContentTypeUtils.extensionMap.get(name);
            String msg = null;
            if (TextUtils.isEmpty(mime)) {
                conn.body().close();
                msg = "cannot get file mime by response header Content-Type";
            }
            return new Pair<>(mime, msg);
        }

        private URL stringToURL(String url) {
            if (url == null || url.length() == 0 || !url.contains("://")) {
                return null;
            }
            try {
                String tailUrl = url.substring(url.indexOf("://"));
                return new URL("http" + tailUrl);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Only unfinished parts are reset, and the record is saved so the scheduler and
         * doPartRetry read the cleared flags.
         */
        private void restBufferData(DownloadBuffer buffer) {
            for (DownloadBuffer.BufferPart temp : buffer.getBufferParts()) {

                if (temp.getHasFinish() == 0) {
                    temp.setIsInterrupt(0);
                    temp.setRetryNumber(0);
                }
            }
            if (null != repository)
                repository.putDownloadBuffer(buffer);
        }

        /**
         * Nulling the in-memory record makes startInitBuffer build a new one for the fresh
         * download.
         */
        private void clearDataByUrl(String url) {
            buffer = null;
            if (null != repository) {
                repository.clearBufferByUrl(url);
            }
        }
    }
}
