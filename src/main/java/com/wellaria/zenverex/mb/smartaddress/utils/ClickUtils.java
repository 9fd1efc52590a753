package com.wellaria.zenverex.mb.smartaddress.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that drop repeated taps: a view's second tap within the interval is ignored
 * (single), or any tap within the interval after any other debounced tap (global).
 */
public class ClickUtils {

    private static final long INTERVAL = 500;
    private static long lastGlobalClick;

    public static void applySingleDebouncing(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (last == 0 || now - last >= INTERVAL) {
                    last = now;
                    listener.onClick(v);
                }
            }
        });
    }

    public static void applyGlobalDebouncing(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (lastGlobalClick == 0 || now - lastGlobalClick >= INTERVAL) {
                    lastGlobalClick = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
