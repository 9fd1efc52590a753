/*
 * Routes recording requests either to a background service or to an in-process HllRecorder, chosen
 * by the config's useService flag. onConfigChanged must run before any other method, because each
 * of them reads config and the in-process recorder is created only there. In service mode,
 * startRecord both binds and starts the service; binding supplies the service reference that
 * isRecording reads. stopRecord unbinds when the bind succeeded and then stops the service.
 */
package com.wellaria.zenverex.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.wellaria.zenverex.HllRecorder;
import com.wellaria.zenverex.config.ConfigOptions;
import com.wellaria.zenverex.callback.ConfigUpdater;
import com.wellaria.zenverex.services.HllRecorderService;

public class RecorderManager implements ConfigUpdater {

    private ConfigOptions config;
    private HllRecorderService service;
    private ServiceConnection connection;
    /**
     * Holds bindService's result, so stopRecord unbinds only a binding that actually succeeded.
     */
    private boolean bound;
    private HllRecorder recorder;

    @Override
    public void onConfigChanged(ConfigOptions options) {
        this.config = options;
        // In service mode no local recorder is created, and any existing recorder is left as it
        // was.
        if (!options.isUseService()) {
            recorder = new HllRecorder();
        }
    }

    @Override
    public void startRecord(String orderId) {
        if (config.isUseService()) {
            startRecordService(orderId);
        } else {
            recorder.startRecorder(orderId);
        }
    }


    /**
     * 启动录音服务
     */
    private void startRecordService(String orderId) {
        Intent intent = new Intent(config.getContext(), HllRecorderService.class);
        // Extras carry the order id and the notification text for the service to read.
        intent.putExtra("orderId", orderId);
        intent.putExtra("notificationTitle", config.getNotificationTitle());
        intent.putExtra("notificationContent", config.getNotificationContentText());
        // Created once and reused, so unbindService in stopRecord gets the same object that was bound.
        if (connection == null) {
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Casts to the service's own binder type to get the service instance directly.
                    HllRecorderService.LocalBinder binder = (HllRecorderService.LocalBinder) service;
                    RecorderManager.this.service = binder.getService();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
        }
        // Binding only supplies the service reference used by isRecording; the service is also started
        // separately.
        bound = config.getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        HllRecorderService.startService(config.getContext(), intent);
    }

    /**
     * 停止录音
     */
    @Override
    public void stopRecord() {
        if (config.isUseService()) {
            if (bound) {
                config.getContext().unbindService(connection);
                bound = false;
            }
            // The service is stopped even when no binding was held.
            HllRecorderService.stopService(config.getContext());
        } else {
            recorder.stopRecording();
        }
    }

    /**
     * 是否正在录音
     */
    @Override
    public boolean isRecording() {
        if (config.isUseService()) {
            // Until onServiceConnected runs, service is null, so this reports false right after
            // startRecord.
            if (service == null || service.getRecorder() == null) {
                return false;
            }
            return service.getRecorder().recording;
        } else {
            // Reads the local recorder's flag directly; recorder is non-null only if
            // onConfigChanged has seen useService set to false.
            return recorder.recording;
        }
    }
}
