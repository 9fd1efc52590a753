/*
 * Acts as one receipt handler for recorded audio and decides per record whether to forward it,
 * discard it, or upload its zip first. A record with an ossFilePath goes straight to the next
 * handler. A record with no local zip is removed from HllRecordHelper's in-memory list and from
 * the database. Otherwise uploadOss fills in missing ids, saves the target path, uploads on an IO
 * thread and handles the result on the main thread. Success saves the record and forwards it;
 * failure marks a network error and does not forward.
 */
package com.wellaria.zenverex.cdriver.common.record

import android.text.TextUtils
import com.wellaria.driver.common.utils.ApplicationUtils
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.HllRecordHelper
import com.wellaria.zenverex.cdriver.common.R
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.upload.chain.IHandleChain
import com.wellaria.zenverex.upload.chain.ReceiptHandler
import com.wellaria.zenverex.upload.db.HllRecordAudioDb
import com.wellaria.zenverex.upload.db.RecordAudioInfo
import com.wellaria.zenverex.upload.factory.RecordDataFactory
import com.wellaria.zenverex.utils.FileUtil
import com.wellaria.zenverex.utils.RecordUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * @Description oss上传
 */

class OssUploadInterceptor : ReceiptHandler {

    override fun handleReceipt(info: RecordAudioInfo?, chain: IHandleChain?) {

        LogUtils.offlineLogger().debug("hll_record", "OssUploadInterceptor info: $info")
        // A null record is dropped without continuing the chain.
        info ?: return
        when {
            // The branch order matters: an existing ossFilePath wins even if the zip is gone, so
            // already uploaded records are forwarded without checking local files.
            !TextUtils.isEmpty(info.ossFilePath) -> {
                chain?.handle(info)
                LogUtils.offlineLogger().debug("hll_record", "upload file path to server")
            }
            // Both an empty and a missing zip path delete the record by id, so it never reaches
            // the chain.
            TextUtils.isEmpty(info.zipPath) -> {
                HllRecordHelper.getInstance().records.remove(info)
                HllRecordAudioDb.getInstance().recordAudioDao().delete(info.id)
                LogUtils.offlineLogger().debug("hll_record", "localZipPath wrong")
            }
            !FileUtil.isFileExists(File(info.zipPath)) -> {
                HllRecordHelper.getInstance().records.remove(info)
                HllRecordAudioDb.getInstance().recordAudioDao().delete(info.id)
                LogUtils.offlineLogger().debug("hll_record", "localZipPath is not exist")
            }
            else -> {
                LogUtils.offlineLogger().debug("hll_record", "upload oss start")
                uploadOss(info, chain)
            }
        }
    }

    private fun uploadOss(info: RecordAudioInfo, chain: IHandleChain?) {

        if (TextUtils.isEmpty(info.uuid)) {
            info.uuid = RecordUtils.generateUuid()
        }

        // The shared config's driverId is filled from AccountManager only when it is empty; an
        // existing value is kept.
        if (TextUtils.isEmpty(HllRecordHelper.getInstance().config.driverId)) {
            HllRecordHelper.getInstance().config.driverId = AccountManager.getDriverId()
        }

        // 上传文件
        val servicePath = RecordUtils.getServiceFilePath(info)
        // An empty path, or one starting with "/", counts as a network error: nothing is uploaded
        // or saved.
        if (TextUtils.isEmpty(servicePath) || servicePath.startsWith("/")) {
            info.onNetError()
            return
        } else {
            info.serviceFilePath = servicePath
            // Saving here keeps the target path in the database even if the upload never finishes.
            HllRecordAudioDb.getInstance().recordAudioDao().save(info)
        }

        // Of the three lambdas given to uploadFile, the first does nothing, the second deletes the
        // zip and emits the record, and the third emits an error that reaches handleFailure.
        Observable.create<RecordAudioInfo> { emitter ->
            OssUploadManager.uploadFile(
                servicePath,
                info.zipPath,
                {},
                {
                    // The zip is deleted before handleSuccess runs, which is why handleSuccess
                    // clears zipPath.
                    FileUtil.deleteFileOrDirByPath(info.zipPath)
                    emitter.onNext(info)
                },
                {
                    emitter.onError(RuntimeException(ApplicationUtils.getApplicationContext().getString(R.string.hll_app_common_request_exception)))
                })
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleSuccess(info, servicePath, chain)
            },
                {
                    handleFailure(info, it)
                })
    }

    private fun handleSuccess(data: RecordAudioInfo, servicePath: String, chain: IHandleChain?) {

        data.zipPath = ""
        if (TextUtils.isEmpty(data.uuid)) {
            data.uuid = RecordUtils.generateUuid()
            HllRecordAudioDb.getInstance().recordAudioDao().save(data)
        }
        data.serviceFilePath = servicePath
        data.ossFilePath = servicePath
        data.uploadTime = RecordUtils.currentUploadTime()
        HllRecordAudioDb.getInstance().recordAudioDao().save(data)
        // The success report passes 10 and the uploaded path to uploadExpect, and it runs only
        // after the record is saved.
        RecordDataFactory.getNormalFactory().uploadExpect(data, 10, "oss上传成功 " + "file_path=" + data.serviceFilePath)
        LogUtils.offlineLogger()
            .debug("hll_record", "handleSuccess:oss上传成功 " + "file_path=" + data.serviceFilePath)
        // Only success continues the chain.
        chain?.handle(data)
    }

    private fun handleFailure(data: RecordAudioInfo, e: Throwable) {
        e.printStackTrace()
        // After a failure, ossFilePath stays empty and zipPath is kept, so a later handleReceipt
        // call takes the upload branch again while the zip still exists.
        data.onNetError()
        RecordDataFactory.getNormalFactory().uploadExpect(data, 6, e.message)
        LogUtils.offlineLogger().debug("hll_record", "handleError:oss上传失败 " + "error msg：" + e.message)
    }


}
