package com.wellaria.zenverex.mb.euselectpoi;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.businesss.order.ApiParams;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.utils.LocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.ParseUtil;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.commom.widget.DialogManager;
import com.wellaria.zenverex.mb.commom.widget.RippleBackground;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.CityInfoItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiResultEntity;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map page for picking a location. It handles POI list clicks, city-info loading and the setup for
 * map type and coordinate system. Items carry WGS84 in lat/lng, plus separate GCJ02 and Baidu
 * (BD09) pairs.
 */
public class EuPickLocationPage implements View.OnClickListener,
        PoiSearchAdapter.ChildPoiClickListener, INewCompanyPoiSelect, SuggestLocCallback {
    /**
     * Static, so a value set by init() applies to every instance of this page, not just the one
     * being set up.
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;

    public final Activity activity;
    public HLLMapView aMapView;
    public final String BASE_URL;
    public final String USER_TOKEN;
    public final String USER_MD5;
    public IEuPickLocDelegate userDelegate;
    public int fromIndex;
    public boolean isBigTruck;
    public Dialog pd;
    public boolean isTouchMove;
    public Runnable reverseGeoCodeRunnable;
    public RippleBackground rippleBackground;
    public ObjectAnimator skipAnim;
    public CustomSearchView searchView;
    public Handler mMainhandler;
    public final int mAppSource;

    // Fills the other two coordinate systems of the item from the location's own one.
    public void alignSearchItemLatlngByLocation(HLLLocation hllLocation, SearchItem searchItem) {
        if (hllLocation == null) return;
        // A coordinate type other than these three strings leaves the item untouched. A conversion
        // that returns null writes 0 for that pair.
        switch (hllLocation.getCoordType()) {
            case "gcj02": {
                Location wgsLoc = SpLocationUtils.gcj02ToWgs84(hllLocation.getLatitude(), hllLocation.getLongitude());
                searchItem.setLat(null == wgsLoc ? 0 : wgsLoc.getLatitude());
                searchItem.setLng(null == wgsLoc ? 0 : wgsLoc.getLongitude());
                Location bd09Loc = SpLocationUtils.gcj02ToBd09(hllLocation.getLatitude(), hllLocation.getLongitude());
                searchItem.setBaiduLat(null == bd09Loc ? 0 : bd09Loc.getLatitude());
                searchItem.setBaiduLng(null == bd09Loc ? 0 : bd09Loc.getLongitude());
                searchItem.setGcjLat(hllLocation.getLatitude());
                searchItem.setGcjLng(hllLocation.getLongitude());
                break;
            }
            case "bd09": {
                Location wgsLoc = SpLocationUtils.bd09ToWgs84(hllLocation.getLatitude(), hllLocation.getLongitude());
                searchItem.setLat(null == wgsLoc ? 0 : wgsLoc.getLatitude());
                searchItem.setLng(null == wgsLoc ? 0 : wgsLoc.getLongitude());
                Location gcjLoc = SpLocationUtils.bd09ToGcj02(hllLocation.getLatitude(), hllLocation.getLongitude());
                searchItem.setGcjLat(null == gcjLoc ? 0 : gcjLoc.getLatitude());
                searchItem.setGcjLng(null == gcjLoc ? 0 : gcjLoc.getLongitude());
                searchItem.setBaiduLat(hllLocation.getLatitude());
                searchItem.setBaiduLng(hllLocation.getLongitude());
                break;
            }
            case "wgs84": {
                Location bdLoc = SpLocationUtils.wgs84ToBd09(hllLocation.getLatitude(), hllLocation.getLongitude());
                searchItem.setBaiduLat(null == bdLoc ? 0 : bdLoc.getLatitude());
                searchItem.setBaiduLng(null == bdLoc ? 0 : bdLoc.getLongitude());
                Location gcjLoc = SpLocationUtils.wgs84ToGcj02(hllLocation.getLatitude(), hllLocation.getLongitude());
                searchItem.setGcjLat(null == gcjLoc ? 0 : gcjLoc.getLatitude());
                searchItem.setGcjLng(null == gcjLoc ? 0 : gcjLoc.getLongitude());
                searchItem.setLat(hllLocation.getLatitude());
                searchItem.setLng(hllLocation.getLongitude());
                break;
            }

        }

    }


    public void animToSearchPicked(double lat, double lng) {
        // The input is WGS84 and is converted to GCJ02 before the camera moves, at zoom 20.
        LatLng ll = LocationUtils.wgs84ToGcj02ll(lat, lng);
        aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(ll, 20f));
        mapChangeSearch(ll, true, 8);
    }

    public void cancelRippleAnim() {
        if (rippleBackground != null) {
            rippleBackground.stopRippleAnimation();
            rippleBackground.setVisibility(View.GONE);
        }
    }

    public void cancelSkipAnim() {
        if (skipAnim != null && skipAnim.isStarted()) {
            skipAnim.end();
        }
    }


    @Override
    public void childPoiClick(int pos, SearchItem item, int parentPos) {
        // Drop any pending reverse-geocode posted by an earlier map move, so it cannot run after
        // the user has picked an item.
        if (null != reverseGeoCodeRunnable)
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        isTouchMove = false;
        if (item != null) {
            if (isPoiInHistory(item.getPoid())) {
                Map<String, Object> trackParam = new HashMap<>();
                // fromIndex 0 is the start point and any positive index is an end point. A
                // negative index still reports the event, but without extend1.
                if (fromIndex == 0) {
                    trackParam.put("extend1", "start");
                } else if (fromIndex > 0) {
                    trackParam.put("extend1", "end");
                }
                StatReporter.reportEvent("apporder_12", trackParam);
            }
            // Reporting runs before itemClickToMap, so the report sees the item as it was clicked.
            setChickItemSensorsReport(item, parentPos, pos);
            itemClickToMap(item, parentPos, pos);
            if (!"".equals(searchView.getEditSearch().toString().trim())) {
                searchView.getEditSearch().setText("");
            }
        }
    }

    public void clickReport(String type) {
        HashMap<String, Object> trackParam = new HashMap<>();
        trackParam.put("button_source", "常用地址模块");
        trackParam.put("button_type", type);
        // The event key depends on mAppSource: 1 gives "apporder_09", anything else
        // "epapporder_01". A negative fromIndex sends no place label.
        if (fromIndex == 0) {
            trackParam.put(mAppSource == 1 ? "apporder_09" : "epapporder_01", "发货地");
        } else if (fromIndex >= 1) {
            trackParam.put(mAppSource == 1 ? "apporder_09" : "epapporder_01", "收货地");
        }
        MapEventTracker.reportButtonClick(trackParam);
    }

    public SearchItem createSearchItem(PoiSearchResult result, PoiResultEntity save) {
        // Returns null when there is no entity or it has no location. The item built before the
        // location check is then discarded.
        if (null == save) return null;
        SearchItem searchItem = new SearchItem();
        String address = save.address;
        String name = save.name;
        if (!TextUtils.isEmpty(name)) {
            searchItem.setName(name);
        }
        searchItem.setIs_common_address(save.is_common_address);
        // replaceAll treats city + "-" as a regular expression. With city "Paris", every "Paris-"
        // in the address is removed. A null address throws here.
        searchItem.setAddress(address.replaceAll(save.city + "-", ""));
        searchItem.setPoid(save.uid);
        PoiResultEntity.Location location = save.location;
        if (location == null) {
            return null;
        }
        // The entity's location is taken as GCJ02. The Baidu and WGS84 pairs are only set when
        // their conversion returns non-null, otherwise they keep their defaults.
        double lat = location.lat;
        double lng = location.lon;
        Location bd09Location = SpLocationUtils.gcj02ToBd09(lat, lng);
        if (null != bd09Location) {
            searchItem.setBaiduLat(bd09Location.getLatitude());
            searchItem.setBaiduLng(bd09Location.getLongitude());
        }
        Location wgsLocation = SpLocationUtils.gcj02ToWgs84(lat, lng);
        if (null != wgsLocation) {
            searchItem.setLat(wgsLocation.getLatitude());
            searchItem.setLng(wgsLocation.getLongitude());
        }
        searchItem.setGcjLat(lat);
        searchItem.setGcjLng(lng);
        searchItem.setCity(getCityNameFromPoiResultEntity(save));
        searchItem.setAdcode(save.adcode);
        searchItem.setType(save.getTag());
        searchItem.setTypecode(save.typecode);
        searchItem.setPoi_source(result.getApiType());
        searchItem.setLocation_source("1");
        searchItem.setChildren(save.children);
        searchItem.setDistance(save.distance);
        searchItem.setRegion(save.getArea());
        searchItem.setHllId(save.getHllId());
        searchItem.setIs_current_location(save.getIs_current_location());
        searchItem.setContactName(save.getOrderContactName());
        searchItem.setContactPhone(save.getOrderContactPhoneNo());
        searchItem.setFloor(save.getOrderHouseNumber());
        return searchItem;
    }

    public void getCityInfoItems(int cityid, int type) {
        // Each call replaces pd with a new loading dialog. The callback dismisses whichever dialog
        // is current.
        pd = DialogManager.getInstance().createLoadingDialog(activity);
        pd.show();

        new ServiceApi.Builder()
                .setBaseUrl(BASE_URL)
                .addHostKv("_m", "new_city_info")
                .setAppSource(5)
                .setToken(USER_TOKEN)
                .setUserMd5(USER_MD5)
                .setJsonBody(
                        new Gson().toJson(ApiParams.buildRequestParams(cityid, type))
                )
                .build2()
                .makePostRequest(new JsonServiceCallback<JsonObject>() {
                    @Override
                    public void onServiceCallback(int ret, int msgcode, JsonResult jsonResult,
                                                  JsonObject jsonObject) {
                        // Dismissed before the result is checked, so a failed or empty response
                        // does not leave the dialog showing.
                        if (null != pd) {
                            pd.dismiss();
                        }
                        // A non-zero msgcode or a missing body ends the call silently. An empty or
                        // null list does too.
                        if (msgcode != 0 || null == jsonObject) return;
                        List<CityInfoItem> cityInfoItems = ParseUtil.cityInfoItems(
                                jsonObject.getAsJsonArray("city_info_item"));
                        if (null != cityInfoItems && cityInfoItems.size() > 0) {
                            CityInfoItem cityInfoItem = cityInfoItems.get(0);
                            // Big-truck mode hands the list to tipTruck together with its first
                            // item. Otherwise the list is saved before afterCityInfoLoaded runs.
                            if (isBigTruck) {
                                tipTruck(cityInfoItem, cityInfoItems);
                            } else {
                                savaAllItems3(cityInfoItems);
                                afterCityInfoLoaded();
                            }
                        }
                    }
                }, JsonObject.class);

    }

    public void hideInputMethod(View v, Activity activity) {
        // The keyboard is hidden through this view's window token. A null view does nothing.
        if (v == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void init(SelectPoiBusinessOptions businessOptions, IEuPickLocDelegate delegate) {
        // The delegate is assigned before the null check, so a null delegate is stored and then
        // the call throws.
        userDelegate = delegate;
        if (delegate == null)
            throw new RuntimeException("IEuPickLocDelegate must is not null!");
        // Null options keep the previous static map type and coordinate type. A non-Baidu map
        // always forces GCJ02 on HLLMapView, which is static and shared.
        if (null != businessOptions) {
            MAP_TYPE = businessOptions.getMapType();
            HLLMapView.defaultCoordinateType = MAP_TYPE == MapType.MAP_TYPE_BD ? businessOptions.getMapCoordinateType() : CoordinateType.GCJ02;
        }
    }

}
