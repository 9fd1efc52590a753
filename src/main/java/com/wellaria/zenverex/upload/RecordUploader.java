/*
 * Follows one recording at a time through the shared current field. onStart builds its record,
 * onStop saves it, caches it and dispatches the upload. onError reports the failure and drops the
 * record. Calls must come as start then stop or error; a stop with no pending start does nothing.
 */
package com.wellaria.zenverex.upload;

import com.wellaria.zenverex.HllRecordHelper;
import com.wellaria.zenverex.listener.RecordCallback;
import com.wellaria.zenverex.upload.db.HllRecordAudioDb;
import com.wellaria.zenverex.upload.db.RecordAudioInfo;
import com.wellaria.zenverex.upload.engine.UploadDispatcher;
import com.wellaria.zenverex.upload.factory.RecordDataFactory;
import com.wellaria.zenverex.utils.FileUtil;

import java.util.ArrayList;

/**
 * Turns each finished recording into a record for the live orders: saved to the database, put in
 * the upload cache and handed to the upload pipeline.
 */
public class RecordUploader implements RecordCallback {
    private RecordAudioInfo current;

    @Override
    public void onStart(String filePath) {
        RecordAudioInfo info = new RecordAudioInfo();
        // The start time in milliseconds serves as the id, and recordId is the same value.
        info.id = String.valueOf(System.currentTimeMillis());
        info.recordId = info.id;
        info.filePath = filePath;
        info.fileName = FileUtil.getFileName(filePath);
        // Copies the order ids as they are at start, so later changes to the helper's list do not
        // alter this record.
        info.orderIds = new ArrayList<>(HllRecordHelper.getInstance().getOrderIds());
        current = info;
        UploadDebugSwitch.logDebug("record start " + filePath);
    }

    @Override
    public void onStop(String filePath) {
        RecordAudioInfo info = current;
        // Cleared before the null check, so a second stop for the same recording is ignored.
        current = null;
        if (info == null) {
            return;
        }
        // The record is written to the database before it is cached and dispatched.
        HllRecordAudioDb.getInstance().recordAudioDao().save(info);
        HllRecordHelper.getInstance().getRecords().add(info);
        UploadDispatcher.getInstance().executeNormal(info);
    }

    @Override
    public void onError(Exception e) {
        // Reports the failure with whatever record is pending, which may be null. The record is
        // then cleared so a later stop saves nothing.
        RecordDataFactory.getNormalFactory().uploadExpect(current, 1, "record error: " + e.getMessage());
        current = null;
    }
}
