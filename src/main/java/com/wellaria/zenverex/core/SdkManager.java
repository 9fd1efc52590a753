package com.wellaria.zenverex.core;

import android.app.Notification;

import com.wellaria.zenverex.config.ConfigOptions;
import com.wellaria.zenverex.listener.RecordCallback;
import com.wellaria.zenverex.manager.RecorderManager;
import com.wellaria.zenverex.net.RequestUtil;
import com.wellaria.zenverex.net.request.ExceptionReport;

import java.util.List;

/**
 * The recorder's state: its settings, the live order ids, the callback of the current recording,
 * and the switch between the in-process recorder and the recorder service.
 */
public class SdkManager {
    /** Gives the foreground notification of the recorder service. */
    public interface Notifier {
        Notification getNotification();
    }

    private static final SdkManager instance = new SdkManager();

    private final RecorderManager recorderManager = new RecorderManager();
    private ConfigOptions configOptions;
    private List<String> orderIds;
    private RecordCallback recordCallback;
    private Notifier notifier;

    public static SdkManager getInstance() {
        return instance;
    }

    public void setConfigOptions(ConfigOptions configOptions) {
        this.configOptions = configOptions;
        recorderManager.onConfigChanged(configOptions);
    }

    public ConfigOptions getConfigOptions() {
        return configOptions;
    }

    public ConfigOptions getConfig() {
        return configOptions;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    public void setRecordUploader(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    public RecordCallback getRecordCallback() {
        return recordCallback;
    }

    public void setNotifier(Notifier notifier) {
        this.notifier = notifier;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public void startRecord(String orderId) {
        recorderManager.startRecord(orderId);
    }

    public void stopRecord() {
        recorderManager.stopRecord();
    }

    public boolean isRecording() {
        return recorderManager.isRecording();
    }

    /** Hands an upload error, as the encoded report the report server takes, to the recorder's log. */
    public void uploadException(ExceptionReport report) {
        try {
            ConfigOptions.printLog("Record_Except:" + RequestUtil.buildReportErrorRequestInfo(report));
        } catch (Exception e) {
            ConfigOptions.printLog("Record_Except: report not built " + e.getMessage());
        }
    }
}
