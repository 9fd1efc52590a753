/*
 * Supplies the IM library, through HeadersProvider, with request headers. The mutable set is
 * rebuilt on every call from AccountManager and LocationManager2.instance. It has the same driver
 * id, phone, location and city entries as ImAppParaProvider's mutable parameters, but no token.
 * The unmutable set is always empty. Each call builds a new map, and MethodTracer enter and exit
 * calls wrap both methods.
 */
package com.wellaria.zenverex.cdriver.common.im.provider

import com.wellaria.driver.common.utils.HllMd5Util
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2
import com.wellaria.zenverex.im.HeadersProvider
import com.wp.apm.evilMethod.trace.MethodTracer
import java.util.concurrent.ConcurrentHashMap

class ImHeaderProvider : HeadersProvider {

    override fun providerMutableHeaders(): ConcurrentHashMap<String, String>? {

        MethodTracer.enter(4823914, "com.wellaria.zenverex.cdriver.common.im.provider.ImHeaderProvider.providerMutableHeaders");
        val cellPhone = AccountManager.getPhoneNo()
        val map: ConcurrentHashMap<String, String> = ConcurrentHashMap()
        // ConcurrentHashMap rejects null values, so a missing driver id is sent as an empty string
        // instead of making put throw.
        map.put("x-hll-driver-id", AccountManager.getDriverId() ?: "")
        map.put("x-hll-phone-md5", HllMd5Util.encodeToMD5(cellPhone))
        map.put("x-hll-loc", LocationManager2.instance.getLatLngString())
        map.put("x-hll-city-id", LocationManager2.instance.getAdCodeString())
        MethodTracer.exit(4823914, "com.wellaria.zenverex.cdriver.common.im.provider.ImHeaderProvider.providerMutableHeaders ()Ljava.util.concurrent.ConcurrentHashMap;");
        return map
    }

    override fun providerUnMutableHeaders(): Map<String, String>? {

        MethodTracer.enter(4554870, "com.wellaria.zenverex.cdriver.common.im.provider.ImHeaderProvider.providerUnMutableHeaders");
        val map = ConcurrentHashMap<String, String>()
        MethodTracer.exit(4554870, "com.wellaria.zenverex.cdriver.common.im.provider.ImHeaderProvider.providerUnMutableHeaders ()Ljava.util.Map;");
        return map
    }
}
