package com.wellaria.zenverex.mb.euselectpoi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.businesss.order.ApiParams;
import com.wellaria.zenverex.businesss.order.Callback2;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.PoiTracker;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.AppDelegate;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.HistoryAddress;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.NewHistoryAddress;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageClickModel;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wellaria.zenverex.search.model.AddressComponent;
import com.wellaria.zenverex.search.model.RegeocodeResult2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Address-picking page that shows a map, search results and address history, and reports selection
 * events to trackers.
 */
public class EuPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, INewCompanyPoiSelect, com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback {

    public HLLMapView aMapView;
    public int fromPage;
    public boolean isHistoryLoading;
    public SearchResultView mSearchResultView;
    public String mapApiUrl;
    public String stopStr;
    public IEuPickLocDelegate userDelegate;
    public final String BASE_URL;
    public final String USER_TOKEN;
    public final String USER_MD5;
    public int fromIndex;
    public int page;
    public boolean hasDisplayedCommonAddressView;
    public final Context context;

    private void requestPermission() {
        Activity context = getActivity();
        if (context == null) {
            return;
        }
        // Below Android M nothing happens here, so neither the prompt nor initMyLocation runs on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The grant result comes back to the activity with request code 12; initMyLocation
                // only runs directly when permission is already held.
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 12);
            } else {
                initMyLocation();
            }
        }
    }


    /**
     * Reports a successful reverse geocode; a missing coordinate is sent as "0,0" rather than
     * omitted.
     */
    private void rgeoSuccessBuriedPoint(RegeocodeResult2 rgeoModel, com.wellaria.zenverex.mb.uselectpoi.model.Location selectMapLocation, com.wellaria.zenverex.mb.uselectpoi.model.Location myLocation) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("rgeo_is_sucess", 1);
        if (selectMapLocation != null) {
            map.put("current_coordinates", selectMapLocation.getLatitude() + "," + selectMapLocation.getLongitude());
        } else {
            map.put("current_coordinates", "0,0");
        }

        List<AddressComponent> locations =  rgeoModel.getAddress().getPois();
        if (locations != null) {
            if (locations.size() > 0) {
                AddressComponent poiItem = locations.get(0);
                // A null first POI returns before addSetPoiSensorsReport, so no report is sent for
                // this result.
                if (poiItem == null) {
                    return;
                }
                map.put("poi_id", poiItem.getProvince());
                map.put("poi_name", poiItem.getCity());
                map.put("poi_address", poiItem.getStreetNumber());
                if (myLocation == null) {
                    map.put("map_pin_coordinates", "0,0");
                } else {
                    map.put("map_pin_coordinates", myLocation.getLatitude() + "," + myLocation.getLongitude());
                }
                if (poiItem.getLocation() != null) {
                    // The POI location is converted from GCJ-02 to WGS-84 before reporting; the
                    // key is left out when the POI has no location.
                    com.wellaria.zenverex.mb.uselectpoi.model.Location newLocation = SpLocationUtils.gcj02ToWgs84(poiItem.getLocation().getLatitude(), poiItem.getLocation().getLongitude());
                    if (newLocation != null) {
                        map.put("poi_coordinates", newLocation.getLatitude() + "," + newLocation.getLongitude());
                    } else {
                        map.put("poi_coordinates", "0,0");
                    }
                }
            }
        }
        map.put("select_poi_sort", 1);
        addSetPoiSensorsReport(map);
    }

    // Rounds the map view's size up to even numbers once it has been laid out.
    private void resetMapViewWidthAndHeight() {
        aMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int mapHeight = aMapView.getHeight();
                int mapWidth = aMapView.getWidth();
                // Proceeds once either dimension is non-zero, so an all-zero first layout pass is
                // skipped and the listener waits for the next one.
                if (mapHeight != 0 || mapWidth != 0) {
                    ViewGroup.LayoutParams layoutParams = aMapView.getLayoutParams();
                    if (mapHeight % 2 != 0) {
                        // Rounds an odd size up to the next even one, e.g. 1081 becomes (540 + 1)
                        // * 2 = 1082.
                        mapHeight = (mapHeight / 2 + 1) * 2;
                    }
                    if (mapWidth % 2 != 0) {
                        mapWidth = (mapWidth / 2 + 1) * 2;
                    }
                    layoutParams.height = mapHeight;
                    layoutParams.width = mapWidth;
                    aMapView.setLayoutParams(layoutParams);
                    // Removed after the first sized pass because setLayoutParams triggers another
                    // layout, which would otherwise run this again.
                    aMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    initMyLocation();
                }
            }
        });
    }

    private void requestHistoryListByMapApi(final int addr_type){
        AppDelegate app = DelegateHolder.getInstance().getAppDelegate();
        Map<String, Object> params = getMapHistoryListMap(addr_type);

        new ServiceApi.Builder().setBaseUrl(mapApiUrl + "userAddr/v1/getSearchHistoryList")
                .setAppSource(app.getAppVersionCode())
                .setAddCommonParams(false)
                .addPostKv("args", new Gson().toJson(params))
                .addPostKv("addr_type", addr_type + "")
                .addHostMap(ApiParams.buildCommonParams())
                .build2().makePostRequest(new JsonServiceCallback<NewHistoryAddress>() {
            @Override
            public void onServiceCallback(int reqId, int status, JsonResult jsonResult, NewHistoryAddress location) {
                // Cleared before handling, whatever the status, so a failed request still releases
                // the loading flag.
                isHistoryLoading = false;
                onHistoryListMapServiceCallBack(status, location);
            }
        }, NewHistoryAddress.class);
    }

    private void requestHistoryListByUapi(final int addr_type) {
        AppDelegate app = DelegateHolder.getInstance().getAppDelegate();
        Map<String, Object> params = getMapRECwebReqMap(addr_type);
        new ServiceApi.Builder().setBaseUrl(BASE_URL).addHostKv("_m", "search_history_list")
                .setAppSource(app.getAppVersionCode())
                .setToken(USER_TOKEN).setUserMd5(USER_MD5)
                .addHostKv("args", new Gson().toJson(params))
                .build2().makeGetRequest(new JsonServiceCallback<HistoryAddress>() {
            @Override
            public void onServiceCallback(int reqId, int status, JsonResult jsonResult, HistoryAddress location) {
                isHistoryLoading = false;
                onHistoryListServiceCallBack(status, location);
            }
        }, HistoryAddress.class);
    }

    /**
     * Posts the POI search to the map API without common params; the caller's callback is always
     * invoked, with null on failure.
     */
    private void requestPoiByMapApi(String key, final Callback2 callback, Map<String, String> param) {
        AppDelegate app = DelegateHolder.getInstance().getAppDelegate();

        new ServiceApi.Builder().setBaseUrl(mapApiUrl + "lbs-map/map/place/v1").addPostMap(param)
                .setAddCommonParams(false)
                .addHostMap(ApiParams.buildCommonParams())
                .setAppSource(app.getAppVersionCode()).build2().makePostRequest(new JsonServiceCallback<PoiSearchResult>() {
            @Override
            public void onServiceCallback(int reqId, int status, JsonResult jsonResult, PoiSearchResult mapSearchResult) {
                mSearchResultView.clearAnimation();
                // Success needs all three: transport status 0, a non-null result and a business
                // ret of 0.
                if (status == 0 && jsonResult != null && jsonResult.getRet() == 0) {
                    onPoiServiceCallBack(mapSearchResult, key, callback);
                } else {
                    // The callback still runs with a null result so the caller can finish its
                    // search state before the failure is reported.
                    onPoiServiceCallBack(null, key, callback);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("poi_noresult_type", "网络或接口异常无返回");
                    PoiTracker.reportPoi(fromIndex, stopStr, map);
                    // Added after reportPoi, so only reportNewPoi receives search_behavior in this
                    // same map.
                    map.put("search_behavior", "搜索-选POI");
                    PoiTracker.reportNewPoi(fromIndex, stopStr, map);
                }
            }
        }, PoiSearchResult.class);
    }

    /**
     * Same flow as requestPoiByMapApi, but sent as a GET to BASE_URL with the user token and md5.
     */
    private void requestPoiByUapi(String key, final Callback2 callback, Map<String, String> param) {
        AppDelegate app = DelegateHolder.getInstance().getAppDelegate();

        new ServiceApi.Builder().setBaseUrl(BASE_URL).addHostKv("_m", "map_poi_search").addHostMap(param)
                .setAppSource(app.getAppVersionCode())
                .setToken(USER_TOKEN).setUserMd5(USER_MD5).build2().makeGetRequest(new JsonServiceCallback<PoiSearchResult>() {
            @Override
            public void onServiceCallback(int reqId, int status, JsonResult jsonResult, PoiSearchResult mapSearchResult) {
                mSearchResultView.clearAnimation();
                if (status == 0 && jsonResult != null && jsonResult.getRet() == 0) {
                    onPoiServiceCallBack(mapSearchResult, key, callback);
                } else {
                    onPoiServiceCallBack(null, key, callback);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("poi_noresult_type", "网络或接口异常无返回");
                    PoiTracker.reportPoi(fromIndex, stopStr, map);
                    map.put("search_behavior", "搜索-选POI");
                    PoiTracker.reportNewPoi(fromIndex, stopStr, map);
                }
            }
        }, PoiSearchResult.class);
    }

    private void searchPageClickSensorsReport(SearchPageClickModel clickModel) {
        // city_id is only overwritten when the POI city name is non-empty; otherwise the model's
        // existing value is sent.
        if (!TextUtils.isEmpty(clickModel.getPoi_city_name())) {
            clickModel.setCity_id(String.valueOf(ApiUtils.findCityIdByStr(context, clickModel.getPoi_city_name())));
        }
        clickModel.setEnter_type(getEnterType());
        clickModel.setFrequently_used(hasDisplayedCommonAddressView);
        MapEventTracker.reportSearchResultClick(context, clickModel, userDelegate.getSelectCity(context));
    }

    private void saveSelectedCity(String cityName, int cityId) {
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        VanOpenCity city = new VanOpenCity();
        // replace removes every "市" in the name, not only the trailing one.
        if (cityName.endsWith("市")) {
            cityName = cityName.replace("市", "");
        }

        city.setName(cityName);
        city.setIdvanLocality(cityId);
        String keyStr;
        // Arrival-side selections (fromIndex > 0 or fromPage 1) are kept in a separate list from
        // the other ones.
        if (fromIndex > 0 || fromPage == 1) {
            keyStr = "isArrivePlaceSelectedCity";
        } else {
            keyStr = "selectedCityisFrame";
        }
        final Gson gson = new Gson();
        String json = SpUtils.getStringValue(context, keyStr, "");
        List<VanOpenCity> newVanOpenCities = new ArrayList<>();
        // An empty or missing stored value starts a new list holding just this city.
        if (StringUtils.isEmpty(json)) {
            newVanOpenCities.add(city);
            SpUtils.saveString(context, keyStr, gson.toJson(newVanOpenCities));
            return;
        }
        List<VanOpenCity> vanOpenCities = gson.fromJson(json, new TypeToken<List<VanOpenCity>>() {
        }.getType());

        // Only the first entry with the same name is removed, so the re-added city moves to the
        // front instead of appearing twice.
        for (int i = 0; i < vanOpenCities.size(); i++) {
            VanOpenCity y = vanOpenCities.get(i);
            String cityNameOld = y.getName();
            if (cityNameOld.equals(city.getName())) {
                vanOpenCities.remove(i);
                break;
            }
        }

        // Newest city goes first; the list has no size limit here.
        vanOpenCities.add(0, city);
        SpUtils.saveString(context, keyStr, gson.toJson(vanOpenCities));
    }


}
