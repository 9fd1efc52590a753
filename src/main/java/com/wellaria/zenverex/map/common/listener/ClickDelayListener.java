/*
 * Base click listener that passes a click on to onNoDoubleClick only when more time than the
 * allowed gap has passed since the last click it passed on. Every click, whether passed on or
 * dropped, is still reported to the hook and to both analytics helpers. The gap is 700 ms unless
 * setMinClickDelayTime sets a nonzero value below that.
 */
package com.wellaria.zenverex.map.common.listener;

import android.view.View;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;

/**
 * 防止View重复连续点击，这里可以重新规定一个点击时间差
 */

public abstract class ClickDelayListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 700;
    private long lastClickTime = 0;
    private int minClickDelayTime;

    @Override
    public void onClick(View v) {
        ArgusHookContractOwner.hookViewOnClick(v);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Example with setMinClickDelayTime(300): a click 250 ms after the last passed one is
        // dropped (250 > 300 is false), while one at 400 ms passes. Setting 1000 is capped at 700.
        // Math.abs keeps a clock that moves backward from blocking clicks.
        if (Math.abs(currentTime - lastClickTime) >
                (minClickDelayTime == 0 || minClickDelayTime >= MIN_CLICK_DELAY_TIME ? MIN_CLICK_DELAY_TIME : minClickDelayTime)) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns this so that it can be chained after construction.
     */
    public ClickDelayListener setMinClickDelayTime(int time) {
        minClickDelayTime = time;
        return this;
    }
    public abstract void onNoDoubleClick(View view);
}
