/*
 * Uploads a record straight away unless the device is offline, in which case the record is told of
 * the network error and no upload starts.
 */
package com.wellaria.zenverex.upload.engine;

import com.wellaria.zenverex.HllRecordHelper;
import com.wellaria.zenverex.upload.UploadDebugSwitch;
import com.wellaria.zenverex.upload.db.RecordAudioInfo;
import com.wellaria.zenverex.utils.AppInfoUtil;

public class DirectTask implements UploadTask {
    public void execute(RecordAudioInfo recordInfo) {
        if (!AppInfoUtil.isNetConnected(HllRecordHelper.getInstance().getConfig().getContext())) {
            recordInfo.onNetError();
            UploadDebugSwitch.logDebug(recordInfo.recordId + "net error upload stop ...");
            return;
        }
        upload(recordInfo);
    }
}
