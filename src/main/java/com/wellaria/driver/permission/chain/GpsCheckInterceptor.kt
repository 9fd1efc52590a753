/*
 * Gates location permission requests on the device's location providers. When the requested
 * permissions include fine or coarse location and neither the GPS nor the network provider is
 * enabled, it opens the system location settings and fails with GPSException. In every other case
 * it hands off to the next interceptor unchanged.
 */
package com.wellaria.driver.permission.chain

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.wellaria.driver.permission.exception.GPSException
import com.wellaria.driver.permission.response.PermissionResult
import com.wellaria.driver.permission.util.safeOnError
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class GpsCheckInterceptor : Interceptor2 {

    override fun interceptor(chain: Chain): Observable<PermissionResult> {
        if (chain.getTask().permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) || chain.getTask().permissions.contains(
                Manifest.permission.ACCESS_COARSE_LOCATION )) {
            val activity: Activity = chain.getTask().context!!
            val locationService =
                activity.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Either provider being enabled is enough to continue; only both being off sends the
            // user to settings.
            return if (locationService.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationService.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                chain.getNext().interceptor(chain)
            } else {
                Observable.create { emitter ->
                    openLocationSettings(chain,emitter)
                }
            }
        } else {
            return chain.getNext().interceptor(chain)
        }
    }

    private fun openLocationSettings(chain: Chain,emitter:ObservableEmitter<PermissionResult>) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // This runs on subscription, and the error is emitted right after starting the settings
        // screen, without waiting for the user to come back or change anything.
        chain.getTask().context?.startActivity(intent)
        chain.getTask().log("GSP关闭")
        emitter.safeOnError(GPSException())
    }
}
