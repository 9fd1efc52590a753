/*
 * Reads the app's traffic byte counts for a time window from the system NetworkStatsManager and
 * packs them into a Traffic. The two public entry points pick the window, either the day
 * containing a given time or today, through TimeUtils. Both then share a path that resolves the
 * app's uid and sums the receive and transmit bytes of the matching buckets, kept separate for
 * Wi-Fi and mobile. Below API 23 the result is a Traffic with zero counts, which
 * Traffic.isTrafficValid reports as empty.
 */
package com.wp.apmNetwork.util;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.RemoteException;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.wp.apmCommon.ApmCommon;
import com.wp.apmCommon.log.ApmLogger;
import com.wp.apmCommon.utils.TimeUtils;
import com.wp.apmNetwork.data.NetworkTraceInfo;

public class TrafficUtil {

    static {
        MethodTracer.enter(4326048, "com.wp.apmNetwork.util.TrafficUtil.<clinit>");
        MethodTracer.exit(4326048, "com.wp.apmNetwork.util.TrafficUtil.<clinit> ()V");
    }

    public static NetworkTraceInfo.Traffic getOneDayTraffic(long dayOfMillis) {
        MethodTracer.enter(4549450, "com.wp.apmNetwork.util.TrafficUtil.getOneDayTraffic");
        // Bounds of the whole day containing dayOfMillis, so a time of 23:00 still yields that day
        // from its start to its end.
        long strartTime = TimeUtils.getDayStart(dayOfMillis);
        long endTime = TimeUtils.getDayEnd(dayOfMillis);
        NetworkTraceInfo.Traffic traffic = getApplicationQuerySummary(strartTime, endTime);
        MethodTracer.exit(4549450, "com.wp.apmNetwork.util.TrafficUtil.getOneDayTraffic (J)Lcom.wp.apmNetwork.data.NetworkTraceInfo$Traffic;");
        return traffic;
    }

    public static NetworkTraceInfo.Traffic getTodayDayTraffic() {
        MethodTracer.enter(1660828, "com.wp.apmNetwork.util.TrafficUtil.getTodayDayTraffic");
        long strartTime = TimeUtils.getTodayStart();
        long endTime = TimeUtils.getTodayEnd();
        NetworkTraceInfo.Traffic traffic = getApplicationQuerySummary(strartTime, endTime);
        MethodTracer.exit(1660828, "com.wp.apmNetwork.util.TrafficUtil.getTodayDayTraffic ()Lcom.wp.apmNetwork.data.NetworkTraceInfo$Traffic;");
        return traffic;
    }

    private static NetworkTraceInfo.Traffic getApplicationQuerySummary(long strartTime,
                                                                       long endTime) {
        MethodTracer.enter(4576855, "com.wp.apmNetwork.util.TrafficUtil.getApplicationQuerySummary");
        // The uid is looked up again on every query rather than cached.
        int uid = getUid();
        NetworkTraceInfo.Traffic traffic = getAppQuerySummary(ApmCommon.getInstance().getContext(), strartTime, endTime, uid);
        MethodTracer.exit(4576855, "com.wp.apmNetwork.util.TrafficUtil.getApplicationQuerySummary (JJ)Lcom.wp.apmNetwork.data.NetworkTraceInfo$Traffic;");
        return traffic;
    }

    // android 6.0及以上才有权限查询
    private static NetworkTraceInfo.Traffic getAppQuerySummary(Context context, long startTime, long endTime, int uid) {
        MethodTracer.enter(4769411, "com.wp.apmNetwork.util.TrafficUtil.getAppQuerySummary");
        // Illegal input yields null, which NetworkTrace skips without reporting. For example,
        // equal start and end times fail the startTime >= endTime test.
        if (null == context || startTime >= endTime || uid < 0) {
            ApmLogger.error("HadesApm.Net-trafficUtil", "getAppQuerySummary()  failed, because param is illegal context:" + context + ", startTime:" + startTime + ", endTime:" + endTime + ", uid:" + uid);
            MethodTracer.exit(4769411, "com.wp.apmNetwork.util.TrafficUtil.getAppQuerySummary (Landroid.content.Context;JJI)Lcom.wp.apmNetwork.data.NetworkTraceInfo$Traffic;");
            return null;
        }

        // Created before the API check, so older devices get a non-null Traffic with both counts
        // at zero.
        NetworkTraceInfo.Traffic traffic = new NetworkTraceInfo.Traffic(startTime, endTime);

        //只考虑WIFI和移动流量这两种网络
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkStatsManager manager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
            assert manager != null;
            NetworkStats stats = null;
            NetworkStats statsMobile = null;
            try {
                // querySummary returns buckets for all apps, so the loops below keep only those
                // whose uid matches this app.
                stats = manager.querySummary(ConnectivityManager.TYPE_WIFI, null, startTime, endTime);
                statsMobile = manager.querySummary(ConnectivityManager.TYPE_MOBILE, null, startTime, endTime);

                // A fresh Bucket is used on each pass, and both receive and transmit bytes go into
                // the same Wi-Fi total.
                do {
                    NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                    stats.getNextBucket(bucket);
                    if (bucket.getUid() == uid) {
                        traffic.wifiTrafficSize += bucket.getRxBytes();//下载
                        traffic.wifiTrafficSize += bucket.getTxBytes();//上传
                    }
                } while (stats.hasNextBucket());

                do {
                    NetworkStats.Bucket bucketMobile = new NetworkStats.Bucket();
                    statsMobile.getNextBucket(bucketMobile);
                    if (bucketMobile.getUid() == uid) {
                        traffic.mobileTrafficSize += bucketMobile.getRxBytes();//下载
                        traffic.mobileTrafficSize += bucketMobile.getTxBytes();//上传
                    }
                } while (statsMobile.hasNextBucket());
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                // The null checks matter because the mobile query never runs if the Wi-Fi query
                // throws.
                if (stats != null) {
                    stats.close();
                }
                if (statsMobile != null) {
                    statsMobile.close();
                }
            }
        }

        MethodTracer.exit(4769411, "com.wp.apmNetwork.util.TrafficUtil.getAppQuerySummary (Landroid.content.Context;JJI)Lcom.wp.apmNetwork.data.NetworkTraceInfo$Traffic;");
        return traffic;
    }


    /**
     * Resolves the uid of the app's own package through PackageManager, which is the uid that
     * NetworkStats buckets carry for this app.
     */
    public static int getUid() {
        MethodTracer.enter(4764620, "com.wp.apmNetwork.util.TrafficUtil.getUid");
        ApplicationInfo applicationInfo = null;
        try {
            String packageName = ApmCommon.getInstance().getContext().getPackageName();
            applicationInfo = ApmCommon.getInstance().getContext().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //获取当前app uid
        int myUid = applicationInfo.uid;
        MethodTracer.exit(4764620, "com.wp.apmNetwork.util.TrafficUtil.getUid ()I");
        return myUid;
    }
}
