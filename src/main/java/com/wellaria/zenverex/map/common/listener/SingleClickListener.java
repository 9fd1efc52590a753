/*
 * Click listener that passes a click on to onViewSingleClick only when strictly more than the
 * minimum time has passed since the last click it passed on. The minimum is 600 ms by default or
 * the value given to the constructor. Every click is still reported to the hook and to both
 * analytics helpers.
 */
package com.wellaria.zenverex.map.common.listener;

import android.view.View;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 单击事件代理类
 */
public abstract class SingleClickListener implements View.OnClickListener {
    /**
     * 默认最小点击时间
     */
    public static final int DEFAULT_MIN_CLICK_TIME = 600;
    private long mLastClickTime = 0;
    private final int mMinClickTime;

    public SingleClickListener() {
        mMinClickTime = DEFAULT_MIN_CLICK_TIME;
    }

    public SingleClickListener(int minClickTime) {
        mMinClickTime = minClickTime;
    }

    @Override
    public void onClick(View v) {
        ArgusHookContractOwner.hookViewOnClick(v);
        long curClickTime = System.currentTimeMillis();
        // Example with 600 ms: after a click passes at 1000, a click at 1500 is dropped (500 > 600
        // is false), and one at 1700 passes. Dropped clicks do not reset the timer.
        if ((curClickTime - mLastClickTime) > mMinClickTime) {
            mLastClickTime = curClickTime;
            onViewSingleClick(v);

        }

        // Runs for dropped clicks too, so analytics counts every tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 相应事件
     */
    public abstract void onViewSingleClick(View v);
}
