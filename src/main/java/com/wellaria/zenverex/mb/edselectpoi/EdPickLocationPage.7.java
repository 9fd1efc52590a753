package com.wellaria.zenverex.mb.edselectpoi;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IEdPoiSelect;
import com.wellaria.zenverex.mb.edselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.RECHistoricalModel;
import com.wellaria.zenverex.mb.uselectpoi.model.ReportPoi;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageClickModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SourceEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.search.model.PoiItem;
import com.wellaria.zenverex.search.model.RegeocodeResult;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Location picking page that combines a map pin, POI search and address suggestions, and reports
 * its search events. Its fields are public and mutable, so the current stop, city and query can
 * change between calls.
 */
public class EdPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener,
        IEdPoiSelect, SuggestLocCallback {

    public int page;
    public TextView selectedCityTV;
    public CustomSearchView searchView;
    public RECHistoricalModel recHistorical;

    public String keyword;

    public boolean hasDisplayedCommonAddressView = false;

    public boolean absorbOperation;
    public String lastReportQuery;
    public IEdPickLocDelegate userDelegate;

    public final Context context;

    public HLLMapView aMapView;

    public TextView tv_address_bottom;
    public TextView tv_address_detail;

    public String selectCity;
    public int selectCityId;
    public int RESULT;
    public Stop mStop;
    public String mPlaceName;
    public String mAddress;

    public double mCityLongitude;
    public double mCityLantitude;

    public String mCurrentPoiId;

    public int vehicle_select_id;
    public String vehicle_select_name;

    /**
     * Waits for the first layout pass with a non-zero width or height, then fixes the map view to
     * even dimensions. Layouts where both sides are zero are ignored, so the listener stays
     * registered until then.
     */
    private void resetMapViewWidthAndHeight() {
        aMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = aMapView.getHeight();
                int width = aMapView.getWidth();
                if (height != 0||width != 0) {

                    // round both sides up to even sizes
                    ViewGroup.LayoutParams layoutParams = aMapView.getLayoutParams();
                    if (height % 2 != 0) {
                        // For example, a height of 1081 becomes 1082, while 1080 is left
                        // unchanged.
                        height = (height / 2 + 1) * 2;
                    }
                    if (width % 2 != 0) {
                        width = (width / 2 + 1) * 2;
                    }
                    layoutParams.height = height;
                    layoutParams.width = width;
                    aMapView.setLayoutParams(layoutParams);
                    // Removal must happen here because setLayoutParams starts another layout pass.
                    // It also ensures onMapViewSizeReady runs only once.
                    aMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    EdPickLocationPage.this.onMapViewSizeReady();
                }
            }
        });

    }

    private void rgeoSuccessBuriedPoint(RegeocodeResult regeocodeResult, Location mapStatusLocation, Location pinStatusLocation) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("rgeo_is_sucess", 1);
        if (mapStatusLocation != null) {
            String map_coordinates = mapStatusLocation.getLatitude() + "," + mapStatusLocation.getLongitude();
            params.put("current_coordinates", map_coordinates);

        } else {
            // "0,0" stands in for a missing map location, so the key is always sent.
            params.put("current_coordinates", "0,0");
        }

        // regeocodeResult and its address must not be null here.
        List<PoiItem> poiItems = regeocodeResult.getAddress().getPois();
        if (poiItems != null && poiItems.size() > 0) {
            PoiItem poiItem = poiItems.get(0);

            // A null first POI ends the method without reporting anything, including the fields
            // already collected.
            if (poiItem == null) {
                return;
            }
            params.put("poi_id", poiItem.getPoiId());
            params.put("poi_name", poiItem.getName());
            params.put("poi_address", poiItem.getAddress());
            if (pinStatusLocation == null) {
                params.put("map_pin_coordinates", "0,0");

            } else {
                String pin_coordinates = pinStatusLocation.getLatitude() + "," + pinStatusLocation.getLongitude();
                params.put("map_pin_coordinates", pin_coordinates);

            }

            // When the POI has no location, the "poi_coordinates" key is left out entirely instead
            // of being set to "0,0".
            if(poiItem.getLocation() != null ){

                // The POI location is in GCJ-02 and is converted to WGS-84. This matches how the
                // other coordinates are reported as "lat,lon".
                Location poi_location = SpLocationUtils.gcj02ToWgs84(poiItem.getLocation().getLatitude(), poiItem.getLocation().getLongitude());
                if (poi_location != null) {
                    String poi_coordinates = poi_location.getLatitude() + "," + poi_location.getLongitude();
                    params.put("poi_coordinates", poi_coordinates);

                } else {
                    params.put("poi_coordinates", "0,0");

                }
            }

        }

        params.put("select_poi_sort", 1);
        addSetPoiSensorsReport(params);
    }

    private void saveSelectCityInfo() {
        LogUtils.debug("EdPickLocationPage", "saveSelectCityInfo() selectCity=" + selectCity + " selectCityId=" + selectCityId + " mCityLongitude=" + mCityLongitude + " mCityLantitude=" + mCityLantitude);
        SpUtils.saveString(context, "ED_CITY_NAME", selectCity);
        SpUtils.saveInt(context, "ED_CITY_ID", selectCityId);
        // Coordinates are stored as decimal strings, for example 22.54 becomes "22.54", and
        // readers must parse them back.
        SpUtils.saveString(context, "ED_CITY_LON", mCityLongitude + "");
        SpUtils.saveString(context, "ED_CITY_LAT", mCityLantitude + "");
    }

    private void searchPageClickSensorsReport(SearchPageClickModel searchPageClickModel) {
        // city_id is only overwritten when the POI names a city. Otherwise the value already on
        // the model is kept.
        if (!TextUtils.isEmpty(searchPageClickModel.getPoi_city_name())) {
            searchPageClickModel.setCity_id(ApiUtils.findCityIdByStr(context, searchPageClickModel.getPoi_city_name()) + "");
        }
        searchPageClickModel.setEnter_type(getEnterType());
        searchPageClickModel.setFrequently_used(hasDisplayedCommonAddressView);
        MapEventTracker.reportSearchResultClick(context, searchPageClickModel, userDelegate.getSelectCity(context));

    }

    private void searchPageQuitSensorsReport(SearchPageModel searchPageModel) {
        MapEventTracker.reportSearchPageQuit(searchPageModel, String.valueOf(vehicle_select_id), vehicle_select_name,userDelegate.getSelectCity(context));

    }

    private void searchPageShowSensorsReport(SearchPageModel searchPageModel) {
        if (searchView.getVisibility() == View.GONE) {
            return;
        }
        // The same query is reported only once in a row. Switching back to an earlier query
        // reports it again.
        if (searchPageModel != null && TextUtils.equals(lastReportQuery, searchPageModel.getQuery())) {
            return;
        }
        lastReportQuery = searchPageModel.getQuery();
        searchPageModel.setEnter_type(getEnterType());
        MapEventTracker.reportSearchPageShow(context, searchPageModel, userDelegate.getSelectCity(context));

    }

    private void searchPlacesFromNet(String key) {
        LogUtils.debug("EdPickLocationPage", "searchPlacesFromNet() keyword=" + key);
        getPoiResultFromAPI(selectCity, key, null);
    }

    private void setChickItemSensorsReport(SearchItem item, int searchType, int chickPosition) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("page_id", "searchpage");
        params.put("query", keyword);
        // The rank is 1-based, so list position 0 is reported as rank 1.
        params.put("poi_rank", chickPosition + 1);

        params.put("poiid", item.getPoid());
        params.put("poi_name", item.getName());
        params.put("poi_address", item.getAddress());
        params.put("poi_location_lat", item.getLat());
        params.put("poi_location_lon", item.getLng());
        params.put("poi_location_source", item.getLocation_source());
        params.put("city", item.getCity());
        params.put("district", item.getRegion());
        StatReporter.reportEvent("searchpage_result_click", params);
    }

    private Map<String, Object> setSearchHistoryListPre(int addrType, Map<String, Object> params) {
        params.put("addr_type", addrType);
        params.put("page", page);
        params.put("current_poi_id", mCurrentPoiId);
        // The page size is fixed at 20, while page comes from the page field.
        params.put("page_size", 20);
        return params;
    }

    private Map<String, Object> setSearchHistoryListRecPre(int addrType, int addrTypeID, Map<String, Object> params) {
        params.put("addr_type", addrType);
        params.put("page", page);
        params.put("page_size", 20);
        // Only addrType 1 and 2 carry an A/B test value, and each uses its own key. Other types
        // send neither key.
        if (addrType == 1)
            params.put("deliver_abtest", addrTypeID);
        else if (addrType == 2)
            params.put("abtest", addrTypeID);
        params.put("current_poi_id", mCurrentPoiId);
        String myLocation = SpUtils.getStringValue(context, ApiUtils.USER_BDLOCATION, "");
        JsonObject jsonObject = null;
        // A stored location must be JSON with numeric "lat" and "lon" fields, because get() on a
        // missing field returns null.
        if (!StringUtils.isEmpty(myLocation)) {
            Gson gson = new Gson();
            jsonObject = gson.fromJson(myLocation, JsonObject.class);
        }
        if(jsonObject != null){
            params.put("lat", jsonObject.get("lat").getAsDouble());
            params.put("lon", jsonObject.get("lon").getAsDouble());
            params.put("city_id", ApiUtils.findCityIdByStr(context, userDelegate.getSelectCity(context) == null ? "" : userDelegate.getSelectCity(context).getName()));
        }else{
            params.put("lat", 0);
            params.put("lon", 0);
            params.put("city_id", ApiUtils.findCityIdByStr(context, userDelegate.getSelectCity(context) == null ? "" : userDelegate.getSelectCity(context).getName()));

        }

        // Without a history model, placeholder empty strings and zeros are sent, so every origin
        // key is always present.
        if (recHistorical == null) {
            params.put("o_poi_id", "");
            params.put("o_poi_name", "");
            params.put("o_poi_addr", "");
            params.put("o_lon", 0);
            params.put("o_lat", 0);
            params.put("o_district", "");
            params.put("o_city_id", 0);
        } else {
            params.put("o_poi_id", recHistorical.getO_poi_id());
            params.put("o_poi_name", recHistorical.getO_poi_name());
            params.put("o_poi_addr", recHistorical.getO_poi_addr());
            params.put("o_lon", recHistorical.getO_lon());
            params.put("o_lat", recHistorical.getO_lat());
            params.put("o_district", recHistorical.getO_district());
            params.put("o_city_id", recHistorical.getO_city_id());
        }
        return params;
    }

    private void setSelectCity(String city) {
        // An empty city keeps the previous selection and display unchanged.
        if (StringUtils.isEmpty(city)) return;

        // The stored name keeps the "市" suffix, and only the displayed text has it removed.
        selectCity = city;
        city = city.replaceAll("市", "");
        selectedCityTV.setText(city.replaceAll("市", ""));
        searchView.setFunctionButtonText(city.replaceAll("市", ""));

        LogUtils.debug("EdPickLocationPage", "setSelectCity() selectCity=" + city + " selectCityId=" + selectCityId);
    }

    /**
     * A null item returns null and leaves mStop unchanged. Otherwise mStop is replaced with a new
     * Stop.
     */
    private LatLng setStopInfo(final SearchItem info, int searchType, List<SuggestLocInfo.SuggestItem> suggestItem) {
        if (info == null) {
            return null;
        }
        mStop = new Stop();
        if (suggestItem != null) {
            mStop.setSuggestItems(suggestItem);
            mStop.setOriginSuggestItems(suggestItem);
        }

        // This must run before the coordinates of the newly created Stop are read on the next
        // line.
        alignLatlngBySearchItem(info);
        LatLng latLngBD = new LatLng(mStop.getLatLonGcj().getLatitude(),mStop.getLatLonGcj().getLongitude());

        // place type reported for the chosen search entry
        String placeType = "";
        // Mapping: searchType 3 gives "5", 2 gives "7" for the current location or "6" otherwise,
        // and 1 gives "8". Any other value leaves it empty.
        if (searchType == 3) {
            placeType = "5";
        } else if (searchType == 2) {
            placeType = info.isCurrentLocation() ? "7" : "6";
        } else if (searchType == 1) {
            placeType = "8";
        }

        ReportPoi reportPoi = new ReportPoi();
        reportPoi.setAdcode(info.getAdcode());
        reportPoi.setType(info.getType());
        reportPoi.setTypecode(info.getTypecode());
        reportPoi.setLocation_source(info.getLocation_source());
        reportPoi.setPoi_source(info.getPoi_source());
        reportPoi.setWgs_source(info.getWgs_source());

        mStop.setReport_poi(reportPoi);
        mStop.setPlace_type(placeType);
        mStop.setPoiUid(info.getPoid());
        mStop.setCity(info.getCity());
        sendEventBusToNotifyCurrentCityChanged(info.getCity());
        mStop.setName(info.getName());
        mStop.setRegion(info.getRegion());
        mStop.setAddress(MapMarkerUtils.filterInvalidAddress(info.getName(), info.getAddress()));
        mStop.setSrc_tag(info.getSrc_tag());
        mStop.setLocation_source("wgs84ll");
        // The POI source is derived from placeType, so placeType must be set before this line.
        mStop.setPoi_source(getLocationPoiSource(placeType));

        return latLngBD;
    }

    private void setTargetMarker(List<SuggestLocInfo.SuggestItem> points, int index, boolean fromSuggest, boolean setMarker, String searchKey) {

        if (!fromSuggest)
            return;

        if (points == null || points.size() == 0)
            return;

        // The caller must pass an index within points, because only null and empty lists are
        // guarded.
        SuggestLocInfo.SuggestItem address = points.get(index);

        mPlaceName = address.getName();
        mAddress = address.getAddr();
        setInfoWindowContent(mPlaceName, mAddress, RESULT);
        tv_address_bottom.setText(TextUtils.isEmpty(address.getName()) ? address.getAddr() : address.getName());
        setPinLocationInfo(TextUtils.isEmpty(address.getName()) ? address.getAddr() : address.getName());
        tv_address_detail.setText(address.getAddr());

        // The earliest stop is carried over, so getOldStop always points to the stop held before
        // the first suggestion switch. This keeps it from nesting one level deeper on every
        // switch.
        Stop lastStop = mStop.getOldStop();
        if (lastStop == null) {
            lastStop = mStop;
        }
        mStop = new Stop();
        mStop.setOldStop(lastStop);


        Location locationGCJ = new Location("");
        locationGCJ.setLatitude(address.getLat());
        locationGCJ.setLongitude(address.getLon());
        mStop.setLocation(locationGCJ);

        // Suggestion coordinates are treated as WGS-84, which matches the "wgs84ll" source below.
        // They are converted to BD-09 for the Baidu field.
        Location locationBD = SpLocationUtils.wgs84ToBd09(address.getLat(), address.getLon());
        mStop.setLocation_baidu(locationBD);

        String city = ApiUtils.findCityStr(context, address.getCityId());

        mStop.setCity(city);
        mStop.setRegion(address.getArea());
        mStop.setName(mPlaceName);
        mStop.setAddress(MapMarkerUtils.filterInvalidAddress(mPlaceName, TextUtils.isEmpty(mAddress) ? "" : mAddress));
        mStop.setPlace_type("1");
        mStop.setPoiUid(address.getPoiId());
        mStop.setDistanceType(address.getDistanceType());

        mStop.setPoi_type(address.getPoiType());
        mStop.setSuggestPointIndex(index);
        mStop.setSuggestItems(points);
        mStop.setLocation_source("wgs84ll");
        mStop.setPoi_source("ExampleFreight");

        // Marks a recommendation reached from a tagged stop. For example, a previous tag "history"
        // becomes "history_to_rec", while an empty tag stays empty.
        String src_tag = lastStop == null ? "" : StringUtils.isEmpty(lastStop.getSrc_tag()) ? "" : lastStop.getSrc_tag();
        if (!TextUtils.isEmpty(src_tag)) {
            src_tag = src_tag + "_to_rec";
        }

        mStop.setSrc_tag(src_tag);

        if (address.getPoiType() == 2) {
            mStop.setAddr_source("sug");
            mStop.setSource(SourceEnum.SUGGEST);
            mStop.setSugSort(Math.min(0, index));
        } else {
            mStop.setAddr_source("");
            mStop.setSugSort(0);
            mStop.setSource("");
        }

        mStop.setRequest_id(address.getRequestId());
        mStop.setDistanceType(address.getDistanceType());
    }

    private String setOperationValue(int operation) {
        // An absorb flag overrides any incoming operation code.
        if (absorbOperation) operation = 12;

        switch (operation) {
            case 6:
                return "drag";
            case 7:
                return "reset";
            case 11:
                return "click";
            case 12:
                return "absorb";
        }
        // Operation codes other than 6, 7, 11 and 12 map to an empty string.
        return "";
    }

}
