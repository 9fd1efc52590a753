/*
 * Tracks the device's current network type in one shared volatile field and logs an event whenever
 * the network status changes. initNetworkType seeds the field once from the network module.
 * registerNetworkListener then re-reads the type on each status callback, logs it, and stores it.
 * getNetworkType turns the module's net type string into a NetworkType by substring matching.
 */
package com.ellenia.wp.argus.android.online.auto

import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.logger.Level
import com.ellenia.wp.foundation.FoundationSdk
import com.ellenia.wp.foundation.network.NetworkStatusListener
import org.json.JSONException
import org.json.JSONObject

class NetConnectionReceiver {

    companion object {
        /**
         * Volatile so readers on other threads see the latest value written from the listener
         * callback; it stays TYPE_NONE until initNetworkType or the first callback runs.
         */
        @Volatile
        private var currentNetworkType = NetworkType.TYPE_NONE

        fun getCurrentNetworkType() :NetworkType {
            return currentNetworkType
        }

        fun setCurrentNetworkType(newValue: NetworkType){
            currentNetworkType = newValue
        }

        fun initNetworkType() {
            setCurrentNetworkType(getNetworkType())

        }

        fun isNetworkAvailable() : Boolean{
            return try {
                // This inner return leaves the function at once; any throwable from the module is
                // printed and gives false instead of propagating.
                return FoundationSdk.getNetworkModule().isConnected
            }catch (throwable: Throwable){
                throwable.printStackTrace()
                false
            }
        }

        /**
         * 注册网络监听
         */
        fun registerNetworkListener() {
            // The three callback arguments are ignored; the type is always queried again from the
            // network module.
            FoundationSdk.getNetworkService().registerListener(NetworkStatusListener { _, _, _ ->
                val type = getNetworkType()
                // Recording runs before the field update, so getCurrentNetworkType still returns
                // the previous type while the event is logged.
                record(type)
                setCurrentNetworkType(type)
            })
        }



        /**
         * 获取网络状态
         */
        private fun getNetworkType(): NetworkType {

            val s = FoundationSdk.getNetworkModule().getNetType()
            if (s != null) {
                // Checks run in this order, so a string containing both "None" and "WIFI" maps to
                // TYPE_NONE; for example "4G" reaches TYPE_4G, and any unmatched string becomes
                // TYPE_UNKNOWN.
                return if (s.contains("None")) {
                    NetworkType.TYPE_NONE
                } else if (s.contains("Unknown")) {
                    NetworkType.TYPE_UNKNOWN
                } else if (s.contains("WIFI")) {
                    NetworkType.TYPE_WIFI
                } else if (s.contains("2G")) {
                    NetworkType.TYPE_2G
                } else if (s.contains("3G")) {
                    NetworkType.TYPE_3G
                } else if (s.contains("4G")) {
                    NetworkType.TYPE_4G
                } else {
                    NetworkType.TYPE_UNKNOWN
                }
            }

            // A null net type string is treated as no network.
            return NetworkType.TYPE_NONE
        }

        /**
         * 发送自定义事件
         */
        private fun record(type: NetworkType) {
            try {
                // Builds a one-field JSON message keyed "netType"; on a JSONException the stack
                // trace is printed and no event is logged.
                val message = JSONObject().put("netType", type.text).toString()
                // With no online logger, the change is not logged.
                Argus.onlineLogger()?.log2Self(Level.INFO,
                    AutoEventTracking.NETWORK_STATUS_CHANGE.tag(),
                    message)
            } catch (e: JSONException) {
                e.printStackTrace();
            }
        }
    }

}
