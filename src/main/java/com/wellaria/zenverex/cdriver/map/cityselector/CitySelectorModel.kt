/*
 * Loads the city list for the selector screen through a chain of fallbacks and hands the result to
 * the output on the main thread. loadCityData compares the current time with a stored expiry time.
 * Past the expiry, it fetches the list from the network and saves it to key-value storage with a
 * new expiry 24 hours ahead; otherwise it reads the saved copy. A failed fetch falls back to the
 * saved copy, and an empty or failed saved copy falls back to a bundled assets file.
 * loadRecentCityData separately reads the recently chosen cities from key-value storage.
 */
package com.wellaria.zenverex.cdriver.map.cityselector

import android.app.Application
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.wellaria.driver.common.CommonInit
import com.wellaria.driver.common.base.BaseModel
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.zenverex.cdriver.common.map.entity.HllCity
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2
import com.wellaria.zenverex.cdriver.home.page.cityselector.CitySelectorContract
import com.wellaria.zenverex.cdriver.map.api.CityListRequest
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.observers.DefaultObserver
import io.reactivex.schedulers.Schedulers

class CitySelectorModel constructor(
    application: Application,
    output: CitySelectorContract.CitySelectorOutput
) : BaseModel<CitySelectorContract.CitySelectorOutput>(application, output) {

    /**
     * 加载城市数据
     */
    fun loadCityData() {
        //缓存过期时通过网络获取，否则加载本地缓存；
        //若网络获取异常，则加载本地缓存；若缓存为空，则加载本地文件
        Observable.just(System.currentTimeMillis()).flatMap<List<HllCity>> { l ->
            if (l > KvEngine.withDefault().getLong(KEY_LAST_TIME)) {
                // The stored value is the save time plus 24 hours, so a list saved at T =
                // 1,000,000 ms is served from the cache until the current time exceeds 87,400,000
                // ms.
                requestCityData()
                    .observeOn(Schedulers.computation())
                    .doOnNext(Consumer{ cities -> saveCityDataCache(cities) })
                    .onErrorResumeNext(loadCityDataCache())
            } else {
                // Within the expiry window only the cache is read, and the cache's own fallback to
                // the bundled file covers an empty cache.
                loadCityDataCache()
            }
        }
            .onErrorResumeNext(loadLocalCityData())
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<List<HllCity>>() {
                // Runs on the main thread and receives the list from whichever source succeeded
                // first in the chain.
                override fun onNext(o: List<HllCity>) {
                    (output as CitySelectorContract.CitySelectorOutput?)?.successLoadCityData(o)
                }

                // Reached only if the bundled file also fails, and then nothing is delivered to
                // the output.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {}
            })
    }

    /**
     * 请求城市数据
     */
    private fun requestCityData(): Observable<List<HllCity>> {
        LogUtils.d("请求接口获取城市数据")
        val request = CityListRequest()
        // A response whose data is null is turned into an error, which loadCityData answers by
        // reading the saved cache.
        return ApiClient.getInstance().requestList(request, HllCity::class.java)
            .map { response ->
                if (response.data as List<HllCity>? != null) {
                    return@map response.data as List<HllCity>
                }
                throw RuntimeException("fail to request the city data")
            }
    }

    /**
     * 读取本地缓存的城市数据
     */
    private fun loadCityDataCache(): Observable<List<HllCity>> {
        LogUtils.d("加载本地缓存的城市数据")
        return Observable.create<List<HllCity>> { emitter ->
            val cityJson = KvEngine.withDefault().getString(KEY_CITY_CACHE)
            // An absent or empty cached string is emitted as an error, so the onErrorResumeNext
            // below moves on to the bundled file.
            if (TextUtils.isEmpty(cityJson)) {
                if (!emitter.isDisposed) {
                    emitter.onError(RuntimeException("there is no cache for city data"))
                }
                return@create
            }
            val list = CommonInit.getInstance().getAppComponent()
                .getGson()
                .fromJson<Any>(
                    cityJson,
                    object : TypeToken<List<HllCity?>?>() {}.getType()
                ) as List<HllCity>
            if (!emitter.isDisposed) {
                emitter.onNext(list)
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.computation())
            .onErrorResumeNext(loadLocalCityData())
    }

    /**
     * 保存城市数据到本地缓存
     */
    private fun saveCityDataCache(list: List<HllCity>) {
        LogUtils.d("保存城市数据到缓存")
        // An empty list is not saved, so neither the cache nor the expiry changes and the next
        // load fetches again.
        if (list.isEmpty()) {
            return
        }
        val json = CommonInit.getInstance().getAppComponent().getGson().toJson(list)
        with(KvEngine.withDefault()) {
            putString(KEY_CITY_CACHE, json)
            // Runs on the computation thread through doOnNext, before the list reaches the output.
            putLong(
                KEY_LAST_TIME,
                System.currentTimeMillis() + 24 * 60 * 60 * 1000
            )
        }
    }

    /**
     * 加载assets中保底的城市数据
     */
    private fun loadLocalCityData(): Observable<List<HllCity>> {
        return Observable.create { emitter ->
            LogUtils.d("读取保底的城市数据")
            // The stream is opened outside try, so a failure to open it is thrown from the create
            // block, and RxJava routes it to onError. Once opened, the stream is closed in finally
            // after both success and a parse failure.
            val stream = mApplication.getAssets().open(FILE_NAME)
            try {
                // A JSON null parses to null, which is replaced by an empty list.
                emitter.onNext(CommonInit.getInstance().getAppComponent().getGson().fromJson(
                    stream.readBytes().toString(Charsets.UTF_8),
                    object : TypeToken<List<HllCity?>?>() {}.getType()
                ) as List<HllCity>? ?: arrayListOf<HllCity>())
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            } finally {
                stream.close()
            }
        }
    }

    /**
     * 加载最近使用过的城市数据
     */
    fun loadRecentCityData() {
        Observable.create(ObservableOnSubscribe<List<HllCity>> { emitter ->
            val jsonString = KvEngine.withDefault().getString(KEY_RECENT_CITIES)
            // Having no saved recent cities yields an empty list rather than an error, so the
            // output is still called on this path.
            if (StringUtils2.isEmpty(jsonString)) {
                emitter.onNext(ArrayList<HllCity>())
                emitter.onComplete()
                return@ObservableOnSubscribe
            }

            var cities: List<HllCity>? = CommonInit.getInstance().getAppComponent().getGson()
                .fromJson(jsonString, object : TypeToken<List<HllCity>>() {

                }.type)

            // A JSON null parses to null and is treated the same as no saved data.
            if (cities == null) {
                cities = ArrayList()
            }
            if (!emitter.isDisposed) {
                emitter.onNext(cities)
                emitter.onComplete()
            }
        })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<List<HllCity>>() {
                override fun onNext(list: List<HllCity>) {
                    // Delivered on the main thread because of the observeOn above.
                    output?.successLoadRecentCityData(list)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {}
            })
    }

    companion object {

        /**
         * Asset file read as the last fallback when both the network and the cache fail.
         */
        private val FILE_NAME = "city.json"
        /**
         * Holds an expiry timestamp in milliseconds, not the time of the last fetch.
         */
        private const val KEY_LAST_TIME = "last_time_fetch_city_list"
        private val KEY_CITY_CACHE = "CITY_LIST_DATA"
        private val KEY_RECENT_CITIES = "recent_selected_city" //最近使用过的城市数据
    }

}
