/*
 * Prepares recorded audio for upload as RxJava streams. fetchDbHistory moves a history list stored
 * as JSON in the configuration into the HllRecordAudioDb database, then clears that JSON so later
 * calls read from the database. compressAudioFile may encrypt a record's audio through
 * encryptFile, then zips it, deletes the raw file, saves the updated record and emits the zip
 * path. Both streams do their file and database work off the main thread, deliver results on the
 * Android main thread and start that work only when subscribed.
 */
package com.wellaria.zenverex.upload.factory;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.HllRecordHelper;
import com.wellaria.zenverex.config.ConfigOptions;
import com.wellaria.zenverex.manager.EncryptManager;
import com.wellaria.zenverex.upload.UploadDebugSwitch;
import com.wellaria.zenverex.upload.db.HllRecordAudioDb;
import com.wellaria.zenverex.upload.db.RecordAudioInfo;
import com.wellaria.zenverex.utils.FileCopyUtil;
import com.wellaria.zenverex.utils.FileNameUtil;
import com.wellaria.zenverex.utils.FileUtil;
import com.wellaria.zenverex.utils.ZipUtil;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public final class RxRecordDataFactory {

    /**
     * Package-private; RecordDataFactory keeps the instance that callers use.
     */
    RxRecordDataFactory() {
    }


    /**
     * 从SharedPreference获取一次音频历史文件记录,并存储到数据库;没有记录时从数据库读取
     */
    public final Observable<List<RecordAudioInfo>> fetchDbHistory() {
        MethodTraceHelper.methodEnter(1572761101,
                "com.wellaria.zenverex.upload.factory.RxRecordDataFactory.fetchDbHistory");
        // The seed item only starts the chain and its value is ignored; flatMap defers all reading
        // until subscription.
        Observable<List<RecordAudioInfo>> observable = Observable.just("")
                .flatMap(s -> {
                    MethodTraceHelper.methodEnter(1638418,
                            "com.wellaria.zenverex.upload.factory.RxRecordDataFactory.lambda$fetchDbHistory$0");
                    String historyJson = HllRecordHelper.getInstance().getConfig().getFetchHistory().getHistory();
                    UploadDebugSwitch.logError("data from sp-> " + historyJson);
                    ConfigOptions.printLog("record_old -> " + historyJson);
                    List<RecordAudioInfo> infoList;
                    // With no stored JSON, for example after an earlier pass has cleared it, the
                    // database is the only source.
                    if (TextUtils.isEmpty(historyJson)) {
                        infoList = HllRecordAudioDb.getInstance().recordAudioDao().queryAll();
                    } else {
                        Type type = new TypeToken<List<RecordAudioInfo>>() {
                        }.getType();
                        infoList = new Gson().fromJson(historyJson, type);
                        // Ids are the current time followed by a 1-based position, so records
                        // parsed in one pass share a prefix but stay distinct: a time of 5000
                        // gives "50001", "50002" and so on.
                        long currentTimeMillis = System.currentTimeMillis();
                        int i = 0;
                        for (RecordAudioInfo recordAudioInfo : infoList) {
                            i++;
                            recordAudioInfo.id = currentTimeMillis + "" + i + "";
                            // Records without a file name get a newly created one before they are
                            // saved.
                            if (TextUtils.isEmpty(recordAudioInfo.fileName)) {
                                recordAudioInfo.fileName = FileNameUtil.createFileName();
                            }
                        }
                        // Saving comes before clearing the stored JSON, so if saveAll throws,
                        // clearHistory never runs and the JSON is still there for the next call.
                        HllRecordAudioDb.getInstance().recordAudioDao().saveAll(infoList);
                        HllRecordHelper.getInstance().getConfig().getFetchHistory().clearHistory();
                        UploadDebugSwitch.logInfo("fetch local history success");
                    }
                    Observable<List<RecordAudioInfo>> result = Observable.just(infoList);
                    MethodTraceHelper.methodExit(1638418,
                            "com.wellaria.zenverex.upload.factory.RxRecordDataFactory.lambda$fetchDbHistory$0 (Ljava.lang.String;)Lio.reactivex.ObservableSource;");
                    return result;
                })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread());
        MethodTraceHelper.methodExit(1572761101,
                "com.wellaria.zenverex.upload.factory.RxRecordDataFactory.fetchDbHistory ()Lio.reactivex.Observable;");
        return observable;
    }


    /**
     * 对音频文件进行加密、压缩
     */
    public final Observable<String> compressAudioFile(RecordAudioInfo audioInfo) {
        MethodTraceHelper.methodEnter(1748644967,
                "com.wellaria.zenverex.upload.factory.RxRecordDataFactory.compressAudioFile");
        Observable<String> observable = Observable.just(audioInfo)
                .flatMap(record -> {
                    MethodTraceHelper.methodEnter(4798428,
                            "com.wellaria.zenverex.upload.factory.RxRecordDataFactory.lambda$compressAudioFile$1");
                    UploadDebugSwitch.logDebug("compressAudioFile  deleteFileOrDirByPath " + record.id);
                    // Any zip left from an earlier attempt is removed first, so the new zip does
                    // not meet a stale file.
                    FileUtil.deleteFileOrDirByPath(record.zipPath);
                    // encryptFile may point filePath at its copy when encryption fails, so
                    // filePath is read only after it returns.
                    if (TextUtils.isEmpty(record.encryptedPath)) {
                        encryptFile(record);
                    }

                    long audioFileDuration = FileUtil.getAudioDuration(record.filePath);
                    // Duration is capped at the configured single-file recording time: with a
                    // limit of 300, a measured 320 becomes 300 and 120 stays 120.
                    record.duration = audioFileDuration >= HllRecordHelper.getInstance().getConfig().getRecordingTimeForSingleFile() ? HllRecordHelper.getInstance().getConfig().getRecordingTimeForSingleFile() : audioFileDuration;
                    UploadDebugSwitch.logInfo("audioFileDuration  -> " + record.duration);
                    //duration 为0,此文件录音时间就是0
                    String zipPath = HllRecordHelper.getInstance().getConfig().getZipPath(record.filePath);
                    // The raw file is deleted only after zip returns, and the zip path comes from
                    // the configuration based on that file's path.
                    ZipUtil.zip(record.filePath, zipPath);
                    //删除原始文件
                    FileUtil.deleteFileOrDirByPath(record.filePath);
                    record.zipPath = zipPath;
                    // An empty filePath marks the record as compressed; CompressInterceptor passes
                    // such records on without compressing them again.
                    record.filePath = "";
                    // Persists the new zipPath, empty filePath, duration and encryption state
                    // before the zip path is emitted.
                    HllRecordAudioDb.getInstance().recordAudioDao().save(record);
                    ConfigOptions.printLog("Record_Except:压缩文件成功 zip=" + record);
                    UploadDebugSwitch.logDebug("compress success " + record);
                    Observable<String> result = Observable.just(zipPath);
                    MethodTraceHelper.methodExit(4798428,
                            "com.wellaria.zenverex.upload.factory.RxRecordDataFactory.lambda$compressAudioFile$1 (Lcom.wellaria.zenverex.upload.db.RecordAudioInfo;)Lio.reactivex.ObservableSource;");
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MethodTraceHelper.methodExit(1748644967,
                "com.wellaria.zenverex.upload.factory.RxRecordDataFactory.compressAudioFile (Lcom.wellaria.zenverex.upload.db.RecordAudioInfo;)Lio.reactivex.Observable;");
        return observable;
    }


    /**
     * 对音频文件加密
     */
    public void encryptFile(RecordAudioInfo audioInfo) {
        MethodTraceHelper.methodEnter(1764622736, "com.wellaria.zenverex.upload.factory.RxRecordDataFactory.encryptFile");
        // With V2 encryption turned off, the file is left as it is and encryptState is 1, the same
        // value a failed encryption gets.
        if (!HllRecordHelper.getInstance().getConfig().isEncryptFileV2()) {
            audioInfo.encryptState = 1;
            MethodTraceHelper.methodExit(1764622736,
                    "com.wellaria.zenverex.upload.factory.RxRecordDataFactory.encryptFile (Lcom.wellaria.zenverex.upload.db.RecordAudioInfo;)V");
            return;
        }
        boolean copyFileSuccess = false;
        // A copy of the raw audio is made first, so an unencrypted version remains if encrypting
        // the original fails.
        String newPath = FileUtil.getNewFilePath(audioInfo.filePath);
        try {
            if (!TextUtils.isEmpty(newPath)) {
                copyFileSuccess = FileCopyUtil.copyFile(audioInfo.filePath, newPath);
            }
        } catch (Exception e) {
            HllRecordHelper.getInstance().getConfig();
            // Copy errors are only logged; copyFileSuccess stays false, so the else branch below
            // reports the failure and no encryption is tried.
            ConfigOptions.printLog("文件拷贝失败 : " + e.getMessage());
        }
        boolean encrypt = false;
        if (copyFileSuccess) {
            UploadDebugSwitch.logDebug("copy success and newPath -> " + newPath);
            // Encrypts the original file at filePath in place with the configured AES key and
            // leaves the copy untouched.
            encrypt = EncryptManager.getInstance().encryptOrDecrypt(true, HllRecordHelper.getInstance().getConfig().getAesEncryptKey(), audioInfo.filePath, 1024);
            if (encrypt) {
                //删除副本文件，只保留加密文件
                FileUtil.deleteFileOrDirByPath(newPath);
                UploadDebugSwitch.logDebug("encryptFile success and delete copyFile -> " + newPath);
            } else {
                //加密失败就删除原文件
                FileUtil.deleteFileOrDirByPath(audioInfo.filePath);
                audioInfo.filePath = newPath;
                UploadDebugSwitch.logError("encryptFile failure and delete origin aac  File -> " + audioInfo.filePath);
                ConfigOptions.printLog("encryptFile failure and delete origin aac  File -> " + audioInfo.filePath);
                // Both failure paths report error code 9 through NormalDataFactory before
                // encryptState is set.
                RecordDataFactory.getNormalFactory().uploadExpect(audioInfo, 9, "加密音频文件失败");
            }
        } else {
            RecordDataFactory.getNormalFactory().uploadExpect(audioInfo, 9, "加密音频文件失败");
            ConfigOptions.printLog("Record_Except:文件复制失败 不做加密");
            UploadDebugSwitch.logError("encrypt failure " + audioInfo);
        }
        // 0 means the file at filePath is encrypted; 1 means it is not, whether the copy or the
        // encryption failed.
        audioInfo.encryptState = !encrypt ? 1 : 0;
        MethodTraceHelper.methodExit(1764622736,
                "com.wellaria.zenverex.upload.factory.RxRecordDataFactory.encryptFile (Lcom.wellaria.zenverex.upload.db.RecordAudioInfo;)V");
    }
}
