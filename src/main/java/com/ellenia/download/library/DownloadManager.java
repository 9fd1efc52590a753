/*
 * Runs downloads with at most three active at a time. executeDownload splits a request into one
 * DownLoader per distinct url and passes each to enqueue, which either starts it or parks it in
 * the waiting pool. runningTasks and cancellables are keyed by url and filled together when a task
 * starts; the inner callback removes both on success, failure or cancel, then calls addTask to
 * move waiting tasks into the freed slots. A url already running or waiting is skipped, and saved
 * file paths are looked up by original url through DownloadRepository.
 */
package com.ellenia.download.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ellenia.wp.library.db.DownloadRepository;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    private final String className = DownloadManager.class.getName();
    private final int maxConcurrent = 3;  //默认3并发下载
    /**
     * Live handle for each started url; it is put alongside runningTasks in enqueue and addTask
     * and removed with it in removeData, so its keys follow the running set.
     */
    private final ConcurrentHashMap<String, Cancellable> cancellables = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, DownLoader> runningTasks = new ConcurrentHashMap<>();
    /**
     * Tasks built but not yet started because three were running; addTask drains it and
     * cancelReadyTask drops entries from it.
     */
    private final ConcurrentHashMap<String, DownLoader> waitingTasks = new ConcurrentHashMap<>();
    /**
     * Main-looper handler shared with every DownLoader and used here to post cancel notices for
     * requests that ask for main-thread delivery.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadManager() {
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches Holder, and JVM class
     * initialization yields one instance even under concurrent first calls.
     */
    private static class Holder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        return Holder.INSTANCE;
    }


    /**
     * Throws on a null context but does nothing for a null request or a null url list. The
     * application context is passed on, so DownLoaders hold it rather than the caller's context.
     */
    public void executeDownload(Context context, DownloadRequest request) {
        if (context == null) {
            throw new IllegalArgumentException("content = null");
        }
        DownloadRequest mReq = request;
        context = context.getApplicationContext();
        if (null != mReq && null != mReq.getUrls()) {
            // 1.将原始的下载项，拆分-》 多个内部下载项
            final DownloadRequest finalMReq = mReq;
            // Each InnerRequest copies the request-wide flags, client and expiry, and takes only
            // url, name and verifier from its item.
            for (DownloadRequest.DownloadItem item : mReq.getUrls()) {
                if (null == item) {
                    continue;
                }
                final String url = item.url;
                if (!TextUtils.isEmpty(url)) {
                    if (hasAddTask(url)) {
                        continue;
                    }

                    //2. 请求下载
                    InnerRequest theRequest = new InnerRequest.Builder()
                        .setMain(request.isMain())
                        .setUseInternal(request.isUseInternal())
                        .setMultiThread(request.isMutiThread())
                        .setCode(item.name)
                        .setHandler(item.verifyHandler)
                        .setUrl(url)
                        .setClient(request.getClient())
                        .setListener(new InnerDownloadCallBack() {
                            // onStart is reported as a cancellation: cancelReadyTask calls it for
                            // a waiting task it drops, and here it frees the url's entries,
                            // promotes waiting work and calls the caller's onCancelled.
                            @Override
                            public void onStart() {
                                DownloadLogger.log(className + "--onCancelled");
                                removeData(url);
                                addTask();
                                finalMReq.getListener().onCancelled(url);
                            }

                            @Override
                            public void onProgress(long current, long total, int progress) {
                                DownloadLogger.log(className + "--onProgressChanged：" + progress);
                                finalMReq.getListener().onProgressChanged(url, current, total, progress);
                            }

                            // The slot is freed and the next waiting task started before the
                            // caller is told, so the caller's callback runs after the replacement
                            // has begun.
                            @Override
                            public void onSuccess(File key) {
                                DownloadLogger.log(className + "--onSuccess--" + key.getPath());
                                removeData(url);
                                addTask();
                                finalMReq.getListener().onSuccess(url, key);
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                DownloadLogger.log(className + "--onFailure");
                                removeData(url);
                                addTask();
                                finalMReq.getListener().onFailure(url, error);
                            }

                            // Only forwards the status; it frees no slot and starts no waiting
                            // task.
                            @Override
                            public void onFinished(boolean downStatus) {
                                DownloadLogger.log(className + "--brokenDownStatus--" + downStatus);
                                finalMReq.getListener().brokenDownStatus(url, downStatus);
                            }
                        })
                        .setExpireDate(finalMReq.getExpireDate())
                        .build();

                    DownLoader downLoader = new DownLoader(context, theRequest, mainHandler);
                    enqueue(url, downLoader);
                }
            }
        }
    }


    /**
     * Synchronized together with addTask so the size check and the put cannot interleave. Example:
     * with 3 running, a fourth url goes to waitingTasks and starts only after one of the three
     * ends.
     */
    private synchronized void enqueue(String url, DownLoader downLoader) {
        if (runningTasks == null || waitingTasks == null) {
            return;
        }
        if ((runningTasks.size()) < maxConcurrent) {
            runningTasks.put(url, downLoader);
            Cancellable cancellable = downLoader.executeDownload();
            cancellables.put(url, cancellable);
        } else {
            waitingTasks.put(url, downLoader);
        }
    }


    /**
     * A running url returns its live handle. Any other non-null url gets a handle whose cancel
     * drops the url from the waiting pool and whose isCancelled tells whether it was. A null url
     * returns null.
     */
    public Cancellable getCancellableByUrl(final String url) {
        if (url != null && cancellables != null) {
            // 该任务已经添加到集合中
            if (cancellables.containsKey(url)) {
                return cancellables.get(url);
            } else {
                // This handle is not stored, so each call for a url that is not running returns a
                // new object with its own cancelled flag.
                return new Cancellable() {
                    private volatile boolean cancelled;

                    @Override
                    public void cancel() {
                        cancelled = true;
                        // 在等待池中直接移除
                        cancelReadyTask(url);
                    }

                    @Override
                    public boolean isCancelled() {
                        return cancelled;
                    }
                };
            }
        }
        return null;
    }

    /**
     * Frees only the running slot and its handle; waitingTasks is left alone.
     */
    private void removeData(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (cancellables != null && runningTasks != null) {
            runningTasks.remove(url);
            cancellables.remove(url);
        }

    }


    /**
     * Walks the waiting pool in the map's iteration order, which is not insertion order, starting
     * tasks while fewer than three run, and leaves the loop once the waiting pool still holds
     * three or more entries.
     */
    private synchronized void addTask() {
        if (runningTasks == null || waitingTasks == null || cancellables == null) {
            return;
        }
        //从buff等待池中，取出任务
        Iterator<ConcurrentHashMap.Entry<String, DownLoader>> iterator = waitingTasks.entrySet().iterator();
        while (iterator.hasNext()) {
            ConcurrentHashMap.Entry<String, DownLoader> next = iterator.next();
            if ((runningTasks.size()) < maxConcurrent) {
                // Removing through the iterator before starting keeps a task from sitting in both
                // pools.
                iterator.remove();
                //将等待池中的任务，添加到内存池中
                runningTasks.put(next.getKey(), next.getValue());
                //开始执行 网络请求
                Cancellable cancellable = next.getValue().executeDownload();
                cancellables.put(next.getKey(), cancellable);
            }
            // 表示满了
            if (waitingTasks.size() >= maxConcurrent) {
                break;
            }
        }
    }

    /**
     * 取消等待池中的任务
     */
    private void cancelReadyTask(String url) {
        // 在等待池中直接移除
        if (waitingTasks == null) {
            return;
        }
        // The notice goes through onStart, which the listener built in executeDownload turns into
        // onCancelled; when the request wants the main thread and this runs elsewhere, the call is
        // posted to mainHandler.
        if (waitingTasks.containsKey(url)) {
            // 为了通知，开始请求了，然后取消了
            DownLoader downLoader = waitingTasks.get(url);
            if (downLoader != null && downLoader.request != null) {
                if (downLoader.request.isMain() && Looper.myLooper() != Looper.getMainLooper()) {
                    if (null != mainHandler) {
                        mainHandler.post(() -> downLoader.request.getListener().onStart());
                    }
                } else {
                    downLoader.request.getListener().onStart();
                }
            }

            // 再从等待池中移除
            waitingTasks.remove(url);
        }
    }

    /**
     * An empty url counts as already added so it gets skipped; otherwise a url counts once it has
     * a running handle or sits in the waiting pool.
     */
    private boolean hasAddTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (cancellables != null && waitingTasks != null) {
            return cancellables.containsKey(url) || waitingTasks.containsKey(url);
        } else {
            return true;
        }

    }


    /**
     * 通过原始url获取文件路径
     */
    public File getFileByDownloadUrl(Context context, String url) {
        // Returns null for an empty url, a null context, no stored path or any exception from the
        // lookup; the returned File is not checked for existence.
        if (TextUtils.isEmpty(url) || context == null) {
            return null;
        }
        try {
            String path = DownloadRepository.getInstance(context.getApplicationContext()).getFilePathByOriginUrl(url);
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            return new File(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
