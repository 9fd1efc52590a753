package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for AMap's AmapNaviPage (AMap navi SDK; its served jar loads Arm-only native code):
 * opens the route page, given as the caller's subclass, with its parameters, and closes the one
 * that is open. It plans no route: the page only shows what it was asked for.
 */
public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();
    AmapNaviParams params;

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback, Class<?> activityClass) {
        this.params = params;
        context.startActivity(new Intent(context, activityClass));
    }

    public void exitRouteActivity() {
        if (AmapRouteActivity.current != null) {
            AmapRouteActivity.current.finish();
        }
    }
}
