package com.wellaria.zenverex.navi;

import android.content.Context;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.wellaria.zenverex.navi.convert.HllConvertAmap;
import com.wellaria.zenverex.navi.model.upload.AMapEventLine;

/**
 * The in-app navigation page (AMap's): the route it follows as an event line, and its exit.
 */
public class HLLNavi {
    public static AMapEventLine getNaviActivityEventLine(Context context) {
        return HllConvertAmap.convertMapEventLine(AMapNavi.getInstance(context).getNaviPath());
    }

    public static void exitNaviActivity() {
        AmapNaviPage.getInstance().exitRouteActivity();
    }
}
