/*
 * Collects caught (non-fatal) exceptions in batches, asks a server which of them it wants, writes
 * the wanted stack texts to log files, zips them and uploads the zip to OSS. A post is sampled,
 * moved off the main thread, signed, and stored in a size-capped map keyed by signature; the batch
 * is sent to the server when the map fills or when a repeating main-thread timer fires. The
 * server's reply picks which pending entries become files, and the caught folder is then zipped,
 * deleted and uploaded. The shared state (config, pending map, timer task) is guarded by
 * synchronizing on the single instance, and initConfig must run before the first post because
 * config is dereferenced there.
 */
package welnolor.caughtexp;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ellenia.wp.foundation.FoundationSdk;
import com.wp.apm.evilMethod.trace.MethodTracer;
import com.wp.network.callback.NetworkCallback;

import welnolor.CaughtFileManager;
import welnolor.HadesCrash;
import welnolor.caughtexp.interfaces.IExpSignature;
import welnolor.caughtexp.interfaces.SampleChecker;
import welnolor.caughtexp.interfaces.ZipCompressor;
import welnolor.caughtexp.oss.CaughtExpUploader;
import welnolor.caughtexp.reqBeans.CaughtExpReqCheckBean;
import welnolor.caughtexp.rspBeans.CaughtExpRspCheckBean;
import welnolor.caughtexp.rspBeans.CaughtExpRspConfigBean;
import welnolor.caughtexp.signature.RandomSampler;
import welnolor.caughtexp.signature.StackSignatureGenerator;
import welnolor.caughtexp.signature.ZipFolderCompressor;
import welnolor.executor.BackgroundExecutor;
import welnolor.upload.beans.CommonResponse;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class CaughtExpHandler {
    /**
     * Built in the static initializer, so every caller of getInstance shares one handler, and its
     * synchronized methods all lock this object.
     */
    private static final CaughtExpHandler instance;
    /**
     * Repeating timer task, created on the first scheduled check and then reposted by
     * runBatchCheck after each run.
     */
    private Runnable batchTask;
    private ZipCompressor zipper;
    /**
     * Set by initConfig and possibly replaced later by the config loader's callback; sample rate,
     * batch size, batch interval and OSS endpoint are all read from here.
     */
    private CaughtExpRspConfigBean config;
    private SampleChecker sampler;
    private IExpSignature<Object> signature;
    /**
     * Keyed by grouping signature; each value pairs the text to write to the log file with the
     * request item sent to the server check.
     */
    private FiFoLinkedHashMap<String, Pair<String, CaughtExpReqCheckBean.CaughtExpReqCheckItem>> pendingItems;

    private CaughtExpHandler() {}

    /**
     * Uses the caller's signer for this call only when given; otherwise lazily creates one
     * StackSignatureGenerator and reuses it for later calls. The returned pair's first value is
     * the grouping key and its second is the text written to the log file.
     */
    private Pair<String, String> genSignature(IExpSignature customSigner, Object crash, String groupStackFrames) {
        IExpSignature<Object> signer;
        MethodTracer.enter(223879214, "welnolor.caughtexp.CaughtExpHandler.a");
        if (customSigner == null) {
            if (signature == null) {
                signature = new StackSignatureGenerator<>();
            }
            signer = signature;
        } else {
            signer = customSigner;
        }
        Pair<String, String> result = signer.genSignatureForGrouping(crash, groupStackFrames);
        MethodTracer.exit(223879214, "welnolor.caughtexp.CaughtExpHandler.a (Lhcrash.caughtexp.interfaces.IExpSignature;Ljava.lang.Object;Ljava.lang.String;)Landroid.util.Pair;");
        return result;
    }

    static {
        MethodTracer.enter(4351732, "welnolor.caughtexp.CaughtExpHandler.<clinit>");
        instance = new CaughtExpHandler();
        MethodTracer.exit(4351732, "welnolor.caughtexp.CaughtExpHandler.<clinit> ()V");
    }

    public static CaughtExpHandler getInstance() {
        return instance;
    }

    /**
     * Insertion-ordered map that drops its oldest entry once it holds more than maxCapacity
     * entries, so a burst of new signatures can never grow it past the batch size.
     */
    private static class FiFoLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
        private static final float DEFAULT_LOAD_FACTOR = 0.75f;
        private final int maxCapacity;

        public FiFoLinkedHashMap(int maxCapacity) {
            // accessOrder false keeps insertion order, so removeEldestEntry evicts the first
            // signature added rather than the least recently read one.
            super(maxCapacity, DEFAULT_LOAD_FACTOR, false);
            MethodTracer.enter(4573084, "welnolor.caughtexp.CaughtExpHandler$FiFoLinkedHashMap.<init>");
            this.maxCapacity = maxCapacity;
            MethodTracer.exit(4573084, "welnolor.caughtexp.CaughtExpHandler$FiFoLinkedHashMap.<init> (I)V");
        }

        /**
         * Synchronized put; the eviction check in removeEldestEntry runs inside put after the new
         * entry is added.
         */
        public synchronized V putElement(K key, V value) {
            MethodTracer.enter(1715997794, "welnolor.caughtexp.CaughtExpHandler$FiFoLinkedHashMap.putElement");
            V put = put(key, value);
            MethodTracer.exit(1715997794, "welnolor.caughtexp.CaughtExpHandler$FiFoLinkedHashMap.putElement (Ljava.lang.Object;Ljava.lang.Object;)Ljava.lang.Object;");
            return put;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            MethodTracer.enter(4775755, "welnolor.caughtexp.CaughtExpHandler$FiFoLinkedHashMap.removeEldestEntry");
            // Example with maxCapacity 3: putting a fourth distinct key makes size 4, which is
            // greater than 3, so the first-inserted key is removed and size returns to 3.
            boolean overCapacity = size() > maxCapacity;
            MethodTracer.exit(4775755, "welnolor.caughtexp.CaughtExpHandler$FiFoLinkedHashMap.removeEldestEntry (Ljava.util.Map$Entry;)Z");
            return overCapacity;
        }
    }

    /**
     * Called from the server-check callback with the snapshot map of that batch; only signatures
     * returned by the server are written as files, and the snapshot is cleared afterwards.
     */
    private synchronized void writeCaughtFiles(
            FiFoLinkedHashMap<String, Pair<String, CaughtExpReqCheckBean.CaughtExpReqCheckItem>> pendingItems,
            List<CaughtExpRspCheckBean> resultList) {
        MethodTracer.enter(4775970, "welnolor.caughtexp.CaughtExpHandler.a");
        // On an empty reply or snapshot the method returns before zipping, so nothing from this
        // batch is uploaded.
        if (resultList == null || resultList.isEmpty() || pendingItems == null || pendingItems.isEmpty()) {
            MethodTracer.exit(4775970, "welnolor.caughtexp.CaughtExpHandler.a (Lhcrash.caughtexp.CaughtExpHandler$FiFoLinkedHashMap;Ljava.util.List;)V");
            return;
        }
        
        for (CaughtExpRspCheckBean result : resultList) {
            if (result == null || TextUtils.isEmpty(result.signature)) {
                continue;
            }
            
            // The server's signature is matched against the snapshot keys; a signature the
            // snapshot doesn't hold is skipped.
            Pair<String, CaughtExpReqCheckBean.CaughtExpReqCheckItem> item = pendingItems.get(result.signature);
            if (item != null && !TextUtils.isEmpty(item.first)) {
                CaughtExpReqCheckBean.CaughtExpReqCheckItem itemInfo = item.second;
                if (itemInfo == null) {
                    continue;
                }
                
                // 生成文件名
                String fileName = String.format(Locale.US, "%s_%s_%s_%s%s",
                        itemInfo.clientCrashId,
                        itemInfo.crashType,
                        itemInfo.subCrashType,
                        itemInfo.signature,
                        ".txt");
                
                // 写入文件
                File file = CaughtFileManager.getInstance().createLogFile(fileName);
                // createLogFile may return null, in which case this entry is silently skipped and
                // the loop goes on.
                if (file != null) {
                    // Mode "rws" makes each write synchronous for content and metadata;
                    // try-with-resources closes the file even when the write throws, and a failure
                    // only logs and moves on to the next entry.
                    try (RandomAccessFile raf = new RandomAccessFile(file, "rws")) {
                        raf.write(item.first.getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        HadesCrash.logger.e("HadesCrash", "4.1 CaughtExpHandler createLogFile or write stack failed", e);
                    }
                }
            }
        }
        
        // Clearing the snapshot releases its stack texts; the files already written are the only
        // copy kept.
        pendingItems.clear();
        // Zips everything in the caught folder, which can include files left by earlier batches.
        zipAndUploadCaughtFiles();
        MethodTracer.exit(4775970, "welnolor.caughtexp.CaughtExpHandler.a (Lhcrash.caughtexp.CaughtExpHandler$FiFoLinkedHashMap;Ljava.util.List;)V");
    }

    /**
     * A null config from the loader callback is ignored, so the config already loaded stays in
     * use.
     */
    private void setConfig (CaughtExpRspConfigBean config) {
        if (config != null) this.config = config;
    }
    /**
     * OssUploadCallback gets the same name and path so it can report the URL or delete the zip
     * when the upload ends.
     */
    private synchronized void uploadZipToOss(String fileName, String zipFilePath) {
        MethodTracer.enter(4585711, "welnolor.caughtexp.CaughtExpHandler.a");
        CaughtExpUploader.Companion.uploadToOss(config.getOssEndpoint(), zipFilePath, fileName, new OssUploadCallback(fileName, zipFilePath));
        MethodTracer.exit(4585711, "welnolor.caughtexp.CaughtExpHandler.a (Ljava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * The sampler is created lazily on first use and kept; the decision comes from
     * RandomSampler.check for the given rate.
     */
    private boolean shouldSample(float sampleRate) {
        MethodTracer.enter(4593419, "welnolor.caughtexp.CaughtExpHandler.a");
        if (sampler == null) sampler = new RandomSampler();
        boolean sampled = sampler.check(sampleRate);
        MethodTracer.exit(4593419, "welnolor.caughtexp.CaughtExpHandler.a (F)Z");
        return sampled;
    }

    /**
     * Runs on a background thread under the instance lock; it returns early when storage is low,
     * the signature is missing a part, or the signature is already pending.
     */
    private synchronized void collectCaughtException(Object crash, String clientCrashId, IExpSignature customSigner, String groupStackFrames) {
        MethodTracer.enter(4481946, "welnolor.caughtexp.CaughtExpHandler.a");
        if (!CaughtExpHelper.INSTANCE.isSpaceSufficient()) {
            MethodTracer.exit(4481946, "welnolor.caughtexp.CaughtExpHandler.a (Ljava.lang.Object;Ljava.lang.String;Lhcrash.caughtexp.interfaces.IExpSignature;Ljava.lang.String;)V");
            return;
        }
        Pair<String, String> signature = genSignature(customSigner, crash, groupStackFrames);
        if (signature == null || TextUtils.isEmpty(signature.first) || TextUtils.isEmpty(signature.second)) {
            MethodTracer.exit(4481946, "welnolor.caughtexp.CaughtExpHandler.a (Ljava.lang.Object;Ljava.lang.String;Lhcrash.caughtexp.interfaces.IExpSignature;Ljava.lang.String;)V");
            return;
        }
        // The map's capacity is fixed from the batch size at first use, so a later config change
        // to the batch size does not resize it.
        if (pendingItems == null) {
            pendingItems = new FiFoLinkedHashMap<>(config.getCustomBatchSize());
        }
        // Duplicate signatures in the same batch are dropped, so each group is sent to the server
        // once per batch.
        if (pendingItems.containsKey(signature.first)) {
            MethodTracer.exit(4481946, "welnolor.caughtexp.CaughtExpHandler.a (Ljava.lang.Object;Ljava.lang.String;Lhcrash.caughtexp.interfaces.IExpSignature;Ljava.lang.String;)V");
            return;
        }
        // The check item carries only clientCrashId and the signature; the text to write stays in
        // the map until the server replies.
        pendingItems.putElement(signature.first, new android.util.Pair<>(signature.second, new CaughtExpReqCheckBean.CaughtExpReqCheckItem(clientCrashId, signature.first)));
        // Reaching capacity sends the batch at once; for example, with batch size 5, the fifth
        // distinct signature triggers the check instead of waiting for the timer.
        if (pendingItems.size() >= pendingItems.maxCapacity) {
            checkPendingItems();
        } else {
            scheduleBatchCheck();
        }
        MethodTracer.exit(4481946, "welnolor.caughtexp.CaughtExpHandler.a (Ljava.lang.Object;Ljava.lang.String;Lhcrash.caughtexp.interfaces.IExpSignature;Ljava.lang.String;)V");
    }

    /**
     * Entry point used from the executor thread; it only forwards to the synchronized collector.
     */
    private void collectCaughtExceptionInBackground(Object crash, String clientCrashId, IExpSignature customSigner, String groupStackFrames) {
        MethodTracer.enter(4791390, "welnolor.caughtexp.CaughtExpHandler.b");
        collectCaughtException(crash, clientCrashId, customSigner, groupStackFrames);
        MethodTracer.exit(4791390, "welnolor.caughtexp.CaughtExpHandler.b (Ljava.lang.Object;Ljava.lang.String;Lhcrash.caughtexp.interfaces.IExpSignature;Ljava.lang.String;)V");
    }

    /**
     * Starts the repeating timer only once; after that, runBatchCheck keeps it going, so this call
     * does nothing.
     */
    private void scheduleBatchCheck() {
        MethodTracer.enter(4490551, "welnolor.caughtexp.CaughtExpHandler.f");
        if (batchTask == null) {
            batchTask = () -> {
                runBatchCheck();
            };
            // The interval is in seconds and multiplied by 1000L in long arithmetic; an interval
            // of 30 posts the task after 30000 ms on the main handler.
            FoundationSdk.getHandlerHelper().getDefaultMainHandler().postDelayed(batchTask, config.getCustomBatchInterval() * 1000L);
        }
        MethodTracer.exit(4490551, "welnolor.caughtexp.CaughtExpHandler.f ()V");
    }

    /**
     * Runs from the size trigger on a background thread or from the timer on the main thread; the
     * instance lock keeps the two from sharing the map at the same time.
     */
    private synchronized void checkPendingItems() {
        MethodTracer.enter(1087868594, "welnolor.caughtexp.CaughtExpHandler.a");
        if (pendingItems == null || pendingItems.isEmpty()) {
            MethodTracer.exit(1087868594, "welnolor.caughtexp.CaughtExpHandler.a ()V");
            return;
        }

        // The snapshot is sized to the current count, so putAll cannot evict anything; the live
        // map is then cleared so new posts start a fresh batch while this one is being checked.
        FiFoLinkedHashMap<String, Pair<String, CaughtExpReqCheckBean.CaughtExpReqCheckItem>> map = new FiFoLinkedHashMap<>(pendingItems.size());
        map.putAll(pendingItems);
        pendingItems.clear();

        List<CaughtExpReqCheckBean.CaughtExpReqCheckItem> crashItems = new ArrayList<>();
        for (Map.Entry<String, Pair<String, CaughtExpReqCheckBean.CaughtExpReqCheckItem>> entry : map.entrySet()) {
            Pair<String, CaughtExpReqCheckBean.CaughtExpReqCheckItem> item = map.get(entry.getKey());
            if (item != null && !TextUtils.isEmpty(item.first)) {
                CaughtExpReqCheckBean.CaughtExpReqCheckItem checkItem = item.second;
                if (checkItem == null) continue;
                crashItems.add(checkItem);
            }
        }
        
        // Entries without a write text or check item are left out; if none remain, the snapshot is
        // dropped with no network call.
        if (crashItems.isEmpty()) {
            MethodTracer.exit(1087868594, "welnolor.caughtexp.CaughtExpHandler.a ()V");
            return;
        }

        // The callback holds the snapshot so the server reply can be matched back to the stored
        // texts; if the check fails, these entries are gone because the live map was already
        // cleared.
        CaughtExpUploader.Companion.checkCrashItems(crashItems, new CheckCallback(map));
        MethodTracer.exit(1087868594, "welnolor.caughtexp.CaughtExpHandler.a ()V");
    }

    /**
     * Does nothing when the caught folder lists no files.
     */
    private synchronized void zipAndUploadCaughtFiles() {
        MethodTracer.enter(299676814, "welnolor.caughtexp.CaughtExpHandler.h");
        File[] fileArray = CaughtFileManager.getInstance().listCaughtFiles();
        if (fileArray != null && fileArray.length > 0) {
            // The "uploadOss_" prefix is what uploadCaughtZips uses to recognise zips it should
            // retry; the random UUID keeps each batch's zip name unique.
            String zipName = "uploadOss_" + UUID.randomUUID().toString() + ".zip";
            String zipPath = CaughtFileManager.getInstance().getZipDir() + "/" + zipName;
            try {
                if (zipper == null) zipper = new ZipFolderCompressor();
                // The caught folder is deleted right after zipping, so the next batch's files
                // start in an empty folder and are not zipped twice.
                zipper.compress(CaughtFileManager.getInstance().getCaughtDir(), zipPath, "zip", 4096);
                // delete caughtFiles unzip dir
                FoundationSdk.getUtilHelper().deleteFile(CaughtFileManager.getInstance().getCaughtDir());
                uploadZipToOss(zipName, zipPath);
            } catch (Exception e) {
                HadesCrash.logger.e("HadesCrash", "5.1 CaughtExpHandler zip exp, delete caught files", e);
                // On any zip or upload-start error, both the source files and a partial zip are
                // deleted, so that batch is lost rather than retried.
                FoundationSdk.getUtilHelper().deleteFile(CaughtFileManager.getInstance().getCaughtDir());
                FoundationSdk.getUtilHelper().deleteFile(zipPath);
            }
        }
        MethodTracer.exit(299676814, "welnolor.caughtexp.CaughtExpHandler.h ()V");
    }

    /**
     * Uploads zips left in the zip folder, such as ones whose earlier upload did not finish.
     */
    private synchronized void uploadCaughtZips() {
        MethodTracer.enter(4490554, "welnolor.caughtexp.CaughtExpHandler.e");
        File[] zipArray = CaughtFileManager.getInstance().listZipFiles();
        HadesCrash.logger.i("HadesCrash", " start UploadCaughtZips size is: " + (zipArray != null ? zipArray.length : 0));
        if (zipArray == null || zipArray.length <= 0) {
            MethodTracer.exit(4490554, "welnolor.caughtexp.CaughtExpHandler.e ()V");
            return;
        }
        for (File file : zipArray) {
            if (file != null) {
                // Files without the zip prefix are not batch zips, so they are deleted instead of
                // uploaded.
                if (!TextUtils.isEmpty(file.getName()) && file.getName().startsWith("uploadOss_")) {
                    uploadZipToOss(file.getName(), file.getAbsolutePath());
                } else {
                    FoundationSdk.getUtilHelper().deleteFile(file);
                }
            }
        }
        MethodTracer.exit(4490554, "welnolor.caughtexp.CaughtExpHandler.e ()V");
    }

    /**
     * Timer body: sends whatever is pending, then reposts itself so the check repeats every
     * interval for as long as the process runs.
     */
    private void runBatchCheck() {
        MethodTracer.enter(2034096144, "welnolor.caughtexp.CaughtExpHandler.d");
        checkPendingItems();
        // Removing before posting leaves at most one queued copy of the task on the main handler.
        FoundationSdk.getHandlerHelper().getDefaultMainHandler().removeCallbacks(batchTask);
        FoundationSdk.getHandlerHelper().getDefaultMainHandler().postDelayed(batchTask, config.getCustomBatchInterval() * 1000L);
        MethodTracer.exit(2034096144, "welnolor.caughtexp.CaughtExpHandler.d ()V");
    }

    /**
     * Public entry point; config must already be loaded, since its sample rate for clientCrashId
     * is read first.
     */
    public void postCaughtException(Object crash, String clientCrashId, IExpSignature customSigner, String groupStackFrames) {
        MethodTracer.enter(4489909, "welnolor.caughtexp.CaughtExpHandler.c");
        // Sampling runs before the null check, so an unsampled post returns without looking at the
        // crash object.
        if (!shouldSample(config.getSampleRate(clientCrashId))) {
            MethodTracer.exit(4489909, "welnolor.caughtexp.CaughtExpHandler.c (Ljava.lang.Object;Ljava.lang.String;Lhcrash.caughtexp.interfaces.IExpSignature;Ljava.lang.String;)V");
            return;
        }
        if (crash == null) {
            MethodTracer.exit(4489909, "welnolor.caughtexp.CaughtExpHandler.c (Ljava.lang.Object;Ljava.lang.String;Lhcrash.caughtexp.interfaces.IExpSignature;Ljava.lang.String;)V");
            return;
        }
        // Posts from the main thread are handed to the background executor so signing and file
        // work never block the UI; other threads collect inline.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            BackgroundExecutor.getInstance().execute(() -> {
                collectCaughtExceptionInBackground(crash, clientCrashId, customSigner, groupStackFrames);
            });
        } else {
            collectCaughtException(crash, clientCrashId, customSigner, groupStackFrames);
        }
        MethodTracer.exit(4489909, "welnolor.caughtexp.CaughtExpHandler.c (Ljava.lang.Object;Ljava.lang.String;Lhcrash.caughtexp.interfaces.IExpSignature;Ljava.lang.String;)V");
    }

    public void initConfig() {
        MethodTracer.enter(57893375, "welnolor.caughtexp.CaughtExpHandler.c");
        // loadConfig returns a config right away and may later pass another to the callback, which
        // replaces it through setConfig unless that one is null.
        config = CaughtExpUploader.Companion.loadConfig(config -> {
            setConfig(config);
        });
        HadesCrash.logger.d("HadesCrash", "postCaughtException() init crashConfig: " + config.toString());
        MethodTracer.exit(57893375, "welnolor.caughtexp.CaughtExpHandler.c ()V");
    }

    /**
     * Same thread rule as postCaughtException: a call on the main thread is run on the background
     * executor instead.
     */
    public void triggerUploadCaughtZips() {
        MethodTracer.enter(337992232, "welnolor.caughtexp.CaughtExpHandler.g");
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            BackgroundExecutor.getInstance().execute(() -> {
                uploadCaughtZips();
            });
        } else {
            uploadCaughtZips();
        }
        MethodTracer.exit(337992232, "welnolor.caughtexp.CaughtExpHandler.g ()V");
    }

    /**
     * Completion handler for one zip upload, holding the object name and local path of that zip.
     */
    private class OssUploadCallback implements OSSCompletedCallback {
        OssUploadCallback(final String fileName, final String zipFilePath) {
            MethodTracer.enter(4839001, "welnolor.caughtexp.CaughtExpHandler$b.<init>");
            this.fileName = fileName;
            this.zipFilePath = zipFilePath;
            MethodTracer.exit(4839001, "welnolor.caughtexp.CaughtExpHandler$b.<init> (Lhcrash.caughtexp.CaughtExpHandler;Ljava.lang.String;Ljava.lang.String;)V");
        }

        public void handleSuccess(PutObjectRequest request, PutObjectResult result) {
            MethodTracer.enter(1722385815, "welnolor.caughtexp.CaughtExpHandler$b.a");
            // The object URL is the uploader's base URL with the zip name appended; this callback
            // does not delete the zip after a successful upload.
            CaughtExpUploader.Companion.uploadFileUrl(this.zipFilePath, CaughtExpUploader.Companion.getUrl() + this.fileName, "zip");
            MethodTracer.exit(1722385815, "welnolor.caughtexp.CaughtExpHandler$b.a (Lcom.alibaba.sdk.android.oss.model.PutObjectRequest;Lcom.alibaba.sdk.android.oss.model.PutObjectResult;)V");
        }

        public void handleFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            MethodTracer.enter(1668216, "welnolor.caughtexp.CaughtExpHandler$b.a");
            HadesCrash.logger.e("HadesCrash", "6.2 upload oss zip files failed, delete zip files", null);
            // Deleting on failure means this zip is not picked up again by uploadCaughtZips.
            FoundationSdk.getUtilHelper().deleteFile(zipFilePath);
            MethodTracer.exit(1668216, "welnolor.caughtexp.CaughtExpHandler$b.a (Lcom.alibaba.sdk.android.oss.model.PutObjectRequest;Lcom.alibaba.sdk.android.oss.ClientException;Lcom.alibaba.sdk.android.oss.ServiceException;)V");
        }

        final String fileName;
        final String zipFilePath;

        @Override
        public void onFailure(OSSRequest oSSRequest, ClientException clientException, ServiceException serviceException) {
            MethodTracer.enter(4588157, "welnolor.caughtexp.CaughtExpHandler$b.onFailure");
            handleFailure((PutObjectRequest) oSSRequest, clientException, serviceException);
            MethodTracer.exit(4588157, "welnolor.caughtexp.CaughtExpHandler$b.onFailure (Lcom.alibaba.sdk.android.oss.model.OSSRequest;Lcom.alibaba.sdk.android.oss.ClientException;Lcom.alibaba.sdk.android.oss.ServiceException;)V");
        }

        @Override
        public void onSuccess(OSSRequest oSSRequest, OSSResult oSSResult) {
            MethodTracer.enter(4565195, "welnolor.caughtexp.CaughtExpHandler$b.onSuccess");
            handleSuccess((PutObjectRequest) oSSRequest, (PutObjectResult) oSSResult);
            MethodTracer.exit(4565195, "welnolor.caughtexp.CaughtExpHandler$b.onSuccess (Lcom.alibaba.sdk.android.oss.model.OSSRequest;Lcom.alibaba.sdk.android.oss.model.OSSResult;)V");
        }
    }

    /**
     * Handles the server's answer to one batch check, holding that batch's snapshot map.
     */
    private class CheckCallback extends NetworkCallback {
        final FiFoLinkedHashMap savedMap;

        public CheckCallback(FiFoLinkedHashMap savedMap) {
            MethodTracer.enter(4774557, "welnolor.caughtexp.CaughtExpHandler$a.<init>");
            this.savedMap = savedMap;
            MethodTracer.exit(4774557, "welnolor.caughtexp.CaughtExpHandler$a.<init> (Lhcrash.caughtexp.CaughtExpHandler;Lhcrash.caughtexp.CaughtExpHandler$FiFoLinkedHashMap;)V");
        }

        protected void handleResponse(CommonResponse<Object> response) {
            MethodTracer.enter(4777730, "welnolor.caughtexp.CaughtExpHandler$a.a");
            if (response != null && response.getData() != null) {
                // The data is serialised back to JSON and parsed as a list because getData returns
                // it as an untyped Object.
                List<CaughtExpRspCheckBean> resultList = FoundationSdk.getGson().fromJsonToArrayList(FoundationSdk.getGson().toJson(response.getData()), CaughtExpRspCheckBean.class);
                if (resultList != null) {
                    CaughtExpHandler.this.writeCaughtFiles(this.savedMap, resultList);
                }
            }
            MethodTracer.exit(4777730, "welnolor.caughtexp.CaughtExpHandler$a.a (Lhcrash.upload.beans.CommonResponse;)V");
        }

        @Override
        protected void onSuccess(Object o) {
            MethodTracer.enter(763048198, "welnolor.caughtexp.CaughtExpHandler$a.onSuccess");
            handleResponse((CommonResponse<Object>) o);
            MethodTracer.exit(763048198, "welnolor.caughtexp.CaughtExpHandler$a.onSuccess (Ljava.lang.Object;)V");
        }

        @Override
        protected void onFailure(Throwable e) {
            MethodTracer.enter(4329865, "welnolor.caughtexp.CaughtExpHandler$a.onFailure");
            // Only logs; the batch was already removed from the pending map, so these exceptions
            // are not sent again.
            HadesCrash.logger.e("HadesCrash", "postCaughtException() check api failed just return " + (e != null ? e.getMessage() : ""), null);
            MethodTracer.exit(4329865, "welnolor.caughtexp.CaughtExpHandler$a.onFailure (Ljava.lang.Throwable;)V");
        }
    }
}
