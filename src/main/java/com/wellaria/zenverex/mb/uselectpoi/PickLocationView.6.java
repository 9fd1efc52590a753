package com.wellaria.zenverex.mb.uselectpoi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.google.gson.GsonBuilder;
import com.wellaria.zenverex.businesss.order.AddressUtils;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.OnMarkerClickListener;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.ViewUtils;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.commom.CoordConvertor;
import com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.enums.ActionTypeEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.ReportPoi;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SourceEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wellaria.zenverex.search.GeocodeSearch2;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.AddressComponent;
import com.wellaria.zenverex.search.model.GeocodeResult2;
import com.wellaria.zenverex.search.model.RegeocodeAddress2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PickLocationView implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IUserPoiSelect, SuggestLocCallback {

    public IUserPickLocDelegate userDelegate;
    /**
     * This is static, so it is shared by every instance and read when the geocoder is created.
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;

    public boolean triggerSelectCity;
    public HLLMapView aMapView;

    // geo
    public GeocodeSearch2 search;
    public Stop mStop;
    public String address;
    public String placeName;
    public int bdSearchNum;
    public int fromIndex;
    public int LOCATION_MODE;

    public int RESULT;
    public int NO_RESULT;
    public boolean isFirstLoad;
    public boolean isTouchMove;

    public SearchResultView mSearchResultView;
    public List<SearchItem> commonItems;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.OnSharedPreferenceChangeListener listener;

    public Button btnConfirm;
    public TextView tv_address;
    public long geoCoderStartTime;


    /**
     * Creates the geocoder for MAP_TYPE and registers the suggestion-marker listener. Forward
     * geocode results are only logged; reverse results drive the stop, tracking and confirm
     * button.
     */
    private void initGeoCoder() {
        search = new GeocodeSearch2(getContext(), MAP_TYPE);
        search.addOnGeocodeSearchListener(new GeocodeSearch2.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult2 geocodeResult2, SearchErrCode arg1) {
                LogUtils.error("地理编码--" + isFirstLoad + "  " + String.valueOf(mStop));
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult2 regeocodeResult2, SearchErrCode searchErrCode) {
                Log.d("PickLocationView", "onRegeocodeSearched: ");
                // The geocoder callback may arrive off the main thread, and handling the result
                // touches views, so the work is posted to the UI thread.
                ViewUtils.runOnUiThread(() -> handleRegeocodeResult(regeocodeResult2, searchErrCode));
            }

            private void handleRegeocodeResult(RegeocodeResult2 regeocodeResult2, SearchErrCode searchErrCode) {
                LogUtils.error("反地理编码--" + isFirstLoad +
                        "  " + new GsonBuilder().setPrettyPrinting().create().toJson(regeocodeResult2));
                // Results are dropped unless LOCATION_MODE is 3. This early return, and the
                // null-address one below, leave bdSearchNum unchanged.
                if (LOCATION_MODE != 3) {
                    return;
                }
                if (regeocodeResult2 == null || regeocodeResult2.getAddress() == null) {
                    CustomToast.makeShow(getContext(), "网络异常，无法获取位置信息", 1);
                    return;
                }
                isFirstLoad = false;

                RegeocodeAddress2 regeocodeAddress2 = regeocodeResult2.getAddress();
                String tempAddress = regeocodeAddress2.getAddress();
                List<AddressComponent> addressComponents = regeocodeAddress2.getAddressComponents();

                LatLng location = regeocodeAddress2.getLatlng();

                // With no coordinate, the UI is reset and confirm is disabled. The failure is
                // logged to the crash report and the tracker, and the pending-search count is
                // decremented.
                if (location == null) {
                    LogUtils.debug("PickLocationView", "");
                    btnConfirm.setEnabled(false);
                    tv_address.setText("");
                    doGetCurrentAddressSuccess("", "", NO_RESULT);
                    bdSearchNum--;
                    userDelegate.saveCrashReport2SD(System.currentTimeMillis() / 1000L, "百度地图", "地图反向地理编码检索错误", searchErrCode != null ? searchErrCode.toString() : "", "ERROR");
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("rgeo_is_sucess", 0);
                    sensorTrack(properties);
                    CustomToast.makeShow(getContext(), "网络异常，无法获取位置信息", 1);
                    return;
                } else if (!AddressUtils.isPositiveInteger(regeocodeAddress2.getAdCode())) {
                    btnConfirm.setEnabled(false);
                    tv_address.setText("");
                    doGetCurrentAddressSuccess("", "", NO_RESULT);
                    bdSearchNum--;
                    return;
                }
                address = tempAddress;
                placeName = "";

                Location wgsLocation = null;
                Location location1 = new Location("");
                AddressComponent comp = null;

                // When components exist, the first one supplies the city as placeName and the
                // street number as address, replacing the regeocode address set above.
                if (addressComponents != null && addressComponents.size() > 0) {
                    comp = addressComponents.get(0);
                    placeName = comp.getCity();
                    address = comp.getStreetNumber();

                    // With the rgeo switch at 1, the pin coordinate is kept when the first
                    // component lies farther from the pin than getRgeoDistance. For example, a
                    // distance of 80 against a limit of 50 keeps the pin. Otherwise the
                    // component's own coordinate is used.
                    if (userDelegate != null && userDelegate.getRgeoOpen() == 1 && Math.abs(com.wellaria.zenverex.map.HLLMapUtils.calculateLineDistance(comp.getLocation(), location)) > userDelegate.getRgeoDistance()) {
                        wgsLocation = SpCoordConvertor.getWgsLocation(location);
                        location1.setLatitude(location.getLatitude());
                        location1.setLongitude(location.getLongitude());
                    } else {
                        wgsLocation = SpCoordConvertor.getWgsLocation(comp.getLocation());
                        location1.setLatitude(comp.getLocation().getLatitude());
                        location1.setLongitude(comp.getLocation().getLongitude());
                    }
                    tv_address.setText(placeName);
                    doGetCurrentAddressSuccess(comp, location);

                } else {
                    tv_address.setText("  ");
                    wgsLocation = SpCoordConvertor.getWgsLocation(location);
                    location1.setLatitude(location.getLatitude());
                    location1.setLongitude(location.getLongitude());
                }

                // Each successful result builds a new Stop, replacing the previous one.
                mStop = new Stop();

                SpCoordConvertor.setStopLocation(mStop, location1);
                mStop.setLocation(wgsLocation);

                if (regeocodeAddress2.getAddressComponents() != null && regeocodeAddress2.getAddressComponents().size() > 0) {
                    mStop.setPoiUid(regeocodeAddress2.getAddressComponents().get(0).getProvince());//百度 poi id
                }

                if (!TextUtils.isEmpty(regeocodeAddress2.getCity())) {
                    mStop.setCity(regeocodeAddress2.getCity());
                } else {
                    // When the city is empty, an adcode whose third and fourth characters are "90"
                    // takes the district as its city. For example, "429004" gives substring(2, 4)
                    // = "90". The length check keeps substring from throwing on short codes.
                    if (regeocodeAddress2.getAdCode().length() >= 4 && "90".equals(regeocodeAddress2.getAdCode().substring(2, 4))) {
                        mStop.setCity(regeocodeAddress2.getDistrict());
                    }
                }
                mStop.setRegion(regeocodeAddress2.getDistrict());
                mStop.setName(placeName);
                mStop.setAddress(AddressUtils.resolveAddress(placeName, address));
                mStop.setPlace_type("3");
                mStop.setSrc_tag("drag_map");

                ReportPoi reportPoi = new ReportPoi();
                if (addressComponents != null && addressComponents.size() > 0) {
                    reportPoi.setType(addressComponents.get(0).getDistrict());
                }
                reportPoi.setPoi_source("rgeo-baidu");

                reportPoi.setAdcode(String.valueOf(regeocodeAddress2.getAdCode()));
                reportPoi.setLocation_source("3");
                reportPoi.setWgs_source(1);
                mStop.setReport_poi(reportPoi);
                mStop.setLocation_source("wgs84ll");
                mStop.setPoi_source("rgeo-baidu");
                Stop oldStop = mStop;
                mStop.setOldStop(oldStop);

                HashMap<String, Object> properties = new HashMap();
                properties.put("rgeo_is_sucess", 1);
                // Tracking records "0,0" when the WGS conversion yields null.
                if (wgsLocation != null)
                    properties.put("current_coordinates", wgsLocation.getLatitude() + "," + wgsLocation.getLongitude());
                else
                    properties.put("current_coordinates", "0,0");

                Location mapLocation = SpCoordConvertor.getWgsLocation(location);
                if (regeocodeAddress2.getAddressComponents() != null && regeocodeAddress2.getAddressComponents().size() > 0) {
                    properties.put("poi_id", regeocodeAddress2.getAddressComponents().get(0).getProvince());
                    properties.put("poi_name", regeocodeAddress2.getAddressComponents().get(0).getCity());
                    properties.put("poi_address", regeocodeAddress2.getAddressComponents().get(0).getStreetNumber());
                    if (mapLocation == null) {
                        properties.put("map_pin_coordinates", "0,0");
                    } else {
                        properties.put("map_pin_coordinates", mapLocation.getLatitude() + "," + mapLocation.getLongitude());
                    }
                    if (regeocodeAddress2.getAddressComponents().get(0).getLocation() != null) {
                        Location temp = SpLocationUtils.bd09ToWgs84(regeocodeAddress2.getAddressComponents().get(0).getLocation().getLatitude(), regeocodeAddress2.getAddressComponents().get(0).getLocation().getLongitude());
                        if (temp != null) {
                            properties.put("poi_coordinates", temp.getLatitude() + "," + temp.getLongitude());
                        } else {
                            properties.put("poi_coordinates", "0,0");
                        }
                    }
                }
                properties.put("select_poi_sort", 1);

                sensorTrack(properties);

                // triggerSelectCity is one-shot. It is cleared here so later results report type 6
                // instead of 8.
                if (triggerSelectCity) {
                    triggerSelectCity = false;
                    selectChanged(8, mStop, 2);
                } else {
                    selectChanged(6, mStop, 2);
                }
                getCityInfo(regeocodeAddress2.getCity());

                // The shown name falls back to the address when placeName is empty.
                doGetCurrentAddressSuccess(TextUtils.isEmpty(placeName) ? address : placeName, address, RESULT);
                long geoEndTime = System.currentTimeMillis();
                // The confirm button is enabled only when this is the sole pending search and it
                // took more than 1300 ms. For example, a start at 0 ms and an end at 1500 ms with
                // bdSearchNum 1 enables it. The decrement below runs after this check, so the
                // count still includes this search.
                if (bdSearchNum == 1 && (geoEndTime - geoCoderStartTime) > 1300L) {
                    btnConfirm.setEnabled(true);
                    // fromIndex -1 means plain confirm, 0 means start and above 0 means
                    // destination. Values below -1 leave the button text unchanged.
                    if (fromIndex == -1) {
                        btnConfirm.setText("确认信息");
                    } else if (fromIndex == 0) {
                        btnConfirm.setText(getResources().getString(R.string.mb_confirm_start));
                    } else if (fromIndex > 0) {
                        btnConfirm.setText(getResources().getString(R.string.mb_confirm_dest));
                    }
                }
                bdSearchNum--;
            }
        });

        aMapView.getMap().addOnMarkerClickListener(new SuggestMarkerClickListener());
    }

    /**
     * Handles taps on suggestion markers. It returns true only when the tapped marker's uuid
     * matches an item in mStop's suggest list; otherwise it returns false, leaving the tap
     * unconsumed.
     */
    private class SuggestMarkerClickListener implements OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker2 marker) {
            if (marker == null || !marker.isVisible()) {
                return false;
            }
            isTouchMove = false;
            Bundle extraInfo = (Bundle) marker.getTag();
            SuggestLocInfo.SuggestItem suggestItem = (SuggestLocInfo.SuggestItem) extraInfo.get("suggestItem");
            // When several items share the uuid, the last match wins, because the loop does not
            // break.
            final int[] selectIndex = {-1};
            // 计算点击的点是第几个
            if (mStop.getSuggestItems() == null) {
                return false;
            }
            for (int i = 0; i < mStop.getSuggestItems().size(); i++) {
                if (mStop.getSuggestItems().get(i).getUuid().equals(suggestItem.getUuid())) {
                    selectIndex[0] = i;
                }
            }
            if (selectIndex[0] == -1) {
                return false;
            }
            mStop.setOldStop(mStop);
            // A distanceType of 0 marks the point as a history point; any other value marks it as
            // a suggestion.
            String actionTarget = (suggestItem.getDistanceType() == 0
                    ? ActionTypeEnum.CLICK_MAP_HISTORY_POINT
                    : ActionTypeEnum.CLICK_MAP_SUGGEST_POINT).getName();
            selectConfirm(mStop.getSuggestItems(), selectIndex[0], true, false, actionTarget);
            LatLng clickPointLatLng = CoordConvertor.getMapLatLngFromWgs(suggestItem.getLat(), suggestItem.getLon());
            // The tapped point is stored as WGS and converted to map coordinates before the 100 ms
            // camera move.
            aMapView.getMap().animateCameraWithDuration(CameraUpdateFactory2.newLatLng(clickPointLatLng), 100L, null);


            String actionType = "";
            // poiType 1 with distanceType 0 reads as a history click, and poiType 1 or 2 otherwise
            // reads as a plain click. Any other poiType leaves the action type empty.
            if (suggestItem.getPoiType() == 1 && suggestItem.getDistanceType() == 0) {
                // 点击到历史地点
                actionType = "点击到历史地址";
            } else if (suggestItem.getPoiType() == 1 || suggestItem.getPoiType() == 2) {
                actionType = "点击";
            }
            mStop.setActionType(actionType);
            if (suggestItem.getPoiType() == 1) {
                mStop.setAddr_source("rec");
                mStop.setSource(SourceEnum.RECOMMEND);
            } else if (suggestItem.getPoiType() == 2) {
                mStop.setAddr_source("sug");
                mStop.setSource(SourceEnum.SUGGEST);
            } else {
                mStop.setAddr_source("");
                mStop.setSource("");
            }
            MapEventTracker.reportSuggestItemClick(fromIndex, actionType, suggestItem);
            mStop.setSrc_tag("click_rec_point");
            onStopSelected(mStop, 11);
            return true;
        }
    }

    /**
     * Shows the saved common addresses, registers the preference listener, then loads history. The
     * cast requires loadSearchItems to return a LinkedList, or it throws ClassCastException.
     */
    private void initListData() {
        commonItems = MapMarkerUtils.loadSearchItems(getContext());
        mSearchResultView.setListResult(1, false, (LinkedList<SearchItem>) commonItems);

        LogUtils.debug("常用地址变化" + new GsonBuilder().setPrettyPrinting().create().toJson(commonItems));

        sharedPreferences = SpUtils.getInstance(getContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
        getHistory();
    }
}
