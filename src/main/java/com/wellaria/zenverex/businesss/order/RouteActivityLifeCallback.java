/*
 * Restores a route page's saved state by handing it to a new CustomAmapRouteActivity built with
 * null arguments, which is used once and then dropped.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Activity;
import android.os.Bundle;

import com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity;
import com.wellaria.zenverex.navi.IActivityLifeCallBack;

public class RouteActivityLifeCallback implements IActivityLifeCallBack {
    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        new CustomAmapRouteActivity(null, null).onRestoreInstanceState(activity, savedInstanceState);
    }
}
