/*
 * Holds one network traffic sample of the app for upload. The constructor stamps each instance
 * with the current time and a random id, and a nested Traffic carries a time window with byte
 * counts for Wi-Fi and mobile. An instance counts as valid only with a non-empty id and a Traffic
 * that has bytes on at least one network. Both upload maps return null, so the object offers no
 * content or file entries, and toString renders the window through a shared date format when one
 * is configured.
 */
package com.wp.apmNetwork.data;

import android.text.TextUtils;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.wp.apmCommon.ApmCommon;
import com.wp.apmCommon.data.beans.Uploadable;
import com.wp.apmCommon.utils.TimeUtils;
import com.wp.apmCommon.utils.UuidUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class NetworkTraceInfo extends Uploadable {
    /**
     * Creation time taken from TimeUtils.now() in the constructor, not the time of the traffic
     * window.
     */
    private long metricTime;
    private String metricId;
    /**
     * Stays null until setTraffic is called; both validity checks treat null as invalid and
     * toString prints " null" for it.
     */
    private Traffic traffic;
    private String extra;

    /**
     * Byte totals for one query window. The sizes are public so the querying code can add bucket
     * bytes to them directly.
     */
    public static class Traffic {
        /**
         * Window bounds as passed in, in epoch milliseconds, since formatTime wraps them in a
         * Date.
         */
        long trafficStartTime;
        long trafficEndTime;
        public long wifiTrafficSize;
        public long mobileTrafficSize;

        public Traffic(long trafficStartTime, long trafficEndTime) {
            this.trafficStartTime = trafficStartTime;
            this.trafficEndTime = trafficEndTime;
        }

        private String getWifiTrafficKbStr() {
            MethodTracer.enter(1043082067, "com.wp.apmNetwork.data.NetworkTraceInfo$Traffic.getWifiTrafficKbStr");
            // Integer division truncates, so 1536 bytes gives "1Kb" and anything below 1024 bytes
            // gives "0Kb".
            String kbStr = wifiTrafficSize / 1024 + "Kb";
            MethodTracer.exit(1043082067, "com.wp.apmNetwork.data.NetworkTraceInfo$Traffic.getWifiTrafficKbStr ()Ljava.lang.String;");
            return kbStr;
        }

        private String getMobileTrafficKbStr() {
            MethodTracer.enter(1418451368, "com.wp.apmNetwork.data.NetworkTraceInfo$Traffic.getMobileTrafficKbStr");
            String kbStr = mobileTrafficSize / 1024 + "Kb";
            MethodTracer.exit(1418451368, "com.wp.apmNetwork.data.NetworkTraceInfo$Traffic.getMobileTrafficKbStr ()Ljava.lang.String;");
            return kbStr;
        }

        /**
         * Either counter above zero is enough; a window with zero on both networks counts as
         * empty.
         */
        public boolean isTrafficValid() {
            return wifiTrafficSize > 0 || mobileTrafficSize > 0;
        }

        private String formatTime(long times) {
            MethodTracer.enter(4462451, "com.wp.apmNetwork.data.NetworkTraceInfo$Traffic.formatTime");
            // The format comes from ApmCommon and may be null, in which case the raw milliseconds
            // are printed, so 0 becomes "0".
            SimpleDateFormat simpleDateFormat = ApmCommon.getInstance().getDateFormat();
            if (null != simpleDateFormat) {
                String formatted = simpleDateFormat.format(new Date(times));
                MethodTracer.exit(4462451, "com.wp.apmNetwork.data.NetworkTraceInfo$Traffic.formatTime (J)Ljava.lang.String;");
                return formatted;
            }
            String formatted = String.valueOf(times);
            MethodTracer.exit(4462451, "com.wp.apmNetwork.data.NetworkTraceInfo$Traffic.formatTime (J)Ljava.lang.String;");
            return formatted;
        }

        @Override
        public String toString() {
            MethodTracer.enter(4504968, "com.wp.apmNetwork.data.NetworkTraceInfo$Traffic.toString");
            // Sizes are printed in raw bytes, not through the Kb helpers.
            String result = "Traffic{" +
                    "trafficStartTime=" + formatTime(trafficStartTime) +
                    ", trafficEndTime=" + formatTime(trafficEndTime) +
                    ", wifiTrafficSize=" + wifiTrafficSize + " (bytes) " +
                    ", mobileTrafficSize=" + mobileTrafficSize + " (bytes) " +
                    '}';
            MethodTracer.exit(4504968, "com.wp.apmNetwork.data.NetworkTraceInfo$Traffic.toString ()Ljava.lang.String;");
            return result;
        }
    }

    public NetworkTraceInfo() {
        MethodTracer.enter(4488205, "com.wp.apmNetwork.data.NetworkTraceInfo.<init>");
        metricTime = TimeUtils.now();
        metricId = UuidUtils.randomUuid();
        MethodTracer.exit(4488205, "com.wp.apmNetwork.data.NetworkTraceInfo.<init> ()V");
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTraffic(Traffic traffic) {
        this.traffic = traffic;
    }

    public Traffic getTraffic() {
        return traffic;
    }

    public boolean isTrafficValid() {
        MethodTracer.enter(1607973871, "com.wp.apmNetwork.data.NetworkTraceInfo.isTrafficValid");
        // Same test as isValid except that metricId is not checked.
        boolean valid = null != traffic && traffic.isTrafficValid();
        MethodTracer.exit(1607973871, "com.wp.apmNetwork.data.NetworkTraceInfo.isTrafficValid ()Z");
        return valid;
    }

    public String getExtra() {
        return this.extra;
    }

    @Override
    public boolean isValid() {
        MethodTracer.enter(1033364290, "com.wp.apmNetwork.data.NetworkTraceInfo.isValid");
        // The null check comes before traffic.isTrafficValid(), so short-circuiting keeps a
        // missing window from being dereferenced.
        boolean valid = !TextUtils.isEmpty(metricId) && null != traffic && traffic.isTrafficValid();
        MethodTracer.exit(1033364290, "com.wp.apmNetwork.data.NetworkTraceInfo.isValid ()Z");
        return valid;
    }

    @Override
    public String toString() {
        MethodTracer.enter(4632092, "com.wp.apmNetwork.data.NetworkTraceInfo.toString");
        String result = "NetworkTraceInfo{" +
                "  metricTime=" + metricTime +
                ", metricId='" + metricId + '\'' +
                ", traffic=" + (null == traffic ? " null" : traffic.toString()) +
                ", extra='" + extra + '\'' +
                '}';
        MethodTracer.exit(4632092, "com.wp.apmNetwork.data.NetworkTraceInfo.toString ()Ljava.lang.String;");
        return result;
    }

    @Override
    public Map<String, String> assembleOssContentMap() {
        // Returns null rather than a map, so this type contributes no content entries through the
        // Uploadable contract.
        return null;
    }

    @Override
    public Map<String, File> assembleOssFileMap() {
        // Likewise returns null, so no files are attached.
        return null;
    }
}
