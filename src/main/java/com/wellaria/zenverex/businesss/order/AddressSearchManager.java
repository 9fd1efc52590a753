/*
 * Runs address searches and search-history requests against a backend endpoint and hands the
 * results to a SearchPoiCallback. Each request method builds a ServiceApi with the delegate's app
 * version, host, post and sensor parameters, plus its own _m action and arguments. It then fires a
 * GET and moves the outcome onto the UI thread before touching the view. searchAddress passes the
 * response through parseAddresses, which resolves city ids through getCityIdByName and isSameCity
 * using the city data the view supplies. The static baseUrl is shared by all instances and is
 * reset by each constructor call.
 */
package com.wellaria.zenverex.businesss.order;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.NamedProvider;
import com.wellaria.zenverex.map.common.model.JsonResult2;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.net.StringServiceCallback;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.ViewUtils;
import com.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;
import com.wellaria.zenverex.mb.selectpoi.model.LatLon;
import com.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;
import com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressSearchManager {

    /**
     * Receives the loading-animation, result and toast calls, and also supplies the city list and
     * initial city that getCityIdByName matches against.
     */
    public SearchPoiCallback view;

    public static String baseUrl = "https://api.example/index.php";

    public AddressSearchManager(SearchPoiCallback view, NamedProvider provider) {
        this.view = view;
        // This overwrites the static default for every instance. The provider's display name is
        // concatenated directly before index.php, so any separator must already be part of it.
        baseUrl = provider.getDisplayName() + "index.php";
    }
    /**
     * 获取历史搜索地址
     *
     * @param addrType 地址类型
     */
    public void loadSearchHistory(int addrType) {
        final Map<String, String> params = new HashMap<>();
        params.put("addr_type", String.valueOf(addrType));
        // Asks for at most ten history entries.
        params.put("limit", "10");

        ServiceApi api = new ServiceApi.Builder().setBaseUrl(baseUrl).setAppSource(DelegateHolder.getInstance().getDelegate().getAppVersionCode()).addHostKv("_m", "search_history_list").addHostMap(DelegateHolder.getInstance().getDelegate().getHostParams())
                .addPostMap(DelegateHolder.getInstance().getDelegate().getPostParams()).addSensorData(DelegateHolder.getInstance().getDelegate().getSensorData()).addHostMap(params).build();
        // Started before the request; the callback always dismisses it on the UI thread, whatever
        // the outcome.
        view.showSearchAnimation();
        api.makeGetRequest2(new StringServiceCallback() {

            @Override
            public void onServiceCallback(final int result, final String retValue) {
                JsonResult2 jsonResult = null;
                List<AddressEntity> addressEntities = null;
                // A non-zero result skips parsing, so a failed request reaches the view as a null
                // list rather than an empty one.
                if (result == 0) {
                    try {
                        jsonResult = new Gson().fromJson(retValue, JsonResult2.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (jsonResult != null && jsonResult.getRet() == 0) {
                        try {
                            // The data is deserialised straight into AddressEntity objects, unlike
                            // searchAddress, which goes through parseAddresses.
                            addressEntities = new Gson().fromJson(jsonResult.getData(), new TypeToken<List<AddressEntity>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Copied into a final local because addressEntities is reassigned above, and the
                // anonymous Runnable can only capture effectively final variables.
                final List<AddressEntity> entities = addressEntities;
                ViewUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        view.disMissSearchAnimation();
                        // addrType is passed back so the view knows which history list the data
                        // belongs to; entities is null on any failure or non-zero ret.
                        view.getHistoryAddressData(addrType, entities);
                    }
                });
            }
        });
    }

    /**
     * 添加历史地址
     *
     */
    public void addSearchHistory(final AddressEntity addressEntity) {
        Map<String, String> params = new HashMap<>();
        // addrInfo is sent as one JSON string parameter, alongside the type and the POI id.
        params.put("addr_info", new Gson().toJson(addressEntity.addrInfo));
        params.put("addr_type", String.valueOf(addressEntity.addrType));
        params.put("poiid", addressEntity.poiId);
        new ServiceApi.Builder().setBaseUrl(baseUrl).setAppSource(DelegateHolder.getInstance().getDelegate().getAppVersionCode()).addHostKv("_m", "add_search_history").addHostMap(DelegateHolder.getInstance().getDelegate().getHostParams())
                .addPostMap(DelegateHolder.getInstance().getDelegate().getPostParams()).addSensorData(DelegateHolder.getInstance().getDelegate().getSensorData()).addHostMap(params).build()
                .makeGetRequest2(new StringServiceCallback() {
                    @Override
                    public void onServiceCallback(int result, String retValue) {
                        // Success is silent: a toast appears only when the reply has a non-zero
                        // ret and a non-empty msg. A missing msg or ret field throws inside the
                        // try and is absorbed by the catch, so nothing is shown.
                        if (result == 0 && !TextUtils.isEmpty(retValue)) {
                            try {
                                JsonObject json = new Gson().fromJson(retValue, JsonObject.class);
                                final String message = json.get("msg").getAsString();
                                int ret = json.get("ret").getAsInt();
                                if (ret != 0 && !TextUtils.isEmpty(message)) {
                                    ViewUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.showToast(message);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }


    /**
     * @param addrType 地址类型
     * @param cityId 当前城市的city_id
     * @param keyword 搜索关键词
     * @param cityName 城市名
     */
    public void searchAddress(final int addrType, final long cityId, String keyword, String cityName) {
        view.showSearchAnimation();
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("city_name",cityName);

        // The last known fix, if there is one, is sent with the keyword; without one, lat and lon
        // are omitted.
        HLLLocation curLocation = HLLLocationClient.getLastLocation();
        if (curLocation != null) {
            LatLng latLng = null;
            // Coordinates are sent as gcj02. A wgs84 fix is converted first, and any other
            // coordinate type is passed through unchanged. If the conversion returns null, no
            // position is sent.
            if ("wgs84".equalsIgnoreCase(curLocation.getCoordType())) {
                Location location = SpLocationUtils.wgs84ToGcj02(curLocation.getLatitude(), curLocation.getLongitude());
                if (location != null) {
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            } else {
                latLng = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());
            }
            if (latLng != null) {
                params.put("lat", String.valueOf(latLng.getLatitude()));
                params.put("lon", String.valueOf(latLng.getLongitude()));
            }
        }

        new ServiceApi.Builder().setBaseUrl(baseUrl).setAppSource(DelegateHolder.getInstance().getDelegate().getAppVersionCode()).addHostKv("_m", "search_addr_info").addHostMap(DelegateHolder.getInstance().getDelegate().getHostParams())
                .addPostMap(DelegateHolder.getInstance().getDelegate().getPostParams()).addSensorData(DelegateHolder.getInstance().getDelegate().getSensorData()).addHostMap(params).build()
                .makeGetRequest2(new StringServiceCallback() {
                    @Override
                    public void onServiceCallback(int result, String retValue) {
                        JsonResult2 jsonResult = null;
                        List<AddressEntity> addressEntities = null;
                        try {
                            // result is not consulted here; the outcome depends only on whether
                            // retValue parses to a ret of 0.
                            jsonResult = new Gson().fromJson(retValue, JsonResult2.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonResult != null && jsonResult.getRet() == 0) {
                            try {
                                addressEntities = parseAddresses(jsonResult.getData(), addrType, cityId);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                        final List<AddressEntity> entities = addressEntities;

                        ViewUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.disMissSearchAnimation();
                                view.getSearchResult(entities);
                            }
                        });
                    }
                });
    }

    /**
     * 将搜索结果解析为地址列表
     */
    public final List<AddressEntity> parseAddresses(JsonArray addresses, int addrType, long cityId) {
        // Null input yields an empty list, never null. Each element must be a JSON object, and
        // every field in it is optional.
        List<AddressEntity> addressEntities = new ArrayList<>();
        if (addresses == null) {
            return addressEntities;
        }
        for (int i = 0; i < addresses.size(); i++) {
            JsonElement jsonElement = addresses.get(i);
            // Only Java nulls are skipped; a JSON null element reaches getAsJsonObject and throws.
            if (jsonElement == null) {
                continue;
            }
            JsonObject item = jsonElement.getAsJsonObject();
            if(item != null){
                AddressEntity addressEntity = new AddressEntity();
                if (item.has("poiid")) {
                    addressEntity.poiId = item.get("poiid").getAsString();
                }
                addressEntity.addrType = addrType;

                AddressEntity.AddressInfoBean addressInfo = new AddressEntity.AddressInfoBean();
                if (item.has("name")) {
                    addressInfo.name = item.get("name").getAsString();
                }
                // The caller's cityId is only a default. A city field below replaces it, even when
                // the lookup resolves to -1.
                addressInfo.city_id = cityId;
                addressInfo.poiId = addressEntity.poiId;
                if (item.has("address")) {
                    addressInfo.addr = item.get("address").getAsString();
                }
                if (item.has("area")) {
                    addressInfo.district_name = item.get("area").getAsString();
                }
                // location holds the gcj02 position; if lat or lon is missing, gcjLatLon stays
                // null.
                if (item.has("location")) {
                    JsonObject location = item.get("location").getAsJsonObject();
                    if (location != null && location.has("lat") && location.has("lon")) {
                        double lat = location.get("lat").getAsDouble();
                        double lon = location.get("lon").getAsDouble();
                        addressInfo.gcjLatLon = new LatLon(lat, lon);
                    }
                }
                if (item.has("city")) {
                    String baiduCityName = item.get("city").getAsString();
                    long mCityId = getCityIdByName(baiduCityName);
                    addressInfo.city_id = mCityId;
                    addressInfo.cityName = baiduCityName;
                }
                if (item.has("typecode")) {
                    addressInfo.typeCode = item.get("typecode").getAsString();
                }
                if (item.has("tag")) {
                    addressInfo.poiType = item.get("tag").getAsString();
                }
                if (item.has("adcode")) {
                    addressInfo.adCode = item.get("adcode").getAsString();
                }
                if (item.has("location_source")) {
                    addressInfo.locationSource = item.get("location_source").getAsString();
                }
                if (item.has("wgs_source")) {
                    addressInfo.wgsSource = item.get("wgs_source").getAsString();
                }
                if (item.has("poi_source")) {
                    addressInfo.poiSource = item.get("poi_source").getAsString();
                }
                // wgs84_location wins when present; otherwise the gcj02 point is converted. For
                // example, an item with only location {lat 31.2, lon 121.4} gets gcjLatLon (31.2,
                // 121.4), and the converted point goes to setLatLon. If wgs84_location exists but
                // lacks lat or lon, no fallback conversion happens.
                if (item.has("wgs84_location")) {
                    JsonObject location = item.get("wgs84_location").getAsJsonObject();
                    if(location != null && location.has("lat") && location.has("lon")) {
                        double lat = location.get("lat").getAsDouble();
                        double lon = location.get("lon").getAsDouble();
                        addressInfo.setLatLon(new LatLon(lat, lon));
                    }
                }else if(addressInfo.gcjLatLon != null){
                    // 没有wgs84坐标时由gcj02坐标换算
                    Location latLng = SpLocationUtils.gcj02ToWgs84(addressInfo.gcjLatLon.getLat(), addressInfo.gcjLatLon.getLon());
                    if(latLng != null) {
                        addressInfo.setLatLon(new LatLon(latLng.getLatitude(), latLng.getLongitude()));
                    }
                }
                addressEntity.addrInfo = addressInfo;
                addressEntities.add(addressEntity);
            }
        }
        return addressEntities;
    }

    /** 根据百度city_name匹配城市ID */
    public final long getCityIdByName(String name) {
        // The incoming name is first normalised by CityInfoUtils and then looked up in the view's
        // city list; a match there supplies the id.
        String tencentCity = CityInfoUtils.getCityNameByBaiDuCityName(name);
        OpenCityEntity city = CityInfoUtils.getAllCityByName(tencentCity, view.getVanCityList());
        if (city != null) {
            return city.cityId;
        }
        // Fallback when the list has no match: the view's initial city is used only if its name
        // normalises to the same city. Otherwise -1 marks an unknown city, which parseAddresses
        // stores as city_id.
        OpenCityEntity initCity = view.getInitOpenCity();
        if (initCity != null && isSameCity(tencentCity, initCity.name)) {
            LogUtils.error("未获取到城市列表信息");
            return initCity.cityId;
        }

        LogUtils.error("未检索到服务器城市id信息:" + name);
        return -1;
    }


    public final boolean isSameCity(String baiDuCity, String tencentCity) {
        // Both arguments are normalised before they are compared; if the first normalises to null,
        // the result is false.
        baiDuCity = CityInfoUtils.getCityNameByBaiDuCityName(baiDuCity);
        tencentCity = CityInfoUtils.getCityNameByBaiDuCityName(tencentCity);
        return baiDuCity != null ? baiDuCity.equals(tencentCity) : false;
    }

}
