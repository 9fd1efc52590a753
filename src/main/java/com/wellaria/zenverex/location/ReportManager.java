/*
 * Gives the process one ReportManager. It holds the application context and the LocationCache,
 * checks on each event that reporting is allowed, and passes the event to a ReportManagerCore that
 * it creates on first use. initialize must run before sendReportEvent, which otherwise just logs
 * and returns.
 */
package com.wellaria.zenverex.location;

import android.content.Context;
import android.text.TextUtils;

import com.wellaria.zenverex.location.client.LocationCache;
import com.wellaria.zenverex.location.collect.ReportManagerCore;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;

public class ReportManager {

    private static final String TAG = "ReportManager";

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes sure it is created once even under concurrent calls.
     */
    private static class Instance {
        static final ReportManager INSTANCE = new ReportManager();
    }

    private ReportManager() {
        LogUtils.mapLbsReport(TAG,"create ReportManager",true);
    }

    public static ReportManager getInstance() {
        return ReportManager.Instance.INSTANCE;
    }

    private Context mContext;
    private LocationCache mReport;
    private ReportManagerCore mReportManagerCore;


    /**
     * A null context returns early and leaves earlier state unchanged; a null report is still
     * stored, after which sendReportEvent always bails out. Only the application context is kept,
     * so no Activity is held.
     */
    public void initialize(Context context, LocationCache report) {
        LogUtils.mapLbsReport(TAG,"ReportManager initialize : report = " + (report==null?" init report is null ":report.toString()) + " context = " + (context == null ? "context is null " : context.toString()), true);
        if (context == null) {
            return;
        }
        mContext = context.getApplicationContext();
        mReport = report;
        DeviceUtils.init(mContext);
    }

    public void sendReportEvent(int eventType) {
        CommonDelegate delegate = DelegateHolder.getInstance().getCommonDelegate();
        // All three must be present. The log names a missing context or report, but not a missing
        // delegate.
        if (mContext == null || mReport == null || delegate == null) {
            LogUtils.mapLbsReport(TAG,"execute exception branch because = " + (mContext == null ? "context is null" : mContext.toString()) + "--" + (mReport == null ? " report is null " : mReport.toString()), true);
            return;
        }

        String userPhone = DelegateHolder.getInstance().getCommonDelegate().getLanguage();
        // Reporting must be enabled in the cache, and the getLanguage() value held in userPhone
        // must be non-empty; if either check fails, the event is dropped after a log line.
        if (!mReport.isReportEnable() || TextUtils.isEmpty(userPhone)){
            LogUtils.mapLbsReport(TAG,"ReportManager sendReportMessage : ReportEnable = " + mReport.isReportEnable() + ", isAccountLogin = " + userPhone, true);
            return;
        }
        // The core is built once, from the context, delegate and cache present at that moment; a
        // later initialize with another cache does not rebuild it.
        synchronized (this) {
        if (mReportManagerCore == null) {
            mReportManagerCore = new ReportManagerCore(mContext, delegate, mReport);
            DeviceUtils.init(mContext);
        }
        }
        mReportManagerCore.handleReportEvent(eventType);
    }

    public LocationCache getReport() {
        return mReport;
    }


}
