/*
 * Registers click listeners wrapped so that a click arriving 500 ms or less after the last
 * accepted click on the same wrapper is dropped.
 */
package com.wellaria.zenverex.cdriver.common.utils;

import android.view.View;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Calendar;

public final class ViewBindUtil {

    /**
     * 带防重复点击的 setOnClickListener
     *
     * @param view     待设置监听的view
     * @param listener 点击监听
     */
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        MethodTracer.enter(4807440, "com.wellaria.zenverex.cdriver.common.utils.ViewBindUtil.setOnClickListener");
        // A null view or listener is ignored without registering anything.
        if (null != view && null != listener) {
            view.setOnClickListener(new OnNoFastClickListener(listener));
        }
        MethodTracer.exit(4807440, "com.wellaria.zenverex.cdriver.common.utils.ViewBindUtil.setOnClickListener (Landroid.view.View;Landroid.view.View$OnClickListener;)V");
    }

    private static class OnNoFastClickListener implements View.OnClickListener {

        /**
         * Per-wrapper state starting at 0, so the first click always passes; each registration
         * gets its own wrapper and its own window.
         */
        private long lastClickTime = 0l;
        private View.OnClickListener listener;

        public OnNoFastClickListener(View.OnClickListener onClickListener) {
            this.listener = onClickListener;
        }

        @Override
        public void onClick(View v) {
            ArgusHookContractOwner.hookViewOnClick(v);
            MethodTracer.enter(1832168859, "com.wellaria.zenverex.cdriver.common.utils.ViewBindUtil$OnNoFastClickListener.onClick");
            long currentTime = Calendar.getInstance().getTimeInMillis();

            // Strictly greater than 500: after a click accepted at time t, a click at t+500 is
            // dropped and one at t+501 runs. Only accepted clicks move the window.
            if (currentTime - lastClickTime > 500) {
                lastClickTime = currentTime;
                if (listener != null)
                    listener.onClick(v);
            }
            MethodTracer.exit(1832168859, "com.wellaria.zenverex.cdriver.common.utils.ViewBindUtil$OnNoFastClickListener.onClick (Landroid.view.View;)V");
            // Both tracking helpers run for every click, including suppressed ones.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
