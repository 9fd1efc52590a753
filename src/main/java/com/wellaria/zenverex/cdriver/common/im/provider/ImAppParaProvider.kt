/*
 * Supplies the IM library, through AppParaProviderProxy, with two parameter maps. The mutable map
 * is rebuilt on every call from AccountManager and LocationManager2.instance, so it reflects the
 * current login and position. The unmutable map holds only clientType "1". Each call returns a new
 * map, so callers share no state through it. MethodTracer enter and exit calls, with one id per
 * method, wrap both methods.
 */
package com.wellaria.zenverex.cdriver.common.im.provider

import com.wellaria.driver.common.utils.HllMd5Util
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2
import com.wellaria.zenverex.im.AppParaProviderProxy
import com.wp.apm.evilMethod.trace.MethodTracer
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class ImAppParaProvider : AppParaProviderProxy {

    override fun getMutableParas(): ConcurrentHashMap<String, String>? {

        MethodTracer.enter(4821387, "com.wellaria.zenverex.cdriver.common.im.provider.ImAppParaProvider.providerMutablePara");
        val cellPhone = AccountManager.getPhoneNo()
        val map: ConcurrentHashMap<String, String> = ConcurrentHashMap()
        // A missing token or driver id becomes an empty string, because ConcurrentHashMap throws
        // on null values. The key is present either way.
        map.put("token", AccountManager.getToken() ?: "")
        map.put("x-hll-driver-id", AccountManager.getDriverId() ?: "")
        map.put("x-hll-phone-md5", HllMd5Util.encodeToMD5(cellPhone))
        map.put("x-hll-loc", LocationManager2.instance.getLatLngString())
        map.put("x-hll-city-id", LocationManager2.instance.getAdCodeString())
        MethodTracer.exit(4821387, "com.wellaria.zenverex.cdriver.common.im.provider.ImAppParaProvider.providerMutablePara ()Ljava.util.concurrent.ConcurrentHashMap;");
        return map
    }

    override fun getUnMutableParas(): Map<String, String>? {

        MethodTracer.enter(4845083, "com.wellaria.zenverex.cdriver.common.im.provider.ImAppParaProvider.providerUnMutablePara");
        val map= HashMap<String, String>()
        map.put("clientType","1")
        MethodTracer.exit(4845083, "com.wellaria.zenverex.cdriver.common.im.provider.ImAppParaProvider.providerUnMutablePara ()Ljava.util.Map;");
        return map
    }
}
