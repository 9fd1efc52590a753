/*
 * Starts navigation to a destination in one of three ways. getAvailableNaviType checks through the
 * package manager which of the Baidu and Gaode apps are installed. showNaviSelectDialog hands that
 * result to the choice dialog, then starts the chosen way and tells the optional listener. The
 * in-app page goes through AMap's route page with CustomNaviBridgeActivity. The Baidu and Gaode
 * apps are opened with a deep link bound to their package. applyStrategy stores a route strategy
 * in the shared navigation config.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.navi.AmapNaviPage;
import com.wellaria.zenverex.map.common.model.CarInfo;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mb.navi.INaviDelegate;
import com.wellaria.zenverex.mb.navi.INaviSelectListener;
import com.wellaria.zenverex.mb.navi.NaviConfig;
import com.wellaria.zenverex.mb.navi.NaviLauncher;
import com.wellaria.zenverex.mb.navi.model.NaviOrderInfo;
import com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity;
import com.wellaria.zenverex.navi.HLLNaviActivityParams;
import com.wellaria.zenverex.navi.convert.HllConvertAmap;
import com.wellaria.zenverex.navi.delegate.CustomNaviBridgeActivity;
import com.wellaria.zenverex.navi.model.NaviPoi;

/**
 * How a navigation starts: which map apps are installed, the choice dialog, the in-app navigation
 * page and the Baidu and Gaode apps' own navigation, given the destination.
 */
public class NaviStrategyHelper {

    public static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    public static final String GAODE_PACKAGE = "com.autonavi.minimap";

    /** The map apps installed on the device. */
    public enum NaviType {
        NONE, BAIDU, GAODE, GAODE_AND_BAIDU
    }

    /**
     * Both apps give GAODE_AND_BAIDU. Otherwise Baidu is checked before Gaode, and NONE is
     * returned when neither is installed.
     */
    public static NaviType getAvailableNaviType(Context context) {
        boolean baidu = isInstalled(context, BAIDU_PACKAGE);
        boolean gaode = isInstalled(context, GAODE_PACKAGE);
        if (baidu && gaode) {
            return NaviType.GAODE_AND_BAIDU;
        }
        return baidu ? NaviType.BAIDU : gaode ? NaviType.GAODE : NaviType.NONE;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
     * the return means it is present.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The in-app navigation page (AMap's, with the bridge as its activity) from start to end for
     * the car, with the order's page adapter bridged in and the order's reporter as the page's callback.
     */
    public static void startInnerNavi(Activity context, LatLng start, NaviPoi end, NaviOrderInfo orderInfo, CarInfo carInfo, INaviDelegate naviDelegate) {
        CustomAmapRouteActivity adapter = new CustomAmapRouteActivity(orderInfo, naviDelegate);
        // The adapter is handed over through a static field, so each call replaces the adapter
        // left by the previous one.
        CustomNaviBridgeActivity.sAdapter = adapter;
        // The start point is a bare position with no name, while the end keeps the caller's
        // NaviPoi as it is.
        HLLNaviActivityParams params = new HLLNaviActivityParams().start(new NaviPoi(null, start, null)).end(end).carInfo(carInfo);
        AmapNaviPage.getInstance().showRouteActivity(context, HllConvertAmap.convertNaviActivityParam(params),
                HllConvertAmap.convertNaviInfoCallback(new NaviEventReporter(context, orderInfo, adapter)), CustomNaviBridgeActivity.class);
    }

    /** Navigation in the Baidu app; the point is GCJ-02. */
    public static void startBaiduNavi(Activity context, NaviPoi end, boolean gcj02, NaviOrderInfo orderInfo) {
        LatLng point = end.getLatLng();
        // For 31.2, 121.4 named "A" with gcj02 set, this builds
        // destination=latlng:31.2,121.4|name:A&coord_type=gcj02&mode=driving. A null name is
        // encoded as empty, and the name is URI-encoded so "|" and "&" in it can't split the
        // query.
        String uri = "baidumap://map/direction?destination=latlng:" + point.getLatitude() + "," + point.getLongitude()
                + "|name:" + Uri.encode(end.getName() == null ? "" : end.getName())
                + "&coord_type=" + (gcj02 ? "gcj02" : "bd09ll") + "&mode=driving";
        open(context, uri, BAIDU_PACKAGE);
    }

    /** Navigation in the Gaode app; dev 0 marks the point as GCJ-02. */
    public static void startGaodeNavi(Activity context, NaviPoi end, boolean gcj02, NaviOrderInfo orderInfo) {
        LatLng point = end.getLatLng();
        // For 31.2, 121.4 with gcj02 set, this gives dlat=31.2&dlon=121.4&dev=0&t=0, and dev is 1
        // otherwise.
        String uri = "amapuri://route/plan/?dlat=" + point.getLatitude() + "&dlon=" + point.getLongitude()
                + "&dname=" + Uri.encode(end.getName() == null ? "" : end.getName()) + "&dev=" + (gcj02 ? 0 : 1) + "&t=0";
        open(context, uri, GAODE_PACKAGE);
    }

    public static void downloadBaiduMap(Context context) {
        // NEW_TASK is needed because the context may be a plain Context rather than an activity.
        // When no app-store app can take the intent, a toast is shown instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BAIDU_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils2.showToastText(context, "请先安装应用市场", Toast.LENGTH_SHORT);
        }
    }

    private static void open(Activity context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Binding the intent to the package makes the link open in that map app and no other.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }

    /**
     * The choice between in-app navigation (when offered) and the installed map apps; the
     * listener hears the choice.
     */
    public static void showNaviSelectDialog(final Activity context, final LatLng start, final NaviOrderInfo orderInfo, boolean showInternalNavi,
                                            final NaviPoi end, String enterType, final CarInfo carInfo, final INaviDelegate naviDelegate,
                                            final INaviSelectListener listener) {
        // The dialog offers only the installed apps found here, plus the in-app page when
        // showInternalNavi is set.
        final SelectNaviDialog dialog = new SelectNaviDialog(context, showInternalNavi, getAvailableNaviType(context), null);
        dialog.setListener(new SelectNaviDialog.SelectNaviListener() {
            @Override
            public void onInternalNavi() {
                // In each branch the navigation starts first and the listener is told afterwards.
                // A null listener is skipped.
                startInnerNavi(context, start, end, orderInfo, carInfo, naviDelegate);
                if (listener != null) {
                    listener.onInnerNavigation();
                }
            }

            @Override
            public void onGaodeNavi() {
                // The dialog always passes gcj02 as true, so the end point has to be GCJ-02.
                startGaodeNavi(context, end, true, orderInfo);
                if (listener != null) {
                    listener.onGaodeNavigation();
                }
            }

            @Override
            public void onBaiduNavi() {
                startBaiduNavi(context, end, true, orderInfo);
                if (listener != null) {
                    listener.onBaiduNavigation();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.show();
    }

    /** The route strategy chosen during a navigation is kept for the next one. */
    public static void applyStrategy(Context context, String orderId, int strategy) {
        // Without a navigation config the strategy is dropped.
        NaviConfig config = NaviLauncher.getNaviConfig();
        if (config != null) {
            config.setForceStrategy(strategy);
        }
    }
}
