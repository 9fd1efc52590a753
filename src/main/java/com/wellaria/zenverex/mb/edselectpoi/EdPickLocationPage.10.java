package com.wellaria.zenverex.mb.edselectpoi;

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
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.api.selectpoi.IEdPoiSelect;
import com.wellaria.zenverex.mb.commom.widget.RippleBackground;
import com.wellaria.zenverex.mb.edselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.edselectpoi.search.SearchResultView;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.module.event.HashMapEvent;
import com.wellaria.zenverex.search.GeocodeSearch2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map page for picking an address: the user drags the map pin, searches, or picks from the
 * frequent, recommended or suggestion lists, and the chosen stop is shown in the bottom panel. It
 * receives clicks, list-child clicks and EventBus events, so it must be registered in onCreate and
 * unregistered in onDestroy.
 */
public class EdPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IEdPoiSelect, SuggestLocCallback {

    public HLLMapView aMapView;
    public IEdPickLocBusinessListener businessListener;

    /**
     * Static, so every instance shares one map type; the list picks below fill only Baidu
     * coordinates to match it.
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;

    // UI
    public View ll_navi;
    public LinearLayout ll_pick_address, bottom_pick_address;
    public LinearLayout infoWindow;
    public TextView pick_back;
    public TextView tv_address;
    public CustomSearchView searchView;
    public TextView selectedCityTV;
    public LinearLayout llAddressInfo;
    public TextView tv_address_bottom;
    public TextView tv_address_detail;
    public TextView tvLocation;
    public TextView bottom_info_title;
    public ImageButton flLocateMe;
    public TextView dispatchPlaceDesc;

    public ImageView iv_back;
    public ImageView image_name_delete, image_phone_delete;

    public ImageView imgPointer;
    public ConstraintLayout mToAddressLayout;

    public int LOADING;

    public Handler mAnimHandler;
    public Handler mMainhandler;
    public Runnable reverseGeoCodeRunnable;
    public boolean isTouchMove;

    public SearchResultView mSearchResultView;

    public RippleBackground rippleBackground;
    public RelativeLayout dispatchPlaceLayout;

    public int page;

    public String contactName;
    public int fromPage;
    public Dialog guideDialog;
    public LatLng lastMapCenter;
    public LatLng mEndPoint;
    public HLLLocationClient mLocClient;
    public Dialog pd;
    public GeocodeSearch2 search;
    public Stop mStop;
    public MyLocationListener myListener;
    public int fromIndex;
    public String mPlaceName;
    public String mAddress;
    public String selectCity;
    public String keyword;
    public boolean iskeychange;
    public Timer timer;
    public TimerTask timerTask;
    public boolean toLocateMe;
    public View view;
    public String searchClickSource;
    public final Activity activity;
    public final Context context;

    @Override
    public void onCreate(ViewGroup viewGroup, Toolbar toolbar, Bundle savedInstanceState) {
        // Views are looked up before anything else, because the map, search and result views are
        // used by every later step.
        MethodTracer.enter(4791267, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onCreate");
        aMapView = viewGroup.findViewById(R.id.map);
        searchView = viewGroup.findViewById(R.id.searchView);
        tvLocation = viewGroup.findViewById(R.id.tvLocationELM);
        flLocateMe = viewGroup.findViewById(R.id.flLocateMe);
        imgPointer = viewGroup.findViewById(R.id.imgvPointerELM);

        llAddressInfo = viewGroup.findViewById(R.id.ll_address_info);

        mSearchResultView = viewGroup.findViewById(R.id.ll_search_result);
        mToAddressLayout = mSearchResultView.findViewById(R.id.to_address_layout);

        bottom_info_title = viewGroup.findViewById(R.id.bottom_info_title);

        tv_address = viewGroup.findViewById(R.id.tv_address);
        tv_address_bottom = viewGroup.findViewById(R.id.tv_address_bottom);
        tv_address_detail = viewGroup.findViewById(R.id.tv_address_detail);

        ll_navi = viewGroup.findViewById(R.id.ll_navi);
        iv_back = viewGroup.findViewById(R.id.iv_back);

        selectedCityTV = viewGroup.findViewById(R.id.selectedCity);

        pick_back = viewGroup.findViewById(R.id.pick_back);

        image_name_delete = viewGroup.findViewById(R.id.image_name_delete);
        image_phone_delete = viewGroup.findViewById(R.id.image_phone_delete);

        infoWindow = viewGroup.findViewById(R.id.infowindow);
        ll_pick_address = viewGroup.findViewById(R.id.pick_address);
        bottom_pick_address = viewGroup.findViewById(R.id.pick_address_1);
        rippleBackground = viewGroup.findViewById(R.id.ripple);
        dispatchPlaceLayout = viewGroup.findViewById(R.id.dispatchPlaceLayout);
        dispatchPlaceDesc = viewGroup.findViewById(R.id.dispatch_place_desc);

        // The map view must get its own onCreate before styling or any map call.
        aMapView.onCreate(savedInstanceState, MAP_TYPE);
        initCustomStyleMap();
        // Registered here and unregistered in onDestroy; onEvent can run as soon as this line
        // executes.
        EventBus.getDefault().register(this);

        resetMapViewWidthAndHeight();

        populateInitData(activity.getIntent());

        // fromPage is read right after the intent is parsed, so keep populateInitData first.
        mSearchResultView.setFromPage(fromPage);

        requestPermission();

        String cityNameSp = getCityNameFromSp();
        LogUtils.debug("EdPickLocationPage", "onCreate() cityNameSp=" + cityNameSp);
        // With no saved city, the device is located; otherwise the saved city is restored and no
        // location request is made here.
        if (StringUtils.isEmpty(cityNameSp)) {
            toLocateMe();
        } else {
            getSelectCityInfoFromSp();
        }

        initSearchResultPopView();
        initData();

        // 初始化UI
        initUI();

        // 初始化地图
        initMap();

        // Both result layouts start hidden once initialisation is done, whatever the init steps
        // left visible.
        mToAddressLayout.setVisibility(View.GONE);
        mSearchResultView.setVisibility(View.GONE);
        MethodTracer.exit(4791267,
                "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onCreate (Landroid.view.ViewGroup;Landroidx.appcompat.widget.Toolbar;Landroid.os.Bundle;)V");
    }

    @Override
    public void onDestroy() {
        MethodTracer.enter(4444309, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onDestroy");
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
        // 回收动画资源
        cancelAllAnim();

        // 停止定位
        if (mLocClient != null) {
            mLocClient.stopLocation();
            mLocClient.destroy();
            if (myListener != null) {
                mLocClient.unRegisterLocationListener(myListener);
            }

        }

        // 释放搜索
        if (search != null) {
            search = null;
        }

        // 释放地图
        if (aMapView.getMap() != null) {
            aMapView.getMap().setMyLocationEnabled(false);
            aMapView.getMap().clear();

        }
        if (null != aMapView) {
            aMapView.onDestroy();
            aMapView = null;
        }
        EventBus.getDefault().unregister(this);
        if (null != guideDialog && guideDialog.isShowing()) {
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

        // Pending runnables on both handlers, including any delayed reverse geocode, are dropped
        // so none runs after the views are released.
        if (this.mAnimHandler != null) {
            this.mAnimHandler.removeCallbacksAndMessages(null);
            this.mAnimHandler = null;
        }
        if (this.mMainhandler != null) {
            this.mMainhandler.removeCallbacksAndMessages(null);
            this.mMainhandler = null;
        }
        MethodTracer.exit(4444309, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onDestroy ()V");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMapEvent event) {
        MethodTracer.enter(4827584, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onEvent");
        LogUtils.debug("EdPickLocationPage", "onEvent() event=" + event.eventName);
        // "currentCityChanged" must carry a String under "city".
        if (event.eventName.equals("currentCityChanged")) {
            selectCity = (String) event.getData().get("city");
            setSelectCity(selectCity);
        }

        // Both finish events close the page and hide the soft keyboard for the search box.
        if (event.eventName.equals("finishPickLocation")) {
            activityFinish();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        if ("event_select_consignor_to_order".equals(event.eventName)) {
            activityFinish();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        // The event data must hold "item", whose toString() is JSON for AddrInfo, and an Integer
        // "position"; the cast unboxes it.
        if ("COMMON_LIST".equals(event.eventName)) {
            searchClickSource = "来自常用地址";
            Object objectAddr = event.getData().get("item");
            Gson gson = new Gson();
            AddrInfo addrInfo = gson.fromJson(objectAddr.toString(), AddrInfo.class);
            mStop = MapMarkerUtils.toStop(addrInfo);
            LogUtils.error("=====mStop===", new Gson().toJson(mStop));
            int position = (int) event.getData().get("position");
            SearchItem item = new SearchItem();
            item.setPoid(addrInfo.getPoi_id());
            item.setAddress(addrInfo.getAddr());
            item.setName(addrInfo.getName());
            item.setContactName(addrInfo.getContacts_name());
            item.setContactPhone(addrInfo.getContacts_phone_no());
            item.setCity(addrInfo.getCity_name());
            item.setFloor(addrInfo.getHouse_number());

            // Coordinates are taken in priority order Baidu, then GCJ-02, then WGS-84, and a zero
            // latitude or longitude counts as missing. A converted value is also written back into
            // mStop as its Baidu location. If all three are missing, the item keeps no Baidu
            // coordinates.
            if (mStop != null && mStop.getLocation_baidu() != null && mStop.getLocation_baidu().getLatitude() != 0 && mStop.getLocation_baidu().getLongitude() != 0) {//百度
                item.setBaiduLat(mStop.getLocation_baidu().getLatitude());
                item.setBaiduLng(mStop.getLocation_baidu().getLongitude());
            } else if (mStop != null && mStop.getLatLonGcj() != null && mStop.getLatLonGcj().getLatitude() != 0 && mStop.getLatLonGcj().getLongitude() != 0) {//gcj 02
                Location location = SpLocationUtils.gcj02ToBd09(mStop.getLatLonGcj().getLatitude(), mStop.getLatLonGcj().getLongitude());
                item.setBaiduLat(location.getLatitude());
                item.setBaiduLng(location.getLongitude());
                mStop.setLocation_baidu(location);
            } else if (mStop != null && mStop.getLatLng() != null && mStop.getLatLng().getLatitude() != 0 && mStop.getLatLng().getLongitude() != 0) {//wgs84
                Location location = SpLocationUtils.wgs84ToBd09(mStop.getLatLng().getLatitude(), mStop.getLatLng().getLongitude());
                item.setBaiduLat(location.getLatitude());
                item.setBaiduLng(location.getLongitude());
                mStop.setLocation_baidu(location);
            }
            onListToMapEvent(item, position);
        }
        MethodTracer.exit(4827584,
                "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onEvent (Lcom.wellaria.zenverex.module.event.HashMapEvent;)V");
    }

    public void onListToMapEvent(SearchItem item, int position) {
        MethodTracer.enter(1417802493, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onListToMapEvent");
        // A delayed reverse geocode from an earlier map drag is cancelled so it cannot overwrite
        // the labels of the picked item.
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        // Cleared because the coming map move comes from a list pick, not a touch.
        isTouchMove = false;
        contactName = item.getContactName();
        mPlaceName = item.getName();
        mAddress = item.getAddress();
        item.setSrc_tag("frequent_list");
        // Falls back to the address when the place name is empty, in both labels.
        tv_address_bottom.setText(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
        setPinLocationInfo(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
        tv_address_detail.setText(mAddress);
        StringUtils.isEmpty("frequent_list");

        // The locate button is blue only for an item flagged as the current location.
        if (item.getIs_current_location() == 1) {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset2);
        } else {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset2);
        }

        dispatchPlaceLayout.setVisibility(View.GONE);

        // Frequent-list picks always report source 1, with the event position as the index.
        setChickItemSensorsReport(item, 1, position);
        itemClickToMap(item, 1, position);
        MethodTracer.exit(1417802493,
                "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onListToMapEvent (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;I)V");
    }

    /**
     * The parameter named view is the row index into the adapter items; position is the list
     * source: 1 frequent, 2 recommended, 3 suggestion. Any other value leaves the tag empty.
     */
    public void onListViewItemClick(AdapterView<?> adapterView, int view, int position) {
        MethodTracer.enter(4767933, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onListViewItemClick");
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        isTouchMove = false;
        PoiSearchAdapter adapter = null;
        if (adapterView.getAdapter() instanceof PoiSearchAdapter) {
            adapter = (PoiSearchAdapter) adapterView.getAdapter();
        } else if (adapterView.getAdapter() instanceof HeaderViewListAdapter) {

            adapter = (PoiSearchAdapter) ((HeaderViewListAdapter) adapterView.getAdapter()).getWrappedAdapter();
        }
        SearchItem item = (SearchItem) adapter.getItems().get(view);

        contactName = item.getContactName();
        mPlaceName = item.getName();
        mAddress = item.getAddress();
        mEndPoint = new LatLng(item.getLat(), item.getLng());
        String tag = "";
        if (position == 2) {
            if (item.isCurrentLocation()) {
                tag = "rec_list_current_location";
            } else {
                tag = "rec_list";
            }
        } else if (position == 3) {
            tag = "sug_list";
        } else if (position == 1) {
            tag = "frequent_list";
        }

        item.setSrc_tag(tag);
        tv_address_bottom.setText(mPlaceName);
        setPinLocationInfo(mPlaceName);
        tv_address_detail.setText(mAddress);

        // Blue when the tag is the recommended current location, or when the item itself is
        // flagged as current location.
        if (!StringUtils.isEmpty(tag) && "rec_list_current_location".equals(tag) || item.getIs_current_location() == 1) {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset2);
        } else {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset2);
        }

        dispatchPlaceLayout.setVisibility(View.GONE);

        setChickItemSensorsReport(item, position, view);
        itemClickToMap(item, position, view);
        MethodTracer.exit(4767933,
                "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onListViewItemClick (Landroid.widget.AdapterView;II)V");
    }

    /**
     * 地图移动结束回调,按新的中心点搜索
     */
    public void onMapStatusChangeFinish(LatLng latLng) {
        MethodTracer.enter(4831094, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onMapStatusChangeFinish");
        // This center is kept so later steps can use it; the locate button turns grey because the
        // map was moved.
        this.lastMapCenter = latLng;
        flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset2);
        if (null != mStop) {
            // Old suggestions belong to the previous center and are cleared before the new search.
            mStop.setSuggestItems(null);
        }
        mapChangeSearch(latLng, true, 6);
        // The info window shows the loading state until the search for the new center returns.
        setInfoWindowContent("", "", LOADING);
        dispatchPlaceLayout.setVisibility(View.GONE);// 移动的时候要隐藏
        MethodTracer.exit(4831094,
                "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onMapStatusChangeFinish (Lcom.wellaria.zenverex.map.common.model.LatLng;)V");
    }

    @Override
    public void onClick(View v) {
        ArgusHookContractOwner.hookOnClick(v);
        MethodTracer.enter(4785619, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onClick");
        int viewId = v.getId();
        if (viewId == R.id.shade) {
            dismissSearchResult();   // dismiss search result view

        } else if (viewId == R.id.selectedCity) {
            toSelectCity(false);

        } else if (viewId == R.id.ll_navi) {
            // start navi
            naviLauncher();
            if (businessListener != null) {
                businessListener.onNaviClick();
            }

        } else if (viewId == R.id.tv_address_bottom || viewId == R.id.tv_address_detail) {
            searchClickSource = "来自地图页-POI名称";
            showSearchView();
            final CharSequence addressText = tv_address_bottom.getText();
            // The bottom label is copied into the search box unless it is empty or still one of
            // the two fixed prompt texts.
            if (!TextUtils.isEmpty(addressText) && !"在哪装货".contentEquals(addressText)
                    && !"在哪卸货".contentEquals(addressText)) {
                // The 250 ms delay lets showSearchView finish before the text is set and focused.
                // The runnable checks again whether the activity is finishing or searchView is
                // null, since the page may have closed meanwhile.
                new android.os.Handler().postDelayed(new Runnable() {
                    {
                        MethodTracer.enter(4510258, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$b.<init>");
                        MethodTracer.exit(4510258,
                                "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$b.<init> (Lcom.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage;Ljava.lang.CharSequence;)V");
                    }

                    @Override
                    public void run() {
                        MethodTracer.enter(849935030, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$b.run");
                        if (activity.isFinishing() || searchView == null) {
                            MethodTracer.exit(849935030, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$b.run ()V");
                            return;
                        }
                        // Set before setText so the change is marked as a key change when the text
                        // changes.
                        iskeychange = true;
                        searchView.getEditSearch().setText(addressText);
                        searchView.getEditSearch().setSelection(addressText.length());
                        searchView.getEditSearch().performClick();
                        searchView.editTextRequestFocus();
                        MethodTracer.exit(849935030, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$b.run ()V");
                    }
                }, 250);
            }
        } else if (viewId == R.id.tv_address) {
            showSearchView();

            searchView.getEditSearch().performClick();
            searchView.editTextRequestFocus();

            searchClickSource = "来自地图页-搜索框";

        } else if (viewId == R.id.pick_back) {
            showSearchView();

            // For fromPage 0, 1 or 2 the activity closes; for any other value the page stays on
            // the search view.
            if (fromPage == 2 || fromPage == 1 || fromPage == 0) {
                activity.finish();
            } else {
                showSearchView();
            }

            infoPageAddressQuitClickSensorsReport(fromIndex);
        } else if (viewId == R.id.iv_back) {
            LogUtils.debug("EdPickLocationPage", "iv_back " + keyword);
            showSearchView();
            // Repeats the search for the last keyword so the list matches the box when returning
            // to search mode.
            searchPlacesFromNet(keyword);
            searchView.editTextRequestFocus();
            mSearchResultView.showSearchMode();

        }
        MethodTracer.exit(4785619, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onClick (Landroid.view.View;)V");
        // Both tracking helpers run for every click id, after the tracer exit.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MethodTracer.enter(888310332, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onRequestPermissionsResult");
        // Only request code 12 is handled; the first grant result alone decides between starting
        // location and showing the settings hint. An empty result array counts as denied.
        if (requestCode == 12) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initMyLocation();
            } else {
                CustomToast.makeShow(context, "请在手机设置中开启位置信息权限");
            }
        } else {
            LogUtils.info("EdPickLocationPage", "======222========onRequestPermissionsResult");
        }
        MethodTracer.exit(888310332,
                "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onRequestPermissionsResult (I[Ljava.lang.String;[I)V");
    }

}
