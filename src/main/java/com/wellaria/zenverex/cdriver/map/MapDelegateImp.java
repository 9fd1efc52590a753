/*
 * Supplies the map code with this app's account, tracking, logging, endpoint and remote-config
 * values by overriding the base delegate's null and no-op defaults. Several methods read from the
 * AccountManager singleton, so their results reflect its state at each call. Tracking goes to
 * HllDataTracker, log lines go to the offline logger, and config lookups go to MarsConfig.
 */
package com.wellaria.zenverex.cdriver.map;

import android.text.TextUtils;

import cn.zenverex.wp.config.MarsConfig;

import com.wellaria.driver.common.track.HllDataTracker;
import com.wellaria.driver.common.utils.SecretUtil;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.zenverex.cdriver.common.api.ApiRoute;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Map;

public class MapDelegateImp extends BaseMapDelegate {


    @Override
    public String getLanguage() {
        // The value returned is the current account token from AccountManager.
        MethodTracer.begin(4821917, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.getToken");
        String token2 = AccountManager.INSTANCE.getToken();
        MethodTracer.end(4821917, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.getToken ()Ljava.lang.String;");
        return token2;
    }

    @Override
    public void trackEventWithProps(String name, Map<String, Object> args) {
        MethodTracer.begin(4601904, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.reportSensorsData");
        // The base call does nothing; the actual tracking happens below.
        super.trackEventWithProps(name, args);
        // When there are no properties, the event is dropped rather than tracked by name alone.
        if (args == null) {
            MethodTracer.end(4601904, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.reportSensorsData (Ljava.lang.String;Ljava.util.Map;)V");
            return;
        }
        HllDataTracker.TrackerData build = HllDataTracker.getInstance().build(name);
        // Every property is attached to one builder, and the event is sent once after the loop.
        for (Map.Entry<String, Object> entry : args.entrySet()) {
            build.withObject(entry.getKey(), entry.getValue());
        }
        build.track();
        MethodTracer.end(4601904, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.reportSensorsData (Ljava.lang.String;Ljava.util.Map;)V");
    }

    @Override
    public int getAppVersionCode() {
        // This is a fixed literal and is not read from the build or from the package info.
        return 11;
    }

    @Override
    public String getAccessToken() {
        MethodTracer.begin(742380218, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.getUserMd5");
        String driverId = AccountManager.INSTANCE.getDriverId();
        // A null or empty driver ID returns an empty string instead of being hashed.
        if (TextUtils.isEmpty(driverId)) {
            MethodTracer.end(742380218, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.getUserMd5 ()Ljava.lang.String;");
            return "";
        }
        // Callers get an MD5 digest of the driver ID, never the ID itself.
        String encodeToMD5 = SecretUtil.encodeToMD5(driverId);
        MethodTracer.end(742380218, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.getUserMd5 ()Ljava.lang.String;");
        return encodeToMD5;
    }


    @Override
    public void trackEvent(String tag, String format, Object... args) {
        MethodTracer.begin(4472564, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.printMapLog");
        try {
            // String.format can throw when the format does not match args. The catch keeps a bad
            // log call from propagating into the calling map code.
            LogUtils.offlineLogger().log(tag, String.format(format, args));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.end(4472564, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.printMapLog (Ljava.lang.String;Ljava.lang.String;[Ljava.lang.Object;)V");
    }

    @Override
    public String getFid() {
        MethodTracer.begin(4468173, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.getFid");
        String driverFid = AccountManager.INSTANCE.getDriverFid();
        MethodTracer.end(4468173, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.getFid ()Ljava.lang.String;");
        return driverFid;
    }

    @Override
    public String getUserId() {
        // Returns the raw driver ID, the same value that getAccessToken hashes.
        return AccountManager.INSTANCE.getDriverId();
    }

    @Override
    public String getAppKey() {
        MethodTracer.begin(4867453, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.getApiUrl");
        // The value returned is the map API URL held by ApiRoute.
        String mapApiUrl = ApiRoute.getInstance().getMapApiUrl();
        MethodTracer.end(4867453, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.getApiUrl ()Ljava.lang.String;");
        return mapApiUrl;
    }

    @Override
    public <T> T getConfigValue(String key, Class<T> type, T defaultValue) {
        MethodTracer.begin(2115874161, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.getMarsConfig");
        // The cast to T is unchecked, so a stored value of another type surfaces as a
        // ClassCastException where the caller uses the result.
        T t = (T) MarsConfig.getValue(key, type, defaultValue);
        MethodTracer.end(2115874161, "com.wellaria.zenverex.cdriver.map.MapDelegateImp.getMarsConfig (Ljava.lang.String;Ljava.lang.Class;Ljava.lang.Object;)Ljava.lang.Object;");
        return t;
    }

}
