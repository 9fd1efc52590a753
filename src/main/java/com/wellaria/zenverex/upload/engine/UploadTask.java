/*
 * Shared upload step for both task kinds: it marks the record busy, then runs it through a fresh
 * chain of the configured receipt handlers.
 */
package com.wellaria.zenverex.upload.engine;

import com.wellaria.zenverex.HllRecordHelper;
import com.wellaria.zenverex.upload.chain.ReceiptHandler;
import com.wellaria.zenverex.upload.chain.UploadHandleChain;
import com.wellaria.zenverex.upload.UploadDebugSwitch;
import com.wellaria.zenverex.upload.db.RecordAudioInfo;

import java.util.List;

public interface UploadTask {

    default void upload(RecordAudioInfo recordInfo) {
        // 1.changes record stat
        recordInfo.state = 2;
        // 2.start upload
        List<ReceiptHandler> handlerList = HllRecordHelper.getInstance().getConfig().getInterceptors();
        if (handlerList != null && handlerList.size() > 0) {
            UploadDebugSwitch.logDebug("execute ------> " + recordInfo.recordId);
            // A new chain is built for each upload because a chain's position only moves forward
            // and cannot be reset.
            UploadHandleChain chain = new UploadHandleChain();
            for (ReceiptHandler handler : handlerList) {
                chain.addHandler(handler);
            }
            chain.handle(recordInfo);
        }
    }
}
