package com.wellaria.zenverex.mb.euselectpoi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.PoiTracker;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.commom.widget.RippleBackground;
import com.wellaria.zenverex.mb.commom.widget.TipDialog;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SourceEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wellaria.zenverex.module.event.HashMapEvent;
import com.wellaria.zenverex.search.GeocodeSearch2;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One pick-location page that finds its views in the given root, drives the map, location client
 * and POI search, and hands results out through userDelegate. It is both an EventBus subscriber
 * and a listener, so it stays registered from onCreate to onDestroy.
 */
public class EuPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, INewCompanyPoiSelect, SuggestLocCallback {
    /**
     * Static, so it is shared by every instance. It is read only when aMapView.onCreate runs, so a
     * change takes effect on the next page created.
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;
    public final Context context;
    public final Activity activity;
    public HLLMapView aMapView;
    public MLocationListenner myListener;
    public HLLLocationClient mLocClient;
    public GeocodeSearch2 search;
    public Button btnConfirm;
    public ImageButton flLocateMe;
    public ImageView imgPointer;
    public LatLng lastMapCenter;
    public CustomSearchView searchView;
    public String selectCity;
    public TextView selectedCityTV;
    public String stopStr;
    public int fromPage;
    public TextView tvLocation;
    public LinearLayout llAddressInfo;
    public SearchResultView mSearchResultView;
    public EditText mContactFloor;
    public EditText mContactPhone;
    public EditText mContactName;

    public TextView contact;
    public LinearLayout supply_info;
    public LinearLayout ll_pick_address;
    public LinearLayout bottom_pick_address;
    public TextView pick_back;
    public TextView bottom_info_title;
    public TextView tv_address;
    public TextView tv_address_bottom;
    public RippleBackground rippleBackground;
    public TextView tv_address_detail;
    public TextView tv_phone_recommend;
    public TextView tv_phonecheck;
    public TextView mock_contact_phone_width;

    public String contactName;
    public LinearLayout infoWindow;
    public ImageView image_name_delete;
    public ImageView image_phone_delete;

    public int fromIndex;
    public Stop mStop;
    public String mPlaceName;
    public String mAddress;
    public boolean isTouchMove;
    public Timer timer;
    public TimerTask timerTask;
    public Runnable reverseGeoCodeRunnable;
    public String searchClickSource;

    public final int mAppSource;

    public boolean isBigTruck;
    public int vehicle_select_id;

    public Handler mMainhandler;
    public IEuPickLocDelegate userDelegate;

    public boolean address_report;
    public boolean lbs_site_selection;
    public TipDialog bigCarTipDialog;

    public Dialog guideDialog;
    public Dialog pd;

    public int LOADING;

    public View view;

    public RelativeLayout dispatchPlaceLayout;
    public Handler mAnimHandler;
    public TextView dispatchPlaceDesc;


    @Override
    public void onCreate(ViewGroup root, Toolbar toolbar, Bundle savedInstanceState) {


        aMapView = root.findViewById(R.id.map);
        searchView = root.findViewById(R.id.searchView);
        tvLocation = root.findViewById(R.id.tvLocationELM);
        btnConfirm = root.findViewById(R.id.btnConfirm);
        flLocateMe = root.findViewById(R.id.flLocateMe);
        imgPointer = root.findViewById(R.id.imgvPointerELM);
        llAddressInfo = root.findViewById(R.id.ll_address_info);
        mSearchResultView = root.findViewById(R.id.ll_search_result);

        mContactFloor = root.findViewById(R.id.contact_floor);
        mContactPhone = root.findViewById(R.id.contact_phone);
        mContactName = root.findViewById(R.id.contact_name);
        supply_info = root.findViewById(R.id.supply_info);
        contact = root.findViewById(R.id.contact);
        bottom_info_title = root.findViewById(R.id.bottom_info_title);
        tv_address = root.findViewById(R.id.tv_address);
        tv_address_bottom = root.findViewById(R.id.tv_address_bottom);
        tv_address_detail = root.findViewById(R.id.tv_address_detail);
        tv_phone_recommend = root.findViewById(R.id.tv_phone_recommend);
        tv_phonecheck = root.findViewById(R.id.tv_phonecheck);
        mock_contact_phone_width = root.findViewById(R.id.mock_contact_phone_width);
        selectedCityTV = root.findViewById(R.id.selectedCity);
        pick_back = root.findViewById(R.id.pick_back);
        image_name_delete = root.findViewById(R.id.image_name_delete);
        image_phone_delete = root.findViewById(R.id.image_phone_delete);
        infoWindow = root.findViewById(R.id.infowindow);
        ll_pick_address = root.findViewById(R.id.pick_address);
        bottom_pick_address = root.findViewById(R.id.pick_address_1);
        rippleBackground = root.findViewById(R.id.ripple);
        dispatchPlaceLayout = root.findViewById(R.id.dispatchPlaceLayout);
        dispatchPlaceDesc = root.findViewById(R.id.dispatch_place_desc);

        // Every view must be found before this point, because the init calls below use them.
        aMapView.onCreate(savedInstanceState, MAP_TYPE);
        initCustomStyleMap();
        // Registration is matched by the unregister in onDestroy. Without that, the bus would keep
        // this page alive and keep delivering events to it after destroy.
        EventBus.getDefault().register(this);
        resetMapViewWidthAndHeight();
        // populateInitData must run first: the lines below read fromPage, address_report and
        // lbs_site_selection.
        populateInitData(activity.getIntent());
        loadGlobalConfig();
        mSearchResultView.setFromPage(fromPage);
        mSearchResultView.setAbSwitch(address_report, lbs_site_selection);
        // The mPaaS H5 app is prepared only for app source 1, from page 0, with address_report on.
        if (mAppSource == 1 && fromPage == 0 && address_report) {
            userDelegate.prepareMpassH5App();
        }
        initCityMap();
        requestPermission();
        initSearchResultPopView();
        initData();
        initUI();
        initOrangeManager();
        initMap();
        PoiTracker.reportPoi(fromIndex, stopStr, new HashMap<>());
        delayRequestHistory();
    }

    @Override
    public void onDestroy() {
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
        cancelAllAnim();
        if (mLocClient != null) {
            mLocClient.stopLocation();
            if (myListener != null) {
                mLocClient.unRegisterLocationListener(myListener);
            }
        }
        if (null != search) {
            search = null;
        }
        if (aMapView.getMap() != null) {
            aMapView.getMap().setMyLocationEnabled(false);
            aMapView.getMap().clear();
        }
        if (aMapView != null) {
            aMapView.onDestroy();
            aMapView = null;
        }

        if (bigCarTipDialog != null) {
            bigCarTipDialog.dismiss();

        }
        EventBus.getDefault().unregister(this);
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        if (null != timerTask) {
            timerTask.cancel();
        }
        if (null != timer) {
            timer.cancel();
        }
        timerTask = null;
        timer = null;
        if (mAnimHandler != null) {
            // Passing null removes every pending callback and message, not just one runnable.
            mAnimHandler.removeCallbacksAndMessages(null);
            mAnimHandler = null;
        }
        if (mMainhandler != null) {
            // This also drops any pending reverseGeoCodeRunnable, so no geocode result lands on a
            // destroyed page.
            mMainhandler.removeCallbacksAndMessages(null);
            mMainhandler = null;
        }
        destoryOrangeManager();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMapEvent event) {
        if (event.type.equals("currentCityChanged")) {
            HashMap<String, Object> params = event.getParams();
            selectCity = (String) params.get("city");
            setSelectCity(selectCity);
        }
        if (event.type.equals("finishPickLocation")) {
            activityFinish();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(searchView.getWindowToken(),
                            0); //强制隐藏键盘
        }

        if ("event_select_consignor_to_order".equals(event.type)) {
            activityFinish();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(searchView.getWindowToken(), 0); //强制隐藏键盘
        }
        if ("COMMON_LIST".equals(event.type)) {
            searchClickSource = "来自常用地址";
            HashMap<String, Object> params = event.getParams();
            com.google.gson.Gson gson = new Gson();
            // The "item" param is turned back into text and parsed as JSON, so any value whose
            // toString is valid AddrInfo JSON works.
            AddrInfo item = gson.fromJson(params.get("item").toString(), AddrInfo.class);
            this.mStop = MapMarkerUtils.toStop(item);
            LogUtils.error("=====mStop===", new Gson().toJson(mStop));
            int position = (Integer) params.get("position");
            SearchItem model = new SearchItem();
            model.setPoid(item.getPoi_id());
            model.setAddress(item.getAddr());
            model.setName(item.getName());
            model.setContactName(item.getContacts_name());
            model.setContactPhone(item.getContacts_phone_no());
            model.setCity(item.getCity_name());
            model.setFloor(item.getHouse_number());
            // The map needs Baidu coordinates. The order is stored BD09, then GCJ-02, then WGS-84,
            // and a 0.0 latitude or longitude counts as absent. Converted values are written back
            // into mStop so later reads find BD09 directly. If all three are absent, the model
            // keeps no Baidu coordinates.
            if (mStop != null && mStop.getLocation_baidu() != null && mStop.getLocation_baidu().getLatitude() != 0.0 && mStop.getLocation_baidu().getLongitude() != 0.0) {
                model.setBaiduLat(mStop.getLocation_baidu().getLatitude());
                model.setBaiduLng(mStop.getLocation_baidu().getLongitude());
            } else if (mStop != null && mStop.getLatLonGcj() != null && mStop.getLatLonGcj().getLatitude() != 0.0 && mStop.getLatLonGcj().getLongitude() != 0.0) {
                Location location = SpLocationUtils.gcj02ToBd09(mStop.getLatLonGcj().getLatitude(), mStop.getLatLonGcj().getLongitude());
                model.setBaiduLat(location.getLatitude());
                model.setBaiduLng(location.getLongitude());
                mStop.setLocation_baidu(location);
            } else if (mStop != null && mStop.getLatLng() != null && mStop.getLatLng().getLatitude() != 0.0 && mStop.getLatLng().getLongitude() != 0.0) {
                Location location = SpLocationUtils.wgs84ToBd09(mStop.getLatLng().getLatitude(), mStop.getLatLng().getLongitude());
                model.setBaiduLat(location.getLatitude());
                model.setBaiduLng(location.getLongitude());
                mStop.setLocation_baidu(location);
            }
            onListToMapEvent(model, position);
        }
    }

    public void onListToMapEvent(SearchItem model, int position) {
        // Cancel a pending reverse geocode so it cannot overwrite the address just picked from the
        // list.
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        isTouchMove = false;
        mContactFloor.setText(model.getFloor());
        mContactPhone.setText(model.getContactPhone());
        contactName = model.getContactName();
        mContactName.setText(TextUtils.isEmpty(model.getContactName()) ? "" :
                model.getContactName());

        mPlaceName = model.getName();
        mAddress = model.getAddress();
        model.setSrc_tag("frequent_list");

        // If the place name is empty, the address is shown instead.
        tv_address_bottom.setText(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
        setPinLocationInfo(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
        tv_address_detail.setText(mAddress);

        ll_pick_address.setVisibility(View.VISIBLE);
        String src_tag = model.getSrc_tag();
        StringUtils.isEmpty(src_tag);

        // The locate button turns blue only when the picked entry is flagged as the current
        // location.
        if (model.getIs_current_location()==1){
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset);
        }else {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset);
        }

        dispatchPlaceLayout.setVisibility(View.GONE);
        //click 神策上报
        setChickItemSensorsReport(model, 1, position);
        //选中地址点击地图上移
        itemClickToMap(model, 1, position);

    }

    public void onListViewItemClick(AdapterView<?> parent, int itemPosition, int FROM) {
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        isTouchMove = false;
        // A list with header or footer views wraps its adapter in HeaderViewListAdapter. It is
        // unwrapped so itemPosition indexes the PoiSearchAdapter items directly.
        PoiSearchAdapter adapter = null;
        if (parent.getAdapter() instanceof PoiSearchAdapter) {
            adapter = (PoiSearchAdapter) parent.getAdapter();
        }else if (parent.getAdapter() instanceof HeaderViewListAdapter){
            adapter = (PoiSearchAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
        }
        SearchItem model = (SearchItem) adapter.getItems().get(itemPosition);
        mContactFloor.setText(model.getFloor());
        mContactPhone.setText(model.getContactPhone());
        contactName = model.getContactName();
        mContactName.setText(TextUtils.isEmpty(model.getContactName()) ? "" :
                model.getContactName());
        mPlaceName = model.getName();
        mAddress = model.getAddress();
        // 2: recommend list, 3: suggestion list, 1: frequent list
        String src_tag = "";

        // FROM 2 gives "rec_list" or "rec_list_current_location". FROM 3 gives "sug_list", FROM 1
        // gives "frequent_list", and any other value leaves the tag empty.
        src_tag = FROM == 2 ? model.isCurrentLocation() ? "rec_list_current_location" :
                "rec_list" : src_tag;

        src_tag = FROM == 3 ? "sug_list" :
                FROM == 1 ? "frequent_list" : src_tag;

        model.setSrc_tag(src_tag);
        tv_address_bottom.setText(mPlaceName);
        setPinLocationInfo(mPlaceName);
        tv_address_detail.setText(mAddress);

        ll_pick_address.setVisibility(View.VISIBLE);
        // && binds tighter than ||, so the icon is blue if the tag is "rec_list_current_location"
        // or if the model is flagged as the current location.
        if (!StringUtils.isEmpty(src_tag)&&"rec_list_current_location".equals(src_tag)||model.getIs_current_location()==1){
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset);
        }else {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset);
        }
        dispatchPlaceLayout.setVisibility(View.GONE);

        //click 神策上报
        setChickItemSensorsReport(model, FROM, itemPosition);
        //选中地址点击地图上移
        itemClickToMap(model, FROM, itemPosition);


    }

    public void onMapStatusChangeFinish(LatLng target) {
        lastMapCenter = target;

        // Any finished map move resets the locate icon to grey and disables confirm until the
        // search for the new center finishes.
        flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset);
        btnConfirm.setEnabled(false);
        if (mStop != null) {
            // Suggestions belong to the previous center, so they are dropped before the new
            // search.
            mStop.setSuggestItems(null);
        }

        mapChangeSearch(target, true, 6);
        // The info window shows the loading state with empty text while mapChangeSearch is
        // running.
        setInfoWindowContent("", "", LOADING);
        dispatchPlaceLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 12 is the location request. Only the first grant result is checked, and location
        // starts only if it was granted.
        if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                initMyLocation();
            } else {
                CustomToast.makeShow(context, "请在手机设置中开启位置信息权限");
            }
        }else if (requestCode == 1){
            LogUtils.info("perm", "======111========onRequestPermissionsResult====" + grantResults.length);

            if (verifyPermissions(grantResults)) {
                LogUtils.info("perm", "======1112========onRequestPermissionsResult");

                go2Contacts();
            } else {
                LogUtils.info("perm", "======1113========onRequestPermissionsResult");

                Toast.makeText(activity, "您尚未开启速达APP通讯录授权，暂不能使用该功能，请到相关设置中开启", Toast.LENGTH_SHORT).show();
            }
        }else {
            LogUtils.info("perm", "======222========onRequestPermissionsResult");
        }


    }

    public void reportsuccessSetPoi() {
        // A negative fromIndex means nothing is reported.
        if (fromIndex < 0) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();

        // Index 0 is labelled as the sender stop and any positive index as the receiver stop.
        if (fromIndex == 0) {
            map.put("apporder_success_poi", "发货地");
        } else if (fromIndex > 0) {
            map.put("apporder_success_poi", "收货地");
        }
        // business_type is 5 for a big truck and 1 otherwise.
        map.put("business_type", isBigTruck ? 5 : 1);

        map.put("frame_city", userDelegate.getSelectCity(context) == null ? "" : userDelegate.getSelectCity(context).getName());
        String orderCity = ApiUtils.getOrderCity(context);
        // The vehicle name is looked up by the city id resolved from the order city string, not by
        // the frame city.
        int cityId = ApiUtils.findCityIdByStr(context, orderCity);
        map.put("vehicle_select_name", ApiUtils.findVehicleName(context, cityId, vehicle_select_id));
        map.put("vehicle_select_id", vehicle_select_id);

        // This default is overwritten below when the stop came from a recommended or suggested
        // point. mStop must be set before this call.
        map.put("selection_behavior", getSelectionBehavior());
        String source = mStop.getSource();
        if (source != null) {
            if (SourceEnum.RECOMMEND.equals(source)) {
                map.put("selection_behavior", "使用推荐点");
            } else if (SourceEnum.SUGGEST.equals(source)) {
                map.put("selection_behavior", "使用小橙点");
            }
        }
        StatReporter.report("success_set_poi", map);

    }
}
