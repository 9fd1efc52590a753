/*
 * Shows the user's saved common routes as a list inside a host activity, driven by that host's
 * lifecycle calls: onCreate binds views and the toolbar's manage toggle, and each onResume fetches
 * the list again from the service. A successful fetch replaces commonRoutes, and initData then
 * builds a new adapter and sets the empty or filled views. Tapping a route turns its addresses
 * into Stop objects and hands them to mRouteDelegate, either at once or after a city_info request,
 * as chosen in onRouteItemClick. The fields commonRoutes, event and the bound views are shared by
 * all click and network callbacks, and setRouteDelegate must run before any item is tapped.
 */
package com.wellaria.zenverex.mb.selectpoi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.businesss.order.RouteListAdapter;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.ParseUtil;
import com.wellaria.zenverex.mb.api.route.IUserRouteList;
import com.wellaria.zenverex.mb.commom.consts.DefineAction;
import com.wellaria.zenverex.mb.commom.widget.DialogManager;
import com.wellaria.zenverex.mb.commom.widget.TipDialog;
import com.wellaria.zenverex.mb.selectpoi.ioc.IRouteDelegate;
import com.wellaria.zenverex.mb.selectpoi.utils.Convert2;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.CityInfoItem;
import com.wellaria.zenverex.mb.uselectpoi.model.CommonRoute;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.VehicleItem;
import com.wellaria.zenverex.module.event.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RouteListPage implements IUserRouteList {

    public static final String TAG = "RouteListPage";

    /**
     * mContext is the application context and is used for toasts, resources and preferences, while
     * mActivity is used for dialogs, starting activities, reading intent extras and finishing.
     */
    public final Context mContext;
    public final Activity mActivity;
    /**
     * Supplies the base URL, version code, language and access token passed to every request
     * builder below.
     */
    public final CommonDelegate mAppIoc;
    /**
     * Stays null until the first successful list fetch, so the manage toggle checks it before
     * notifying.
     */
    public RouteListAdapter adapter;
    public TextView mangeV;
    public ListView routeList;
    public LinearLayout noRouteV;
    public TextView add_route_tv;
    public Button addRoute;
    /**
     * True while the page is in manage mode; in that mode item taps are ignored and the add button
     * is hidden.
     */
    public boolean event;
    public Toolbar mToolbar;
    public TipDialog bigCarTipDialog;
    /**
     * Loading dialog of the city_info request; a field rather than a local so onDestroy can
     * dismiss it.
     */
    public Dialog pd;

    /**
     * Replaced wholesale by each successful fetch; the item click handler indexes it by position,
     * which matches the rows because the adapter is built on this same list.
     */
    public ArrayList<CommonRoute> commonRoutes = new ArrayList<>();

    /**
     * Only captures the activity, its application context and the common delegate; views are bound
     * later in onCreate.
     */
    public RouteListPage(Activity activity, int flag) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mAppIoc = DelegateHolder.getInstance().getCommonDelegate();
    }

    /**
     * Layout whose views onCreate looks up by id (routeList, noRouteV, add_route, add_route_tv).
     */
    public static int getLayoutId(){
        return R.layout.mbsp_route_manage_route_list;
    }

    @Override
    public void onCreate(ViewGroup viewGroup, Toolbar toolbar, Bundle bundle) {
        LogUtils.debug(TAG, "onCreate viewGroup = " + viewGroup + ",toolbar = " + toolbar + ",bundle = " + bundle);
        mToolbar = toolbar;
        routeList = (ListView) viewGroup.findViewById(R.id.routeList);
        routeList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        CommonRoute route = commonRoutes
                                .get(position);
                        if (null != route) {
                            onRouteItemClick(route);
                        }
                    }
                });
        noRouteV = (LinearLayout) viewGroup.findViewById(R.id.noRouteV);
        addRoute = (Button) viewGroup.findViewById(R.id.add_route);
        add_route_tv = (TextView) viewGroup.findViewById(R.id.add_route_tv);
        setToolBar();
        initView();
    }

    @Override
    public void onResume() {
        LogUtils.debug(TAG, "onResume this = " + this);
        // Refetching on every resume makes a route added on the add-route screen appear when the
        // user comes back.
        getCommonRouteList();
    }

    @Override
    public void setRouteDelegate(IRouteDelegate routeDelegate) {
        LogUtils.debug(TAG, "setRouteDelegate routeDelegate = " + routeDelegate);
        // onRouteItemClick and its helpers call this delegate without a null check, so it has to
        // be set before the first tap.
        mRouteDelegate = routeDelegate;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        LogUtils.debug(TAG, "onDestroy this = " + this);
        // Dismisses the page's own dialogs so they are not left attached to a destroyed activity.
        if (null != pd && pd.isShowing()) {
            pd.dismiss();
        }
        if (null != bigCarTipDialog) {
            bigCarTipDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Upper bound on saved routes; both add controls refuse to navigate once the list holds this
     * many.
     */
    public static final int ROUTE_LIST_MAX_COUNT = 30;

    private void initView(){
        // The button and the text view run the same check; refreshList shows the text only when
        // the list is empty and the button only when it is not. With 30 routes saved, 30 >= 30
        // shows the toast and returns without navigating.
        addRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonRoutes.size() >= ROUTE_LIST_MAX_COUNT) {
                    Toast.makeText(mContext, "已保存了" + ROUTE_LIST_MAX_COUNT + "条常用路线，无法添加更多路线！", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                StatReporter.report("addRoteTemplte", null);
                Intent intent = new Intent();
                // Implicit intent resolved by action string plus the default category, so some
                // activity must declare this action for startActivity to succeed.
                intent.setAction("com.mapsdk.mapbusiness.route.add");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                mActivity.startActivity(intent);
            }
        });
        add_route_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonRoutes.size() >= ROUTE_LIST_MAX_COUNT) {
                    Toast.makeText(mContext, "已保存了" + ROUTE_LIST_MAX_COUNT + "条常用路线，无法添加更多路线！", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                StatReporter.report("addRoteTemplte", null);
                Intent intent = new Intent();
                intent.setAction("com.mapsdk.mapbusiness.route.add");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 初始化toolbar相关的view
     */
    private void setToolBar() {
        mToolbar.setNavigationIcon(mContext.getResources()
                .getDrawable(R.drawable.mbsp_ic_close));

        // The manage toggle is built in code and added to the toolbar with right gravity and a
        // 56dp height.
        mangeV = new TextView(mContext);
        mangeV.setText(R.string.manager);
        mangeV.setPadding(DisplayUtils.dp2px(mContext, 8), 0, DisplayUtils.dp2px(mContext, 16), 0);
        mangeV.setGravity(Gravity.CENTER);
        mangeV.setTextColor(Color.parseColor("#666666"));
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        params.height = DisplayUtils.dp2px(mContext, 56);
        mangeV.setLayoutParams(params);
        mToolbar.addView(mangeV);
        mangeV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips manage mode. Entering it hides the add button and sets showBottom true on
                // every route, leaving it does the reverse, and the adapter is then notified so
                // the rows redraw with the new flag.
                event = !event;
                mangeV.setText(event ? R.string.finish : R.string.manager);
                if (event) {
                    addRoute.setVisibility(View.GONE);
                } else {
                    addRoute.setVisibility(View.VISIBLE);
                }
                int size = commonRoutes.size();
                if (event) {
                    for (int i = 0; i < size; i++) {
                        commonRoutes.get(i).setShowBottom(true);
                    }
                } else {
                    for (int i = 0; i < size; i++) {
                        commonRoutes.get(i).setShowBottom(false);
                    }
                }
                // Guards taps made before the first fetch has created the adapter.
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    public Activity getActivity() {
        return mActivity;
    }

    private void initData() {

        // A new adapter is created for each successful fetch and bound to the freshly parsed list,
        // and resetToolbar then leaves manage mode, so any refresh exits manage mode.
        adapter = new RouteListAdapter(this,
                commonRoutes);
        routeList.setAdapter(adapter);
        refreshList();
        resetToolbar();

    }

    public IRouteDelegate mRouteDelegate;

    // 从常用路线列表中点击进入
    private void onRouteItemClick(CommonRoute route) {
        if (event) {
            return;
        }
        List<Stop> stops = new ArrayList<>();
        for (AddrInfo info : route.getAddr_info()) {
            Stop stop = Convert2.addrInfo2Stop(info,
                    mRouteDelegate.findCityStr(info.getCity_id()));
            stop.setPlace_type("2");
            stop.setSrc_tag("frequent_rp");
            stops.add(stop);
        }


        // The first stop's city decides the path; findVanOpenCity returning null for it, or an
        // empty city, ends in the "city not open" toast.
        String city = stops.get(0).getCity();
        if (!TextUtils.isEmpty(city) && Convert2.findVanOpenCity(city, mRouteDelegate.findVanOpenCity2()) != null) {
            String orderCity = ApiUtils.getOrderCity(mContext);
            // If this city string does not contain the host's current city, or no current city is
            // known, city info is fetched first, passing 0 as the located city. Otherwise the stops
            // are saved and confirmed at once and a refreshPrice event is posted.
            if (TextUtils.isEmpty(orderCity) || !stops.get(0).getCity().contains(orderCity)) {
                // The matched open city's locality id becomes city_id of the city_info request,
                // and 0 is sent as the located city.
                int intValue = Convert2.findVanOpenCity(stops.get(0).getCity(), mRouteDelegate.findVanOpenCity2()).getIdvanLocality();
                getCityInfoItems(intValue, 0, stops);
            } else {
                confirm(stops, true);
                EventMessage message = new EventMessage("refreshPrice");
                message.params.put("from", "commonn_route");
                EventBus.getDefault().post(message);
            }
        } else {
            Toast.makeText(mContext, "当前城市未开通", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * needExecute is true only on the direct path, where the stops are saved to the delegate as
     * JSON with the first stop's city; executeDifferentCity passes false because it has already
     * handed them over. Then events and stats are posted, and fromIndex 0 reports the pickup side
     * ("发货地") and any other value the delivery side ("收货地").
     */
    private void confirm(List<Stop> stops, boolean needExecute) {
        if (needExecute) {
            mRouteDelegate.saveOrderInfo(new Gson().toJson(stops), stops.get(0).getCity());
        }
        EventBus.getDefault().post("finishPickLocation");
        StatReporter.report("clickRoteTemplteOrder", null);
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("search_behavior", "在常用路线列表点击某一条路线");
        params.put("address_is_empty", mActivity.getIntent().getBooleanExtra("address_is_empty", false));
        params.put("apporder_09", mActivity.getIntent().getIntExtra("fromIndex", 0) == 0 ? "发货地" : "收货地");
        StatReporter.report("set_poi", params);
        // With the IS_FLUTTER preference set to 1 the page posts close events and finishes its
        // activity; with any other value, including the default 0, the delegate navigates to the
        // main page.
        if(SpUtils.getIntValue(mContext,DefineAction.IS_FLUTTER,0 )==1){
            EventBus.getDefault().post("closeActivity");
            EventBus.getDefault().post("commonn_route_selected");
            mActivity.finish();
        }else{
            mRouteDelegate.naviToMainPage();
        }
    }

    /**
     * GET with method common_route_list and empty args "{}". The loading dialog is dismissed on
     * both outcomes, but only while the activity is not finishing.
     */
    private void getCommonRouteList() {
        final Dialog loadingDialog = DialogManager.getInstance().createLoadingDialog(mActivity);
        loadingDialog.show();
        new ServiceApi.Builder()
                .setBaseUrl(mAppIoc.getAppKey())
                .addHostKv("_m", "common_route_list")
                .setAppSource(mAppIoc.getAppVersionCode())
                .setToken(mAppIoc.getLanguage())
                .setUserMd5(mAppIoc.getAccessToken())
                .addHostKv("args", "{}")
                .build()
                .makeGetRequest(new JsonServiceCallback() {
                    @Override
                    public void onServiceCallback(int code, int subCode, JsonResult jsonResult, Object extra) {
                        LogUtils.info(TAG, "jsonResult = " + jsonResult);
                        if (subCode == 0) {
                            if (null != mActivity && !mActivity.isFinishing()) {
                                if(loadingDialog != null && loadingDialog.isShowing())loadingDialog.dismiss();
                            }
                            Gson gson = new Gson();

                            try {
                                // On a JSON syntax error the assignment does not happen, so the
                                // old list stays and initData is skipped.
                                commonRoutes = gson
                                        .fromJson(
                                                jsonResult.getData()
                                                        .getAsJsonArray(
                                                                "common_route"),
                                                new TypeToken<List<CommonRoute>>() {
                                                }.getType());
                                initData();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Failure keeps commonRoutes and the current views unchanged and only
                            // reports the error in the log and a toast.
                            if (null != mActivity && !mActivity.isFinishing()) {
                                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                            }
                            LogUtils.error(TAG, "获取常用路线列表失败");
                            Toast.makeText(mContext, "获取常用路线列表失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Requires a non-null adapter, so it runs only from initData or after a delete. An empty list
     * shows the empty view and the add text and hides the list and the add button; a non-empty
     * list does the reverse.
     */
    private void refreshList() {
        noRouteV.setVisibility(commonRoutes.size() == 0 ? View.VISIBLE : View.GONE);
        routeList.setVisibility(commonRoutes.size() == 0 ? View.GONE : View.VISIBLE);
        add_route_tv.setVisibility(commonRoutes.size() == 0 ? View.VISIBLE : View.GONE);
        addRoute.setVisibility(commonRoutes.size() == 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
        setAddBtn(commonRoutes);
    }

    /**
     * Always leaves manage mode and hides the manage toggle when there are no routes, since there
     * is nothing to manage then.
     */
    private void resetToolbar() {
        event = false;
        mangeV.setText(R.string.manager);
        mangeV.setVisibility(commonRoutes.size() == 0 ? View.GONE : View.VISIBLE);
        addRoute.setVisibility(commonRoutes.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void setAddBtn(List<CommonRoute> list) {
        // Paints the add button with the primary orange color on every refresh.
        addRoute.setBackgroundColor(mContext.getResources().getColor(R.color.primary_orange));
    }

    /**
     * Sends the route id as JSON args to del_common_route. On status 0 the route is removed from
     * the local list by ArrayList.remove and the views are refreshed, and if that removed the last
     * route the toolbar is reset. On failure the list is left as it was.
     */
    public void delRoute(final CommonRoute route) {
        final Dialog loadingDialog = DialogManager.getInstance().createLoadingDialog(mActivity);
        loadingDialog.show();
        Map<String, String> args = new HashMap<>(8);
        args.put("id", String.valueOf(route.getId()));
        new ServiceApi.Builder()
                .setBaseUrl(mAppIoc.getAppKey())
                .addHostKv("_m", "del_common_route")
                .setAppSource(DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode())
                .setToken(mAppIoc.getLanguage())
                .setUserMd5(mAppIoc.getAccessToken())
                .addHostKv("args", new Gson().toJson(args))
                .build()
                .makeGetRequest(new JsonServiceCallback() {
                    @Override
                    public void onServiceCallback(int id, int statusCode, JsonResult jsonResult, Object result) {
                        LogUtils.info(TAG, "jsonResult = " + jsonResult);
                        if (statusCode == 0) {
                            if (null != mActivity && !mActivity.isFinishing()) {
                                if(loadingDialog != null && loadingDialog.isShowing())loadingDialog.dismiss();
                            }
                            Toast.makeText(mContext, "删除常用路线成功", Toast.LENGTH_LONG).show();
                            commonRoutes.remove(route);
                            refreshList();
                            if (commonRoutes.size() == 0) {
                                resetToolbar();
                            }
                        } else {
                            if (null != mActivity && !mActivity.isFinishing()) {
                                if(loadingDialog != null && loadingDialog.isShowing())loadingDialog.dismiss();
                            }
                            LogUtils.error(TAG, "删除常用路线失败");
                            Toast.makeText(mContext, "删除常用路线失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Returns silently when the city has no vehicle list. If no vehicle has is_big_vehicle equal
     * to 1 a tip dialog is shown and the route is not applied; for example flags [0, 0] show the
     * dialog, while [0, 1] stops at the second item and continues to executeDifferentCity.
     */
    private void tipTruck(final CityInfoItem cityInfoItems, final List<CityInfoItem> cityInfoItemList, final List<Stop> stops) {

        List<VehicleItem> vehicleItems = cityInfoItems.getVehicleItems();
        if (vehicleItems == null || vehicleItems.size() == 0) {
            return;
        }

        boolean flag = false;

        for (int i = 0; i < vehicleItems.size(); i++) {
            VehicleItem videItem = vehicleItems.get(i);

            if (videItem.getIs_big_vehicle() == 1) {
                flag = true;
                break;
            }
        }

        if (!flag) {

            bigCarTipDialog = new TipDialog(mActivity, mContext.getResources().getString(R.string.commonroute_bigcar_nopass_tips),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            bigCarTipDialog.dismiss();
                        }

                    });

            bigCarTipDialog.show();
            return;
        }

        executeDifferentCity(stops, cityInfoItemList);
    }

    /**
     * Skipped when the activity is finishing. Requests city_info for cityId with revision set to
     * locatedCityId and the vehicle price, spec and standard fetch flags set to 1.
     */
    private void getCityInfoItems(int cityId, int locatedCityId, final List<Stop> stops) {
        if(mActivity.isFinishing()){return;}
        pd = DialogManager.getInstance().createLoadingDialog(mActivity);
        pd.show();
        Map<String, Integer> args = new HashMap<>();
        args.put("city_id", cityId);
        args.put("revision", locatedCityId);
        args.put("fetch_vehicle_price", 1);
        args.put("fetch_spec_req", 1);
        args.put("fetch_vehicle_std", 1);
        new ServiceApi.Builder().setBaseUrl(mAppIoc.getAppKey())
                .addHostKv("_m", "city_info")
                .setAppSource(DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode())
                .setToken(mAppIoc.getLanguage())
                .setUserMd5(mAppIoc.getAccessToken())
                .addHostKv("args", new Gson().toJson(args)).build()
                .makeGetRequest(new JsonServiceCallback() {
                    @Override
                    public void onServiceCallback(int reqId, int subCode, JsonResult jsonResult, Object o) {
                        // pd is dismissed for every response, successful or not.
                        if (null != pd) {
                            pd.dismiss();
                        }
                        if (subCode == 0) {

                            List<CityInfoItem> cityInfoItemList = ParseUtil
                                    .cityInfoItems(jsonResult
                                            .getData()
                                            .getAsJsonArray("city_info_item"));

                            // Only the first city item is checked for vehicles, but the whole list
                            // is passed on. A failed response or an empty list ends here without
                            // any message.
                            if (cityInfoItemList.size() > 0) {

                                CityInfoItem cityInfoItems = cityInfoItemList.get(0);
                                // A last select type of 5 routes through the big-vehicle check in
                                // tipTruck before the stops are applied.
                                if (mRouteDelegate.getLastSelectType() == 5) {
                                    tipTruck(cityInfoItems, cityInfoItemList, stops);
                                } else {
                                    executeDifferentCity(stops, cityInfoItemList);
                                }
                            }

                        }
                    }
                });

    }

    private void executeDifferentCity(final List<Stop> stops, final List<CityInfoItem> cityInfoItemList) {
        // Hands the stops and the full city info list to the delegate as JSON and posts
        // refreshPriceFromRoute. It then calls confirm with false so the stops are not saved a
        // second time.
        mRouteDelegate.executeDifferentCity(new Gson().toJson(stops), new Gson().toJson(cityInfoItemList));
        EventBus.getDefault().post(new EventMessage("refreshPriceFromRoute"));
        confirm(stops, false);
    }
}
