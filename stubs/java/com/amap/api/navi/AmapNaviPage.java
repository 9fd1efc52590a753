package com.amap.api.navi;

/**
 * Stand-in for AMap's AmapNaviPage (AMap navi SDK; its served jar loads Arm-only native code):
 * closes the route page that is open.
 */
public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void exitRouteActivity() {
        if (AmapRouteActivity.current != null) {
            AmapRouteActivity.current.finish();
        }
    }
}
