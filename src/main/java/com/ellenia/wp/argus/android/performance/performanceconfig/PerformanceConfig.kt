/*
 * Fetches per-metric sampling decisions and an offline high-priority URL list from a remote
 * monitoring config endpoint. It keeps them in process-wide companion state and persists them as
 * JSON in PerformanceConfigTable. getPerformanceConfig makes one blocking request; if comm is
 * disabled, the response is non-successful or an exception is thrown, it starts a single poller
 * that calls it again, and a successful response stops that poller. The lookup methods read
 * in-memory state first and, while it is still null, rebuild it from the persisted JSON, so
 * answers can come from earlier stored config before any fetch succeeds.
 */
package com.ellenia.wp.argus.android.performance.performanceconfig

import android.content.Context
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.ArgusCommInfo
import com.ellenia.wp.argus.android.filter.UrlWildcardsBundle
import com.ellenia.wp.argus.android.filter.toUrlWildcardsBundle
import com.ellenia.wp.argus.android.performance.PerformanceConfigTable
import com.ellenia.wp.argus.android.performance.performanceconfig.bean.HostSampleBean
import com.ellenia.wp.argus.android.performance.performanceconfig.bean.MetricBean
import com.ellenia.wp.argus.android.performance.performanceconfig.bean.MetricConfig
import com.ellenia.wp.argus.android.performance.performanceconfig.bean.MonitorAppBean
import com.ellenia.wp.argus.android.performance.performanceconfig.bean.PerformanceResponse
import com.ellenia.wp.argus.android.schedule.AbstractFixedDelayPoller
import com.ellenia.wp.argus.android.schedule.ApproximateDelayPoller
import com.ellenia.wp.argus.android.schedule.GlobalTaskScheduler
import com.ellenia.wp.argus.android.utilities.ArgusOkHttpClientFactory
import com.ellenia.wp.argus.android.utilities.ArgusUtilities
import com.ellenia.wp.foundation.FoundationSdk
import java.util.concurrent.CopyOnWriteArraySet
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * All state lives in the companion object, so every caller shares one configuration; instances of
 * the class carry nothing.
 */
class PerformanceConfig {
    companion object{
        /**
         * Keys are metric names, the four fixed app-level keys and host names, all in one map. It
         * is null until a fetch succeeds or persisted JSON is restored, and it is replaced whole
         * rather than mutated.
         */
        private var metricMaps : Map<String, MetricBean>? = null
        /**
         * Raw URL wildcard strings; highPriorityFilters is rebuilt from this set whenever it is
         * assigned.
         */
        private var offlineConfigSet : Set<String>? = null

        /**
         * At most one poller is created, because createLooperGetConfig returns early when this is
         * non-null; it is never set back to null after stop().
         */
        private var looper: AbstractFixedDelayPoller? = null

        /**
         * Replaced with a new set instead of being modified, so a reader iterating the old set
         * keeps a consistent view.
         */
        private var highPriorityFilters = CopyOnWriteArraySet<UrlWildcardsBundle>()

        /**
         * Runs synchronously on the calling thread because the HTTP call uses execute(); the
         * result is published to the companion fields and to PerformanceConfigTable.
         */
        fun getPerformanceConfig(context: Context, appId:String, deviceId:String, okHttpClientBuilder: OkHttpClient.Builder){
            try {
                // No request is made while comm is disabled; the poller calls back here later and
                // checks the flag again.
                if(!ArgusCommInfo.enabled){
                    Argus.getLogger().info("ArgusCommInfo.enable =${ArgusCommInfo.enabled}, can't getPerformanceConfig")
                    createLooperGetConfig(context, appId, deviceId, okHttpClientBuilder)
                    return
                }
                // A fresh client is built from the supplied builder on every attempt, including
                // each poller retry.
                ArgusOkHttpClientFactory.newOkHttpClient(okHttpClientBuilder)
                    .newCall(
                        Request.Builder()
                            .url("${ArgusCommInfo.performanceEnv}/getMonitorConfig?appId=$appId")
                            .build()
                    )
                    .execute()
                    .use { response ->
                        if(!response.isSuccessful){
                            // On a non-successful status, any previously loaded maps and sets stay
                            // in place and the retry poller is started.
                            createLooperGetConfig(context, appId, deviceId, okHttpClientBuilder)
                        }else{
                            Argus.getLogger().info("get performance config success")
                            // The body bytes are decoded with the platform default charset.
                            val result = response.body()?.bytes()?.let { String(it) }
                            if(result != null){
                                val pResponse = FoundationSdk.getGson().fromJson(result, PerformanceResponse::class.java)
                                Argus.getLogger().info("$result")
                                if(pResponse != null){
                                    val monitorDataBean = pResponse.data
                                    if(monitorDataBean != null){
                                        // Results are collected into temporaries and published
                                        // only at the end, so readers never see a partly built
                                        // map.
                                        val tempMaps = HashMap<String, MetricBean>()
                                        var tempSets = setOf<String>()
                                        val dataBean = monitorDataBean.monitorAppMap
                                        if(dataBean != null){
                                            // Write order matters on key collisions: fixed app
                                            // keys first, then hosts, then metricLists, so a
                                            // metric named "pageSampleRate" would replace the
                                            // app-level entry.
                                            createMetricBean(tempMaps, dataBean, deviceId)
                                            if(dataBean.hostSampleRate != null){
                                                dataBean.hostSampleRate?.let { createHostSampleMetricBean(tempMaps, it, deviceId) }
                                            }
                                        }
                                        val metricBeans = monitorDataBean.metricLists
                                        metricBeans?.let {
                                            for(bean in it){
                                                // The rate is turned into a stored boolean here; a
                                                // changed rate only takes effect after the next
                                                // successful fetch.
                                                val isHitSample = ArgusUtilities.isHitSample(deviceId, bean.metricSampleRate)
                                                val metricBean = MetricBean(description = bean.description, isHitSample = isHitSample)
                                                // Metrics with a null name are dropped silently.
                                                bean.metricName?.let { name ->
                                                    tempMaps[name] = metricBean
                                                }
                                            }
                                        }
                                        // If offlineConfig is null, tempSets stays empty, so an
                                        // empty set is published; the set is not null, so
                                        // matchesOfflineHighPriorityWhiteList will not fall back
                                        // to persisted JSON.
                                        if(monitorDataBean.offlineConfig != null){
                                            monitorDataBean.offlineConfig?.let {
                                                tempSets = it.toSet()
                                            }
                                        }
                                        // This uses the same lock as restoreMetricMaps, and
                                        // restore only fills a null map, so a late restore cannot
                                        // overwrite freshly fetched data. offlineConfigSet is
                                        // assigned without the lock.
                                        synchronized(this) { metricMaps = tempMaps }
                                        offlineConfigSet = tempSets
                                        offlineConfigSet?.let {
                                            highPriorityFilters = CopyOnWriteArraySet(it.map { it.toUrlWildcardsBundle() })
                                        }
                                        val metricConfig = MetricConfig(tempMaps, tempSets)
                                        // This persisted JSON is what the getters parse when the
                                        // in-memory fields are still null.
                                        PerformanceConfigTable.singleton().performanceConfig = FoundationSdk.getGson().toJson(metricConfig)
                                        Argus.getLogger().info("get performance data maps $metricMaps and sets $offlineConfigSet")
                                    }
                                }
                            }
                            // The poller is stopped on any successful HTTP status, even when the
                            // body or data turns out to be null.
                            looper?.stop()
                        }
                    }
            }catch (e : Exception){
                // Network, parse and unchecked errors all end here and start the retry poller.
                Argus.getLogger().error("get performance config fail", e)
                createLooperGetConfig(context, appId, deviceId, okHttpClientBuilder)
            }
        }

        /**
         * Writes exactly four fixed keys; the Android rate is stored under "appMetricName" and the
         * others under their rate field names, so callers must look them up with these literal
         * strings.
         */
        private fun createMetricBean(tempMaps: HashMap<String, MetricBean>, bean: MonitorAppBean, deviceId: String) {
            val androidIsHitSample = ArgusUtilities.isHitSample(deviceId, bean.androidSampleRate)
            val networkIsHitSample = ArgusUtilities.isHitSample(deviceId, bean.networkSampleRate)
            val pageIsHitSample = ArgusUtilities.isHitSample(deviceId, bean.pageSampleRate)
            val launchIsHitSample = ArgusUtilities.isHitSample(deviceId, bean.launchSampleRate)
            val androidMetricBean = MetricBean(description = "", isHitSample = androidIsHitSample)
            val networkMetricBean = MetricBean(description = "", isHitSample = networkIsHitSample)
            val pageMetricBean = MetricBean(description = "", isHitSample = pageIsHitSample)
            val launchMetricBean = MetricBean(description = "", isHitSample = launchIsHitSample)
            tempMaps["appMetricName"] = androidMetricBean
            tempMaps["networkSampleRate"] = networkMetricBean
            tempMaps["pageSampleRate"] = pageMetricBean
            tempMaps["launchSampleRate"] = launchMetricBean
        }


        /**
         * Each host becomes its own key in the shared metric map, with an empty description;
         * entries with a null host are skipped.
         */
        private fun createHostSampleMetricBean(tempMaps: HashMap<String, MetricBean>, rates: List<HostSampleBean>, deviceId: String) {
            rates.forEach {
                val networkIsHitSample = ArgusUtilities.isHitSample(deviceId, it.sampleRate)
                val metricBean = MetricBean(description = "", isHitSample = networkIsHitSample)
                it.host?.let { host ->
                    tempMaps[host] = metricBean
                }
            }
        }

        /**
         * @description: get is hit sample by metric name
         * @param: metricName metric name
         * @return: hit sample
         */
        fun getIsHitSampleByMetricName(metricName : String?, notHitSampleOfBackgroundDefault : Boolean):Boolean{
            if(metricName != null) {
                try {
                    if(metricMaps != null) {
                        // A name missing from a loaded map yields false (not sampled), not the
                        // caller's default.
                        return metricMaps!![metricName]?.isHitSample ?: false
                    }else{
                        // The fallback path parses the persisted MetricConfig, so the same JSON
                        // may be parsed again on each call until the maps become non-null.
                        val status = PerformanceConfigTable.singleton().performanceConfig
                        if (status != null) {
                            val metricConfig = FoundationSdk.getGson().fromJson(status, MetricConfig::class.java)
                            if (metricConfig != null) {
                                restoreMetricMaps(metricConfig.maps)
                                if(metricMaps != null){
                                    return metricMaps!![metricName]?.isHitSample ?: false
                                }
                            }
                        }
                    }
                }catch (e : Exception){
                    Argus.getLogger().error("get isHitSample by metric name fail", e)
                }
            }
            // Reached for a null name, an exception, or when no usable persisted config exists;
            // passing true therefore yields false.
            return !notHitSampleOfBackgroundDefault
        }

        /**
         * Same lookup and fallback pattern as getIsHitSampleByMetricName, but a missing entry,
         * null name or failure always gives an empty string.
         */
        fun getDescriptionByMetricName(metricName : String?) :String{
            if(metricName != null) {
                try {
                    if(metricMaps != null) {
                        return metricMaps!![metricName]?.description ?: ""
                    }else{
                        val status = PerformanceConfigTable.singleton().performanceConfig
                        if (status != null) {
                            val metricConfig = FoundationSdk.getGson().fromJson(status, MetricConfig::class.java)
                            if (metricConfig != null) {
                                restoreMetricMaps(metricConfig.maps)
                                if(metricMaps != null){
                                    return metricMaps!![metricName]?.description ?: ""
                                }
                            }
                        }
                    }
                }catch (e : Exception){
                    Argus.getLogger().error("get description by metric name fail", e)
                }
            }
            return ""
        }

        /**
         * This only fills a null map, so a map published by a fetch wins. If maps is null,
         * metricMaps stays null and the next lookup parses the JSON again.
         */
        private fun restoreMetricMaps(maps: Map<String, MetricBean>?) {
            synchronized(this) {
                if (metricMaps == null) metricMaps = maps
            }
        }

        private fun createLooperGetConfig(context: Context, appId: String, deviceId: String, okHttpClientBuilder: OkHttpClient.Builder){
            if(looper != null){
                return
            }
            // The poller is named "performance-config" and runs on GlobalTaskScheduler; each tick
            // re-enters getPerformanceConfig with the arguments of the first failed call.
            looper = object : ApproximateDelayPoller(
                context,
                30, 300,
                "performance-config",
                GlobalTaskScheduler
            ){
                // If this retry fails again, createLooperGetConfig returns at once because looper
                // is already set, so poller instances are not stacked.
                override fun realAction() {
                    getPerformanceConfig(context, appId, deviceId, okHttpClientBuilder)
                }
            }
            looper?.start()
        }

        /**
         * @description :hit offline high priority white-list
         * @param :requestUrl is request url
         * @return : hit white-list true or false
         */
        fun matchesOfflineHighPriorityWhiteList(
            requestUrl : String?
        ):Boolean{
            // A null URL always returns false without touching state.
            if(requestUrl != null) {
                try {
                    // The field is read once into a local so that the null check and the branch
                    // decision see the same value.
                    val config = offlineConfigSet
                    if(config != null){
                        // With an empty offline set, the filter set is empty and no URL matches.
                        return highPriorityFilters.any { it.matches(requestUrl) }
                    }else{
                        val status = PerformanceConfigTable.singleton().performanceConfig
                        if (status != null) {
                            val metricConfig = FoundationSdk.getGson().fromJson(status, MetricConfig::class.java)
                            if (metricConfig != null) {
                                // Unlike metricMaps, this restore is unsynchronized and assigns
                                // unconditionally. If the persisted sets are null,
                                // highPriorityFilters keeps its previous contents.
                                offlineConfigSet = metricConfig.sets
                                offlineConfigSet?.let {
                                    highPriorityFilters = CopyOnWriteArraySet(it.map { it.toUrlWildcardsBundle() })
                                }
                                return highPriorityFilters.any { it.matches(requestUrl) }
                            }
                        }
                    }
                }catch (e : Exception){
                    Argus.getLogger().error("get offline high priority fail", e)
                }
            }
            // Null URL, missing persisted config and exceptions all report no match.
            return false
        }
    }
}
