/*
 * Uploads a record unless the device is offline or the record is already marked busy; unlike the
 * direct path, it does not notify the record when offline.
 */
package com.wellaria.zenverex.upload.engine;

import com.wellaria.zenverex.HllRecordHelper;
import com.wellaria.zenverex.upload.UploadDebugSwitch;
import com.wellaria.zenverex.upload.db.RecordAudioInfo;
import com.wellaria.zenverex.utils.AppInfoUtil;

public class NormalTask implements UploadTask {

    public void execute(RecordAudioInfo recordInfo) {
        if (!AppInfoUtil.isNetConnected(HllRecordHelper.getInstance().getConfig().getContext())) {
            UploadDebugSwitch.logDebug("net error upload stop ..." + recordInfo.recordId);
            return;
        }
        // State 2 is set by upload, so a record already being uploaded is not started again.
        if (recordInfo.state == 2) {
            UploadDebugSwitch.logDebug("cannot execute because of busy now :" + recordInfo.recordId);
            return;
        }
        upload(recordInfo);
    }
}
