package com.wellaria.zenverex.mb.uselectpoi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.model.TextOptions;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.commom.widget.RippleBackground;
import com.wellaria.zenverex.mb.commom.widget.TipDialog;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wellaria.zenverex.module.event.HashMapEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickLocationView
        implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IUserPoiSelect, SuggestLocCallback {

    public String selectCity;

    public final Context context;
    public final Activity activity;
    public Runnable reverseGeoCodeRunnable;
    public IUserPickLocDelegate userDelegate;

    public List<SearchItem> historyItems;
    public List<SearchItem> commonItems;

    public int fromPage;
    public int fromIndex;
    public int selectCityId;
    public int inputType;
    public int bdSearchNum;
    public boolean iskeychange;
    public HLLLocationClient mLocClient;
    public LocationListener2 myListener;
    public String strEt;
    public String strPoi;
    public String strActNext;
    public Handler mHandler;
    public Handler mMainhandler;
    public TextView bottom_info_title, contact, tv_address;
    public EditText mContactName, mContactPhone, mContactFloor;
    public TextView selectedCity,dispatchPlaceDesc;
    public ImageView pick_back;
    public ImageView typeIcon;
    public LinearLayout supply_info;
    public LinearLayout infoWindow;
    public RelativeLayout dispatchPlaceLayout;
    public RippleBackground rippleBackground;
    public SharedPreferences sharedPreferences;

    public boolean isShowHistoryAndCommon;
    public boolean isClickShade;
    public boolean isTouchMove;
    public Stop mStop;
    public View flLocateMe;
    public HLLMapView aMapView;
    public TipDialog bigCarTipDialog;
    /**
     * Static and shared by all instances. init overwrites it, so init has to run before onCreate
     * passes it to the map view.
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;
    public CustomSearchView searchView;
    public SearchResultView mSearchResultView;
    public LinearLayout llAddressInfo;
    public TextView tvLocation;
    public ImageView imgPointer;
    public long geoCoderStartTime;
    public Button btnConfirm;
    public SharedPreferences.OnSharedPreferenceChangeListener listener;
    public SuggestLocRequester suggestLocPresenter;
    public Dialog pd;
    public Dialog guideDialog;

    /**
     * 选择城市作为定位城市
     */
    private void toSelectCity() {
        MethodTracer.enter(4828936, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.toSelectCity");
        StatReporter.trackEvent(context, "toChangeCity");
        List<VanOpenCity> cityList = userDelegate.findVanOpenCity2();
        Intent intent = new Intent();
        intent.setAction("com.mapsdk.mapbusiness.user.city.select");
        intent.addCategory("android.intent.category.DEFAULT");
        // The open-city list is passed as a JSON string built by Gson.
        intent.putExtra("citylist", new Gson().toJson(cityList));
        intent.putExtra("selectedCity", selectCity);
        // Any non-zero fromIndex marks the request as one for an arrival place.
        intent.putExtra("isArrivePlace", fromIndex != 0);
        // The implicit intent is sent only when an activity is available.
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
        MethodTracer.exit(4828936, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.toSelectCity ()V");
    }

    @Override
    public void init(SelectPoiBusinessOptions options, IUserPickLocDelegate delegate) {
        MethodTracer.enter(4475847, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.init");
        this.userDelegate = delegate;
        if (options != null) {
            MAP_TYPE = options.getMapType();
            // Only the Baidu map keeps the coordinate type from the options; every other map type
            // is forced to GCJ02. This writes a static default, so it applies to every map view
            // created afterwards.
            HLLMapView.defaultCoordinateType = MAP_TYPE == MapType.MAP_TYPE_BD ? options.getMapCoordinateType() : CoordinateType.GCJ02;
        }
        MethodTracer.exit(4475847,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.init (Lcom.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;Lcom.wellaria.zenverex.mb.uselectpoi.IUserPickLocDelegate;)V");
    }



    @Override
    public void childPoiClick(int pos, SearchItem item, int foldPosition) {
        MethodTracer.enter(1658255, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.childPoiClick");
        // Drop any pending reverse geocode so it cannot run after the user has explicitly picked a
        // POI.
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        isTouchMove = false;
        // The counter and start time are logged together below, so each click can be told apart in
        // the log.
        bdSearchNum++;
        geoCoderStartTime = System.currentTimeMillis();
        LogUtils.info("cgf", "onItemClickTime======" + System.currentTimeMillis() + "===num=" + bdSearchNum);
        isClickShade = true;
        if (item != null) {
            // Name and address are joined with no separator, so "A" and "B" give "AB".
            strPoi = item.getName() + item.getAddress();
            strEt = searchView.getEditSearch().getText().toString();
            strActNext = "提示框";
            uploadEditLocation();

            // 选择历史地址,上报埋点
            if (isPoiInHistory(item.getPoid())) {
                Map<String, Object> map = new HashMap<>();
                // fromIndex 0 is the start point and anything above 0 is an end point. A negative
                // index sends the event without extend1.
                if (fromIndex == 0) {
                    map.put("extend1", "start");
                } else if (fromIndex > 0) {
                    map.put("extend1", "end");
                }
                StatReporter.reportEvent("apporder_12", map);
            }
            setChickItemSensorsReport(item, foldPosition, pos);
            itemClickToMap(item, foldPosition, pos);
            if (!"".equals(searchView.getEditSearch().toString().trim())) {
                searchView.getEditSearch().setText("");
            }
        }
        MethodTracer.exit(1658255,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.childPoiClick (ILcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;I)V");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodTracer.enter(4795114, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onActivityResult");
        // Request code 2 carries a contact URI that is queried below. Every early return must call
        // MethodTracer.exit with the same id as enter, or the trace stays open.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            if (data == null) {
                MethodTracer.exit(4795114,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onActivityResult (IILandroid.content.Intent;)V");
                return;
            }
            Uri uri = data.getData();
            String phoneNum = "";
            String contactName = "";
            // 创建内容解析者

            if (uri == null) {
                MethodTracer.exit(4795114,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onActivityResult (IILandroid.content.Intent;)V");
                return;
            }
            Cursor cursor = getContext().getContentResolver().query(uri,
                    null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    // HAS_PHONE_NUMBER is compared with "1" only. Any other value, including "0",
                    // counts as having no phone.
                    Boolean isHasPhone = Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true" : "false");

                    if (isHasPhone) {
                        Cursor phones = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone
                                .CONTACT_ID + " = ?", new String[]{contactId}, null);
                        // When a contact has several numbers, the loop keeps the last one
                        // returned.
                        while (phones.moveToNext()) {
                            phoneNum = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phones.close();
                    }
                    cursor.close();
                    phoneNum = phoneNumberFormat(phoneNum);
                    LogUtils.info("cgf", "联系人：" + contactName + "--" + phoneNumberFormat(phoneNum));
                    contactName = contactNameFormat(contactName);
                    mContactName.setText(contactName);
                    mContactPhone.setText(phoneNum);
                    reportMapAddressSensorsReport("infopage_show", getAddress(mStop));
                } else {
                    Toast.makeText(getContext(), "您尚未开启示例APP通讯录授权，暂不能使用该功能，请到相关设置中开启", Toast.LENGTH_SHORT).show();
                }
            }
        }
        MethodTracer.exit(4795114,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onActivityResult (IILandroid.content.Intent;)V");
    }

    @Override
    public void onClick(View v) {
        ArgusHookContractOwner.onClickHook(v);
        MethodTracer.enter(508861713, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onClick");
        int id = v.getId();
        if (id == R.id.shade) {
            LogUtils.debug("sh");
            isClickShade = true;
            strEt = searchView.getEditSearch().getText().toString();
            dismissSearchResult();
        } else if (id == R.id.selectedCity) {
            toSelectCity();
        } else if (id == R.id.tv_address) {//地址输入框单击
            if (fromIndex == 0) {
                MapEventTracker.reportSingleParam("drapp_assign_driver_search_addr", "button_type", "设置发货地");
            } else {
                MapEventTracker.reportSingleParam("drapp_assign_driver_search_addr", "button_type", "设置收货地");
            }
            // Slides the search view from one full height of its own below up to its resting
            // place, over 250 ms.
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(250);
            searchView.setVisibility(View.VISIBLE);
            searchView.startAnimation(animation);

            if (isShowHistoryAndCommon) {
                mSearchResultView.showNormalMode();
            } else {
                mSearchResultView.showSearchMode();
                // Search mode starts with an empty result list.
                mSearchResultView.setListResult(3, true, new ArrayList<SearchItem>());
            }
            iskeychange = false;
            if (mStop != null) {
                searchView.getEditSearch().setText(mStop.getName());
                // Put the cursor after the last character of the prefilled stop name.
                searchView.getEditSearch().setSelection(mStop.getName().length());
            }
            searchView.editTextRequestFocus();
            reportMapAddressSensorsReport("infopage_address_click", getAddress(mStop));

            //历史地址显示
            if (isShowHistoryAndCommon) {
                SearchPageModel searchPageModel = new SearchPageModel();
                searchPageModel.setQuery(searchView.getEditSearch().getText().toString());
                searchPageModel.setQuery_source(inputType);
                searchPageModel.setResult_type(2);
                searchPageModel.setList(historyItems);
                searchPageModel.setProcess(setProcess());
                searchPageModel.setSelected_city_id(selectCityId);
                searchPageShowSensorsReport(searchPageModel);
            }
        } else if (id == R.id.pick_back) {
            infoPageAddressQuitClickSensorsReport(fromIndex);
            getActivity().onBackPressed();
        }
        MethodTracer.exit(508861713, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onClick (Landroid.view.View;)V");
        // Click tracking runs after the handler, so clicks that close the page through
        // onBackPressed are still recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(ViewGroup container, final Toolbar toolbar, Bundle savedInstanceState) {
        MethodTracer.enter(4521417, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onCreate");
        aMapView = container.findViewById(R.id.map);
        searchView = container.findViewById(R.id.searchView);
        tvLocation = container.findViewById(R.id.tvLocationELM);
        btnConfirm = container.findViewById(R.id.btnConfirm);
        flLocateMe = container.findViewById(R.id.flLocateMe);
        imgPointer = container.findViewById(R.id.imgvPointerELM);
        llAddressInfo = container.findViewById(R.id.ll_address_info);
        mSearchResultView = container.findViewById(R.id.ll_search_result);
        mContactFloor = container.findViewById(R.id.contact_floor);
        mContactPhone = container.findViewById(R.id.contact_phone);
        mContactName = container.findViewById(R.id.contact_name);
        supply_info = container.findViewById(R.id.supply_info);
        contact = container.findViewById(R.id.contact);
        bottom_info_title = container.findViewById(R.id.bottom_info_title);
        tv_address = container.findViewById(R.id.tv_address);
        selectedCity = container.findViewById(R.id.selectedCity);
        pick_back = container.findViewById(R.id.pick_back);
        typeIcon = container.findViewById(R.id.type_icon);
        infoWindow = container.findViewById(R.id.infowindow);
        rippleBackground = container.findViewById(R.id.ripple);
        dispatchPlaceLayout = container.findViewById(R.id.dispatchPlaceLayout);
        dispatchPlaceDesc = container.findViewById(R.id.dispatch_place_desc);

        suggestLocPresenter = new SuggestLocRequester(this, getContext());
        // Uses the map type chosen in init. If onCreate runs before init, the Baidu default is
        // used.
        aMapView.onCreate(savedInstanceState, MAP_TYPE);
        // A non-empty online style id from the delegate takes priority. Otherwise the local style
        // file from MapMarkerUtils is enabled.
        if (userDelegate != null && !TextUtils.isEmpty(userDelegate.getBmkOnlineId())) {
            aMapView.getMap().setCustomMapStyle(new TextOptions().setPrimaryText(userDelegate.getBmkOnlineId()));
        } else {
            aMapView.getMap().setCustomMapStyleEnabled(true);
            aMapView.getMap().setCustomMapStyle(new TextOptions().setSecondaryText(MapMarkerUtils.getMapStylePath(getContext())));
        }
        // Paired with the unregister in onDestroy. EventBus throws if the same subscriber
        // registers twice, so onCreate must not run again without an onDestroy in between.
        EventBus.getDefault().register(this);

        populateInitData(activity.getIntent());
        // Pages 1 and 2 hide the supply section. Every other page shows it.
        if (fromPage == 2 || fromPage == 1) {
            supply_info.setVisibility(View.GONE);
        } else {
            supply_info.setVisibility(View.VISIBLE);
        }
        initCityMap();
        requestPermission();
        initSearchResultPopView();
        initData();
        initMap();
        initUI();
        addSetPoiSensorsReport(new HashMap<>());
        initListData();
        MethodTracer.exit(4521417,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onCreate (Landroid.view.ViewGroup;Landroidx.appcompat.widget.Toolbar;Landroid.os.Bundle;)V");
    }

    @Override
    public void onDestroy() {
        MethodTracer.enter(1085322163, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onDestroy");
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
        if (mLocClient != null) {
            mLocClient.stopLocation();
            if (myListener != null) {
                mLocClient.unRegisterLocationListener(myListener);
            }
        }
        aMapView.getMap().setMyLocationEnabled(false);
        mapOnDestroy();

        if (aMapView != null) {
            aMapView = null;
        }
        if (bigCarTipDialog != null) {
            bigCarTipDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        if (sharedPreferences != null && listener != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
            listener = null;
        }
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        // A null token matches everything, so all pending callbacks and messages on mHandler are
        // removed.
        mHandler.removeCallbacksAndMessages(null);
        MethodTracer.exit(1085322163, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onDestroy ()V");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMapEvent event) {
        MethodTracer.enter(1432116136, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onEvent");
        if (event.type.equals("currentCityChanged")) {
            //如果定位城市变化
            selectCity = (String) event.getData().get("city");
            setSelectCity(selectCity);
        }


        if (event.type.equals("finishPickLocation")) {
            LogUtils.debug("PickLocationActivity==finishPickLocation");
            activityFinish();
            hideInputMethod(searchView);
        }

        if ("event_select_consignor_to_order".equals(event.type)) {
            activityFinish();
            hideInputMethod(searchView);
        }
        // The cast below requires ApiUtils.getCommonSearchItems to return a LinkedList; any other
        // List type throws ClassCastException. This branch returns early, so the checks after it
        // are skipped for this event.
        if ("COMMON_ADDR_UPDATE".equals(event.type)) {
            commonItems = ApiUtils.getCommonSearchItems(getContext());
            mSearchResultView.setListResult(1, false, (LinkedList<SearchItem>) commonItems);
            MethodTracer.exit(1432116136,
                    "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onEvent (Lcom.wellaria.zenverex.module.event.HashMapEvent;)V");
            return;
        }
        // History updates need no refresh here, so the event is consumed without action.
        if ("HISTORY_UPDATE".equals(event.type)) {
            MethodTracer.exit(1432116136,
                    "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onEvent (Lcom.wellaria.zenverex.module.event.HashMapEvent;)V");
            return;
        }
        MethodTracer.exit(1432116136,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onEvent (Lcom.wellaria.zenverex.module.event.HashMapEvent;)V");
    }

    private void uploadEditLocation() {
        MethodTracer.enter(4600776, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.uploadEditLocation");
        // Sends the strings the caller has just set. childPoiClick fills strEt, strActNext and
        // strPoi before calling this.
        userDelegate.uploadEditLocation(strEt, strActNext, strPoi, selectCity);
        LogUtils.error("pick--upload::", strEt + "    " + strPoi);
        MethodTracer.exit(4600776, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.uploadEditLocation ()V");
    }

    /**
     * An empty array, which Android delivers when the permission request is interrupted, counts as
     * denied. Otherwise every entry must be granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}
