/*
 * A single shared broadcast receiver that caches the latest battery temperature and level. Callers
 * build the filter with addAction, which ignores duplicates and returns the instance for chaining,
 * and then call register. onReceive passes each broadcast to two push-tracking helpers, then
 * updates the cached values and logs any exception thrown while doing so.
 */
package com.wp.apmCommon.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper
import com.wp.apmCommon.log.ApmLogger

class BroadcastUtil private constructor() : BroadcastReceiver() {

    /**
     * Both stay 0 until the first battery broadcast arrives.
     */
    private var temperature = 0
    private var level = 0

    fun getLevel(): Int {
        return level
    }

    fun getTemperature(): Int {
        return temperature
    }

    private val intentFilter = IntentFilter()

    companion object {
        val instance: BroadcastUtil = InstanceHolder.broadcastUtil
    }

    @Synchronized
    fun register(context: Context) {
        context.registerReceiver(this,intentFilter)
    }

    @Synchronized
    fun addAction(action: String): BroadcastUtil {
        if (!intentFilter.hasAction(action)) {
            intentFilter.addAction(action)
        }
        return this
    }

    @Synchronized
    fun dealBatteryChanged(context: Context?, intent: Intent?) {
        //如果广播是电量变化
        if ( context != null && intent != null) {
            val action = intent.action
            when (action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    // The extra is given in tenths of a degree Celsius, and integer division
                    // truncates it, so 356 becomes 35.
                    temperature = intent.getIntExtra("temperature", 0) / 10
                    level = intent.getIntExtra("level", 0)
                }
                else -> {
                    ApmLogger.info(true, "PowerBroadcastUtil","dealReceive receiver unknown action:${intent.action}")
                }
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        try {
            dealBatteryChanged(context, intent)
        } catch (e: Throwable) {
            ApmLogger.error(true, "PowerBroadcastUtil","dealReceive receiver exp")
        }
    }

    /**
     * With the private constructor, this holder is the only place an instance is created.
     */
    private object InstanceHolder {
        val broadcastUtil = BroadcastUtil()
    }
}
