/*
 * Wraps one location-client session as an RxJava source. On subscribe, it looks up the source id
 * through LocationSourceMapper, then builds and starts a high-accuracy client with itself as the
 * listener. Each callback then emits a fix or an error. The emitter and client are set in
 * subscribe, so the listener callbacks rely on subscribe having run first. The client is freed
 * either when the subscriber disposes or after the first result when onceLocation is set.
 */
package com.wellaria.zenverex.cdriver.map

import android.content.Context
import android.os.Bundle
import com.wellaria.zenverex.location.HLLLocation
import com.wellaria.zenverex.location.HLLLocationClient
import com.wellaria.zenverex.location.HLLLocationClientOption
import com.wellaria.zenverex.location.client.LocationListener2
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class LocationOnceObservable(
    private val context: Context,
    private val locationSource: Int,
    private val needAddress: Boolean = true,
    private val onceLocation: Boolean = true,
    private val timeInterval: Int = 1000
) : LocationListener2, ObservableOnSubscribe<HLLLocation> {
    private lateinit var emitter: ObservableEmitter<HLLLocation>
    private var locationClient: HLLLocationClient? = null
    override fun subscribe(emitter: ObservableEmitter<HLLLocation>) {
        this.emitter = emitter
        // Only keys 0 to 3 are mapped. For example, a locationSource of 5 gives null, so the
        // stream errors and no client is ever created.
        val locationSourceValue = LocationSourceMapper.sourceMap[locationSource]
        if (locationSourceValue == null) {
            emitter.onError(IllegalArgumentException("the location source is unrecognized, please check it again"))
            return
        }
        // The client is built on the application context rather than the context passed in.
        locationClient = HLLLocationClient(context.applicationContext, locationSourceValue)
        val clientOption = HLLLocationClientOption().apply {
            locationMode = HLLLocationClientOption.LocationMode.HIGH_ACCURACY
            isNeedAddress = this@LocationOnceObservable.needAddress
            isOnceLocation = this@LocationOnceObservable.onceLocation
            timeInterval = this@LocationOnceObservable.timeInterval
        }
        locationClient?.apply {
            setLocationClientOption(clientOption)
            registerLocationListener(this@LocationOnceObservable)
            startLocation()
        }
        // Disposing runs releaseClient, which stops, unregisters, destroys and clears the client.
        emitter.setCancellable { releaseClient() }
    }

    private fun releaseClient() {
        locationClient?.stopLocation()
        locationClient?.unRegisterLocationListener(this)
        locationClient?.destroy()
        locationClient = null
    }

    override fun onLocationChanged(location: HLLLocation?) {
        if (location == null) {
            return
        }
        // After disposal this only detaches the listener. The client itself is left to the
        // cancellable.
        if (emitter.isDisposed) {
            locationClient?.unRegisterLocationListener(this)
            return
        }

        // An errorCode of 0 counts as a fix. Any other code becomes an error carrying both the
        // code and errorInfo.
        if (location.errorCode == 0) {
            emitter.onNext(location)
            releaseIfNeed()
        } else {
            emitter.onError(RuntimeException("fail to locate current position due to : ${location.errorCode}: ${location.errorInfo}"))
            releaseIfNeed()
        }
    }

    // A one-shot request completes the stream and frees the client after the first result
    private fun releaseIfNeed() {
        if (onceLocation) {
            emitter.onComplete()
            locationClient?.stopLocation()
            locationClient?.unRegisterLocationListener(this)
            locationClient?.destroy()
            locationClient = null
        }

    }

    /**
     * Provider status changes are ignored. Only location callbacks affect the stream.
     */
    override fun onProviderStatusChange(provider: String?, status: Int, extras: Bundle?) {
    }
}
