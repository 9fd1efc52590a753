/*
 * Forwards a click to onSafeClick only when more than the debounce interval has passed since the
 * last accepted click. The hook call and both tracking helpers run on every click, accepted or
 * not. lastClickTime belongs to the instance, so one listener shared by several views debounces
 * all of them together.
 */
package com.wellaria.zenverex.im.utils;

import android.view.View;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private int clickIntervalMs;

    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        ArgusHookContractOwner.hookViewOnClick(view);//HookCenter
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();
        // abs keeps a clock that moved backwards from blocking clicks. Because lastClickTime
        // starts at 0, the first click always passes.
        long betweenClickTime = Math.abs(time - lastClickTime);
        // A value of 0 (the default) and any value of 700 or more both give 700 ms. Only values
        // from 1 to 699 are used as set; for example, 300 gives 300.
        int intervalMs = (clickIntervalMs == 0 || clickIntervalMs >= 700) ? 700 : clickIntervalMs;

        if (betweenClickTime > intervalMs) {
            lastClickTime = time;
            onSafeClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);//SensorAutoTrack OnClick
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public abstract void onSafeClick(View view);
}
