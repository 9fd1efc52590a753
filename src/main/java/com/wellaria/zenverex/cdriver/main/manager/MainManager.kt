/*
 * Ties the main screen's startup and teardown work to a lifecycle this class observes. getInstance
 * attaches a new manager to the owner. For an AppCompatActivity, onCreate runs upgrade and patch
 * checks, WebView preloading, device ID setup, MQTT startup, voice and push setup, and registers
 * an IM push receiver. onPause drops the preloaded WebView. For an Activity, onDestroy unregisters
 * the receiver, stops location reporting and shuts down MQTT. The receiver and the MQTT helper
 * stay in fields between onCreate and onDestroy, so teardown reaches the same instances.
 */
package com.wellaria.zenverex.cdriver.main.manager

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.audio.VoiceManager
import com.wellaria.zenverex.cdriver.common.im.push.ImOnlinePushReceiver
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.message.VersionUpgradeManager
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2
import com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager
import com.wellaria.zenverex.cdriver.message.abi.MessageNavigation
import com.wellaria.zenverex.cdriver.ucenter.abi.track.UCenterTrackApi
import com.wellaria.zenverex.hdid.Hdid

class MainManager : DefaultLifecycleObserver {

    /**
     * Starts as a no-op and is replaced through setLoadAppConfig, so invoking it needs no null
     * check.
     */
    private var loadAppConfig: () -> Unit = { /* 默认空操作 */ }
    private var imOnlinePushReceiver: ImOnlinePushReceiver? = null
    private var mqttHelper: MqttHelper? = null

    companion object {
        /**
         * Each call builds a new manager and adds it as an observer, so calling twice for one
         * owner registers two managers.
         */
        fun getInstance(owner: LifecycleOwner): MainManager {
            return MainManager().apply {
                owner.lifecycle.addObserver(this)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // For any other owner type, onCreate does nothing.
        if (owner is AppCompatActivity) {
            checkUpgradeAndHotfix(owner)
            preInitWebView()
            initHdid()
            // Kept so onDestroy can forward the destroy event to this same helper.
            mqttHelper = MqttHelper(owner).also {
                it.initMqtt()
            }
            AccountManager.setSdpAnonToken("")
            VoiceManager.init()
            MessageNavigation.reportPushCid(owner as Context)
            // Tracking login runs only when a driver fid is present.
            AccountManager.getDriverFid()?.let { UCenterTrackApi.login(it) }
            registerImOnlinePushReceiver(owner as Activity)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Runs on every pause, while the WebView is preinitialized only once, in onCreate.
        PreloadWebViewManager.getInstance().destroyWebView()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (owner is Activity) {
            unregisterImOnlinePushReceiver(owner as Activity)
            LocationManager2.instance.stopMapLocationReport(owner as Activity)
            ViewScrollUtils.reset()
            Log.e("hll_mqtt", "onDestroy owner-> $owner")
            mqttHelper?.onStateChanged(owner, Lifecycle.Event.ON_DESTROY)
            mqttHelper = null
        }
    }


    /**
     * Returns this manager, so the call can be chained after getInstance.
     */
    fun setLoadAppConfig(action: () -> Unit) = apply { loadAppConfig = action }

    private fun checkUpgradeAndHotfix(context: Context) {
        VersionUpgradeManager.getInstance().checkUpgrade(context)
        VersionUpgradeManager.getInstance().checkTinkerPatch(context)
    }

    private fun reportLocation(activity: Activity) {
        LocationManager2.instance.startMapLocationReport(activity) {
            loadAppConfig.invoke()
        }
    }

    private fun preInitWebView() {
        PreloadWebViewManager.getInstance().preInitWebView()
    }

    private fun initHdid() {
        // Catching here keeps an ID failure from stopping the remaining onCreate steps.
        try {
            LogUtils.debug(
                "HDID",
                Hdid.getId()
            )
            Hdid.setUserId(AccountManager.getDriverFid())
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.offlineLogger().error("MainActivity initHdidException", e.message)
        }
    }

    private fun registerImOnlinePushReceiver(activity: Activity) {
        imOnlinePushReceiver = ImOnlinePushReceiver()
        val intentFilter = IntentFilter().apply {
            addAction("android.intent.action.him.MessageReceiver")
        }
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from within the app.
        activity.registerReceiver(
            imOnlinePushReceiver,
            intentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    private fun unregisterImOnlinePushReceiver(activity: Activity) {
        // If registration never ran, for example for an owner that is not an AppCompatActivity,
        // there is nothing to unregister.
        imOnlinePushReceiver?.let {
            activity.unregisterReceiver(it)
        }
    }
}
