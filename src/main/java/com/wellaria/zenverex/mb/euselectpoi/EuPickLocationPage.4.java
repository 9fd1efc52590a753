package com.wellaria.zenverex.mb.euselectpoi;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.Callback2;
import com.wellaria.zenverex.businesss.order.Callback5;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.ViewUtils;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.selectpoi.core.PickLocationPresenter;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiResultEntity;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SourceEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Address-picking page: search results, district picker and contact fields feed one Stop (mStop),
 * which confirm() hands to userDelegate. Each traced method pairs MethodTracer.enter with one exit
 * on every return path.
 */
public class EuPickLocationPage implements
        View.OnClickListener,
        PoiSearchAdapter.ChildPoiClickListener,
        INewCompanyPoiSelect, SuggestLocCallback {
    public final Context context;
    public final Activity activity;

    public final int mAppSource;
    public final PickLocationPresenter presenter;

    /**
     * These coordinates go into search requests only when both are greater than zero, so a zero or
     * negative value (southern or western hemisphere) sends none.
     */
    public double mCurrentLantitude;
    public double mCurrentLongitude;
    public String mCurrentPoiId;

    public String lastProvince, lastCity, lastDistrict;

    public OrangeDotManager.MarkerLayer orangeDotController;
    public OrangeDotManager orangeDotManager;

    /**
     * Reset to false each time the district picker opens, so the city-switch click is reported at
     * most once per opening.
     */
    public boolean isChanged;

    public TimerTask timerTask;
    public Timer timer;

    public PoiSearchResult mLastPoiSearchResult;
    /**
     * Holds the item built from a district search or the optimal POI; setStopInfo copies it into
     * mStop.
     */
    public SearchItem mLastNoPoiResult;

    public IEuPickLocDelegate userDelegate;

    public LinearLayout ll_pick_address;

    public CustomSearchView searchView;

    public int inputType;

    public boolean isBigTruck; //是否是大件车
    public int vehicle_select_id;
    public String vehicle_select_name;

    public int fromPage;
    public int selectCityId;
    public int fromIndex;
    public String selectCity;
    public Stop mStop;
    public int page;

    public ArrayList<HLLMap.OnMapLoadedListener> mapLoadedCallbacks;

    public EditText mContactFloor, mContactName, mContactPhone;
    /**
     * Opens the district picker with the current floor text. The callback's type tells which
     * action happened: 1 confirm, 2 skip, 3 close, 4 show, 5 switch city, 6 additional address.
     */
    private void clickNoExistAddressPlaceOrder() {
        MethodTracer.enter(4796544, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.clickNoExistAddressPlaceOrder");
        isChanged = false;
        reportSelectAddress2("searchpage_goto_infopage_click");
        presenter.showPickerView(activity, mContactFloor.getText().toString(), new Callback5() {
            {
                MethodTracer.enter(1058187179, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32.<init>");
                MethodTracer.exit(1058187179,
                        "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void call(Object type, Object obj1, Object obj2, Object obj3, Object obj4) {
                MethodTracer.enter(4810206, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32.call");
                // type must be a non-null Integer, or the cast throws. On "show", the picker's
                // current values are stored first so the event below reports them.
                if ((int) type == 4) {
                    lastProvince = (obj1 == null) ? "" : (String) obj1;
                    lastCity = (obj2 == null) ? "" : (String) obj2;
                    lastDistrict = (obj3 == null) ? "" : (String) obj3;
                }
                HashMap<String, Object> sensMap = new HashMap<>(32);
                sensMap.put("province", (lastProvince == null) ? "" : lastProvince);
                sensMap.put("city", (lastCity == null) ? "" : lastCity);
                sensMap.put("district", (lastDistrict == null) ? "" : lastDistrict);
                sensMap.put("address", presenter.getAddressStr() == null ? "" : presenter.getAddressStr());
                if (((int) type) == 1) {
                    // 点击确定
                    lastProvince = (obj1 == null) ? "" : (String) obj1;
                    lastCity = (obj2 == null) ? "" : (String) obj2;
                    lastDistrict = (obj3 == null) ? "" : (String) obj3;
                    searchView.clearQueryContent();
                    sensMap.put("page_id", "districtselectpage");
                    if (!TextUtils.isEmpty(getProcessName(EuPickLocationPage.this))) {
                        sensMap.put("process", getProcessName(EuPickLocationPage.this));
                    }
                    sensMap.put("page_id", "districtselectpage");
                    // On confirm, these entries replace the ones above with the raw picker values,
                    // which may be null.
                    sensMap.put("district_info", String.valueOf(obj1) + "," + ((String) obj2) + "," + obj3);
                    sensMap.put("content", (String) obj4);
                    sensMap.put("province", obj1);
                    sensMap.put("city", (String) obj2);
                    sensMap.put("district", obj3);
                    MapEventTracker.appendCommonParams(sensMap, userDelegate.getSelectCity(context));
                    StatReporter.reportEvent("infopage_district_confirm_click", sensMap);

                    ll_pick_address.setVisibility(View.VISIBLE);
                    setLoading(EuPickLocationPage.this, true);
                    // The search keyword joins province, city, district and the extra text. The
                    // city alone is passed as the search city.
                    searchDistrictPoi(EuPickLocationPage.this, (String) obj2, obj1 + ((String) obj2) + obj3 + obj4, new Callback2() {
                        {
                            MethodTracer.enter(4504985, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32$1.<init>");
                            MethodTracer.exit(4504985,
                                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32$1.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32;Ljava.util.HashMap;Ljava.lang.Object;)V");
                        }

                        @Override
                        public void call(Object obj) {
                            MethodTracer.enter(4542757, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32$1.call");
                            if (obj instanceof PoiSearchResult) {
                                setLoading(EuPickLocationPage.this, true);
                                PoiSearchResult poiSearchResult = (PoiSearchResult) obj;
                                // With no POI found, the results are cleared and reported as a
                                // skip. The floor still gets the picker text, and mStop is left
                                // unchanged.
                                if (poiSearchResult.getPoi() == null || poiSearchResult.getPoi().size() == 0) {
                                    clearPoiResults(EuPickLocationPage.this);
                                    reportDistrictEvent(EuPickLocationPage.this, "infopage_district_select_skip_click", sensMap);
                                    mContactFloor.setText((String) obj4);
                                    // This early return needs its own exit so enter/exit stay
                                    // paired.
                                    MethodTracer.exit(4542757, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32$1.call (Ljava.lang.Object;)V");
                                    return;
                                }
                                mContactFloor.setText((String) obj4);
                                // A new address from the district picker clears any contact name
                                // and phone entered for the old one.
                                mContactName.setText("");
                                mContactPhone.setText("");
                                // Only the first POI is used. It is tagged "customize" so it can
                                // be told apart from a directly picked result.
                                mLastNoPoiResult = createSearchItem(poiSearchResult, poiSearchResult.getPoi().get(0));
                                mLastNoPoiResult.setSrc_tag("customize");
                                setStopInfoFor(EuPickLocationPage.this, mLastNoPoiResult, 3, null);
                                if (orangeDotManager != null) {
                                    orangeDotManager.cancelDot(10, mStop, 2);
                                }
                            }
                            MethodTracer.exit(4542757, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32$1.call (Ljava.lang.Object;)V");
                        }
                    });
                } else if (((int) type) == 2) {
                    // 暂不显示
                    clearPoiResults(EuPickLocationPage.this);
                    reportDistrictEvent(EuPickLocationPage.this, "infopage_district_select_skip_click", sensMap);
                } else if (((int) type) == 3) {
                    // 关闭
                    ll_pick_address.setVisibility(View.VISIBLE);
                    reportDistrictEvent(EuPickLocationPage.this, "infopage_district_select_close_click", sensMap);
                } else if (((int) type) == 4) {
                    // 显示
                    reportDistrictEvent(EuPickLocationPage.this, "infopage_district_select_show", sensMap);
                } else if (((int) type) == 5) {
                    // 切换
                    if (!isChanged) {
                        // Reported only once until the picker is reopened (see isChanged).
                        reportDistrictClick(EuPickLocationPage.this, "infopage_district_select_city_click", "districtselectpage", getProcessName(EuPickLocationPage.this));
                        isChanged = true;
                    }
                } else if (((int) type) == 6) {
                    // 补充地址
                    reportDistrictClick(EuPickLocationPage.this, "infopage_district_additional_address_click", "districtselectpage", getProcessName(EuPickLocationPage.this));
                }
                MethodTracer.exit(4810206, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32.call (Ljava.lang.Object;Ljava.lang.Object;Ljava.lang.Object;Ljava.lang.Object;Ljava.lang.Object;)V");
            }
        });

        MethodTracer.exit(4796544, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.clickNoExistAddressPlaceOrder ()V");
    }

    private void clickUseXXPlaceOrder(){
        MethodTracer.enter(4478913, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.clickUseXXPlaceOrder");
        // mLastPoiSearchResult must be non-null here. There is no check.
        PoiResultEntity optimalPoi = mLastPoiSearchResult.getOptimalPoi();
        mLastNoPoiResult = createSearchItem(mLastPoiSearchResult, optimalPoi);
        searchView.clearQueryContent();
        reportSelectAddress2("searchpage_usexxx_click");
        // The keyboard is hidden and the result list dismissed before the stop is filled, so the
        // address form shows.
        hideInputMethod(searchView.getEditSearch(), activity);
        ll_pick_address.setVisibility(View.VISIBLE);
        dismissSearchResult(true);
        setStopInfo(mLastNoPoiResult, 3, null);
        if (orangeDotManager != null){
            orangeDotManager.cancelDot(9,mStop,2);
        }
        MethodTracer.exit(4478913, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.clickUseXXPlaceOrder ()V");
    }

    private void confirm() {
        MethodTracer.enter(4777047, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.confirm");
        // Contact fields are trimmed and written into mStop before anything reads it below.
        mStop.setPhone(mContactPhone.getEditableText().toString().trim());
        mStop.setConsignor(mContactName.getEditableText().toString().trim());
        mStop.setFloor(mContactFloor.getEditableText().toString().trim());

        StatReporter.reportEvent(context, fromIndex == 0 ? "confirmStart" : "confirmDest");
        // A stop picked from suggestions or recommendations is marked with place type "9".
        if (mStop.getSource() != null && (mStop.getSource().equals(SourceEnum.SUGGEST)
                || mStop.getSource().equals(SourceEnum.RECOMMEND))) {
            mStop.setPlace_type("9");
        }

        //如果是输入的 重新赋值originPoint
        if (mStop.getSuggestItems() != null) {
            SearchItem searchItem = new SearchItem();
            searchItem.setPoid(mStop.getPoiUid());
            searchItem.setCity(mStop.getCity());
            searchItem.setRegion(mStop.getRegion());
            searchItem.setLat(mStop.getLocation().getLatitude());
            searchItem.setLng(mStop.getLocation().getLongitude());
            searchItem.setName(mStop.getName());
            searchItem.setAddress(mStop.getAddress());
            mStop.setOriginPoint(searchItem);
        }

        MapAddressModel mapAddressModel = getAddress(mStop);
        mapAddressModel.setAdditional_address(mContactFloor.getEditableText().toString().trim());
        mapAddressModel.setPhone(mContactPhone.getEditableText().toString().trim());
        mapAddressModel.setContact(mContactName.getEditableText().toString().trim());
        mapAddressModel.setVehicle_select_id(String.valueOf(vehicle_select_id));
        mapAddressModel.setVehicle_select_name(vehicle_select_name);
        reportMapAddressSensorsReport("infopage_confirm_click", mapAddressModel);
        // The address model is stored in the stop as a JSON string. It is built before the name
        // fallback below, so it sees the name as it was.
        mStop.setMapAddressModel(new Gson().toJson(mapAddressModel));
        reportsuccessSetPoi();
        sendEventBusToNotifyCurrentCityChanged(selectCity);

        // History is recorded only when mAppSource is 5 and fromPage is 0. This also comes before
        // the name fallback.
        if (mAppSource == 5 && fromPage == 0) {
            HistoryProvider.addHistoryList(fromIndex, mStop);
        }

        // An empty name falls back to the address, so the caller always gets a name when an
        // address exists.
        if (TextUtils.isEmpty(mStop.getName())) {
            mStop.setName(mStop.getAddress());
        }
        // true exactly when the stop carries a non-empty request id.
        mStop.setRequestSug(!TextUtils.isEmpty(mStop.getRequest_id()));
        HashMap<String, Object> hashMap = new HashMap<>();
        // The caller reads these three keys: mapIndex, mapStop and FROM_PAGE.
        hashMap.put("mapIndex", fromIndex);
        hashMap.put("mapStop", mStop);
        hashMap.put("FROM_PAGE", fromPage);
        userDelegate.onConfirmResult(hashMap);
        if (fromPage == 0 || fromPage == 3) {
            StatReporter.reportEvent(context, "clickPickLocationConfirmBtnToOrder");
        }
        saveSelectedCity(selectCity, selectCityId);
        LogUtils.info("EuPickLocationPage", "确定选择地址" + mStop.toString());
        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);


        activityFinish();
        MethodTracer.exit(4777047, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.confirm ()V");
    }

    private void confirmAndCloseActivity() {
        MethodTracer.enter(683625471, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.confirmAndCloseActivity");
        // Reported for any non-start stop, even when the city check below stops the confirm.
        if (fromIndex > 0){
            StatReporter.reportEvent("apporder_38",new HashMap<String,Object>());
        }

        // In a city that is not open, nothing is confirmed and the page stays.
        if (!isOpenCity()) {
            MethodTracer.exit(683625471, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.confirmAndCloseActivity ()V");
            return;
        }
        // A big-truck start point in app source 1 does not confirm here. City info for the
        // matching van city is fetched instead, and with no match nothing happens.
        if (isBigTruck && mAppSource == 1 && fromIndex == 0) {
            VanOpenCity city = ApiUtils.findVanOpenCity(selectCity, userDelegate.findVanOpenCity2());
            if (city == null) {
                MethodTracer.exit(683625471, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.confirmAndCloseActivity ()V");
                return;
            }
            getCityInfoItems(city.getIdvanLocality(), 0);
            MethodTracer.exit(683625471, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.confirmAndCloseActivity ()V");
            return;
        }
        confirm();
        MethodTracer.exit(683625471, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.confirmAndCloseActivity ()V");
    }


    /**
     * Keeps at most the first 10 chars (UTF-16 units) of the name. A 12-char name breaks at i = 9
     * and gives substring(0, 10). A 6-char name ends with i = 6, which is reset to lastIndex 5 and
     * gives the whole name. Empty or null gives "".
     */
    private String contactNameFormat(String name) {
        MethodTracer.enter(4524953, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.contactNameFormat");
        if (TextUtils.isEmpty(name)) {
            MethodTracer.exit(4524953, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.contactNameFormat (Ljava.lang.String;)Ljava.lang.String;");
            return "";
        }
        char[] charArray = name.toCharArray();
        int i = 0;
        int lastIndex = 0;
        int textNameCount = 0;
        int nameLength = charArray.length;
        for (; i < nameLength; i++) {
            textNameCount++;
            // Reached at i = 9, so i + 1 below is 10.
            if (textNameCount >= 10) {
                break;
            }
            if (i == nameLength - 1) {
                lastIndex = i;
            }
        }
        // loop ran to the end: keep the whole name
        if (i >= nameLength) {
            i = lastIndex;
        }
        String result = name.substring(0, i + 1);
        MethodTracer.exit(4524953, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.contactNameFormat (Ljava.lang.String;)Ljava.lang.String;");
        return result;
    }

    /**
     * All search options are sent as one JSON string under the single key "args".
     */
    private Map<String, String> createPoiParams(String city, String kewwordEdt) {
        MethodTracer.enter(1850232677, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.createPoiParams");
        Map<String, String> map = new HashMap<>();
        Map<String, Object> mapArgs = new HashMap<>();
        LogUtils.debug("EuPickLocationPage", "KEYWORD-->"  + kewwordEdt);
        mapArgs.put("current_poi_id", mCurrentPoiId);
        mapArgs.put("kw", kewwordEdt);
        mapArgs.put("city", city);
        if (mCurrentLongitude > 0 && mCurrentLantitude > 0) {
            mapArgs.put("lat", mCurrentLantitude);
            mapArgs.put("lon", mCurrentLongitude);
        }
        // place_type is 1 for the start point and 2 for any later stop. A negative fromIndex sends
        // none.
        if (fromIndex == 0) {
            mapArgs.put("place_type", 1);
        } else if (fromIndex >= 1) {
            mapArgs.put("place_type", 2);
        }
        mapArgs.put("paste", inputType);
        mapArgs.put("session_id", SpUtils.getStringValue(context, "session_id", ""));
        // Country and language are fixed to CN / zh-CN whatever the device locale.
        mapArgs.put("country_code", "CN");
        mapArgs.put("lang", "zh-CN");
        // The selected stop's GCJ coordinates are sent only when both are positive.
        if (mStop != null && mStop.getLatLonGcj() != null && mStop.getLatLonGcj().getLongitude() > 0 && mStop.getLatLonGcj().getLatitude() > 0) {
            mapArgs.put("select_longitude", mStop.getLatLonGcj().getLongitude());
            mapArgs.put("select_latitude", mStop.getLatLonGcj().getLatitude());
        }
        mapArgs.put("search_button", false);
        mapArgs.put("business_type", ApiUtils.getLastSelectType(context));
        //当前选择城市ID
        mapArgs.put("city_id", ApiUtils.findCityIdByStr(context, city));
        map.put("args", new Gson().toJson(mapArgs));
        MethodTracer.exit(1850232677, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.createPoiParams (Ljava.lang.String;Ljava.lang.String;)Ljava.util.Map;");
        return map;
    }

    /**
     * Refreshes history 300 ms later on the Timer's own background thread, not the UI thread. Each
     * call replaces timer and timerTask with new ones.
     */
    private void delayRequestHistory() {
        MethodTracer.enter(4564929, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.delayRequestHistory");
        timer = new Timer();
        timerTask = new TimerTask() {
            {
                MethodTracer.enter(4797778, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$1.<init>");
                MethodTracer.exit(4797778,
                        "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$1.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void run() {
                MethodTracer.enter(4802283, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$1.run");
                EuPickLocationPage.refreshHistory(EuPickLocationPage.this);
                MethodTracer.exit(4802283, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$1.run ()V");
            }
        };
        timer.schedule(timerTask, 300);
        MethodTracer.exit(4564929, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.delayRequestHistory ()V");
    }

    /**
     * Clearing the listeners stops pending map-loaded work from reaching the dropped managers.
     * Afterwards the null-guarded cancelDot calls do nothing.
     */
    private void destoryOrangeManager() {
        MethodTracer.enter(1821544068, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.destoryOrangeManager");
        if (mapLoadedCallbacks != null) {
            mapLoadedCallbacks.clear();
        }
        orangeDotController = null;
        orangeDotManager = null;
        MethodTracer.exit(1821544068, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.destoryOrangeManager ()V");
    }

    private void dismissSearchResult() {
        MethodTracer.enter(4565233, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.dismissSearchResult");
        dismissSearchResult(false);
        MethodTracer.exit(4565233, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.dismissSearchResult ()V");
    }

    private void doToLocateMe(HLLLocation myLocation) {
        MethodTracer.enter(1792611654, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.doToLocateMe");
        // applyLocationResult always runs on the UI thread, whichever thread delivers the
        // location.
        ViewUtils.runOnUiThread(() -> {
            applyLocationResult(myLocation);
        });

        MethodTracer.exit(1792611654, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.doToLocateMe (Lcom.wellaria.zenverex.location.HLLLocation;)V");
    }

    private Activity getActivity() {
        return activity;
    }
}
