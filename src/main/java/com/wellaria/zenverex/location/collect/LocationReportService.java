/*
 * Runs as a started, unbound Android service that owns a LocReportManager for its lifetime. On
 * Android O and later it moves itself to the foreground with a low-importance notification, both
 * when created and on every start command. It also acts as the manager's pending callback: when
 * that callback fires, it restarts itself through startForegroundService or startService. It
 * forwards its own destruction to the manager.
 */
package com.wellaria.zenverex.location.collect;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.wellaria.zenverex.location.LocReportManager;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class LocationReportService extends Service implements LocReportManager.PendingCallback {


    private LocReportManager reportManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only used through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        MethodTraceHelper.enter(4625644, "com.wellaria.zenverex.location.collect.LocationReportService.onCreate");
        super.onCreate();
        LogUtils.mapLbsReport("LocationReportService","onCreate this = "+this,true);
        // Promotion comes first because a service started with startForegroundService must call
        // startForeground soon after it starts.
        startForeground2();
        reportManager = new LocReportManager(getApplicationContext());
        reportManager.setPendingCallback(this);
        reportManager.onCreate();
        MethodTraceHelper.exit(4625644,
                "com.wellaria.zenverex.location.collect.LocationReportService.onCreate ()V");
    }

    private void startForeground2() {
        MethodTraceHelper.enter(4844022,
                "com.wellaria.zenverex.location.collect.LocationReportService.startForeground");
        // Below O nothing is promoted and the service runs as an ordinary background service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel("gps", "update_gps", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on each start command keeps a single channel.
            manager.createNotificationChannel(notificationChannel);
            Notification notification =
                    new Notification.Builder(getApplicationContext(),"gps").build();
            startForeground(1, notification);//id不能为0！！！
        }
        MethodTraceHelper.exit(4844022,
                "com.wellaria.zenverex.location.collect.LocationReportService.startForeground ()V");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        MethodTraceHelper.enter(4479521,
                "com.wellaria.zenverex.location.collect.LocationReportService.onStartCommand");
        // Called on every start so that each startForegroundService request is answered with a
        // startForeground call.
        startForeground2();
        // The result is the base Service default, which decides how the system treats the service
        // after it is killed.
        int result = super.onStartCommand(intent, flags, startId);
        MethodTraceHelper.exit(4479521,
                "com.wellaria.zenverex.location.collect.LocationReportService.onStartCommand (Landroid.content.Intent;II)I");
        return result;
    }

    @Override
    public void onPendingCallback(Context context, Intent alarmIntent) {
        MethodTraceHelper.enter(4843297,
                "com.wellaria.zenverex.location.collect.LocationReportService.onPendingCallback");
        // Any exception from starting the service is printed and swallowed, so the caller of this
        // callback never sees it.
        try{
            Intent intent = new Intent(context,LocationReportService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        MethodTraceHelper.exit(4843297,
                "com.wellaria.zenverex.location.collect.LocationReportService.onPendingCallback (Landroid.content.Context;Landroid.content.Intent;)V");
    }


    @Override
    public void onDestroy() {
        MethodTraceHelper.enter(1556022468,
                "com.wellaria.zenverex.location.collect.LocationReportService.onDestroy");
        LogUtils.mapLbsReport("LocationReportService","onDestroy",true);
        super.onDestroy();
        // The manager is shut down after the base class, and this step is skipped when the manager
        // was never assigned.
        if (reportManager != null) {
            reportManager.onDestroy();
        }
        MethodTraceHelper.exit(1556022468,
                "com.wellaria.zenverex.location.collect.LocationReportService.onDestroy ()V");
    }


}
