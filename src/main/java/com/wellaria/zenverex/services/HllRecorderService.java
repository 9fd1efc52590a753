/*
 * Runs a HllRecorder inside an Android service that is raised to the foreground. onStartCommand
 * reads orderId and the notification texts from the intent extras, calls startForeground with a
 * notification on Android O and later, and then starts recording for that order. The notification
 * comes from the SdkManager notifier when it supplies one; otherwise NotificationFactory builds
 * one from the extras. It is built once per instance and then reused. onDestroy leaves the
 * foreground, stops the recorder and releases it, and bound clients reach the service through
 * LocalBinder.
 */
package com.wellaria.zenverex.services;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.wellaria.zenverex.HllRecorder;
import com.wellaria.zenverex.lib.recorder.RecorderConfig;
import com.wellaria.zenverex.notification.NotificationFactory;
import com.wellaria.zenverex.core.SdkManager;

/**
 * [录音的service]
 */
public class HllRecorderService extends Service {
    private Notification notification;
    private HllRecorder recorder;
    private String notificationTitle;
    private String notificationContent;
    private String orderId;

    /**
     * On O and later a service started this way must call startForeground shortly afterward, which
     * onStartCommand does through createNotification; older versions use a plain start.
     */
    public static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopService(Context context) {
        Intent intent = new Intent(context, HllRecorderService.class);
        context.stopService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One recorder per service instance; onStartCommand logs an error instead of recording if
        // it is null.
        recorder = new HllRecorder();
    }

    /**
     * Reached when the base onStartCommand runs, which here happens only on the vivo branch; the
     * notification is then reused, because createNotificationObject builds it only once.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        createNotification();
    }

    private void createNotification() {
        // When RecorderConfig.enabled is true, the service goes foreground without a service type;
        // otherwise createXlNotification adds the microphone type on newer versions. Below O
        // neither path calls startForeground.
        if (RecorderConfig.enabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationObject();
                // 9 is the notification id used by every branch, so a repeat call updates the same
                // notification.
                startForeground(9, notification);
            }
        } else {
            createXlNotification();
        }
    }

    private void createXlNotification() {
        // SDK_INT above Q means Android 11 or later, where the microphone foreground type is
        // passed; versions O through Q use the two-argument form.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            createNotificationObject();
            startForeground(9,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationObject();
            startForeground(9, notification);
        }
    }

    private void createNotificationObject() {
        // Later calls keep the first notification even if new extras change the title or content.
        if (notification == null) {
            if (SdkManager.getInstance().getNotifier() != null
                    && SdkManager.getInstance().getNotifier().getNotification() != null) {
                notification = SdkManager.getInstance().getNotifier().getNotification();
            } else {
                // Title and content come from the latest onStartCommand extras and are null if
                // none were sent.
                notification = NotificationFactory.create(
                        this,
                        notificationTitle,
                        notificationContent
                );
            }

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the fields as they were, which is null on a fresh instance.
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            notificationTitle = intent.getStringExtra("notificationTitle");
            notificationContent = intent.getStringExtra("notificationContent");
        }
        // Foreground comes before recording, so the startForeground duty that follows
        // startForegroundService is met first.
        createNotification();

        if (recorder != null) {
            recorder.startRecorder(orderId);
        } else {
            Log.e("Hll.HllRecorderService", "onStartCommand() hllRecorder is null");
        }
        // On vivo devices the base class chooses the restart mode; elsewhere the service is not
        // recreated after the system kills it.
        if ("vivo".equals(Build.BRAND)) {
            return super.onStartCommand(intent, flags, startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Hll.HllRecorderService", "onDestroy()....");
        // true also removes the notification.
        stopForeground(true);
        if (recorder != null) {
            recorder.stopRecording();
            // Nulled so getRecorder returns null after destruction.
            recorder = null;
        }
    }

    /**
     * Lets an in-process client that binds reach this instance directly; each onBind call returns
     * a new binder.
     */
    public class LocalBinder extends Binder {
        public HllRecorderService getService() {
            return HllRecorderService.this;
        }
    }

    public HllRecorder getRecorder() {
        return recorder;
    }
}
