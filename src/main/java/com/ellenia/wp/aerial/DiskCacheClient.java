/*
 * Persists the result of a successful network time sync in a private SharedPreferences file and
 * reads it back. init must run first to bind the preferences field; until then every cache write
 * is skipped and every getter returns 0 after logging a warning. cacheTrueTimeInfo takes from an
 * SntpClient the network time and the elapsedRealtime at which it was measured, derives a
 * boot-time anchor and a network-minus-wall-clock offset, and stores four longs. The getters each
 * return one stored value, or 0 when it is absent. clearCachedInfo works straight from a Context
 * and does not depend on init.
 */
package com.ellenia.wp.aerial;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.wp.apm.evilMethod.trace.MethodTracer;

class DiskCacheClient {

    /**
     * Null until init is called; the null check in isSharedPreferencesUninitialized gates every
     * read and write below.
     */
    private SharedPreferences preferences = null;

    void init(Context context) {
        MethodTracer.enter(1943585969, "com.ellenia.wp.aerial.DiskCacheClient.init");
        // Only the first call binds the file; later calls, even with another Context, keep the
        // existing instance.
        if (preferences == null) {
            preferences = context.getSharedPreferences("cn.delivery.wp.aerial.shared_preferences", Context.MODE_PRIVATE);
        }
        MethodTracer.exit(1943585969, "com.ellenia.wp.aerial.DiskCacheClient.init (Landroid.content.Context;)V");
    }

    /**
     * Removes every key in the same preferences file, including any written outside this class,
     * and needs no prior init because it opens the file itself.
     */
    void clearCachedInfo(Context context){
        MethodTracer.enter(1516247616, "com.ellenia.wp.aerial.DiskCacheClient.clearCachedInfo");
        SharedPreferences sp = context.getSharedPreferences("cn.delivery.wp.aerial.shared_preferences", Context.MODE_PRIVATE);
        if(sp == null){
            MethodTracer.exit(1516247616, "com.ellenia.wp.aerial.DiskCacheClient.clearCachedInfo (Landroid.content.Context;)V");
            return;
        }

        // apply updates the in-memory copy at once and writes to disk in the background, so this
        // call does not block on I/O.
        sp.edit().clear().apply();
        MethodTracer.exit(1516247616, "com.ellenia.wp.aerial.DiskCacheClient.clearCachedInfo (Landroid.content.Context;)V");
    }

    void cacheTrueTimeInfo(SntpClient sntpClient) {
        MethodTracer.enter(597575659, "com.ellenia.wp.aerial.DiskCacheClient.cacheTrueTimeInfo");
        if (isSharedPreferencesUninitialized()) {
            MethodTracer.exit(597575659, "com.ellenia.wp.aerial.DiskCacheClient.cacheTrueTimeInfo (Lcom.ellenia.wp.aerial.SntpClient;)V");
            return;
        }

        long cacheSntpTime = sntpClient.getSntpTime();
        long cacheDeviceUptime = sntpClient.getDeviceUptime();
        // Network time at the moment elapsedRealtime was zero, e.g. an SNTP time of 1,000,000 ms
        // with an uptime of 200 ms gives 999,800.
        long cacheBootTime = cacheSntpTime - cacheDeviceUptime;
        // Projects the network time to now by adding the elapsedRealtime passed since the sample;
        // with elapsedRealtime now 500 this gives 1,000,300, and with currentTimeMillis at
        // 1,000,100 the diff below is +200 ms, positive when the wall clock is behind.
        long nowTime = SystemClock.elapsedRealtime() - cacheDeviceUptime + cacheSntpTime;
        long diskDiffer = nowTime - System.currentTimeMillis();
        AerialLog.log(String.format("Caching true time info to disk,  now sntp time [%s], response sntp time [%s] device exec time [%s] boot time [%s]",
                nowTime, cacheSntpTime, cacheDeviceUptime, cacheBootTime));

        //缓存信息到磁盘
        preferences.edit().putLong("cn.delivery.wp.aerial.cached_boot_time", cacheBootTime).apply();
        // Each value is written in its own edit, so the four keys are not applied as one atomic
        // unit.
        preferences.edit().putLong("cn.delivery.wp.aerial.cached_device_uptime", cacheDeviceUptime).apply();
        preferences.edit().putLong("cn.delivery.wp.aerial.cached_sntp_time", cacheSntpTime).apply();
        AerialLog.log(String.format("save ntp and device time time diff : [%s ms]", diskDiffer));
        preferences.edit().putLong("cn.delivery.wp.aerial.cached_ntp_local_diff_ms", diskDiffer).apply();
        MethodTracer.exit(597575659, "com.ellenia.wp.aerial.DiskCacheClient.cacheTrueTimeInfo (Lcom.ellenia.wp.aerial.SntpClient;)V");
    }

    /**
     * Returns the stored network-minus-wall-clock offset in ms; it is 0 both when uninitialized
     * and when nothing was cached, so callers cannot tell missing data from a zero offset.
     */
    long getDiskNtpLocalDiff(){
        MethodTracer.enter(4822674, "com.ellenia.wp.aerial.DiskCacheClient.getDiskNtpLocalDiff");
        if (isSharedPreferencesUninitialized()) {
            MethodTracer.exit(4822674, "com.ellenia.wp.aerial.DiskCacheClient.getDiskNtpLocalDiff ()J");
            return 0;
        }
        long diff = preferences.getLong("cn.delivery.wp.aerial.cached_ntp_local_diff_ms", 0);
        MethodTracer.exit(4822674, "com.ellenia.wp.aerial.DiskCacheClient.getDiskNtpLocalDiff ()J");
        return diff;
    }

    /**
     * Returns the network time stored at the last successful sync, or 0 if uninitialized or never
     * cached; it pairs with getCachedDeviceUptime, the elapsedRealtime of the same sample.
     */
    long getCachedSntpTime() {
        MethodTracer.enter(4844430, "com.ellenia.wp.aerial.DiskCacheClient.getCachedSntpTimeForce");
        if (isSharedPreferencesUninitialized()) {
            MethodTracer.exit(4844430, "com.ellenia.wp.aerial.DiskCacheClient.getCachedSntpTimeForce ()J");
            return 0;
        }
        long sntpTime = preferences.getLong("cn.delivery.wp.aerial.cached_sntp_time", 0);
        MethodTracer.exit(4844430, "com.ellenia.wp.aerial.DiskCacheClient.getCachedSntpTimeForce ()J");
        return sntpTime;
    }

    long getCachedDeviceUptime() {
        MethodTracer.enter(4825320, "com.ellenia.wp.aerial.DiskCacheClient.getCachedDeviceUptimeForce");
        if (isSharedPreferencesUninitialized()) {
            MethodTracer.exit(4825320, "com.ellenia.wp.aerial.DiskCacheClient.getCachedDeviceUptimeForce ()J");
            return 0;
        }
        long deviceUptime = preferences.getLong("cn.delivery.wp.aerial.cached_device_uptime", 0);
        MethodTracer.exit(4825320, "com.ellenia.wp.aerial.DiskCacheClient.getCachedDeviceUptimeForce ()J");
        return deviceUptime;
    }

    /**
     * Logs the problem and returns true when init has not bound the preferences, so each caller
     * can bail out early.
     */
    private boolean isSharedPreferencesUninitialized(){
        MethodTracer.enter(4630227, "com.ellenia.wp.aerial.DiskCacheClient.sharedPreferencesUnInited");
        if (preferences == null) {
            AerialLog.log("Cannot use disk caching strategy for aerial. SharedPreferences not init");
            MethodTracer.exit(4630227, "com.ellenia.wp.aerial.DiskCacheClient.sharedPreferencesUnInited ()Z");
            return true;
        }
        MethodTracer.exit(4630227, "com.ellenia.wp.aerial.DiskCacheClient.sharedPreferencesUnInited ()Z");
        return false;
    }
}
