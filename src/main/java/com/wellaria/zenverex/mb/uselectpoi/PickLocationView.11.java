package com.wellaria.zenverex.mb.uselectpoi;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.businesss.order.ApiParams;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.util.CityNameUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiResultEntity;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.RECHistoricalModel;
import com.wellaria.zenverex.mb.uselectpoi.model.ReportPoi;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageClickModel;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.module.event.CityChangedEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * This class holds the selected city, the current stop and the confirm button state for picking a
 * stop, and builds the search and click reports.
 */
public class PickLocationView implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IUserPoiSelect, SuggestLocCallback {
    public HLLMapView aMapView;
    public boolean absorbOperation;
    public Button btnConfirm;
    public int fromPage;
    public RECHistoricalModel recHistorical;
    public CustomSearchView searchView;
    public int selectCityId;
    public TextView selectedCity;
    public TextView tvLocation;
    public TextView tv_address;
    public IUserPickLocDelegate userDelegate;
    public Map<String, Location> cityMap;
    public Stop mStop;
    public int fromIndex;
    public String address;
    public String selectCity;
    public int inputType;
    public int LOADING;
    public int NO_RESULT;
    public int page;

    private void searchPlacesFromNet(String keyWord) {
        // The loading stop (fromIndex 0) can only be searched in an open city. cityMap keys carry
        // no "市", so the suffix is stripped before the lookup. Unknown cities get a toast and no
        // request.
        if (fromIndex == 0 && !cityMap.containsKey(selectCity.replaceAll("市", ""))) {
            Toast.makeText(getContext(), "对不起您选择的城市，服务未开通", Toast.LENGTH_SHORT).show();
            return;
        }
        getPoiResultFromAPI(selectCity, keyWord);
    }

    private void setSearchItem1(PoiSearchResult result, String key, List<SearchItem> arrayList) {
        for (PoiResultEntity entity : result.getPoi()) {
            SearchItem item = new SearchItem();
            String address = entity.address;
            String name = entity.name;
            if (!TextUtils.isEmpty(name)) {
                item.setName(name);
                // 跳过省、市、区、县、镇这类行政区划名称
                if (name.trim().endsWith("省") || name.trim().endsWith("市") || name.trim().endsWith("区")
                        || name.trim().endsWith("县") || name.trim().endsWith("镇")) {
                    continue;
                }
            }
            // Addresses come back prefixed with "<city>-", which is stripped so only the local
            // part is shown.
            item.setAddress(address.replaceAll(entity.city + "-", ""));
            item.setPoid(entity.uid);
            PoiResultEntity.Location entityLocation = entity.location;
            // Entries without a location are dropped entirely. Name, address and uid set above are
            // discarded with them.
            if (entityLocation == null) {
                continue;
            }
            Location baiduLocation = SpLocationUtils.gcj02ToBd09(entityLocation.lat, entityLocation.lon);
            if (baiduLocation != null) {
                item.setBaiduLat(baiduLocation.getLatitude());
                item.setBaiduLng(baiduLocation.getLongitude());
            }
            PoiResultEntity.Location gcjLocation = entity.location;
            Location wgsLocation = SpLocationUtils.gcj02ToWgs84(gcjLocation.lat, gcjLocation.lon);
            if (wgsLocation != null) {
                item.setLat(wgsLocation.getLatitude());
                item.setLng(wgsLocation.getLongitude());
            }
            if (!TextUtils.isEmpty(entity.city)) {
                item.setCity(entity.city);
            } else if (String.valueOf(entity.getAdcode()).length() >= 4
                    && "90".equals(String.valueOf(entity.getAdcode()).substring(2, 4))) {
                item.setCity(entity.getArea());
            }
            // indexOf gives -1 when the keyword is not in the name.
            item.setIndex(entity.name.indexOf(key));
            item.setAdcode(entity.adcode);
            item.setType(entity.getTag());
            item.setTypecode(entity.typecode);
            item.setPoi_source(result.getApiType());
            item.setLocation_source("1");
            item.setKeywordLenth(key.length());
            item.setChildren(entity.children);
            item.setDistance(entity.distance);
            item.setRegion(entity.getArea());
            item.setHllId(entity.getHllId());
            arrayList.add(item);
        }
    }

    /**
     * 通知城市切换 将选中地点所在城市指定为搜索城市
     */
    private void sendEventBusToNotifyCurrentCityChanged(String cityName){
        String city = CityNameUtils.formatCityName(cityName);
        if(city != null) {
            // No event is posted when the name cannot be formatted or is already part of the
            // selected city. Selecting a point in the same city therefore does not switch cities.
            if (!selectCity.contains(city)) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("city", city);
                EventBus.getDefault().post(new CityChangedEvent("currentCityChanged", data));
            }
        }
    }

    private LatLng setStopInfo(SearchItem item, int type, List<SuggestLocInfo.SuggestItem> adsorbResult, String identifyLocType) {
        if (item == null) {
            return null;
        }
        mStop = new Stop();
        Location location = null;
        if (adsorbResult != null) {
            mStop.setSuggestItems(adsorbResult);
            mStop.setOriginSuggestItems(adsorbResult);
        }
        // A coordinate counts as present only when positive; 0 means unset. Baidu coordinates take
        // priority, and a missing WGS-84 pair is derived from them. Otherwise the Baidu pair is
        // derived from WGS-84.
        if (item.getBaiduLat() > 0 && item.getBaiduLng() > 0) {
            location = new Location("");
            location.setLatitude(item.getBaiduLat());
            location.setLongitude(item.getBaiduLng());
            mStop.setLocation_baidu(location);
            if (item.getLat() <= 0 || item.getLng() <= 0) {
                location = SpLocationUtils.bd09ToWgs84(item.getBaiduLat(), item.getBaiduLng());
                mStop.setLocation(location);
            } else {
                location = new Location("");
                location.setLatitude(item.getLat());
                location.setLongitude(item.getLng());
                mStop.setLocation(location);
            }
        } else if (item.getLat() > 0 && item.getLng() > 0) {
            location = new Location("");
            location.setLatitude(item.getLat());
            location.setLongitude(item.getLng());
            mStop.setLocation(location);
            if (item.getBaiduLat() > 0 || item.getBaiduLng() > 0) {
                location = new Location("");
                location.setLatitude(item.getBaiduLat());
                location.setLongitude(item.getBaiduLng());
                mStop.setLocation_baidu(location);
            } else {
                location = SpLocationUtils.wgs84ToBd09(item.getLat(), item.getLng());
                mStop.setLocation_baidu(location);
            }
        }
        // The map point comes from the GCJ-02 location of the new stop; if none can be derived,
        // null is returned.
        location = ApiUtils.getGcjLocation(mStop);
        LatLng latLngUponMap = null;
        if (location != null) {
            latLngUponMap = new LatLng(location.getLatitude(), location.getLongitude());
        }
        String placeType = "";
        // Selection source maps to place_type as 3→"5", 2→"7" (current location) or "6", 1→"8".
        // Any other value leaves it empty.
        if (type == 3)
            placeType = "5";
        else if (type == 2) {
            if (item.isCurrentLocation())
                placeType = "7";
            else
                placeType = "6";
        } else if (type == 1)
            placeType = "8";

        ReportPoi reportPoi = new ReportPoi();
        reportPoi.setAdcode(item.getAdcode());
        reportPoi.setType(item.getType());
        reportPoi.setTypecode(item.getTypecode());
        reportPoi.setLocation_source(item.getLocation_source());
        reportPoi.setPoi_source(item.getPoi_source());
        reportPoi.setWgs_source(item.getWgs_source());
        mStop.setReport_poi(reportPoi);
        mStop.setPlace_type(placeType);
        mStop.setPoiUid(item.getPoid());
        mStop.setCity(item.getCity());
        sendEventBusToNotifyCurrentCityChanged(item.getCity());
        mStop.setName(item.getName());
        mStop.setRegion(item.getRegion());
        mStop.setAddress(ApiParams.resolveAddress(item.getName(), item.getAddress()));
        mStop.setSrc_tag(item.getSrc_tag());
        mStop.setLocation_source("wgs84ll");
        mStop.setPoi_source(getLocationPoiSource(placeType));
        // selectCity is assigned before setSelectCity's null check. A stop with a null city
        // therefore leaves selectCity null while the labels keep the old text.
        setSelectCity(selectCity = mStop.getCity());
        return latLngUponMap;
    }

    private String setOperationValue(int operationType) {
        String operationValue = "";
        // An absorb operation always reports "absorb", whatever type was passed; unmapped types
        // report an empty string.
        if (absorbOperation)
            operationType = 12;
        switch (operationType) {
            case 6:
                operationValue = "drag";
                break;
            case 7:
                operationValue = "reset";
                break;
            case 11:
                operationValue = "click";
                break;
            case 12:
                operationValue = "absorb";
                break;
            default:
                break;
        }
        return operationValue;
    }

    private void setChickItemSensorsReport(SearchItem item, int page, int dataFrom) {
        SearchPageClickModel spcm = new SearchPageClickModel();
        spcm.setProcess(setProcess());
        spcm.setResult_type(page);
        spcm.setQuery_source(inputType);
        // The query recorded is whatever the search box holds at click time.
        spcm.setQuery(searchView.getEditSearch().getText().toString());
        spcm.setPoi_rank(dataFrom);
        spcm.setSub_rank(item.getChildPoi());
        spcm.setPoi_name(item.getName());
        spcm.setPoi_address(item.getAddress());
        // The location is reported as "lat,lng" in WGS-84, matching the source label on the next
        // line.
        spcm.setPoi_location(item.getLat() + "," + item.getLng());
        spcm.setPoi_location_source("wgs84ll");
        spcm.setPoi_source(item.getPoi_source());
        spcm.setPoi_id(item.getPoid());
        spcm.setPoi_city_name(item.getCity());
        spcm.setChoose_on_map(false);
        spcm.setSelected_city_id(selectCityId);
        spcm.setPage_id("searchpage");
        spcm.setHllid(item.getHllId());
        searchPageClickSensorsReport(spcm);
    }

    /**
     * fromIndex 0 is loading, 1 unloading and anything above is "other"; negative values give an
     * empty string.
     */
    private String setProcess() {
        if (fromIndex == 0)
            return "loading";
        else if (fromIndex == 1) {
            return "unloading";
        } else if (fromIndex > 1) {
            return "other";
        }
        return "";
    }

    /**
     * 修改确认按钮的文案
     */
    private void setBtnConfirmLoading(int errorCode, boolean isDrag) {
        // A drag always disables the button, regardless of the error code.
        if (isDrag) {
            btnConfirm.setEnabled(false);
            return;
        }
        if (errorCode == LOADING) {
            btnConfirm.setEnabled(false);
        } else if (errorCode == NO_RESULT) {
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
            // fromPage 1 and 2 take precedence over fromIndex for the button text.
            if (fromPage == 1 || fromPage == 2) {
                btnConfirm.setText("确认信息");
            } else if (fromIndex == 0) {
                btnConfirm.setText(getResources().getString(R.string.mb_confirm_start));
            } else if (fromIndex > 0) {
                btnConfirm.setText(getResources().getString(R.string.mb_confirm_dest));
            }
        }
    }

    private void setInfoWindowContent(String placeName, String address, int errorCode) {
        if (errorCode == LOADING || errorCode == NO_RESULT) {
            tv_address.setText("");
            setBtnConfirmLoading(errorCode, false);
        } else {
            LogUtils.info("placeName " + placeName + "  " + address);
            // "".equals is used, so a null name or address does not count as empty here. When both
            // are empty, isDrag is passed as true so the button is disabled.
            if ("".equals(placeName) && "".equals(address)) {
                LogUtils.error("iii->");
                tv_address.setText("");
                setBtnConfirmLoading(errorCode, true);
            } else if ("".equals(placeName)) {
                // Two spaces keep the address line non-empty when only the name is missing.
                tv_address.setText("  ");
                setBtnConfirmLoading(errorCode, false);
            } else if ("".equals(address)) {
                tv_address.setText(placeName);
                setBtnConfirmLoading(errorCode, false);
            } else {
                // Only a result with both name and address updates the loading/unloading hint.
                if (fromIndex == 0)
                    tvLocation.setText("在这里装货");
                else
                    tvLocation.setText("在这里卸货");
                tv_address.setText(placeName);
                setBtnConfirmLoading(errorCode, false);
            }
        }
    }


    private Map<String, Object> setSearchHistoryListPre(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("addr_type", page);
        // The page argument is the address type; the pagination index comes from the field
        // this.page. Page size is fixed at 10.
        map.put("page", this.page);
        map.put("page_size", 10);
        return map;
    }

    private Map<String, Object> setSearchHistoryListRecPre(int page, int abTest) {
        Map<String, Object> map = new HashMap<>();
        map.put("addr_type", page);
        map.put("page", this.page);
        map.put("page_size", 10);
        map.put("abtest", abTest);
        Gson gson = new Gson();
        JsonObject jsonBDLocation = null;
        // The last Baidu location is read from preferences as JSON. Without it, lat and lon are
        // sent as 0.
        String bdLocation = SpUtils.getStringValue(getContext(), ApiUtils.USER_BDLOCATION, "");
        if (!TextUtils.isEmpty(bdLocation))
            jsonBDLocation = gson.fromJson(bdLocation, JsonObject.class);
        VanOpenCity city = userDelegate.getSelectCity(getContext());
        if(city != null) {
            map.put("city_id", ApiUtils.findCityIdByStr(getContext(), city.getName()));
        }
        if (jsonBDLocation != null) {
            map.put("lat", jsonBDLocation.get("lat").getAsDouble());
            map.put("lon", jsonBDLocation.get("lon").getAsDouble());
        }else {
            map.put("lat",0);// 百度经纬度
            map.put("lon",0);// 百度经纬度
        }
        //没有历史详情时传空值
        if (recHistorical == null) {
            map.put("o_poi_id", "");// POIID
            map.put("o_poi_name", "");//点名称
            map.put("o_poi_addr", "");//点地址
            map.put("o_lon", 0);// 点经度
            map.put("o_lat", 0);// 点纬度
            map.put("o_district", "");//区域名称
            map.put("o_city_id", 0);//城市id
        } else {
            map.put("o_poi_id", recHistorical.getO_poi_id());// POI ID
            map.put("o_poi_name", recHistorical.getO_poi_name());//点名称
            map.put("o_poi_addr", recHistorical.getO_poi_addr());//点地址
            map.put("o_lon", recHistorical.getO_lon());// 点经度
            map.put("o_lat", recHistorical.getO_lat());// 点纬度
            map.put("o_district", recHistorical.getO_district());// 区域名称
            map.put("o_city_id", recHistorical.getO_city_id());// 城市
        }
        return map;
    }

    private void setSelectCity(String city) {
        if (city == null) return;
        selectCity = city;
        // selectCity keeps the full name, while the label, search button and city ID lookup use
        // the name without "市".
        city = city.replaceAll("市", "");
        selectedCity.setText(city.replaceAll("市", ""));
        searchView.setFunctionButtonText(city.replaceAll("市", ""));
        selectCityId = ApiUtils.findCityIdByStr(getContext(), city);
    }

    private void setAttachMarker(List<SuggestLocInfo.SuggestItem> poiItems, int position, float zoom,
                                 String placeName) {
        String uuid = poiItems.get(position).getUuid();
        // Below zoom 17 the other overlays are hidden and only the chosen marker is shown with its
        // name. From 17 upward, every item sharing its uuid is marked, and all markers are
        // re-added sorted by distance from the stop.
        if (zoom < 17.0F) {
            hideOverlay(poiItems, position);
            setTargetMarker(poiItems, position, true, false, placeName);
            return;
        }
        for (int i = 0; i < poiItems.size(); i++) {
            if (uuid.equals(poiItems.get(i).getUuid())) {
                setTargetMarker(poiItems, i, true, true, "");
            }
        }
        addMarkers(MapMarkerUtils.sortByDistance(getActivity(), poiItems, getOriginPoint(mStop), aMapView.getMap().getCameraPosition()));
    }

    private int setAdsorb(List<SuggestLocInfo.SuggestItem> suggestItems) {
        // This returns the index of the first item flagged for adsorption, or -1 for null, empty
        // or unflagged lists.
        if (suggestItems == null || suggestItems.size() == 0)
            return -1;
        for (int i = 0; i < suggestItems.size(); i++) {
            if (suggestItems.get(i).getAdsorb())
                return i;
        }
        return -1;
    }
}
