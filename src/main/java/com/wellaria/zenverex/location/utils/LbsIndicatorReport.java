/*
 * Counts location results and interface calls and reports them as stat events under the "base_map"
 * component, with a page id picked by the isHitAb flag. A continuous counter pair lives only in
 * static fields and is sent from addContinuousReportCountAndSend once a time window has passed.
 * The single-result and interface counters are stored through MapSpUtils under keys built from the
 * fid and the flag. startLbsReportRecord must run first: it captures the context that every disk
 * read and write needs, sets the flag, and flushes counters saved for both flag values before
 * resetting them.
 */
package com.wellaria.zenverex.location.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.MapSpUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;

import java.util.HashMap;

public class LbsIndicatorReport {
    private static final String TAG = LbsIndicatorReport.class.getSimpleName();
    /**
     * Length of the continuous reporting window in milliseconds, compared against the
     * elapsedRealtime clock; 3 * 60 * 1000 = 180000.
     */
    public static int reportIntervalMs = 3 * 60 * 1000;//default 3 min
    /**
     * Wall-clock start of the recording session, set in startLbsReportRecord and sent only with
     * the continuous report.
     */
    public static long startTime;
    /**
     * Uptime mark (SystemClock.elapsedRealtime) of the last continuous reset; the window is
     * measured from here, so device sleep still counts toward it.
     */
    public static long lastResetTime;
    /**
     * In-memory counters for the current window; they are lost on process death and zeroed after
     * each continuous report.
     */
    public static long continuousSuccessCount;
    public static long continuousTotalCount;

    public static String callbackEventName =  "loc_callback";
    public static String successEventName =  "loc_success";
    public static String failureEventName =  "loc_failure";

    public static String driverPageId = "0-司机端";
    public static String sdkPageId = "1-sdk";
    public static String singleSuccessCountKey = "single_success_count";
    public static String singleTotalCountKey = "single_total_count";

    public static String interfaceFailCountKey = "interface_fail_count";
    public static String interfaceTotalCountKey = "interface_total_count";

    /**
     * Set by startLbsReportRecord; while null, every disk read returns its default and every write
     * is dropped.
     */
    private static Context context;

    /**
     * Stays false until startLbsReportRecord sets it, and keeps its previous value for app version
     * codes other than 11 and 4.
     */
    private static boolean isHitAb;

    public static String clientTypeKey = "clientType";
    public static String clientTypeValue = "1-专送司机端";

    /**
     * Sends the in-memory window counts; the caller resets them afterwards, so these values are
     * reported once.
     */
    private static void sendContinuousSuccessReport(boolean isTestKey) {
        HashMap<String, Object> maps = new HashMap<>(8);
        maps.put("clientType", clientTypeValue);
        maps.put("success",continuousSuccessCount);
        maps.put("allPoints",continuousTotalCount);
        maps.put("triggerTime",System.currentTimeMillis());
        maps.put("startTime",startTime);
        maps.put("pageid",isTestKey?sdkPageId:driverPageId);
        String component = "base_map";
        StatReporter.report(component,clientTypeKey, callbackEventName,maps);
        printReport(callbackEventName,maps);
    }

    /**
     * Reads the persisted single counters for the given flag value rather than the current one, so
     * counts saved under either flag can be flushed.
     */
    public static void sendSingleSuccessReport(boolean isTestKey) {
        HashMap<String, Object> maps = new HashMap<>(8);
        maps.put("clientType", clientTypeValue);
        maps.put("success",diskReadNumber(isTestKey,singleSuccessCountKey,0));
        maps.put("allPoints",diskReadNumber(isTestKey,singleTotalCountKey,0));
        maps.put("triggerTime",System.currentTimeMillis());
        maps.put("pageid",isTestKey?sdkPageId:driverPageId);
        String component = "base_map";
        StatReporter.report(component,clientTypeKey, successEventName,maps);
        printReport(successEventName,maps);
    }

    /**
     * Like the single report, but it sends the persisted interface fail and total counts under
     * failureEventName.
     */
    public static void sendInterfaceFailReport(boolean isTestKey) {
        HashMap<String, Object> maps = new HashMap<>(8);
        maps.put("clientType", clientTypeValue);
        maps.put("failPoints",diskReadNumber(isTestKey,interfaceFailCountKey,0));
        maps.put("allPoints",diskReadNumber(isTestKey,interfaceTotalCountKey,0));
        maps.put("triggerTime",System.currentTimeMillis());
        maps.put("pageid",isTestKey?sdkPageId:driverPageId);
        String component = "base_map";
        StatReporter.report(component,clientTypeKey, failureEventName,maps);
        printReport(failureEventName,maps);
    }

    // counters are persisted per fid and AB flag
    private synchronized static void diskWriteNumber(boolean isTestKey,String key, int value) {

        // A missing context, delegate or fid makes the write a silent no-op, so increments before
        // startup are lost.
        if (context == null) {
            return;
        }

        CommonDelegate baseDelegate = DelegateHolder.getInstance().getCommonDelegate();
        if (baseDelegate == null) {
            LogUtils.location(TAG, "diskWriteNumber baseDelegate  == null", new Object[0]);
            return;
        }

        String fid = baseDelegate.getFid();
        if (TextUtils.isEmpty(fid)) {
            LogUtils.location(TAG, "diskWriteNumber fid  == null", new Object[0]);
            return;
        }

        // The boolean is concatenated as text, e.g. fid "abc", true and singleTotalCountKey give
        // "abctruesingle_total_count", so each fid and flag pair has its own counters.
        String newKey = fid + isTestKey + key;

        MapSpUtils.saveIntValue(newKey, value);

        LogUtils.mapLbsReport(TAG, "diskWriteNumber newKey = " + newKey + ",value = " + value, false);
    }

    /**
     * Mirrors diskWriteNumber's guards and key format; any failed guard yields defaultValue, which
     * callers pass as 0.
     */
    private synchronized static int diskReadNumber(boolean isTestKey,String key, int defaultValue) {

        if (context == null) {
            return defaultValue;
        }

        CommonDelegate baseDelegate = DelegateHolder.getInstance().getCommonDelegate();
        if (baseDelegate == null) {
            LogUtils.location(TAG, "diskReadNumber baseDelegate  == null", new Object[0]);
            return defaultValue;
        }

        String fid = baseDelegate.getFid();
        if (TextUtils.isEmpty(fid)) {
            LogUtils.location(TAG, "diskReadNumber fid  == null", new Object[0]);
            return defaultValue;
        }

        String newKey = fid + isTestKey + key;

        int value = MapSpUtils.getIntValue(newKey, defaultValue);

        LogUtils.mapLbsReport(TAG, "diskReadNumber newKey = " + newKey + ",value = " + value, false);

        return value;
    }


    /**
     * True only when the window has elapsed and at least one point was counted, e.g. reset at
     * 1000000 ms and checked at 1180000 ms gives 180000 >= 180000.
     */
    private static boolean isSendContinuousReport() {
        if (SystemClock.elapsedRealtime() - lastResetTime >= reportIntervalMs) {
            if (continuousTotalCount != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * The report is sent and the counters reset before this point's total is added, so the
     * triggering point opens the next window.
     */
    public static void addContinuousReportCountAndSend() {
        if (isSendContinuousReport()) {
            sendContinuousSuccessReport(isHitAb);
            resetContinuousReport();
        }
        addContinuousReportTotalCount();
        LogUtils.mapLbsReport(TAG, "addContinuousReportCountAndSend", false);
    }

    /**
     * Restarts the window from now; startLbsReportRecord calls it so the first window starts with
     * the session.
     */
    public static void resetContinuousReport() {
        lastResetTime = SystemClock.elapsedRealtime();
        continuousSuccessCount = 0;
        continuousTotalCount = 0;

        LogUtils.mapLbsReport(TAG, "resetContinuousReport", false);
    }

    /**
     * Only the success side; the total is counted in addContinuousReportCountAndSend, which
     * callers are expected to call for every point.
     */
    public static void addContinuousReportSuccessCount() {
        continuousSuccessCount++;
        LogUtils.mapLbsReport(TAG, "addContinuousReportSuccessCount = " + continuousSuccessCount, false);
    }

    public static void addContinuousReportTotalCount() {
        continuousTotalCount++;
        LogUtils.mapLbsReport(TAG, "addContinuousReportTotalCount = " + continuousTotalCount, false);

    }
    /**
     * Read, increment and write under the current isHitAb value.
     */
    public static void addSingleReportSuccessCount() {
        int value = diskReadNumber(isHitAb,singleSuccessCountKey,0);
        value++;
        diskWriteNumber(isHitAb,singleSuccessCountKey,value);
        LogUtils.mapLbsReport(TAG, "addSingleReportSuccessCount = "+value, false);
    }

    public static void addSingleReportTotalCount() {
        int value = diskReadNumber(isHitAb,singleTotalCountKey,0);
        value++;
        diskWriteNumber(isHitAb,singleTotalCountKey,value);
        LogUtils.mapLbsReport(TAG, "addSingleReportTotalCount = "+value, false);

    }

    /**
     * Zeroes both persisted single counters for the given flag value after they have been sent.
     */
    private static void resetSingleReport(boolean isTestKey) {
        diskWriteNumber(isTestKey,singleTotalCountKey,0);
        diskWriteNumber(isTestKey,singleSuccessCountKey,0);
        LogUtils.mapLbsReport(TAG, "resetSingleReport,isHitAb="+isTestKey,true);
    }

    /**
     * Only the success count decides; when it is zero nothing is sent and the stored total is left
     * to keep growing.
     */
    private static boolean isNeedSendSingleReport(boolean isTestKey) {
        int successCount = diskReadNumber(isTestKey,singleSuccessCountKey,0);
        LogUtils.mapLbsReport(TAG, "isNeedSendSingleReport = "+successCount+",isHitAb="+isTestKey,true);

        if (successCount == 0) {
            return false;
        } else {
            return true;
        }
    }


    private static void resetInterfaceReport(boolean isTestKey) {
        diskWriteNumber(isTestKey,interfaceFailCountKey,0);
        diskWriteNumber(isTestKey,interfaceTotalCountKey,0);
        LogUtils.mapLbsReport(TAG, "resetInterfaceReport isHitAb = " + isTestKey, true);
    }


    /**
     * Same read-increment-write pattern as the single counters, keyed by the current isHitAb.
     */
    public static void addInterfaceFailCount() {
        int value = diskReadNumber(isHitAb,interfaceFailCountKey,0);
        value++;
        diskWriteNumber(isHitAb,interfaceFailCountKey,value);
        LogUtils.mapLbsReport(TAG, "addInterfaceFailCount = "+value, false);
    }

    public static void addInterfaceTotalCount() {

        int value = diskReadNumber(isHitAb,interfaceTotalCountKey,0);
        value++;
        diskWriteNumber(isHitAb,interfaceTotalCountKey,value);
    }

    /**
     * Sending depends only on the fail count, so totals without failures carry over to later
     * sessions.
     */
    private static boolean isNeedSendInterfaceReport(boolean isTestKey) {
        int failCountInt = diskReadNumber(isTestKey,interfaceFailCountKey,0);
        LogUtils.mapLbsReport(TAG, "isNeedSendInterfaceReport = " + failCountInt, true);
        if (failCountInt == 0) {
            return false;
        } else {
            return true;
        }
    }


    public static void startLbsReportRecord() {
        DelegateHolder delegateHolder = DelegateHolder.getInstance();
        CommonDelegate baseDelegate = delegateHolder.getCommonDelegate();
        // Stored before the null check, so a null context leaves the disk helpers disabled.
        context = delegateHolder.getContext();
        if (baseDelegate == null ||
            context == null) {
            LogUtils.mapLbsReport(TAG, "startLbsReportRecord  baseDelegate  == null", true);
            return;
        }

        // Version code 11 forces the flag on; version code 4 takes it from the "upload" switch.
        if ((baseDelegate.getAppVersionCode() == 11)) {
            isHitAb = true;
        } else if (baseDelegate.getAppVersionCode() == 4) {
            isHitAb = DelegateHolder.isEnabled(context,"upload");
        }

        // An empty fid stops startup here, before startTime is set or any counter is flushed.
        String fid = baseDelegate.getFid();
        if (TextUtils.isEmpty(fid)) {
            LogUtils.mapLbsReport(TAG, "startLbsReportRecord  fid  == null", true);
            return;
        }

        LogUtils.mapLbsReport(TAG, "startLbsReportRecord  fid  == " + fid+",current isHitAb ="+isHitAb, true);

        startTime = System.currentTimeMillis();


        // Flushes with true and false explicitly, not just isHitAb, because counters may have been
        // saved under either key in an earlier session.
        resetContinuousReport();
        // flush the reports left from the previous session for both AB groups
        sendSingleReportAndReset(true);
        sendSingleReportAndReset(false);
        sendInterfaceReportAndReset(true);
        sendInterfaceReportAndReset(false);

    }

    /**
     * Sends and then zeroes the interface counters for one flag value, only when there are
     * failures.
     */
    private static void sendInterfaceReportAndReset(boolean isTestKey) {
        if (isNeedSendInterfaceReport(isTestKey)) {
            sendInterfaceFailReport(isTestKey);
            resetInterfaceReport(isTestKey);
        }
    }

    /**
     * Sends and then zeroes the single counters for one flag value, only when there are successes.
     */
    private static void sendSingleReportAndReset(boolean isTestKey) {
        if (isNeedSendSingleReport(isTestKey)) {
            sendSingleSuccessReport(isTestKey);
            resetSingleReport(isTestKey);
        }

    }

    /**
     * Logs the sent event as JSON; it runs after StatReporter.report, so a serialization error
     * here only prints a stack trace and does not affect the report.
     */
    private static void printReport(String eventName,HashMap<String,Object> maps) {
        if (maps == null) {
            return;
        }
        try {
            LogUtils.mapLbsReport(TAG.concat("||").concat(eventName), new Gson().toJson(maps), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
