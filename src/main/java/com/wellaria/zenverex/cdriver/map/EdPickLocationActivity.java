/*
 * Hosts a map screen for picking a location, with the screen's UI and logic held by an
 * IEdPoiSelect from MapBusinessFactory, while the activity wires it up and forwards lifecycle
 * calls to it. In onCreate, routeParams is injected from the intent and the status bar is styled.
 * The picker then gets PickLocationDelegate for data, NavigationChoiceListener for navigation
 * choices, and a NaviDelegate built from the static naviContext plus order fields of routeParams.
 * City values come from routeParams until an HllCity arrives on the default EventBus, after which
 * selectedCity wins. Navigation choices are reported as integer codes to the static naviCallback.
 */
package com.wellaria.zenverex.cdriver.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wellaria.zenverex.cdriver.common.map.entity.HllCity;
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2;
import com.wellaria.zenverex.cdriver.map.abi.NaviActionHandler;
import com.wellaria.zenverex.cdriver.map.abi.NaviContext;
import com.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.mb.api.MapBusinessFactory;
import com.wellaria.zenverex.mb.api.selectpoi.IEdPoiSelect;
import com.wellaria.zenverex.mb.edselectpoi.IEdPickLocBusinessListener;
import com.wellaria.zenverex.mb.edselectpoi.IEdPickLocDelegate;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.module.event.CityEvent;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EdPickLocationActivity extends AppCompatActivity {

    /**
     * Package-private rather than private because the generated injector in this package assigns
     * it directly. It stays null when no SerializationService was available at inject time.
     */
    MapSearchParams routeParams;

    /**
     * Null when createApi returns null; each forwarding callback below then does only its super
     * call.
     */
    private IEdPoiSelect poiSelector;
    /**
     * Static, so every instance shares it. onCreate reads it once to build the NaviDelegate, and
     * onDestroy sets it back to null.
     */
    public static NaviContext naviContext;
    /**
     * Static and shared. Every NavigationChoiceListener callback calls it without a null check, so
     * it must be set while the picker can raise a navigation choice; onDestroy does not clear it.
     */
    public static NaviActionHandler naviCallback;
    /**
     * Null until the first HllCity event. Once set, the city getters of PickLocationDelegate read
     * it instead of routeParams.
     */
    private HllCity selectedCity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every traced method brackets its body with MethodTraceHelper.enter and exit using one
        // shared id. Methods with several returns call exit on each path, so a new return path
        // needs its own exit call.
        MethodTraceHelper.enter(4785768, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onCreate");
        super.onCreate(savedInstanceState);
        // Injection has to come first: the log line, the NaviDelegate arguments and the delegate
        // getters all read routeParams.
        ARouter.getInstance().inject(this);

        // Runs before setContentView, so the window flags are in place before any layout is
        // attached.
        handlerStatusBar();

        int layoutId = MapBusinessFactory.getLayoutId(IEdPoiSelect.class);
        // A layout id of 0 skips setContentView, leaving the picker to attach to the default
        // content frame as it is.
        if (layoutId != 0) {
            setContentView(layoutId);
        }

        // When this returns null, none of the picker setup below runs. EventBus registration still
        // happens, so the unregister in onDestroy stays matched.
        poiSelector = MapBusinessFactory.createApi(this, 11, IEdPoiSelect.class);
        if (poiSelector != null) {
            // Logs the routeParams object, through its string form, to the online logger.
            LogUtils.onlineLogger().log("startNavi", "search navi params=" + routeParams);
            // The picker is configured with init first, then initNavi, then onCreate, so both
            // delegates are attached before its own creation runs. The options select the
            // MAP_TYPE_BD map type.
            poiSelector.init(
                    new SelectPoiBusinessOptions().mapType(MapType.MAP_TYPE_BD),
                    new PickLocationDelegate(),
                    new NavigationChoiceListener());

            // The NaviDelegate takes the current naviContext together with the customer phone,
            // order id, order type and order status from routeParams.
            poiSelector.initNavi(
                    new NaviDelegate(
                            naviContext,
                            routeParams.getCustomerContactPhone(),
                            routeParams.getOrderId(),
                            routeParams.getOrderType(),
                            routeParams.getOrderStatus()
                    ));

            // The content frame is the container, and the saved-state bundle is passed through
            // unchanged; it is null on a first launch.
            poiSelector.onCreate(
                    (ViewGroup) findViewById(android.R.id.content),
                    null,
                    savedInstanceState
            );
        }
        // Registers onCitySelected for HllCity events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        MethodTraceHelper.exit(4785768, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onCreate (Landroid.os.Bundle;)V");
    }


    /**
     * This callback and the lifecycle and result callbacks after it follow one pattern: super
     * first, then the same call forwarded to poiSelector only when it exists.
     */
    @Override
    protected void onResume() {
        MethodTraceHelper.enter(4835497, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onResume");
        super.onResume();
        if (poiSelector != null) {
            poiSelector.onResume();
        }
        MethodTraceHelper.exit(4835497, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onResume ()V");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        MethodTraceHelper.enter(4574914, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onSaveInstanceState");
        super.onSaveInstanceState(outState);
        if (poiSelector != null) {
            poiSelector.onSaveInstanceState(outState);
        }
        MethodTraceHelper.exit(4574914, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onSaveInstanceState (Landroid.os.Bundle;)V");
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        MethodTraceHelper.enter(4489024, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        if (poiSelector != null) {
            poiSelector.onRestoreInstanceState(savedInstanceState);
        }
        MethodTraceHelper.exit(4489024, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onRestoreInstanceState (Landroid.os.Bundle;)V");
    }

    @Override
    protected void onPause() {
        MethodTraceHelper.enter(1654556178, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onPause");
        super.onPause();
        if (poiSelector != null) {
            poiSelector.onPause();
        }
        MethodTraceHelper.exit(1654556178, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onPause ()V");
    }

    @Override
    protected void onDestroy() {
        MethodTraceHelper.enter(1324410293, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onDestroy");
        super.onDestroy();
        if (poiSelector != null) {
            poiSelector.onDestroy();
        }
        // Unregistering balances the register in onCreate. Without it, the default EventBus would
        // keep holding and delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        // Clearing the static keeps it from outliving this screen. A later launch passes null to
        // the NaviDelegate unless naviContext is assigned again first.
        naviContext = null;
        MethodTraceHelper.exit(1324410293, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onDestroy ()V");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodTraceHelper.enter(4565438, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (poiSelector != null) {
            poiSelector.onActivityResult(requestCode, resultCode, data);
        }
        MethodTraceHelper.exit(4565438, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onActivityResult (IILandroid.content.Intent;)V");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MethodTraceHelper.enter(4499970, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (poiSelector != null) {
            poiSelector.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        MethodTraceHelper.exit(4499970, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onRequestPermissionsResult (I[Ljava.lang.String;[I)V");
    }


    /**
     * Picks one of three paths by API level. Level 23 and up gets a white bar with dark icons, 21
     * and 22 get a transparent bar drawn over the content, and below 21 nothing changes.
     */
    private void handlerStatusBar() {
        MethodTraceHelper.enter(4474438, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.handlerStatusBar");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //23以上的版本用的是官方API来实现的
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            setStatusTextColor();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // On 21 and 22, the translucent flag plus a transparent color lets the content draw
            // under the status bar. The fitsSystemWindows step below then pads the content back
            // down.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //颜色盖在状态栏上
            window.setStatusBarColor(Color.TRANSPARENT);
            setStatusTextColor();
            //添加Fitwindows确保状态栏高度
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            // Only the first child of the content frame gets the flag, and the step is skipped
            // when the frame has no child.
            View childAt = contentView.getChildAt(0);
            if (childAt != null) {
                childAt.setFitsSystemWindows(true);
            }
        }
        MethodTraceHelper.exit(4474438, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.handlerStatusBar ()V");
    }


    /**
     * Called from both status-bar branches, and the manufacturer match ignores case.
     * setSystemUiVisibility replaces the decor view's whole flag set with the light-status-bar
     * flag alone, so any flags set earlier on it are cleared.
     */
    private void setStatusTextColor() {
        MethodTraceHelper.enter(4532185, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.setStatusTextColor");
        //小米还要额外实现，MIUI也是自定义属性
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            setStatusBarDarkMode(true, this);
        }
        //6.0是自带效果，直接通过decorView设置
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        MethodTraceHelper.exit(4532185, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.setStatusTextColor ()V");
    }


    /**
     * Looks up a vendor LayoutParams flag and the window's setExtraFlags method by reflection. The
     * flag always goes in as the second argument and as the first only when darkmode is true, so
     * true gives (flag, flag) and false gives (0, flag). The class comes from the runtime window,
     * so inherited public methods are found too. Any failure, such as the class being absent on
     * other builds, is caught and printed, and the method returns with no further effect.
     */
    private void setStatusBarDarkMode(boolean darkmode, Activity activity) {
        MethodTraceHelper.enter(4509369, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.setStatusBarDarkMode");
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // getInt is handed the class object as its receiver, which works only for a static
            // field; otherwise it throws and the catch below handles it.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            //通过MIUI的setExtraFlags设置状态栏深色模式
            HllPrivacyManager.invoke(extraFlagField, activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTraceHelper.exit(4509369, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.setStatusBarDarkMode (ZLandroid.app.Activity;)V");
    }


    /**
     * Delivered on the main thread. The stored city replaces routeParams as the source for city
     * id, name and coordinates, and a CityEvent tagged selectedCity is then posted to the default
     * bus for other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCitySelected(HllCity city) {
        MethodTraceHelper.enter(4867075, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onCitySelected");
        selectedCity = city;
        EventBus.getDefault().post(new CityEvent("selectedCity"));
        MethodTraceHelper.exit(4867075, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity.onCitySelected (Lcom.wellaria.zenverex.cdriver.common.map.entity.HllCity;)V");
    }


    // 地点选择回调接口实现类
    private class PickLocationDelegate implements IEdPickLocDelegate {
        /**
         * A fixed router path handed to the picker for its city-selection page.
         */
        @Override
        public String getSelectCityPageRouterPath() {
            return "/map/citySelector";
        }

        /**
         * With no routeParams this answers true, unlike the other routeParams getters, whose
         * defaults are 0 or an empty string.
         */
        @Override
        public boolean truckNavi() {
            MethodTraceHelper.enter(4511664, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.truckNavi");
            if (routeParams != null) {
                boolean truckNavi = routeParams.isTruckNavi();
                MethodTraceHelper.exit(4511664, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.truckNavi ()Z");
                return truckNavi;
            }
            MethodTraceHelper.exit(4511664, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.truckNavi ()Z");
            return true;
        }

        /**
         * This getter and the three vehicle-size getters below pass the routeParams value straight
         * through and fall back to 0 when routeParams is null.
         */
        @Override
        public int getCarType() {
            MethodTraceHelper.enter(515178007, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getCarType");
            if (routeParams != null) {
                int vehicleType = routeParams.getVehicleType();
                MethodTraceHelper.exit(515178007, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getCarType ()I");
                return vehicleType;
            }
            MethodTraceHelper.exit(515178007, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getCarType ()I");
            return 0;
        }

        /**
         * Always 0, whatever the selected city.
         */
        @Override
        public int getAbCityId() {
            return 0;
        }

        @Override
        public float getVehicleLength() {
            MethodTraceHelper.enter(1900077282, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getVehicleLength");
            if (routeParams != null) {
                float vehicleLength = routeParams.getVehicleLength();
                MethodTraceHelper.exit(1900077282, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getVehicleLength ()F");
                return vehicleLength;
            }
            MethodTraceHelper.exit(1900077282, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getVehicleLength ()F");
            return 0;
        }

        @Override
        public float getVehicleWidth() {
            MethodTraceHelper.enter(4795793, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getVehicleWidth");
            if (routeParams != null) {
                float vehicleWidth = routeParams.getVehicleWidth();
                MethodTraceHelper.exit(4795793, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getVehicleWidth ()F");
                return vehicleWidth;
            }
            MethodTraceHelper.exit(4795793, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getVehicleWidth ()F");
            return 0;
        }

        @Override
        public float getVehicleHeight() {
            MethodTraceHelper.enter(2120450544, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getVehicleHeight");
            if (routeParams != null) {
                float vehicleHeight = routeParams.getVehicleHeight();
                MethodTraceHelper.exit(2120450544, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getVehicleHeight ()F");
                return vehicleHeight;
            }
            MethodTraceHelper.exit(2120450544, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getVehicleHeight ()F");
            return 0;
        }

        /**
         * Returns an empty string, not null, when routeParams is missing.
         */
        @Override
        public String getOrderId() {
            MethodTraceHelper.enter(207974944, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getOrderId");
            if (routeParams != null) {
                String orderId = routeParams.getOrderId();
                MethodTraceHelper.exit(207974944, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getOrderId ()Ljava.lang.String;");
                return orderId;
            }
            MethodTraceHelper.exit(207974944, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getOrderId ()Ljava.lang.String;");
            return "";
        }

        /**
         * Source order is selectedCity, then routeParams, then 0, with the id string converted by
         * StringUtils2.toInt. For example, if routeParams names one city and an HllCity event then
         * brings another, this switches to the event city's id. getCityName, getLongitude and
         * getLatitude switch the same way.
         */
        @Override
        public int getCityId() {
            MethodTraceHelper.enter(52332737, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getCityId");
            if (null != selectedCity) {
                int cityId = StringUtils2.toInt(selectedCity.getCityId());
                MethodTraceHelper.exit(52332737, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getCityId ()I");
                return cityId;
            } else if (routeParams != null) {
                int cityId = StringUtils2.toInt(routeParams.getCityId());
                MethodTraceHelper.exit(52332737, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getCityId ()I");
                return cityId;
            }
            MethodTraceHelper.exit(52332737, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getCityId ()I");
            return 0;
        }

        /**
         * Same source order as getCityId, but the selected city's name comes from getNameCn while
         * routeParams supplies getCityName. With neither source it returns an empty string.
         */
        @Override
        public String getCityName() {
            MethodTraceHelper.enter(4447436, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getCityName");
            if (null != selectedCity) {
                String nameCn = selectedCity.getNameCn();
                MethodTraceHelper.exit(4447436, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getCityName ()Ljava.lang.String;");
                return nameCn;
            } else if (routeParams != null) {
                String cityName = routeParams.getCityName();
                MethodTraceHelper.exit(4447436, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getCityName ()Ljava.lang.String;");
                return cityName;
            }
            MethodTraceHelper.exit(4447436, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getCityName ()Ljava.lang.String;");
            return "";
        }

        /**
         * Coordinates follow the same source order, so they come from the same source as the city
         * id and name. With neither source, both come back as 0, the point 0,0.
         */
        @Override
        public double getLongitude() {
            MethodTraceHelper.enter(604095325, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getLongitude");
            if (null != selectedCity) {
                double longitude = selectedCity.getLongitude();
                MethodTraceHelper.exit(604095325, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getLongitude ()D");
                return longitude;
            } else if (routeParams != null) {
                double longitude2 = routeParams.getLongitude();
                MethodTraceHelper.exit(604095325, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getLongitude ()D");
                return longitude2;
            }
            MethodTraceHelper.exit(604095325, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getLongitude ()D");
            return 0;
        }

        @Override
        public double getLatitude() {
            MethodTraceHelper.enter(467827464, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getLatitude");
            if (null != selectedCity) {
                double latitude = selectedCity.getLatitude();
                MethodTraceHelper.exit(467827464, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getLatitude ()D");
                return latitude;
            } else if (routeParams != null) {
                double latitude2 = routeParams.getLatitude();
                MethodTraceHelper.exit(467827464, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getLatitude ()D");
                return latitude2;
            }
            MethodTraceHelper.exit(467827464, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocDelegateImpl.getLatitude ()D");
            return 0;
        }

        /**
         * From here to the end of the class, every override returns a fixed value (null, empty
         * string, 0, false or 500) or does nothing. Results such as those passed to
         * onConfirmResult and uploadEditLocation are therefore dropped.
         */
        @Override
        public List<VanOpenCity> findVanOpenCity2() {
            return null;
        }

        @Override
        public VanOpenCity getSelectCity(Context context) {
            return null;
        }

        @Override
        public void onConfirmResult(HashMap<String, Object> result) {

        }

        @Override
        public void uploadEditLocation(String lat, String lon, String reportParam, String egwReportParam) {

        }

        @Override
        public String getMapApiUrl() {
            return "";
        }

        @Override
        public int getRgeoOpen() {
            return 0;
        }

        @Override
        public int getRgeoDistance() {
            return 0;
        }

        @Override
        public void saveCrashReport2SD(long crashTime, String exceptionType, String fileName, String functionName, String errMsg) {

        }

        @Override
        public boolean addressOptimizationOpen() {
            return false;
        }

        @Override
        public boolean mapRgeoOpen() {
            return false;
        }

        /**
         * A fixed 500, regardless of routeParams or the selected city.
         */
        @Override
        public int getPoiSearchIntervalTime() {
            return 500;
        }

        @Override
        public String getBmkOnlineId() {
            return null;
        }

        @Override
        public void sendLocationReport() {
        }

        @Override
        public void requestMapRecABtest() {
        }

        @Override
        public void openMpassH5App() {
        }

        @Override
        public void prepareMpassH5App() {
        }

        @Override
        public boolean addressReportOpen() {
            return false;
        }
    }


    //导航回调监听
    private class NavigationChoiceListener implements IEdPickLocBusinessListener {
        /**
         * Each choice maps to one code for naviCallback.handle: onNaviClick sends 0, the next two
         * options send 2 and 3 in order, onInnerNavigation sends 1 and onCancel sends -1. The
         * activity itself does not finish on any of them.
         */
        @Override
        public void onNaviClick() {
            MethodTraceHelper.enter(4448716, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocBusinessListenerImpl.onNaviClick");
            naviCallback.handle(0);
            MethodTraceHelper.exit(4448716, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocBusinessListenerImpl.onNaviClick ()V");
        }

        @Override
        public void onBaiduNavigation() {
            MethodTraceHelper.enter(4377598, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocBusinessListenerImpl.onBaiduNavigation");
            naviCallback.handle(2);
            MethodTraceHelper.exit(4377598, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocBusinessListenerImpl.onBaiduNavigation ()V");
        }

        @Override
        public void onGaodeNavigation() {
            MethodTraceHelper.enter(4377490, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocBusinessListenerImpl.onGaodeNavigation");
            naviCallback.handle(3);
            MethodTraceHelper.exit(4377490, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocBusinessListenerImpl.onGaodeNavigation ()V");
        }

        @Override
        public void onInnerNavigation() {
            MethodTraceHelper.enter(4377676, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocBusinessListenerImpl.onInnerNavigation");
            naviCallback.handle(1);
            MethodTraceHelper.exit(4377676, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocBusinessListenerImpl.onInnerNavigation ()V");
        }

        @Override
        public void onCancel() {
            MethodTraceHelper.enter(4502655, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocBusinessListenerImpl.onCancel");
            naviCallback.handle(-1);
            MethodTraceHelper.exit(4502655, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$IEdPickLocBusinessListenerImpl.onCancel ()V");
        }
    }


}
