/*
 * Runs a foreground service that keeps LocReportManager alive for background location reporting,
 * and passes it the service's onCreate, onStartCommand and onDestroy calls. Callers start and stop
 * the service through the companion's startService and stopService. Those two methods share
 * lastStartTime and startCount, so a stop issued within 5 s of a start is deferred 1.5 s and
 * dropped if another start arrives meanwhile. On creation the service first prompts for background
 * location on Android Q and later, then promotes itself to foreground on Android O and later, then
 * builds the manager. A denied permission request stops the service again.
 */
package com.wellaria.zenverex.cdriver.map.service

import android.Manifest
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import com.wellaria.driver.PermissionManager
import com.wellaria.driver.common.utils.ApplicationUtils
import com.wellaria.driver.common.utils.MainHandler
import com.wellaria.driver.common.utils.lifecycle.AppManager
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.common.CommonInit
import com.wellaria.driver.core.manager.DialogCoreManager
import com.wellaria.driver.permission.PermissionRequest
import com.wellaria.driver.permission.response.PermissionResponse
import com.wellaria.driver.permission.response.PermissionResponseObserver
import com.wellaria.zenverex.cdriver.common.utils.NotificationUtils
import com.wellaria.zenverex.location.LocReportManager
import com.wellaria.zenverex.map.common.util.LogUtils as MapLogger
import com.wellaria.zenverex.uiwidgetkit.dialog.util.BaseDialog
import javax.inject.Inject

/**
 *
 * 地图sdk后台轨迹服务
 */
class MapReportService : Service() {
    /**
     * Foreground notification built in setNotification; it stays null below Android O, where the
     * service is never promoted.
     */
    private var notification: Notification? = null
    private var locReportManager: LocReportManager? = null

    /**
     * Marked for injection but assigned directly in onCreate from the app component, so it is set
     * before checkBackGroundLocation reads the top activity.
     */
    @JvmField
    @Inject
    var activityTracker: AppManager? = null


    /**
     * Binding clients get a bare Binder with no methods; all work is driven through start
     * commands.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return Binder()
    }

    override fun onCreate() {
        super.onCreate()
        MapLogger.mapLbsReport("MapReportService", "onCreate this = $this", true)
        activityTracker = CommonInit.getInstance().appComponent.appManager
        // The prompt is posted to the UI thread, so the startForeground call that follows is not
        // held up while the dialog is open.
        checkBackGroundLocation()
        setNotification()
        // Created after foreground promotion; the nullable field makes the forwarded lifecycle
        // calls no-ops if creation never happened.
        locReportManager = LocReportManager(this)
        locReportManager?.onCreate()
    }

    private fun checkBackGroundLocation() {
        //Android Q 请求后台权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // With no activity on top there is nothing to show the dialog on, so the check is
            // skipped and the service keeps running.
            val topActivity = activityTracker?.topActivity ?: return
            if (!PermissionManager.getInstance().hasPermissions(
                    topActivity,
                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                )
            ) {
                //提示用户开启权限
                topActivity.runOnUiThread {
                    DialogCoreManager.newBuilder(topActivity)
                        .setTitle("后台定位权限")
                        .setMessage("为保证订单正常推送，请始终允许后台定位")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setPositiveListener { _: BaseDialog, _: View ->
                            //直接拉起系统权限引导
                            PermissionRequest.with(topActivity)
                                .permission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                .request()
                                .subscribe(object : PermissionResponseObserver() {
                                    override fun onNext(t: PermissionResponse) {
                                        // A partial grant counts as a denial and stops the service
                                        // through the companion stopService, so a denial within 5
                                        // s of the start is itself deferred.
                                        if (!t.allSuccess) {
                                            stopService(topActivity)
                                            LogUtils.onlineLogger()
                                                .log("hll_location", "获取后台定位权限失败")
                                        }
                                    }
                                })

                            false
                        }.show()
                }
            }
        }
    }

    private fun setNotification() {
        // Android >= 8.0，因为后台服务系统会在通知栏显示下拉提示，通过 startForeground()启动前台服务权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a service started with startForegroundService must call
            // startForeground promptly, so this runs during onCreate; 10 is the notification id.
            notification =
                NotificationUtils.buildMqttNotification(ApplicationUtils.getApplicationContext());
            // 只能在 Service 里面调用。
            startForeground(10, notification);
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        locReportManager?.onStartCommand(intent, flags, startId)
        // Stamped here too, so system restarts and repeated start commands also reset the window
        // that stopService checks.
        lastStartTime = System.currentTimeMillis()
        // vivo 机型沿用父类返回值，其余机型返回 START_STICKY
        return if ("vivo" == if (TextUtils.isEmpty(Build.BRAND)) "unknown" else Build.BRAND) {
            super.onStartCommand(intent, flags, startId)
        } else START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        MapLogger.mapLbsReport("MapReportService", "onDestroy this = $this", true)
        MainHandler.removeCallbacksAndMessages()
        locReportManager?.onDestroy()
    }

    companion object {
        /**
         * Time of the latest start in milliseconds; written by startService and onStartCommand,
         * read by stopService.
         */
        private var lastStartTime = 0L

        /**
         * Counts calls to startService, so a delayed stop can see a later start.
         */
        private var startCount = 0

        /**
         * A null context is ignored.
         */
        fun startService(context: Context?) {
            if (context == null) return
            MapLogger.mapLbsReport("MapReportService", "startService context = $context", true)
            lastStartTime = System.currentTimeMillis()
            startCount++
            val intent = Intent(context, MapReportService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stopService(context: Context?) {
            if (context == null) return
            MapLogger.mapLbsReport("MapReportService", "stopService context = $context", true)
            //停止间距小于5s,延迟
            try {
                // Example: a start at t=0 and a stop at t=2000 give a gap under 5000, so the stop
                // is posted for t=3500. If startService ran before then, startCount no longer
                // equals count and the stop is dropped. A stop at t=6000 takes effect at once.
                if (System.currentTimeMillis() - lastStartTime < 5000) {
                    val count = startCount
                    MainHandler.postDelay({
                        if (count == startCount) {
                            context.stopService(Intent(context, MapReportService::class.java))
                        }
                    }, 1500)
                } else {
                    context.stopService(Intent(context, MapReportService::class.java))
                }
            } catch (e: Exception) {
                // Any exception on the deferred path falls back to stopping immediately.
                context.stopService(Intent(context, MapReportService::class.java))
            }
        }
    }
}
