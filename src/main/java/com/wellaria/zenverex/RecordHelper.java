/*
 * Contract for the recording facade: one-time init with ConfigOptions, starting, stopping and
 * finishing recording, managing order ids, and reading the records list and config.
 * HllRecordHelper implements it.
 */
package com.wellaria.zenverex;

import com.wellaria.zenverex.config.ConfigOptions;
import com.wellaria.zenverex.upload.db.RecordAudioInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface RecordHelper {

    void init(ConfigOptions config);

    void startRecord();

    void addOrderId(String orderId);

    void removeOrderId(String orderId);

    void stopRecord();

    void finishRecord();

    List<String> getOrderIds();

    CopyOnWriteArrayList<RecordAudioInfo> getRecords();

    ConfigOptions getConfig();

}
