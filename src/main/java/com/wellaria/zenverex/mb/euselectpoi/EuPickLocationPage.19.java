package com.wellaria.zenverex.mb.euselectpoi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.core.content.res.ResourcesCompat;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.cache.GasAllcation;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mapbusiness.utils.ViewUtils;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.commom.widget.TipDialog;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;
import com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wellaria.zenverex.module.event.HashMapEvent_City;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map page for picking a stop location. It handles the locate-me reset, city changes from the
 * event bus, and putting the current location into search history.
 */
public class EuPickLocationPage implements View.OnClickListener,
        PoiSearchAdapter.ChildPoiClickListener, INewCompanyPoiSelect,
        SuggestLocCallback {
    public int RESULT;
    public final Context context;
    public final int mAppSource;
    public IEuPickLocDelegate userDelegate;
    public Stop mStop;
    public int fromIndex;
    public Button btnConfirm;
    public double mCurrentLantitude;
    public double mCurrentLongitude;
    public String selectCity;

    public int page;
    public boolean isEmptyKeyWords;
    public HLLLocation myLocation;
    public boolean isTouchMove;
    public ImageButton flLocateMe;
    public RelativeLayout dispatchPlaceLayout;
    public EditText mContactFloor;
    public HLLMapView aMapView;
    public String mCurrentPoiId;
    public CustomSearchView searchView;
    public SearchResultView mSearchResultView;
    public int selectCityId;
    public List<SearchItem> historyItems;
    public int LOCATION_MODE;
    public OrangeDotManager orangeDotManager;
    public long toastErrorTime;

    private Map getCityMap2(Integer cityType) throws Exception {
        // Index 0 uses the delegate's van open cities; every other index uses cached city data of
        // type 1.
        if (fromIndex == 0) {
            return ApiUtils.findCitysMap(userDelegate.findVanOpenCity2());
        } else {
            return ApiUtils.findAllCitysMap(GasAllcation.getInstance().getCityData(1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMapEvent_City event) {
        // Only "selectedCity" events are handled, and they run on the main thread.
        if (event.type.equals("selectedCity")) {
            // A city pick ends any touch-move state and greys out the locate-me button.
            isTouchMove = false;
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset);
            LogUtils.info("cgf", "=====onEventTime===" + System.currentTimeMillis());
            selectCity = userDelegate.convertSdkOpenCity(event.getParams().get("city")).getName();
            onCityChanged(selectCity);
            dispatchPlaceLayout.setVisibility(View.GONE);
            // The id is looked up after onCityChanged, so that call still sees the previous
            // selectCityId.
            selectCityId = ApiUtils.findCityIdByStr(context, selectCity);
        }
    }

    private void onLocateMeReset(Object view) throws Exception {
        // Taps are ignored while search results are shown over the search view.
        if (mSearchResultView.getVisibility() == View.VISIBLE && searchView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mAppSource == 1) {
            reportLocation();
        }
        Map map = new HashMap();
        if (fromIndex == 0) {
            map.put("extend1", "start");
        } else if (fromIndex > 0) {
            map.put("extend1", "end");
        }
        isTouchMove = false;
        // Stays disabled until applyLocationResult re-enables it.
        btnConfirm.setEnabled(false);
        toLocateMe();
        StatReporter.onEvent(context, "pickLocationInMap");
        HashMap<String, Object> properties = new HashMap();
        String addressType = "\u5730\u56FE\u9875\u9762\u53F3\u4E0B\u89D2\u5B9A\u4F4D\u6309\u94AE";
        properties.put("address_type", addressType);
        addSetPoiSensorsReport(properties);

        MapEventTracker.reportInfoPageProcessEvent("infopage_map_reset_click", fromIndex, selectCityId, "infopage", userDelegate.getSelectCity(context));
    }

    private void onContactsPermissionConfirmed(TipDialog tipDialog, View v) {
        // The permission request is issued before the dialog is dismissed.
        requestContactsPermissions();
        tipDialog.dismiss();
    }

    private void reportAdditionalAddress(View view, boolean isClick) {
        if (isClick) {
            // A click reports the trimmed text; leaving the input (else branch) reports the
            // untrimmed text, with "" when the text is null.
            String trim = mContactFloor.getEditableText().toString().trim();
            String processType = "infopage_additional_address_click";
            infoPageAdditionalAddressClickSensorsReport(processType, fromIndex, trim);

        } else {
            HashMap properties = new HashMap();
            String pageId = "infopage";
            properties.put("page_id", pageId);
            String process = getProcess();
            // A null process is sent as an empty string so the property key is always present.
            properties.put("process", process == null ? "" : process);
            int selectedCityId = selectCityId;
            properties.put("selected_city_id", selectedCityId);
            String content = mContactFloor.getText() != null ? mContactFloor.getText().toString() : "";
            properties.put("content", content);
            properties.put("page_name", "地图信息页");
            String pageType = "全页";
            properties.put("page_type", pageType);
            String actType = "退出输入状态";
            properties.put("act_type", actType);
            String moduleType = "inputbox";
            properties.put("module_type", moduleType);
            String moduleName = "地址备注填写框";
            properties.put("module_name", moduleName);
            MapEventTracker.appendCommonParams(properties, userDelegate.getSelectCity(context));
            StatReporter.reportEvent("infopage_additional_address_quit", properties);
        }
    }

    /**
     * Receives location fixes and inserts the current location at the head of the history list for
     * the start stop (fromIndex 0) only.
     */
    public class MLocationListenner implements LocationListener2 {

        public MLocationListenner() {
        }

        private void addCurrentLocationToHistory(final HLLLocation hllLocation) {
            LogUtils.debug("EuPickLocationPage", "获取到当前位置插入到历史地址列表");
            // Ignores failed fixes and any result that arrives after the map view is gone or the
            // activity is finishing.
            if (hllLocation != null && hllLocation.getErrorCode() == 0 &&
                    aMapView != null && !EuPickLocationPage.this.getActivity().isFinishing()) {
                // The location is persisted only when both coordinates are positive, but it is
                // still used below for myLocation and the current coordinates.
                if (hllLocation != null && (hllLocation.getLongitude() > 0 && hllLocation.getLatitude() > 0)) {
                    ApiUtils.saveBDLocation(context, hllLocation);
                    LatLng latLng = new LatLng(hllLocation.getLatitude(), hllLocation.getLongitude());
                    ApiUtils.saveBDLocation(context, latLng);
                    ApiUtils.saveRadius(context, hllLocation.getRadius());
                }
                EuPickLocationPage.this.myLocation = hllLocation;
                mCurrentLantitude = hllLocation.getLatitude();
                mCurrentLongitude = hllLocation.getLongitude();
                if (fromIndex == 0) {
                    String poiName = hllLocation.getPoiName();

                    // A fix without a POI id updates the current coordinates but adds no history
                    // entry.
                    if (TextUtils.isEmpty(hllLocation.getPoiId())) {
                        return;
                    }
                    String streetNum = hllLocation.getStreetNum();
                    String[] concatAddress = {hllLocation.getDistrict(), hllLocation.getStreet(), streetNum};
                    boolean FILTER_ADDRESS = false;
                    String address = StringUtils.concat(FILTER_ADDRESS, concatAddress);
                    // If the filter leaves no address, the entry is skipped and only logged.
                    if (TextUtils.isEmpty(MapMarkerUtils.filterInvalidAddress(poiName, address))) {
                        String file_name = "EuPickLocationPage";
                        LogUtils.info(file_name, "\u5F53\u524D\u4F4D\u7F6E\u88AB\u8FC7\u6EE4" + poiName + address);
                        return;
                    }
                    boolean isHistory = false;
                    SearchItem searchItem = new SearchItem();
                    String userSelectedCity = hllLocation.getCity();
                    int isCurrentLocation = 1;
                    // The district stands in for the city only when the adcode check passes;
                    // otherwise the item has no city.
                    if (!TextUtils.isEmpty(userSelectedCity)) {
                        searchItem.setCity(hllLocation.getCity());
                    } else if (isValidAdCode(hllLocation)) {
                        searchItem.setCity(hllLocation.getDistrict());
                    }
                    searchItem.setName(poiName);
                    searchItem.setAddress(MapMarkerUtils.filterInvalidAddress(poiName, address));
                    searchItem.setContactName("");
                    searchItem.setContactPhone("");
                    alignSearchItemLatlngByLocation(hllLocation, searchItem);
                    searchItem.setCurrentLocation(true);
                    searchItem.setPoid(hllLocation.getPoiId());
                    searchItem.setRegion(hllLocation.getDistrict());
                    mCurrentPoiId = hllLocation.getPoiId();
                    // At most the first 20 history entries are scanned, or the whole list if it is
                    // shorter: with 35 entries indices 0 to 19 are checked, with 5 entries 0 to 4.
                    // A match on either the int flag (1) or the boolean flag blocks insertion, so
                    // the list keeps only one current-location entry near the top.
                    if (historyItems.size() > 0) {
                        // Insert only if none of the first 20 history entries is already a current location
                        int cacheHistorySearch = 20;
                        if (historyItems.size() < cacheHistorySearch) {
                            cacheHistorySearch = historyItems.size();
                        }
                        for (int i = 0; i < cacheHistorySearch; i++) {
                            SearchItem item = historyItems.get(i);
                            if (item != null && (item.getIs_current_location() == isCurrentLocation || item.isCurrentLocation())) {
                                isHistory = true;
                                break;
                            }
                        }
                        if (!isHistory) {
                            historyItems.add(0, searchItem);
                        }
                    } else {
                        // An empty history always gets the current location as its first entry.
                        historyItems.add(0, searchItem);
                    }
                    int searchModel = 2;
                    mSearchResultView.notifyData(searchModel, isEmptyKeyWords, historyItems);
                }
            }
        }
        @Override
        public synchronized void onLocationChanged(final HLLLocation hllLocation) {
            // The listener may be called off the UI thread; the history list and views are only
            // touched inside the posted block.
            ViewUtils.runOnUiThread(()->{
                addCurrentLocationToHistory(hllLocation);
            });
        }

        @Override
        public void onProviderStatusChange(String provider, int status, Bundle extras) {

        }

    }

    private void applyLocationResult(HLLLocation aMapLocation) {
        // Enabled first so that every exit path, including the early returns below, leaves the
        // confirm button usable after onLocateMeReset disabled it.
        btnConfirm.setEnabled(true);
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            // toastErrorTime is refreshed on every failure, so the long toast needs more than 4000
            // ms with no failure in between. Failures at 0 s, 3 s and 6 s show it at most once,
            // because each gap is only 3000 ms.
            if (System.currentTimeMillis() - toastErrorTime > 4000) {
                Toast.makeText(EuPickLocationPage.this.context, EuPickLocationPage.this.getResources().getString(R.string.sorry_location_not_available), Toast.LENGTH_LONG).show();
            }
            toastErrorTime = System.currentTimeMillis();
            Toast.makeText(EuPickLocationPage.this.getContext(), EuPickLocationPage.this.getResources().getString(R.string.sorry_location_not_available), Toast.LENGTH_SHORT).show();
        } else {
            flLocateMe.setImageDrawable(ResourcesCompat.getDrawable(EuPickLocationPage.this.getResources(), R.drawable.mbsp_drawable_blue_reset, null));
            LogUtils.debug("locationInfo", "点击右下角当前位置" + aMapLocation.getLongitude() + "  " + aMapLocation.getLatitude());
            // Only mode 2 stores the location and moves the map; any other mode just leaves the
            // button enabled.
            if (LOCATION_MODE == 2) {
                LatLng latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                ApiUtils.saveBDLocation(EuPickLocationPage.this.context, aMapLocation);
                ApiUtils.saveBDLocation(EuPickLocationPage.this.context, latlng);
                ApiUtils.saveRadius(EuPickLocationPage.this.context, aMapLocation.getRadius());
                if (aMapView != null && aMapView.getMap() != null) {

                    if (!"".equals(searchView.getEditSearch().toString().trim())) {
                        searchView.getEditSearch().setText("");
                    }

                    myLocation = aMapLocation;
                    mCurrentLantitude = aMapLocation.getLatitude();
                    mCurrentLongitude = aMapLocation.getLongitude();
                    // mStop is replaced before the checks below, so an early return still leaves a
                    // fresh Stop with only the POI uid set.
                    mStop = new Stop();
                    String poiName = aMapLocation.getPoiName();

                    mStop.setPoiUid(myLocation.getPoiId());
                    if (mAppSource == 1) {
                        // For source 1 a location without a POI id is dropped before the camera
                        // moves.
                        if (TextUtils.isEmpty(mStop.getPoiUid())) {
                            btnConfirm.setEnabled(true);
                            return;
                        }
                    } else if (mAppSource == 5) {
                        // For source 5 an empty POI name falls back to the description. The name
                        // then loses a matching one-character prefix and a matching two-character
                        // suffix, so a name of length n can end as n - 3.
                        if (StringUtils.isEmpty(poiName)) {
                            poiName = myLocation.getDescription();
                        }
                        if (!StringUtils.isEmpty(poiName)) {
                            try {
                                if (poiName.startsWith("\u5728")) {
                                    poiName = poiName.substring(1, poiName.length());
                                }

                                if (poiName.endsWith("\u9644\u8FD1")) {
                                    poiName = poiName.substring(0, poiName.length() - 2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    String address;
                    String streetNum = aMapLocation.getStreetNum();
                    String[] address_arr = {aMapLocation.getDistrict(), aMapLocation.getStreet(), streetNum};
                    address = StringUtils.concat(false, address_arr);
                    // An address that the filter empties ends the flow here; the map and info
                    // window are left unchanged.
                    if (TextUtils.isEmpty(MapMarkerUtils.filterInvalidAddress(poiName, address))) {
                        LogUtils.info("EuPickLocationPage", "当前位置被过滤" + poiName + address);
                        btnConfirm.setEnabled(true);
                        return;
                    }
                    mStop.setAddress(MapMarkerUtils.filterInvalidAddress(poiName, address));
                    alignLatlngByLocation(myLocation);
                    mStop.setName(poiName);
                    String userSelectedCity = aMapLocation.getCity();
                    if (!TextUtils.isEmpty(userSelectedCity)) {
                        mStop.setCity(aMapLocation.getCity());
                    } else if (isValidAdCode(aMapLocation)) {
                        mStop.setCity(aMapLocation.getDistrict());
                    }

                    // Fixed tags that mark this stop as coming from the locate-me reset.
                    mStop.setLocation_source("wgs84ll");
                    mStop.setPoi_source("rgeo-baidu");
                    mStop.setSrc_tag("reset");
                    mStop.setRegion(myLocation.getDistrict());
                    mStop.setPlace_type("4");
                    setSelectCity(aMapLocation.getCity());
                    // Zoom 20 is applied together with the move to the located point.
                    aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(latlng, 20.0F));
                    dispatchPlaceLayout.setVisibility(View.GONE);
                    setInfoWindowContent(poiName, address, RESULT);
                    if (orangeDotManager != null) {
                        orangeDotManager.cancelDot(7, mStop, 2);
                    }
                } else {
                    btnConfirm.setEnabled(true);
                }
            } else {
                btnConfirm.setEnabled(true);
            }
        }
    }

    private void onMpassClick(View view) {
        userDelegate.openMpassH5App();
        MapEventTracker.reportSearchAddPoiClick(context);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onGetSuggestLoc(int errorNo, SuggestRequest searchRequest, List<SuggestLocInfo.SuggestItem> documents, SearchItem addressV2, SuggestLocInfo item, Stop stop) {

    }

    @Override
    public void onGetSuggestLocFail(int errorNo, SuggestRequest searchRequest, SearchItem addressV2, Stop sug) {

    }

    public void parentPoiClick(int i) {

    }
}
