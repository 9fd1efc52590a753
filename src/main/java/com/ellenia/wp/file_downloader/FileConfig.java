/*
 * Runs a file-configuration download service as one process-wide instance. A Builder collects the
 * context, environment and flag, and its init() reads the app id and device id from FoundationSdk
 * before creating the instance once. buildFileConfig hands out request builders bound to that
 * instance, and dispatchFileConfig passes requests to the upgrade component. dispatchUpdateData
 * stores the upgrade results per file type, and dispatchDownload compares those rows with local
 * files and their MD5 digests to decide what the downloader fetches. Each downloaded file is
 * copied, optionally decrypted, verified and recorded, with acknowledgements sent through the ack
 * component.
 */
package com.ellenia.wp.file_downloader;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.ellenia.wp.file_downloader.aes.AesCipher;
import com.ellenia.wp.file_downloader.bean.FileConfigAckRequestEntity;
import com.ellenia.wp.file_downloader.bean.FileConfigUpgradeResponseEntity;
import com.ellenia.wp.file_downloader.callback.FileStatusListener;
import com.ellenia.wp.file_downloader.db.FileConfigBuffer;
import com.ellenia.wp.file_downloader.db.FileConfigRepository;
import com.ellenia.wp.file_downloader.interceptor.RetryInterceptor;
import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.wp.foundation.exception.FoundationException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public final class FileConfig {
    /**
     * Volatile, so the double-checked locking in initInstance publishes a fully constructed
     * instance to threads that read it without the lock.
     */
    private static volatile FileConfig instance = null;
    /**
     * The Builder is kept after construction because internalBuildFileConfig and
     * outsideUploadStatus read its env, appSecret and enabled values on every call.
     */
    private final Builder builder;
    /**
     * Holds the application context rather than the context given to the Builder, so the
     * long-lived instance never keeps a shorter-lived context alive.
     */
    private final Context context;
    private final FileConfigUpgrade upgradeManager;
    private final FileConfigAck uploadManager;
    private final FileConfigDownloader downloadManager;
    private final FileConfigManager fileManager;
    private final FileConfigRepository bufferDao;
    /**
     * Used only in dispatchDecryptFileAndUpdateData, and only for rows whose encryptStatus is 1
     * and whose stored decrypt key is non-empty.
     */
    private final AesCipher decryptor;
    /**
     * 记录用户首次非单文件更新的请求参数
     */
    private FileConfigRequest pendingRequest;
    /**
     * The builder created in the constructor has no env, device id or thread flag set;
     * internalBuildFileConfig replaces it with a configured one on each call.
     */
    private FileConfigRequest.Builder requestBuilder;

    public static Builder builder() {
        // Returns a new, independent Builder and does not touch the instance, so it is the one
        // static entry point usable before init().
        MethodTracer.enter(4370077, "com.ellenia.wp.file_downloader.FileConfig.builder");
        Builder builder = new Builder();
        MethodTracer.exit(4370077, "com.ellenia.wp.file_downloader.FileConfig.builder ()Lcom.ellenia.wp.file_downloader.FileConfig$Builder;");
        return builder;
    }

    /**
     * 初始化单例
     */
    private static void initInstance(Builder builder1) {
        // Double-checked locking: only the first call creates the instance, and later calls return
        // without effect, so the settings of the first Builder passed to init() are the ones in
        // use. The catch closes the trace and rethrows, so a failure in the constructor reaches
        // the caller of init() and leaves instance null.
        MethodTracer.enter(4618873, "com.ellenia.wp.file_downloader.FileConfig.init");
        if (instance == null) {
            synchronized (FileConfig.class) {
                try {
                    if (instance == null) {
                        instance = new FileConfig(builder1);
                    }
                } catch (Throwable t) {
                    MethodTracer.exit(4618873, "com.ellenia.wp.file_downloader.FileConfig.init (Lcom.ellenia.wp.file_downloader.FileConfig$Builder;)V");
                    throw t;
                }
            }
        }
        MethodTracer.exit(4618873, "com.ellenia.wp.file_downloader.FileConfig.init (Lcom.ellenia.wp.file_downloader.FileConfig$Builder;)V");
    }

    private FileConfig(Builder builder1) {
        // Builds every collaborator from one OkHttp client and one Gson. Because the constructor
        // runs once, the lifecycle observer is also registered once.
        MethodTracer.enter(4536679, "com.ellenia.wp.file_downloader.FileConfig.<init>");
        this.builder = builder1;
        this.context = builder1.context.getApplicationContext();
        // The builder's context must have been set through Builder.context before init(); this
        // check covers a context whose getApplicationContext returns null.
        if (context == null) {
            IllegalArgumentException exception = new IllegalArgumentException("context == null");
            MethodTracer.exit(4536679, "com.ellenia.wp.file_downloader.FileConfig.<init> (Lcom.ellenia.wp.file_downloader.FileConfig$Builder;)V");
            throw exception;
        }
        OkHttpClient okHttpClient;
        // With no client supplied, a factory named "FileConfig" is registered with a retry and a
        // redirect interceptor, and its client is then fetched by that name. If registration
        // throws, the exception is only printed and the lookup still runs.
        if (builder1.httpClient == null) {
            try {
                FoundationSdk.getEventBus().initWPFOkHttpFactory("FileConfig", null, null, null, null, null, new RetryInterceptor(),
                        com.wellaria.driver.io.net.client.ApiClient.redirectInterceptor());
            } catch (FoundationException e) {
                e.printStackTrace();
            }
            okHttpClient = FoundationSdk.getEventBus().getWPFOkHttpFactory("FileConfig").getOkHttpClient();
        } else {
            // With a supplied client, newBuilder derives a separate client that adds
            // RetryInterceptor. The caller's client object itself is left as it was.
            okHttpClient = builder1.httpClient.newBuilder().addInterceptor(new RetryInterceptor()).build();
        }
        // With serializeSpecialFloatingPointValues, Gson writes NaN and Infinity values instead of
        // throwing. The same Gson is shared by the upgrade and ack components.
        Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        bufferDao = FileConfigRepository.getInstance(context);
        requestBuilder = new FileConfigRequest.Builder(this);
        upgradeManager = new FileConfigUpgrade(this, okHttpClient, gson, builder1.appId);
        uploadManager = new FileConfigAck(okHttpClient, gson, builder1.appId);
        downloadManager = new FileConfigDownloader(this, okHttpClient, context);
        // Created last among the managers because it needs both the repository and the downloader
        // built above.
        fileManager = new FileConfigManager(this, bufferDao, downloadManager);
        decryptor = new AesCipher();

        ProcessLifecycleOwner.get().getLifecycle().addObserver(ApplicationLifecycle.getInstance());
        MethodTracer.exit(4536679, "com.ellenia.wp.file_downloader.FileConfig.<init> (Lcom.ellenia.wp.file_downloader.FileConfig$Builder;)V");
    }

    /**
     * 调用FileConfig sdk更新需要提供的必备条件信息
     */
    public static FileConfigRequest.Builder buildFileConfig() {
        MethodTracer.enter(4340510, "com.ellenia.wp.file_downloader.FileConfig.buildFileConfig");
        // Rejects calls made before Builder.init() has created the instance. The returned builder
        // carries the env, device id and multi-thread flag from the init Builder.
        if (instance == null) {
            IllegalArgumentException exception = new IllegalArgumentException("instance==null; please ensure you had invoke init()");
            MethodTracer.exit(4340510, "com.ellenia.wp.file_downloader.FileConfig.buildFileConfig ()Lcom.ellenia.wp.file_downloader.FileConfigRequest$Builder;");
            throw exception;
        }
        FileConfigRequest.Builder builder = instance.internalBuildFileConfig();
        MethodTracer.exit(4340510, "com.ellenia.wp.file_downloader.FileConfig.buildFileConfig ()Lcom.ellenia.wp.file_downloader.FileConfigRequest$Builder;");
        return builder;
    }

    public static void getFile(String fileType, boolean isUpdateSingle, FileStatusListener callback) {
        MethodTracer.enter(4817178, "com.ellenia.wp.file_downloader.FileConfig.getFile");
        // Same guard as buildFileConfig. isUpdateSingle is forwarded as the lastUpdate argument of
        // the manager's getFile.
        if (instance == null) {
            IllegalArgumentException exception = new IllegalArgumentException("instance==null; please ensure you had invoke init()");
            MethodTracer.exit(4817178, "com.ellenia.wp.file_downloader.FileConfig.getFile (Ljava.lang.String;ZLcom.ellenia.wp.file_downloader.callback.FileStatusListener;)V");
            throw exception;
        }
        instance.internalGetFile(fileType, callback, isUpdateSingle);
        MethodTracer.exit(4817178, "com.ellenia.wp.file_downloader.FileConfig.getFile (Ljava.lang.String;ZLcom.ellenia.wp.file_downloader.callback.FileStatusListener;)V");
    }

    /**
     * 外部主动调用接口
     */
    public static void uploadACK(String fileType, FileConfigAckRequestEntity.AckStatus status) {
        MethodTracer.enter(4813353, "com.ellenia.wp.file_downloader.FileConfig.uploadACK");
        if (instance == null) {
            IllegalArgumentException exception = new IllegalArgumentException("instance==null; please ensure you had invoke init()");
            MethodTracer.exit(4813353, "com.ellenia.wp.file_downloader.FileConfig.uploadACK (Ljava.lang.String;Lcom.ellenia.wp.file_downloader.bean.FileConfigAckRequestEntity$AckStatus;)V");
            throw exception;
        }
        // A null status is ignored rather than rejected.
        if (status == null) {
            MethodTracer.exit(4813353, "com.ellenia.wp.file_downloader.FileConfig.uploadACK (Ljava.lang.String;Lcom.ellenia.wp.file_downloader.bean.FileConfigAckRequestEntity$AckStatus;)V");
            return;
        }
        // Only OPERATE_SUCCESS and OPERATE_FAIL can be reported from outside, compared by their
        // getValue codes. DECRYPT_SUCCESS and DECRYPT_FAIL are sent only by
        // dispatchDecryptFileAndUpdateData.
        if (status.getValue() == FileConfigAckRequestEntity.AckStatus.OPERATE_SUCCESS.getValue()
                || status.getValue() == FileConfigAckRequestEntity.AckStatus.OPERATE_FAIL.getValue()) {
            instance.outsideUploadStatus(fileType, status);
        }
        MethodTracer.exit(4813353, "com.ellenia.wp.file_downloader.FileConfig.uploadACK (Ljava.lang.String;Lcom.ellenia.wp.file_downloader.bean.FileConfigAckRequestEntity$AckStatus;)V");
    }

    FileConfigRequest.Builder internalBuildFileConfig() {
        MethodTracer.enter(1644420, "com.ellenia.wp.file_downloader.FileConfig.internalBuildFileConfig");
        // A new builder is made on each call, so settings applied to a builder returned earlier
        // never leak into this one. The Builder field appSecret, which init() fills with the
        // device id, is passed as the device id, and enabled is passed as the multi-thread flag.
        requestBuilder = new FileConfigRequest.Builder(this);
        requestBuilder.setEnv(builder.env);
        requestBuilder.setDeviceId(builder.appSecret);
        requestBuilder.setMultiThread(builder.enabled);
        // This local variable shadows the builder field for the rest of the method; the lines
        // above read the field.
        FileConfigRequest.Builder builder = requestBuilder;
        MethodTracer.exit(1644420, "com.ellenia.wp.file_downloader.FileConfig.internalBuildFileConfig ()Lcom.ellenia.wp.file_downloader.FileConfigRequest$Builder;");
        return builder;
    }

    Cancellable dispatchFileConfig(FileConfigRequest request) {
        MethodTracer.enter(4593707, "com.ellenia.wp.file_downloader.FileConfig.dispatchFileConfig");
        if (upgradeManager == null) {
            IllegalArgumentException exception = new IllegalArgumentException("fileConfigUpgrade == null");
            MethodTracer.exit(4593707, "com.ellenia.wp.file_downloader.FileConfig.dispatchFileConfig (Lcom.ellenia.wp.file_downloader.FileConfigRequest;)Lcom.ellenia.wp.file_downloader.Cancellable;");
            throw exception;
        }
        //第一次请求update Api需要保存请求参数
        if (!request.getUpdateSingle() && pendingRequest == null) {
            // Only the first non-single request is kept; later non-single requests do not replace
            // it while it is set. Single-file requests are never stored here.
            pendingRequest = request;
        }
        // The Cancellable returned by the upgrade component is passed through unchanged.
        Cancellable cancellable = upgradeManager.call(request);
        MethodTracer.exit(4593707, "com.ellenia.wp.file_downloader.FileConfig.dispatchFileConfig (Lcom.ellenia.wp.file_downloader.FileConfigRequest;)Lcom.ellenia.wp.file_downloader.Cancellable;");
        return cancellable;
    }

    void internalGetFile(String fileType, FileStatusListener callback, boolean lastUpdate) {
        MethodTracer.enter(1655898, "com.ellenia.wp.file_downloader.FileConfig.internalGetFile");
        dispatchGetFile(fileType, callback, lastUpdate);
        MethodTracer.exit(1655898, "com.ellenia.wp.file_downloader.FileConfig.internalGetFile (Ljava.lang.String;Lcom.ellenia.wp.file_downloader.callback.FileStatusListener;Z)V");
    }

    void dispatchGetFile(String fileType, FileStatusListener callback, boolean lastUpdate) {
        MethodTracer.enter(1473590871, "com.ellenia.wp.file_downloader.FileConfig.dispatchGetFile");
        if (fileManager == null) {
            IllegalArgumentException exception = new IllegalArgumentException("fileConfigManager == null");
            MethodTracer.exit(1473590871, "com.ellenia.wp.file_downloader.FileConfig.dispatchGetFile (Ljava.lang.String;Lcom.ellenia.wp.file_downloader.callback.FileStatusListener;Z)V");
            throw exception;
        }
        // The file manager was given this instance, the repository and the downloader in the
        // constructor, and it does the lookup and any download.
        fileManager.getFile(fileType, callback, lastUpdate);
        MethodTracer.exit(1473590871, "com.ellenia.wp.file_downloader.FileConfig.dispatchGetFile (Ljava.lang.String;Lcom.ellenia.wp.file_downloader.callback.FileStatusListener;Z)V");
    }

    void internalUpdateData(List<FileConfigUpgradeResponseEntity> list) {
        MethodTracer.enter(644258394, "com.ellenia.wp.file_downloader.FileConfig.internalUpdateData");
        // Unlike dispatchUpdateData, which returns quietly on null, this entry point throws on a
        // null list.
        if (list == null) {
            IllegalArgumentException exception = new IllegalArgumentException("FileConfigUpgradeResponseEntity == null");
            MethodTracer.exit(644258394, "com.ellenia.wp.file_downloader.FileConfig.internalUpdateData (Ljava.util.List;)V");
            throw exception;
        }
        dispatchUpdateData(list);
        MethodTracer.exit(644258394, "com.ellenia.wp.file_downloader.FileConfig.internalUpdateData (Ljava.util.List;)V");
    }

    void dispatchUpdateData(List<FileConfigUpgradeResponseEntity> list) {
        MethodTracer.enter(4498319, "com.ellenia.wp.file_downloader.FileConfig.dispatchUpdateData");
        if (list == null) {
            MethodTracer.exit(4498319, "com.ellenia.wp.file_downloader.FileConfig.dispatchUpdateData (Ljava.util.List;)V");
            return;
        }
        try {
            // Entities that are null or have a null fileType are skipped. For an existing row, the
            // current version and MD5 are first moved into the old-version and last-MD5 fields, so
            // one previous generation is kept. For example, a row at version 3 with MD5 A
            // receiving version 4 with MD5 B ends up with old version 3, last MD5 A, version 4 and
            // MD5 B. The file path is not changed here, so dispatchDownload later finds that the
            // old file does not match B and queues the row.
            for (FileConfigUpgradeResponseEntity entity : list) {
                if (entity != null && entity.fileType != null) {
                    FileConfigBuffer buffer = bufferDao.getDataByFileType(entity.fileType);
                    if (buffer == null) {
                        buffer = new FileConfigBuffer();
                    } else {
                        buffer.setOldFileVersion(buffer.getFileVersion());
                        buffer.setLastFileMd5(buffer.getFileMd5());
                    }
                    buffer.setFileType(entity.fileType);
                    buffer.setDownloadUrl(entity.url);
                    buffer.setFileMd5(entity.md5);
                    buffer.setFileVersion(entity.fileVersion);
                    buffer.setFileId(entity.fileId);
                    buffer.setSize(entity.size);
                    buffer.setUrgentStatus(entity.urgentStatus);
                    buffer.setEncryptStatus(entity.encryptStatus);
                    buffer.setEncryptSize(entity.encryptSize);
                    buffer.setEncryptFileMd5(entity.encryptMd5);
                    // The entity's publicKey is stored as the row's decrypt key, which
                    // dispatchDecryptFileAndUpdateData reads.
                    buffer.setDecryptKey(entity.publicKey);
                    buffer.setLastModified(System.currentTimeMillis());
                    bufferDao.updateFileConfigBuffer(buffer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4498319, "com.ellenia.wp.file_downloader.FileConfig.dispatchUpdateData (Ljava.util.List;)V");
    }


    void internalDecryptFileAndUpdateData(CompositeFileStatusListener listener, String fileType, FileConfigBuffer buffer, String decryptKey, File downloadFile, FileConfigEnv env) {
        MethodTracer.enter(4820312, "com.ellenia.wp.file_downloader.FileConfig.internalDecryptFileAndUpdateData");
        dispatchDecryptFileAndUpdateData(listener, fileType, buffer, decryptKey, downloadFile, env);
        MethodTracer.exit(4820312, "com.ellenia.wp.file_downloader.FileConfig.internalDecryptFileAndUpdateData (Lcom.ellenia.wp.file_downloader.CompositeFileStatusListener;Ljava.lang.String;Lcom.ellenia.wp.file_downloader.db.FileConfigBuffer;Ljava.lang.String;Ljava.io.File;Lcom.ellenia.wp.file_downloader.FileConfigEnv;)V");
    }

    void dispatchDecryptFileAndUpdateData(CompositeFileStatusListener listener, String fileType, FileConfigBuffer buffer, String decryptKey, File downloadFile, FileConfigEnv env) {
        MethodTracer.enter(4820534, "com.ellenia.wp.file_downloader.FileConfig.dispatchDecryptFileAndUpdateData");
        // Returns without notifying the listener. The decryptKey argument is only checked for
        // null; decryption uses the key stored in buffer.
        if (buffer == null || decryptKey == null || downloadFile == null) {
            MethodTracer.exit(4820534, "com.ellenia.wp.file_downloader.FileConfig.dispatchDecryptFileAndUpdateData (Lcom.ellenia.wp.file_downloader.CompositeFileStatusListener;Ljava.lang.String;Lcom.ellenia.wp.file_downloader.db.FileConfigBuffer;Ljava.lang.String;Ljava.io.File;Lcom.ellenia.wp.file_downloader.FileConfigEnv;)V");
            return;
        }
        try {
            // The copy keeps the downloaded file's name. For example, "/x/cache/a.bin" gives
            // "a.bin" under the "fileConfig" directory. If the stored file already has that name,
            // the copy gets a "new_" prefix so the stored file is not overwritten.
            String name = downloadFile.getAbsolutePath().substring(downloadFile.getAbsolutePath().lastIndexOf('/') + 1);
            if (buffer.getFilePath() != null && new File(buffer.getFilePath()).getName().equals(name)) {
                name = "new_" + name;
            }
            // If the target file cannot be created, the method ends without notifying the listener
            // or updating the row.
            File toDecryptFile = FileConfigUtils.createDirAndNewFile(this.context, "fileConfig", name);
            if (toDecryptFile != null) {
                // Works on a copy, so decryption and deletion on a failed check never touch the
                // downloaded file passed in.
                FileConfigUtils.copyFile(downloadFile, toDecryptFile);
                // Decryption happens in place on the copy, with false as the first argument. The
                // result goes to the listener and to the server as DECRYPT_SUCCESS or
                // DECRYPT_FAIL, and the MD5 check below runs either way. Rows with encryptStatus
                // other than 1 are verified as copied.
                if (decryptor != null && buffer.getEncryptStatus() == 1 && !TextUtils.isEmpty(buffer.getDecryptKey())) {
                    FileConfigLogger.log("start decrypt file" + toDecryptFile.getPath());
                    boolean status = decryptor.encryptOrDecryptPath(false, buffer.getDecryptKey(), toDecryptFile.getAbsolutePath());
                    FileConfigLogger.log("end decrypt file" + toDecryptFile.getPath());
                    FileConfigLogger.log("decrypt result:" + status);
                    if (listener != null) {
                        listener.onDecrypt(fileType, status);
                    }
                    //处理结果上传
                    internalUploadStatus(buffer, env, status ? FileConfigAckRequestEntity.AckStatus.DECRYPT_SUCCESS : FileConfigAckRequestEntity.AckStatus.DECRYPT_FAIL);
                }
                // Checked against the row's fileMd5, not encryptFileMd5, so the digest applies to
                // the content after any decryption.
                boolean success = FileConfigUtils.getDigestVerifyHandler().verify(toDecryptFile, buffer.getFileMd5());
                if (listener != null) {
                    listener.onVerify(fileType, success);
                }
                // On a mismatch the copy is deleted and the row keeps its previous path, so an
                // earlier verified file stays in use.
                if (!success) {
                    FileConfigLogger.log("verify failed, discard file" + toDecryptFile.getPath());
                    toDecryptFile.delete();
                    MethodTracer.exit(4820534, "com.ellenia.wp.file_downloader.FileConfig.dispatchDecryptFileAndUpdateData (Lcom.ellenia.wp.file_downloader.CompositeFileStatusListener;Ljava.lang.String;Lcom.ellenia.wp.file_downloader.db.FileConfigBuffer;Ljava.lang.String;Ljava.io.File;Lcom.ellenia.wp.file_downloader.FileConfigEnv;)V");
                    return;
                }
                // Save the new path first and only then delete the previous file, so the row never
                // points at a file that is already gone. If previousPath equals the new path, that
                // file is the new copy and must be kept.
                String previousPath = buffer.getFilePath();
                buffer.setFilePath(toDecryptFile.getAbsolutePath());
                buffer.setLastModified(System.currentTimeMillis());
                bufferDao.updateFileConfigBuffer(buffer);
                if (previousPath != null && !previousPath.equals(toDecryptFile.getAbsolutePath())) {
                    new File(previousPath).delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4820534, "com.ellenia.wp.file_downloader.FileConfig.dispatchDecryptFileAndUpdateData (Lcom.ellenia.wp.file_downloader.CompositeFileStatusListener;Ljava.lang.String;Lcom.ellenia.wp.file_downloader.db.FileConfigBuffer;Ljava.lang.String;Ljava.io.File;Lcom.ellenia.wp.file_downloader.FileConfigEnv;)V");
    }

    void outsideUploadStatus(String fileType, FileConfigAckRequestEntity.AckStatus status) {
        MethodTracer.enter(4844015, "com.ellenia.wp.file_downloader.FileConfig.outsideUploadStatus");
        // A null fileType is ignored. The ack uses the env from the init Builder, not one from a
        // request.
        if (fileType == null) {
            MethodTracer.exit(4844015, "com.ellenia.wp.file_downloader.FileConfig.outsideUploadStatus (Ljava.lang.String;Lcom.ellenia.wp.file_downloader.bean.FileConfigAckRequestEntity$AckStatus;)V");
            return;
        }
        // When no row exists, buffer is null and dispatchUploadStatus sends nothing.
        FileConfigBuffer buffer = bufferDao.getDataByFileType(fileType);
        internalUploadStatus(buffer, builder.env, status);
        MethodTracer.exit(4844015, "com.ellenia.wp.file_downloader.FileConfig.outsideUploadStatus (Ljava.lang.String;Lcom.ellenia.wp.file_downloader.bean.FileConfigAckRequestEntity$AckStatus;)V");
    }

    void internalUploadStatus(FileConfigBuffer buffer, FileConfigEnv env, FileConfigAckRequestEntity.AckStatus status) {
        MethodTracer.enter(4828962, "com.ellenia.wp.file_downloader.FileConfig.internalUploadStatus");
        dispatchUploadStatus(buffer, env, status);
        MethodTracer.exit(4828962, "com.ellenia.wp.file_downloader.FileConfig.internalUploadStatus (Lcom.ellenia.wp.file_downloader.db.FileConfigBuffer;Lcom.ellenia.wp.file_downloader.FileConfigEnv;Lcom.ellenia.wp.file_downloader.bean.FileConfigAckRequestEntity$AckStatus;)V");
    }

    void dispatchUploadStatus(FileConfigBuffer buffer, FileConfigEnv env, FileConfigAckRequestEntity.AckStatus status) {
        MethodTracer.enter(4829122, "com.ellenia.wp.file_downloader.FileConfig.dispatchUploadStatus");
        // With no stored row there is no file id to report, so nothing is sent.
        if (buffer == null) {
            MethodTracer.exit(4829122, "com.ellenia.wp.file_downloader.FileConfig.dispatchUploadStatus (Lcom.ellenia.wp.file_downloader.db.FileConfigBuffer;Lcom.ellenia.wp.file_downloader.FileConfigEnv;Lcom.ellenia.wp.file_downloader.bean.FileConfigAckRequestEntity$AckStatus;)V");
            return;
        }
        // The acknowledgement identifies the file by the file id that dispatchUpdateData stored
        // from the server response.
        uploadManager.call(env, buffer.getFileId(), status);
        MethodTracer.exit(4829122, "com.ellenia.wp.file_downloader.FileConfig.dispatchUploadStatus (Lcom.ellenia.wp.file_downloader.db.FileConfigBuffer;Lcom.ellenia.wp.file_downloader.FileConfigEnv;Lcom.ellenia.wp.file_downloader.bean.FileConfigAckRequestEntity$AckStatus;)V");
    }

    void internalDownload(FileConfigRequest request) {
        MethodTracer.enter(1844763590, "com.ellenia.wp.file_downloader.FileConfig.internalDownload");
        dispatchDownload(request);
        MethodTracer.exit(1844763590, "com.ellenia.wp.file_downloader.FileConfig.internalDownload (Lcom.ellenia.wp.file_downloader.FileConfigRequest;)V");
    }

    void dispatchDownload(FileConfigRequest request) {
        MethodTracer.enter(4809602, "com.ellenia.wp.file_downloader.FileConfig.dispatchDownload");
        try {
            //单个文件更新
            if (request.getUpdateSingle()) {
                dispatchSingleDownload(request);
            } else {
                // Every stored row is checked. A row is queued when it has no local path, or when
                // it has an MD5 and the local file does not match it. A row with a path but an
                // empty MD5 is not queued. For example, rows {a: no path}, {b: path, matching MD5}
                // and {c: path, changed MD5} queue a and c.
                List<FileConfigBuffer> downloadBufferList = new ArrayList<>();
                for (FileConfigBuffer buffer : bufferDao.getAllData()) {
                    if (buffer != null) {
                        //本地没有下载文件
                        if (TextUtils.isEmpty(buffer.getFilePath())) {
                            downloadBufferList.add(buffer);
                            continue;
                        }
                        //md5不相等
                        if (!TextUtils.isEmpty(buffer.getFileMd5()) && !FileConfigUtils.getDigestVerifyHandler().verify(new File(buffer.getFilePath()), buffer.getFileMd5())) {
                            downloadBufferList.add(buffer);
                        }
                    }
                }
                FileConfigLogger.log("dispatchDownload: it has " + downloadBufferList.size() + " files need to download");
                // Called even when the list is empty, so the downloader gets the request in every
                // case.
                downloadManager.handleDownload(request, downloadBufferList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4809602, "com.ellenia.wp.file_downloader.FileConfig.dispatchDownload (Lcom.ellenia.wp.file_downloader.FileConfigRequest;)V");
    }

    private void dispatchSingleDownload(FileConfigRequest request) {
        MethodTracer.enter(4482475, "com.ellenia.wp.file_downloader.FileConfig.dispatchSingleDownload");
        List<FileConfigBuffer> downloadBufferList = new ArrayList<>();
        FileStatusListener reportCallback = null;
        // The caller's listener is wrapped by FileConfigUtils.wrapToMain, and all callbacks in
        // this method go through that wrapper.
        if (request.getStatusListener() != null) {
            reportCallback = FileConfigUtils.wrapToMain(FileStatusListener.class, request.getStatusListener());
        }
        // Only the first file type in the request is used; any others are ignored.
        String fileType = request.getFileTypeArray()[0];
        if (fileType == null && reportCallback != null) {
            reportCallback.onError(new Exception("dispatchSingleDownload fail because fileType==null"));
            MethodTracer.exit(4482475, "com.ellenia.wp.file_downloader.FileConfig.dispatchSingleDownload (Lcom.ellenia.wp.file_downloader.FileConfigRequest;)V");
            return;
        }
        // A missing row is reported through onError when a listener exists, and nothing is
        // downloaded.
        FileConfigBuffer buffer = bufferDao.getDataByFileType(fileType);
        if (buffer == null) {
            if (reportCallback != null) {
                reportCallback.onError(new Exception("dispatchSingleDownload fail because db can't find FileConfigBuffer by fileType"));
            }
            MethodTracer.exit(4482475, "com.ellenia.wp.file_downloader.FileConfig.dispatchSingleDownload (Lcom.ellenia.wp.file_downloader.FileConfigRequest;)V");
            return;
        }
        // An empty MD5 stops the method only when a listener exists to receive the error.
        if (TextUtils.isEmpty(buffer.getFileMd5())) {
            if (reportCallback != null) {
                reportCallback.onError(new Exception("dispatchSingleDownload fail because md5==null"));
                MethodTracer.exit(4482475, "com.ellenia.wp.file_downloader.FileConfig.dispatchSingleDownload (Lcom.ellenia.wp.file_downloader.FileConfigRequest;)V");
                return;
            }
        }
        //本地没有下载文件
        if (TextUtils.isEmpty(buffer.getFilePath())) {
            FileConfigLogger.log("local hasn't " + fileType + " fileType");
            downloadBufferList.add(buffer);
            downloadManager.handleDownload(request, downloadBufferList);
        } else {
            //md5不一致
            if (!FileConfigUtils.getDigestVerifyHandler().verify(new File(buffer.getFilePath()), buffer.getFileMd5())) {
                FileConfigLogger.log("local has download " + fileType + " fileType\uff0cbut is different with server");
                downloadBufferList.add(buffer);
                downloadManager.handleDownload(request, downloadBufferList);
            } else {
                FileConfigLogger.log("local has download " + fileType + " fileType\uff0cand same to server");
                // The local file matches the stored MD5, so nothing is downloaded. The listener
                // first learns whether the downloader is currently fetching this file type, then
                // gets the stored file and its version through onFinish.
                if (reportCallback != null) {
                    reportCallback.onNetworkChange(downloadManager.isDownloadingByFileType(buffer.getFileType()));
                    reportCallback.onFinish(new File(buffer.getFilePath()), buffer.getFileVersion());
                }
            }
        }
        MethodTracer.exit(4482475, "com.ellenia.wp.file_downloader.FileConfig.dispatchSingleDownload (Lcom.ellenia.wp.file_downloader.FileConfigRequest;)V");
    }

    /**
     * Builder to construct {@link FileConfig} instances.
     */
    public static final class Builder {

        /**
         * Required: the instance's constructor calls getApplicationContext on it.
         */
        private Context context;
        /**
         * Used both for new request builders and for acknowledgements sent through uploadACK.
         */
        private FileConfigEnv env;
        /**
         * Filled by init() from the application module and passed to the upgrade and ack
         * components.
         */
        private String appId;
        /**
         * Filled by init() with the device id and passed on as the request builder's device id.
         */
        private String appSecret;
        private OkHttpClient httpClient;
        /**
         * Defaults to true and becomes the request builder's multi-thread flag.
         */
        private boolean enabled = true;

        public Builder context(Context context) {
            MethodTracer.enter(4467299, "com.ellenia.wp.file_downloader.FileConfig$Builder.context");
            // Rejects null at once, so a missing context is reported here rather than inside
            // init().
            if (context == null) {
                IllegalArgumentException exception = new IllegalArgumentException("context == null");
                MethodTracer.exit(4467299, "com.ellenia.wp.file_downloader.FileConfig$Builder.context (Landroid.content.Context;)Lcom.ellenia.wp.file_downloader.FileConfig$Builder;");
                throw exception;
            }
            this.context = context;
            MethodTracer.exit(4467299, "com.ellenia.wp.file_downloader.FileConfig$Builder.context (Landroid.content.Context;)Lcom.ellenia.wp.file_downloader.FileConfig$Builder;");
            return this;
        }

        public Builder env(FileConfigEnv env) {
            MethodTracer.enter(459621807, "com.ellenia.wp.file_downloader.FileConfig$Builder.env");
            // Rejects null at once, so requests and acknowledgements always have an environment
            // once it is set.
            if (env == null) {
                IllegalArgumentException exception = new IllegalArgumentException("FileConfigEnv == null");
                MethodTracer.exit(459621807, "com.ellenia.wp.file_downloader.FileConfig$Builder.env (Lcom.ellenia.wp.file_downloader.FileConfigEnv;)Lcom.ellenia.wp.file_downloader.FileConfig$Builder;");
                throw exception;
            }
            this.env = env;
            MethodTracer.exit(459621807, "com.ellenia.wp.file_downloader.FileConfig$Builder.env (Lcom.ellenia.wp.file_downloader.FileConfigEnv;)Lcom.ellenia.wp.file_downloader.FileConfig$Builder;");
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public void init() {
            MethodTracer.enter(4804460, "com.ellenia.wp.file_downloader.FileConfig$Builder.init");
            // The app id and device id are read each time init() is called. Only the first init()
            // builds the instance, so values read by later calls are not used.
            this.appId = FoundationSdk.getApplicationModule().getAppId();
            this.appSecret = FoundationSdk.getBasicModule().getDeviceId();
            FileConfig.initInstance(this);
            MethodTracer.exit(4804460, "com.ellenia.wp.file_downloader.FileConfig$Builder.init ()V");
        }
    }

}
