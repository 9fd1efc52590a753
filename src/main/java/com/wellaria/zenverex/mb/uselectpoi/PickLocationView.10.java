package com.wellaria.zenverex.mb.uselectpoi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.CityInfoItem;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.RECHistoricalModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageClickModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SourceEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.search.model.AddressComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PickLocationView implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener,
        IUserPoiSelect, SuggestLocCallback{

    public boolean isRequestSug;
    public boolean isRequestRec;
    public String stopStr;

    public Stop mStop;
    public final Context context;
    public IUserPickLocDelegate userDelegate;

    public int fromIndex;
    public boolean isBigTruck;
    public int vehicle_select_id;
    public boolean isShowHistoryAndCommon;
    public boolean isShowResultAndShadeWhenEnter;

    public List<SearchItem> historyItems;
    public List<SearchItem> searchItems;

    public boolean homeAddressNo;
    // 到达地点 --1 发货地点 --0
    public int fromPage;

    public RECHistoricalModel recHistorical;
    // 发货人信息
    public String phone;
    public String floor;
    public String contactName;

    public EditText mContactFloor;
    public EditText mContactName;
    public EditText mContactPhone;

    public String BASE_URL;
    public String USER_TOKEN;
    public String USER_MD5;

    public final String[] PERMISSIONS_CONTACT;
    public int locationPermissionCheck;

    /**
     * 去掉 "+86" / "86" 前缀，只保留数字，最长 12 位
     */
    private String phoneNumberFormat(String phoneNumber) {
        // The "+86" check must come first, because "+86…" would not match the bare "86" branch.
        // Any number that merely begins with 86 also loses those two digits.
        if (phoneNumber.startsWith("+86")) {
            phoneNumber = phoneNumber.substring(3);
        } else if (phoneNumber.startsWith("86")) {
            phoneNumber = phoneNumber.substring(2);
        }
        String pattern = "[^0-9]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(phoneNumber);
        // Example: "+86 123-4567-8901" becomes " 123-4567-8901", then "12345678901". A null
        // argument throws at startsWith.
        phoneNumber = m.replaceAll("").trim();
        if (phoneNumber.length() > 12) {
            phoneNumber = phoneNumber.substring(0, 12);
        }
        return phoneNumber;
    }


    private void populateInitData(Intent intent) {

        if (intent == null) {
            return;
        }
        fromPage = intent.getIntExtra("FROM_PAGE", 0);
        // -1 means no checkpoint was passed, and reportsuccessSetPoi then reports nothing.
        fromIndex = intent.getIntExtra("CHECK_POINT", -1);
        isBigTruck = intent.getBooleanExtra("isBigTruck", false);
        vehicle_select_id = intent.getIntExtra("vehicle_select_id", -1);

        isShowHistoryAndCommon = intent.getBooleanExtra("isShowHistoryAndCommon", true);
        isShowResultAndShadeWhenEnter = intent.getBooleanExtra("isShowResultAndShadeWhenEnter", true);
        homeAddressNo = intent.getBooleanExtra("homeAddressNo", false);

        if (intent.hasExtra("RECHistorical")) {
            stopStr = intent.getStringExtra("RECHistorical");
            recHistorical = new Gson().fromJson(stopStr, RECHistoricalModel.class);
        }

        // If both extras are present, stopStr ends up holding the STOP JSON. The contact EditTexts
        // must already be set before this runs.
        if (intent.hasExtra("STOP")) {
            stopStr = intent.getStringExtra("STOP");
            mStop = new Gson().fromJson(stopStr, Stop.class);
            floor = mStop.getFloor();
            phone = mStop.getPhone();
            contactName = mStop.getConsignor();

            mContactFloor.setText(floor);
            mContactPhone.setText(phone);
            mContactName.setText(contactName);
            // poi_type 1 enables only the recommendation request, 2 enables only the suggestion
            // request, and any other value disables both.
            if(mStop.getPoi_type() == 1){
                mStop.setRequestRec(true);
                mStop.setRequestSug(false);
            } else if(mStop.getPoi_type() == 2){
                mStop.setRequestRec(false);
                mStop.setRequestSug(true);
            } else {
                mStop.setRequestRec(false);
                mStop.setRequestSug(false);

            }
            isRequestRec = mStop.isRequestRec();
            isRequestSug = mStop.isRequestSug();
            LogUtils.debug("PickLocationView","收到地址" + mStop.toString());
        }
    }



    private void reportMapAddressSensorsReport(String appstatus, MapAddressModel mapAddressModel) {
        // Mutates the caller's model, setting page_id and process before it is reported.
        mapAddressModel.setPage_id("infopage");
        mapAddressModel.setProcess(setProcess());
        MapEventTracker.reportMapAddress(getContext(), appstatus, mapAddressModel, userDelegate.getSelectCity(getContext()));

    }

    private void reportPoiInstance(AddressComponent item, LatLng centerLatLng) {
        Map<String, Object> params = new HashMap<>();
        // The detailed address is only sent when the distance exceeds 100. Its format is
        // "distance,streetNumber lat,lng".
        if (item.getDistance() > 100){
            params.put("address",String.format("%s,%s %s,%s",
                    String.valueOf(item.getDistance()),
                    item.getStreetNumber(),
                    centerLatLng.getLatitude(),
                    centerLatLng.getLongitude()));
        }
        params.put("instance",String.valueOf(item.getDistance()));
        StatReporter.reportEvent(getContext(), "report_poi_instance",params);
    }

    private void reportSearchPoi(String poiId, int selectIndex, final String hllId) {
        // The args map is serialized to JSON and sent as a single "args" query value.
        Map params = new HashMap();
        params.put("poiId", poiId);
        params.put("index", selectIndex);
        params.put("userId", 0);
        params.put("fid", ApiUtils.getFid(getContext()));
        params.put("hllId", hllId);
        new ServiceApi.Builder().setBaseUrl(BASE_URL)
                .addHostKv("_m", "map_poi_report")
                .setAppSource(DelegateHolder.getInstance().getDelegate().getAppSource())
                .setToken(USER_TOKEN)
                .setUserMd5(USER_MD5)
                .addHostKv("args", new Gson().toJson(params))
                .build()
                .makeGetRequest(new JsonServiceCallback<Object>() {
                    @Override
                    public void onServiceCallback(int requestCode, int resultCode, JsonResult jsonResult, Object o) {
                        Log.d("PickLocationView", "onServiceCallback: resultCode = " + resultCode);
                    }
                });
    }

    private void reportsuccessSetPoi() {
        // 0 is reported as the sender location and any positive index as a receiver location.
        // mStop must be non-null past this point.
        if (fromIndex < 0) {
            return;
        }
        HashMap<String, Object> properties = new HashMap<>();
        if (fromIndex == 0) {
            properties.put("apporder_success_poi", "发货地");
        } else if (fromIndex > 0) {
            properties.put("apporder_success_poi", "收货地");
        }
        // 5 for big trucks, 1 otherwise.
        properties.put("business_type", isBigTruck ? 5 : 1);
        VanOpenCity selectCity = userDelegate.getSelectCity(getContext());
        if(selectCity != null){
            properties.put("frame_city", selectCity.getName());
        }
        String cityName = ApiUtils.getOrderCity(getContext());
        int cityIdByStr = ApiUtils.findCityIdByStr(getContext(), cityName);
        properties.put("vehicle_select_name", ApiUtils.findVehicleName(getContext(), cityIdByStr, vehicle_select_id));
        properties.put("vehicle_select_id", vehicle_select_id);
        // This default is overwritten below when the stop's source is a recommendation or a
        // suggestion.
        properties.put("selection_behavior", getSelectionBehavior());
        String source = mStop.getSource();
        if(source != null) {
            if (SourceEnum.RECOMMEND.equals(source)) {
                properties.put("selection_behavior", "使用推荐点");
            } else if (SourceEnum.SUGGEST.equals(source)) {
                properties.put("selection_behavior", "使用小橙点");
            }
        }
        StatReporter.reportSensorsEvent("success_set_poi", properties);
    }

    private void requestContactsPermissions() {
        Activity contactActivity = getActivity();
        if(contactActivity == null){
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(contactActivity, android.Manifest.permission.READ_CONTACTS)) {
            // 如果已禁止，弹出请求
            ActivityCompat.requestPermissions(contactActivity, PERMISSIONS_CONTACT, 1);
        } else {
            // 请求授权
            ActivityCompat.requestPermissions(contactActivity, PERMISSIONS_CONTACT, 1);
        }
    }

    private void requestPermission() {
        Activity activity = getActivity();
        if(activity == null){
            return;
        }
        // 验证是否已授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           locationPermissionCheck =  ContextCompat.checkSelfPermission(activity,
                   Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            return;
        }
        // 如果没有授权，则请求授权
        if (locationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Request code 12 identifies this location request in the permission result callback.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 12);
        }
    }

    private void savaAllItems3(List<CityInfoItem> datas) {
        Map<Integer, CityInfoItem> cityInfoItemsMap = new HashMap<>(); // key = city id
        // If two items share a city id, the later one wins.
        for (CityInfoItem cityInfoItem : datas) {
            cityInfoItemsMap.put(cityInfoItem.getCity_id(), cityInfoItem);
        }
        // The stored vehicle items are replaced with an empty map before the city map is saved.
        ApiUtils.saveVehicleitems(getContext(), new HashMap<>());
        ApiUtils.saveCityInfoItemsMap(getContext(), cityInfoItemsMap);
    }

    private void saveSelectedCity(String cityName, int id) {
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        VanOpenCity vanOpenCity = new VanOpenCity();
        // replace removes every 市 in the name, not only the trailing one. For example, "深圳市" is
        // stored as "深圳".
        if(cityName.endsWith("市")) {
            cityName = cityName.replace("市", "");
        }
        vanOpenCity.setName(cityName);
        vanOpenCity.setIdvanLocality(id);
        String selectedCity;
        // Arrival-side picks (a positive checkpoint or fromPage 1) go to a separate recent-city
        // list from sender-side picks.
        if(fromIndex > 0 || fromPage == 1){
            selectedCity = "isArrivePlaceSelectedCity";
        } else {
            selectedCity = "selectedCityisFrame";
        }
        Gson gson = new Gson();
        String spStr = SpUtils.getStringValue(context, selectedCity, "");
        List<VanOpenCity> vanOpenCities = new ArrayList<>();
        if(TextUtils.isEmpty(spStr)){
            vanOpenCities.add(vanOpenCity);
            SpUtils.saveString(context, selectedCity, gson.toJson(vanOpenCities));
        } else {
            vanOpenCities = gson.fromJson(spStr, new TypeToken<List<VanOpenCity>>() {}.getType());
            // Recent cities are kept most-recent-first with no duplicate names. An existing entry
            // with the same name is removed, and the new one is put at index 0.
            for (int i = 0; i < vanOpenCities.size(); i++) {
                if(vanOpenCities.get(i).getName().equals(vanOpenCity.getName())){
                    vanOpenCities.remove(i);
                    break;
                }
            }
            vanOpenCities.add(0,vanOpenCity);

            SpUtils.saveString(context, selectedCity, gson.toJson(vanOpenCities));
        }
    }

    /**
     * 从历史地址查找的方法
     */
    private List<SearchItem> searchFromHistory(String key) {
        List<SearchItem> list = new ArrayList<>();

        if(historyItems != null && historyItems.size() > 0){
            for (SearchItem historyItem : historyItems) {
                if(historyItem.getName().contains(key)){
                    // Names that end in 省, 市, 区, 县 or 镇 are skipped even when they contain the
                    // key, so only specific places are returned.
                    if(historyItem.getName().trim().endsWith("省") ||
                          historyItem.getName().trim().endsWith("市") ||
                            historyItem.getName().trim().endsWith("区") ||
                            historyItem.getName().trim().endsWith("县") ||
                            historyItem.getName().trim().endsWith("镇")){
                        continue;
                    }
                    // Stores where the key starts in the name and how long it is. An empty key
                    // matches every entry, with index 0 and length 0.
                    historyItem.setIndex(historyItem.getName().indexOf(key));
                    historyItem.setKeywordLenth(key.length());
                    // Inserting at the front reverses the match order; searchPlaces reverses the
                    // list again afterwards.
                    list.add(0,historyItem);
                }
            }
        }
        return list;
    }

    private void searchPageClickSensorsReport(SearchPageClickModel model) {
        MapEventTracker.reportSearchPageClick(getContext(), model,userDelegate.getSelectCity(getContext()));

    }

    private void searchPageQuitSensorsReport(SearchPageModel model) {
        MapEventTracker.reportSearchPageQuit(model, vehicle_select_id + "", "",userDelegate.getSelectCity(getContext()));

    }

    private void searchPageShowSensorsReport(SearchPageModel model) {
        MapEventTracker.reportSearchPageShow(getContext(), model,userDelegate.getSelectCity(getContext()));
    }

    private void searchPlaces(final String key) {
        // The lock only covers creating and starting the task. The history scan and the update of
        // searchItems run later, outside it.
        synchronized (this){
            new AsyncTask<Void, Void, List<SearchItem>>() {
                private List<SearchItem> searchInBackground(Void... params) {
                    List<SearchItem> results =  searchFromHistory(key);
                    // Results arrive newest-first because the history scan inserts each match at
                    // index 0, so reversing here restores the order of historyItems.
                    Collections.reverse(results);
                    return results;
                }

                @Override
                protected List<SearchItem> doInBackground(Void... params) {
                    return searchInBackground(params);
                }

                @Override
                protected void onPostExecute(List<SearchItem> results) {
                    showSearchResults(results);
                }

                private void showSearchResults(List<SearchItem> results) {
                    // Runs on the main thread in onPostExecute. The existing list is reused when
                    // present, so holders of the same reference see the new results.
                    if (searchItems != null) {
                        searchItems.clear();
                    } else {
                        searchItems = new ArrayList<>();
                    }
                    searchItems.addAll(results);
                    setSearchAdapData(key);
                }
            }.execute();
        }
    }


}
