/*
 * Keeps a periodic GPS-collect report running and uses a wakeup alarm to keep it alive. onCreate
 * registers a receiver for ALARM_ACTION, arms an exact alarm three minutes ahead, and starts a
 * single-thread fixed-rate task. That task sends ReportEvent.EVENT_GPS_COLLECT through
 * ReportManager once per configured minimum GPS interval. Each time the alarm fires, the receiver
 * forwards the intent to the optional PendingCallback, restarts the task if no run has finished
 * within two intervals, and arms the next alarm, so the alarm chain keeps itself going.
 * mCollectInterval and mCurrentSendTime are shared between the task thread and the receiver, and
 * onCreate must come before onStartCommand and onDestroy.
 */
package com.wellaria.zenverex.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.wellaria.zenverex.location.collect.GlobalConfigCenter;
import com.wellaria.zenverex.location.utils.LbsIndicatorReport;
import com.wellaria.zenverex.map.common.util.LogUtils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LocReportManager {

    private static final String TAG = "LocReportManager";
    private static final String ALARM_ACTION = "com.wellaria.zenverex.mapsdk.ACTION_SEND";
    private static final String EXTRA_LAST_TIME = "extra_last_time";
    private static final int AWAIT_FINISH = 30;
    private static final int ONE_SEC = 1000;

    /**
     * Set by onCreate so that the first onStartCommand after it does not restart the alarm and
     * task that onCreate has just started; every onStartCommand clears it.
     */
    private boolean firstInitialization;
    private AlarmManager mAlarmManager;
    private PendingIntent mPendingIntent;
    private PendingReceiver mPendingReceiver;
    private final Context mContext;
    private PendingCallback mPendingCallback;
    /**
     * Optional: it stays null with the one-argument constructor, and then setAlarm takes no wake
     * lock.
     */
    private ILocReportDelegate mDelegate;
    private ScheduledThreadPoolExecutor mThreadPool;
    private ScheduledFuture<?> scheduledFuture;
    /**
     * Current task period in milliseconds, written by startTask and compared by mRunnable to spot
     * a change in the configured interval.
     */
    private long mCollectInterval = 0;
    /**
     * Wall-clock milliseconds when mRunnable last returned from sendReportEvent; it stays 0 until
     * the first run, and the receiver measures the reporting gap from it.
     */
    private long mCurrentSendTime = 0;
    /**
     * Three minutes in milliseconds (3 × 60 × 1000 = 180000), the delay from arming each alarm to
     * its firing.
     */
    private static final int ALARM_INTERVAL = 3 * 60 * 1000;


    public LocReportManager(Context context) {
        mContext = context;
    }

    public LocReportManager(Context context, ILocReportDelegate delegate) {
        mContext = context;
        mDelegate = delegate;
    }

    public void setPendingCallback(PendingCallback callback) {
        mPendingCallback = callback;
    }

    public void onCreate() {
        LogUtils.mapLbsReport(TAG, " create LocReportManager", true);
        LbsIndicatorReport.startLbsReportRecord();
        registeReceiver();
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // The receiver is registered before any alarm is armed, so the first firing always has a
        // listener.
        startAlertAndTask();
        firstInitialization = true;
    }

    private void registeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ALARM_ACTION);

        mPendingReceiver = new PendingReceiver();
        // From API 33 a runtime receiver must say whether it is exported; RECEIVER_NOT_EXPORTED
        // keeps delivery to this app's own broadcasts, which include the alarm's PendingIntent
        // created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mPendingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mPendingReceiver, filter);
        }
    }

    public interface ILocReportDelegate {
        void acquireWakeLock();
    }

    public interface PendingCallback {
        void onPendingCallback(Context context, Intent intent);
    }

    private void startAlertAndTask() {
        setAlarm();
        startTask();
    }

    public void onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.mapLbsReport(TAG, "service onStartCommand :" + firstInitialization, true);
        if (!firstInitialization) {
            startAlertAndTask();
        }
        firstInitialization = false;
    }

    /**
     * 线程定时器
     */
    private final Runnable mRunnable =
            () -> {
                // Each run sends one collect event, stamps mCurrentSendTime, then rereads the
                // configured interval; for example, a change from 5 to 10 seconds gives 5000 !=
                // 10000, so the task is rescheduled at 10000 ms. Exceptions are caught and logged
                // because a throwing run would stop every later execution of a fixed-rate task.
                try {
                    ReportManager.getInstance().sendReportEvent(ReportEvent.EVENT_GPS_COLLECT);
                    //更新成功发送时间
                    mCurrentSendTime = System.currentTimeMillis();
                    long gpsInterval = GlobalConfigCenter.getInstance().getMinGpsInterval() * ONE_SEC;
                    if (mCollectInterval != gpsInterval) {
                        //如果配置间隔变了，则结束当前定时器，重启一个新的定时器
                        LogUtils.mapLbsReport(TAG, "Alarm Runnable Restart startTask : mCollectInterval = " + mCollectInterval + " , collectInterval = " + gpsInterval, true);
                        mCollectInterval = gpsInterval;
                        // startTask cancels this very future and schedules a new one with zero
                        // initial delay, so one extra send follows as soon as this run ends.
                        startTask();
                    }
                } catch (Exception e) {
                    LogUtils.mapLbsReport(TAG, "Alarm Runnable Exception  = " + e.getMessage(), true);
                }

            };

    /**
     * Synchronized because onCreate, onStartCommand, the receiver and the task thread itself all
     * call it. It creates the single 'collect_task' pool if it is missing or shut down, then
     * replaces any live future with one at the freshly read interval. The period must be positive:
     * scheduleAtFixedRate throws IllegalArgumentException for 0, which a minimum GPS interval of 0
     * would produce.
     */
    private synchronized void startTask() {
        if (mThreadPool == null || mThreadPool.isShutdown()) {
            LogUtils.mapLbsReport(TAG, " create collect_task ThreadPool ", true);
            mThreadPool = new ScheduledThreadPoolExecutor(1, action ->
                    new Thread(action, "collect_task"));
        }
        // 间隔 单位 MILLISECONDS
        mCollectInterval = GlobalConfigCenter.getInstance().getMinGpsInterval() * ONE_SEC;
        LogUtils.mapLbsReport(TAG, " : startTask CollectInterval = " + mCollectInterval, true);
        if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
            LogUtils.mapLbsReport(TAG, " : cancel scheduledFuture", true);
            scheduledFuture.cancel(true);
        }
        scheduledFuture = mThreadPool.scheduleAtFixedRate(mRunnable, 0, mCollectInterval, TimeUnit.MILLISECONDS);
    }


    /**
     * Takes the delegate's wake lock, cancels the previously armed alarm, and arms a new one
     * ALARM_INTERVAL from now, putting the arming time into the intent so the receiver can measure
     * the real delay. A failure is only logged, and then no alarm is armed until setAlarm runs
     * again.
     */
    private void setAlarm() {
        try {
            //获取唤醒锁
            if (null != mDelegate) {
                mDelegate.acquireWakeLock();
            }
            //那么先释放我之前据的那个pendingIntent
            if (mPendingIntent != null && mAlarmManager != null) {
                mAlarmManager.cancel(mPendingIntent);
            }
            long nowTime = System.currentTimeMillis();
            long alarmTime = nowTime + (ALARM_INTERVAL);
            Intent intent = new Intent(ALARM_ACTION);
            intent.putExtra(EXTRA_LAST_TIME, nowTime);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent for every
            // arming and only replaces its extras.
            PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mPendingIntent = pi;
            // 设置定时器
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, mPendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, mPendingIntent);
            } else {
                mAlarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, mPendingIntent);
            }
        } catch (Exception e) {
            LogUtils.mapLbsReport(TAG, "setAlarm Exception: = " + e.getMessage(), true);
        }
    }


    /**
     * Undoes onCreate: unregisters the receiver, cancels the alarm and the running future, removes
     * the runnable, and shuts the pool down. Call it only after onCreate, because startTask is
     * what sets scheduledFuture.
     */
    public void onDestroy() {
        LogUtils.mapLbsReport(TAG, "onDestroy : this = " + this, true);
        if (mPendingReceiver != null) {
            mContext.unregisterReceiver(mPendingReceiver);
        }
        if (mAlarmManager != null) {
            mAlarmManager.cancel(mPendingIntent);
        }
        if (!scheduledFuture.isCancelled()) {
            scheduledFuture.cancel(true);
        }
        if (mThreadPool != null) {
            mThreadPool.remove(mRunnable);
            mThreadPool.shutdown();
        }
    }

    /**
     * Runs on each alarm firing. For example, with a 10 s interval the restart threshold is 20000
     * ms, so if the task last finished 25 s ago startTask runs again; the alarm is rearmed at the
     * end in every case.
     */
    class PendingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long lastTime = intent.getLongExtra(EXTRA_LAST_TIME, 0);
            long currentTime = System.currentTimeMillis();
            // Actual alarm delay: now minus the arming time stored by setAlarm; the log calls the
            // timing accurate only when this delay does not exceed the collect interval.
            long deviationInterval = currentTime - lastTime;
            long defautCollectInterval = GlobalConfigCenter.getInstance().getMinGpsInterval() * ONE_SEC;

            LogUtils.mapLbsReport(TAG, "::: PendingReceiver#onReceive called at" + System.currentTimeMillis()
                    + " ,目前收集间隔:" + deviationInterval
                    + " ,默认收集间隔:" + defautCollectInterval
                    + ", " + (defautCollectInterval >= deviationInterval ? "定时准确" : "定时超出范围")
                    + "距离上次上报间隔" + (System.currentTimeMillis() - mCurrentSendTime) + "", false);

            if (mPendingCallback != null) {
                mPendingCallback.onPendingCallback(context, intent);
            }
            // 距离上次上报超过两倍收集间隔时重启定时任务
            if ((System.currentTimeMillis() - mCurrentSendTime) >= defautCollectInterval * 2) {
                LogUtils.mapLbsReport(TAG, "PendingReceiver#onReceive Restart startTask", true);
                startTask();
            }
            setAlarm();
        }
    }


}
