package com.wellaria.zenverex.im.widget.statusbar;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.wellaria.driver.common.extension.ZenverexExtKt;

/**
 * Puts a view clear of the status bar: when enabled, it gets the status bar's height as top
 * padding and the given colour behind it.
 */
public class StatusBarHelper {
    private final Activity activity;
    private boolean enabled;
    private int colorRes;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public StatusBarHelper setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public StatusBarHelper setColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public void applyTo(View view) {
        if (!enabled || activity == null || view == null) {
            return;
        }
        view.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + ZenverexExtKt.getStatusBarHeight(activity),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
