/*
 * Reports an upload failure for one audio record. The record's order ids are joined into one
 * comma-separated string, the rest of the report is filled from the shared configuration held by
 * HllRecordHelper, and the report is handed to SdkManager. RxRecordDataFactory calls it with code
 * 9 when an audio file cannot be copied or encrypted.
 */
package com.wellaria.zenverex.upload.factory;

import com.wellaria.zenverex.HllRecordHelper;
import com.wellaria.zenverex.net.request.ExceptionReport;
import com.wellaria.zenverex.core.SdkManager;
import com.wellaria.zenverex.upload.db.RecordAudioInfo;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.List;

public final class NormalDataFactory {

    /**
     * Package-private, so callers outside the package reach the shared instance through
     * RecordDataFactory.getNormalFactory.
     */
    NormalDataFactory() {
    }

    /**
     * 上传异常
     */
    public void uploadExpect(RecordAudioInfo recordAudioInfo, int errorCode, String msg) {
        MethodTraceHelper.methodEnter(1763477895, "com.wellaria.zenverex.upload.factory.NormalDataFactory.uploadExpect");
        // Stays empty when the record is null or has no order ids, so the report then carries an
        // empty order id string.
        StringBuilder orderId = new StringBuilder();
        if (recordAudioInfo != null && recordAudioInfo.orderIds != null && recordAudioInfo.orderIds.size() > 0) {
            List<String> orderIds = recordAudioInfo.orderIds;
            for (int k = 0; k < orderIds.size(); k++) {
                orderId.append(orderIds.get(k));
                // Commas go only between ids: ["a","b","c"] gives "a,b,c", and a single id gives
                // no comma at all.
                if (k != orderIds.size() - 1) {
                    orderId.append(",");
                }
            }
        }
        SdkManager.getInstance().uploadException(new ExceptionReport()
                .setContext(HllRecordHelper.getInstance().getConfig().getContext())
                .setEnv(HllRecordHelper.getInstance().getConfig().getEnv())
                .setToken(HllRecordHelper.getInstance().getConfig().getToken())
                .setCityId(HllRecordHelper.getInstance().getConfig().getCityId())
                .setOrderIds(orderId.toString())
                .setErrorCode(errorCode)
                .setAppName(HllRecordHelper.getInstance().getConfig().getAppName())
                .setChannelId(HllRecordHelper.getInstance().getConfig().getChannelId())
                .setMessage(msg)
        );
        MethodTraceHelper.methodExit(1763477895,
                "com.wellaria.zenverex.upload.factory.NormalDataFactory.uploadExpect (Lcom.wellaria.zenverex.upload.db.RecordAudioInfo;ILjava.lang.String;)V");
    }
}
