/*
 * Checks a navigation request, drops repeats that come too soon, and routes the rest to inner
 * interval navigation, one external map app, a choice dialog or a download prompt. The startNavi
 * overloads save the config in static state, so the two-argument form can reuse it, and then all
 * of them call naviLaunch. The route depends on the configured mode and on which map apps
 * NaviStrategyHelper reports as installed. Listener callbacks report the branch taken.
 */
package com.wellaria.zenverex.mb.navi;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.NaviReportManager;
import com.wellaria.zenverex.businesss.order.NaviStrategyHelper;
import com.wellaria.zenverex.businesss.order.OrderAnalytics;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.CarInfo;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mb.commom.widget.TwoButtonDialog;
import com.wellaria.zenverex.mb.navi.model.NaviInitData;
import com.wellaria.zenverex.mb.navi.model.NaviOrderInfo;
import com.wellaria.zenverex.navi.model.NaviPoi;

public class NaviLauncher {

    public static final String TAG = "NaviLauncher";
    /**
     * Minimum gap in milliseconds between two accepted launches.
     */
    public static final long MIN_NAVI_INTERVAL = 1000L;
    /**
     * Time of the last accepted launch; it is static, so every caller shares it.
     */
    public static long sLastNaviTime;
    /**
     * Config saved by the three- and five-argument startNavi; it may be null.
     */
    public static NaviConfig sConfig;

    public static NaviConfig getNaviConfig() {
        return sConfig;
    }

    public static void setNaviConfig(NaviConfig config) {
        sConfig = config;
    }

    public static void naviLaunch(Activity context, NaviInitData initData, NaviConfig naviConfig, INaviDelegate naviDelegate, INaviSelectListener listener) {
        LogUtils.location(TAG, "startNavi initData = " + new Gson().toJson(initData));
        LogUtils.location(TAG, "startNavi naviConfig = " + new Gson().toJson(naviConfig));
        // A missing request or destination ends the call silently, with no listener callback.
        if (initData == null) {
            return;
        }
        LatLng start = initData.getStartLatlng();
        NaviPoi naviPoi = initData.getDestination();
        NaviOrderInfo orderInfo = initData.getOrderInfo();
        if (naviPoi == null || naviPoi.getLatLng() == null) {
            return;
        }
        if (naviConfig == null) {
            naviConfig = new NaviConfig();
        }

        // The throttle runs after validation, so rejected requests do not restart the window. For
        // example, a launch accepted at 5000 ms blocks one at 5600 ms (gap 600) but allows one at
        // 6000 ms (gap 1000).
        if (System.currentTimeMillis() - sLastNaviTime < MIN_NAVI_INTERVAL) {
            return;
        }
        sLastNaviTime = System.currentTimeMillis();

        CarInfo carInfo = initData.getCarInfo();
        if (carInfo == null) {
            carInfo = new CarInfo();
        }

        // The truck flag overrides any car type the supplied CarInfo carried, and that same object
        // is what gets passed on.
        if (naviConfig.isTruckNavi()) {
            carInfo.carType(1);//货车
        } else {
            carInfo.carType(0);//小车
        }

        NaviStrategyHelper.NaviType availableNaviType = NaviStrategyHelper.getAvailableNaviType((Context) context);
        // External-only mode goes to startExternalNavi even when no map app is installed, and
        // there the NONE case ends at the download prompt. Any other mode with at least one app
        // installed shows the selection dialog with its flag true, unlike the false passed from
        // startExternalNavi.
        if (naviConfig.getNaviType() == NaviConfig.TYPE_ONLY_OUT_APP_NAVI) {
            //只使用第三方地图软件导航 TYPE_ONLY_OUT_APP_NAVI
            startExternalNavi(context, start, orderInfo, naviPoi, naviConfig.getEnterType(), availableNaviType, carInfo, listener);
        } else if (naviConfig.getNaviType() == NaviConfig.TYPE_ONLY_INTERVAL_NAVI || availableNaviType == NaviStrategyHelper.NaviType.NONE) {
            //TYPE_ONLY_INTERVAL_NAVI，或没安装第三方地图的情况下，只使用区间测距导航
            NaviStrategyHelper.startInnerNavi(context, start, naviPoi, orderInfo, carInfo, naviDelegate);
            if (listener != null) {
                listener.onInnerNavigation();
            }
        } else {
            //TYPE_ALL_NAVI
            NaviStrategyHelper.showNaviSelectDialog(context, start, orderInfo, true, naviPoi, naviConfig.getEnterType(), carInfo, naviDelegate, listener);
        }
    }

    /**
     * 调用外部地图软件（百度或高德）导航
     */
    public static void startExternalNavi(Activity context, LatLng startLatLng, NaviOrderInfo orderInfo, NaviPoi endPoi, String enterType, NaviStrategyHelper.NaviType availableNaviType, CarInfo carInfo, INaviSelectListener listener) {
        // With both apps installed, the dialog gets the listener but a null delegate, and this
        // branch sends no callback itself.
        if(availableNaviType == NaviStrategyHelper.NaviType.GAODE_AND_BAIDU) {
            NaviStrategyHelper.showNaviSelectDialog(context, startLatLng, orderInfo, false, endPoi, enterType, carInfo, null, listener);
        } else if(availableNaviType == NaviStrategyHelper.NaviType.BAIDU) {
            NaviStrategyHelper.startBaiduNavi(context, endPoi, true, orderInfo);
            OrderAnalytics.trackOrderEvent(orderInfo, "选择百度导航", 0L);
            if (listener != null) {
                listener.onBaiduNavigation();
            }
        } else if(availableNaviType == NaviStrategyHelper.NaviType.GAODE) {
            NaviStrategyHelper.startGaodeNavi(context, endPoi, true, orderInfo);
            OrderAnalytics.trackOrderEvent(orderInfo, "选择高德导航", 0L);
            if (listener != null) {
                listener.onGaodeNavigation();
            }
        } else {
            // Reached for NONE or any other type; onGotoDownloadPage fires as soon as the prompt
            // is shown, before the user answers.
            showDownloadSoft(context, orderInfo, enterType);
            OrderAnalytics.trackOrderEvent(orderInfo, "下载百度地图", 0L);
            if (listener != null) {
                listener.onGotoDownloadPage();
            }
        }
    }

    /**
     * 显示安装百度地图软件提示框
     */
    public static void showDownloadSoft(Activity context, NaviOrderInfo orderInfo, String enterType) {

        // No dialog is built for a null or finishing activity.
        if (context == null || context.isFinishing()) {
            return;
        }
        final TwoButtonDialog dialog = new TwoButtonDialog(context, "下载百度地图导航", "立即下载", "暂时不用");

        dialog.setDialogItemClickListener(new TwoButtonDialog.DialogItemListener() {
            @Override
            public void ok() {
                dialog.dismiss();

                // This reads orderInfo.orderDisplayId, so this path needs a non-null orderInfo.
                OrderAnalytics.trackMapEvent("订单详情", enterType, orderInfo.orderDisplayId, "下载百度地图");
                NaviStrategyHelper.downloadBaiduMap(context);
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public static void startNavi(Activity context, NaviInitData initData) {
        // Uses the saved config, which may be null or left from an earlier call; naviLaunch
        // replaces null with defaults.
        naviLaunch(context, initData, getNaviConfig(), null, null);
    }

    public static void startNavi(Activity context, NaviInitData initData, NaviConfig naviConfig) {
        startNavi(context, initData, naviConfig, null, null);
    }

    public static void startNavi(Activity context, NaviInitData initData, NaviConfig naviConfig, INaviDelegate naviDelegate, INaviSelectListener listener) {
        //保存导航配置
        setNaviConfig(naviConfig);
        naviLaunch(context, initData, naviConfig, naviDelegate, listener);
    }

    public static void requestReportConfig(Context context) {
        // Fetches the report config only when DelegateHolder reports the "naviUpload" switch as
        // on.
        if (DelegateHolder.isEnabled(context.getApplicationContext(), "naviUpload")) {
            NaviReportManager.getInstance().fetchReportConfig();
        }
    }

}
