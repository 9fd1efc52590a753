/*
 * Provides one shared BroadcastReceiver that reacts to connectivity changes, battery updates and a
 * crash broadcast from another process. Callers chain addFilter for each action before calling
 * register, because register hands over whatever actions the filter holds at that moment.
 * onReceive passes each intent to dealReceive. Connectivity and crash broadcasts start a
 * crash-file upload, and battery broadcasts update BatteryStatus. Every method that touches the
 * filter or registration is synchronized on the single instance.
 */
package welnolor.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import welnolor.BatteryStatus
import welnolor.HadesCrash

class HadesBroadcastReceiver : BroadcastReceiver() {

    /**
     * This filter is shared by addFilter and register and is guarded by the instance lock.
     */
    private val intentFilter: IntentFilter = IntentFilter()

    @Synchronized
    fun addFilter(action: String): HadesBroadcastReceiver {
        // The check skips actions that are already present, so repeated setup calls leave a single
        // entry per action.
        if (!intentFilter.hasAction(action)) {
            intentFilter.addAction(action)
        }
        return this
    }

    @Synchronized
    fun dealReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }
        val action = intent.action
        when (action) {
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                HadesCrash.uploadCrashFile(10000)
            }

            Intent.ACTION_BATTERY_CHANGED -> {
                BatteryStatus.setBatteryLevel(intent.getIntExtra("level", 0))
                // The battery temperature extra comes in tenths of a degree Celsius. Integer
                // division truncates it, so 375 becomes 37.
                BatteryStatus.setTemperature(intent.getIntExtra("temperature", 0) / 10)
            }

            ACTION_OTHER_PID_CRASH -> {
                HadesCrash.uploadCrashFile(10000)
            }

            else -> {
                HadesCrash.logger.d("HadesCrash", "dealReceive receiver unknown action:" + intent.action)
            }
        }
    }

    /**
     * Any throwable is caught and logged so that a failure while handling an intent does not
     * escape the receiver callback.
     */
    override fun onReceive(context: Context, intent: Intent) {
        try {
            dealReceive(context, intent)
        } catch (throwable: Throwable) {
            HadesCrash.logger.e("HadesCrash", "dealReceive receiver exp", throwable)
        }
    }

    @Synchronized
    fun register(context: Context) {
        context.registerReceiver(this, intentFilter)
    }

    @Synchronized
    fun unRegister(context: Context) {
        try {
            // unregisterReceiver throws if this receiver is not currently registered, so that case
            // is only logged.
            context.unregisterReceiver(this)
        } catch (throwable: Throwable) {
            HadesCrash.logger.e("HadesCrash", "unRegister receiver exp", throwable)
        }
    }

    private object SingletonHolder {
        val holder = HadesBroadcastReceiver()
    }

    companion object {
        val instance: HadesBroadcastReceiver = SingletonHolder.holder

        /**
         * This is the action name for the broadcast that another process sends after a crash. It
         * is handled like a connectivity change.
         */
        val ACTION_OTHER_PID_CRASH = "hadesCrash.from.other.pid"
    }
}
