package com.wellaria.zenverex.mb.edselectpoi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.core.content.res.ResourcesCompat;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.LocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IEdPoiSelect;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiResultEntity;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import java.util.HashMap;
import java.util.Map;

public class EdPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IEdPoiSelect, SuggestLocCallback {

    public HLLMapView aMapView;
    public RelativeLayout dispatchPlaceLayout;
    public ImageButton flLocateMe;
    public int fromPage;
    public double mCityLantitude;
    public double mCityLongitude;
    public double mCurrentLantitude;
    public double mCurrentLongitude;
    public LatLng mEndPoint;
    public HLLLocation myLocation;
    public int selectCityId;
    public long toastErrorTime;
    public Stop mStop;
    public int fromIndex;
    public String selectCity;
    public int inputType;
    public int LOCATION_MODE;
    public Handler mAnimHandler;
    public int RESULT;
    public String mCurrentPoiId;
    public String searchClickSource;
    public final Activity activity;
    public final Context context;
    public final int mAppSource;

    private void doToLocateMe(HLLLocation mylocation) {
        LogUtils.debug("EdPickLocationPage", "doToLocateMe() getCity=" + (mylocation != null ? mylocation.getCity() : null) + " LOCATION_MODE=" + LOCATION_MODE);
        if (mylocation == null || mylocation.getErrorCode() != 0) {
            // The toast shows only if more than 4000 ms have passed since the last failure. The
            // timestamp is reset on every failure, even a silent one. Failures at t, t+3000 and
            // t+6000 toast only at t, because each gap is 3000 ms.
            if (System.currentTimeMillis() - toastErrorTime > 4000) {
                Toast.makeText(context, getResources().getString(R.string.sorry_location_not_available), Toast.LENGTH_LONG).show();
            }
            toastErrorTime = System.currentTimeMillis();
            return;
        }
        mEndPoint = new LatLng(mylocation.getLatitude(), mylocation.getLongitude());
        flLocateMe.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mbsp_drawable_blue_reset, null));
        LogUtils.debug("EdPickLocationPage", "doToLocateMe() " + mylocation.getLongitude() + "  " + mylocation.getLatitude());
        if (LOCATION_MODE == 2) {
            LatLng bdLatLng = new LatLng(mylocation.getLatitude(), mylocation.getLongitude());
            ApiUtils.saveBDLocation(context, mylocation);
            ApiUtils.saveBDLocation(context, bdLatLng);
            ApiUtils.saveRadius(context, mylocation.getRadius());

            // The location, its coordinates and its radius are saved before this check. So they
            // are kept even when the map is not ready, but the page fields below stay unchanged.
            if (aMapView == null || aMapView.getMap() == null) {
                return;
            }

            myLocation = mylocation;
            selectCity = myLocation.getCity();
            mCurrentLantitude = myLocation.getLatitude();
            mCurrentLongitude = myLocation.getLongitude();

            LogUtils.debug("EdPickLocationPage", "doToLocateMe() selectCity=" + selectCity + " selectCityId=" + selectCityId +
                    " mCityLongitude=" + mCityLongitude + " mCityLantitude=" + mCityLantitude);

            mStop = new Stop();
            String name = mylocation.getPoiName();
            mStop.setPoiUid(myLocation.getPoiId());
            // Only when mAppSource is 11 does an empty POI name fall back to the description and
            // get trimmed.
            if (mAppSource == 11) {
                if (StringUtils.isEmpty(name)) {
                    name = mylocation.getDescription();
                }
                //去除在XXX附近四个字
                if (!StringUtils.isEmpty(name)) {
                    // The two trims are independent. Only a leading "在" (one char) and a trailing
                    // "附近" (two chars) are removed, so "在X附近" becomes "X".
                    try {
                        if (name.startsWith("在")) {
                            name = name.substring(1, name.length());
                        }
                        if (name.endsWith("附近")) {
                            name = name.substring(0, name.length() - 2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            String address = StringUtils.concat(false, mylocation.getDistrict(), mylocation.getStreet(), mylocation.getStreetNum());
            // If filtering leaves no address, the method stops here. mStop then holds only the POI
            // id, and the camera and info window are not updated.
            if (TextUtils.isEmpty(MapMarkerUtils.filterInvalidAddress(name, address))) {
                LogUtils.error("EdPickLocationPage", "当前位置被过滤" + name + address);
                return;
            }
            mStop.setAddress(MapMarkerUtils.filterInvalidAddress(name, address));
            alignLatlngByLocation(mylocation);
            mStop.setName(name);
            if (!TextUtils.isEmpty(mylocation.getCity())) {
                mStop.setCity(mylocation.getCity());
            } else if (isValidAdCode(mylocation)) {
                mStop.setCity(mylocation.getDistrict());
            }
            mStop.setLocation_source("wgs84ll");
            mStop.setPoi_source("rgeo-baidu");
            mStop.setSrc_tag("reset");
            mStop.setRegion(mylocation.getDistrict());
            mStop.setPlace_type("4");
            setSelectCity(mylocation.getCity());
            // bdLatLng has the same coordinates as mylocation; the zoom level is 20.
            aMapView.getMap().animateCamera(CameraUpdateFactory2.newLatLngZoom(bdLatLng, 20));
            dispatchPlaceLayout.setVisibility(View.GONE);

            setInfoWindowContent(name, address, RESULT);
        }
    }

    private MapAddressModel getAddress(Stop stop) {

        MapAddressModel addressModel = new MapAddressModel();
        if (stop == null) {
            // A null stop yields an empty model, never null.
            return addressModel;
        }
        addressModel.setProcess(getProcess());
        addressModel.setPoi_name(stop.getName());
        addressModel.setPoi_address(stop.getAddress());
        if (stop.getLocation() != null) {
            // The combined string puts latitude first, as "lat,lon".
            addressModel.setPoi_location(stop.getLocation().getLatitude() + "," + stop.getLocation().getLongitude());
            addressModel.setPoi_location_lat(stop.getLocation().getLatitude());
            addressModel.setPoi_location_lon(stop.getLocation().getLongitude());
        }
        addressModel.setPoi_location_source(stop.getLocation_source());
        addressModel.setPoi_source(stop.getPoi_source());
        addressModel.setPoi_id(stop.getPoiUid());
        // An empty stop city falls back to the page's selectCity.
        addressModel.setPoi_city_id(StringUtils.isEmpty(stop.getCity()) ? selectCity : stop.getCity());
        addressModel.setSrc_tag(stop.getSrc_tag());
        addressModel.setPoi_type(stop.getPoi_type());
        addressModel.setRec_point_list(MapMarkerUtils.toRecPointList(stop.getOriginSuggestItems()));
        addressModel.setContact(stop.getConsignor());//填写的联系人称呼
        addressModel.setSelected_city_id(String.valueOf(selectCityId));
        addressModel.setRequest_id(stop.getRequest_id());

        // The rgeo fields are filled only when the stop has no request id and carries an old stop.
        if (TextUtils.isEmpty(stop.getRequest_id()) && stop.getOldStop() != null) {
            Stop oldStop = stop.getOldStop();
            addressModel.setRgeo_point_name(oldStop.getName());
            addressModel.setRgeo_point_address(oldStop.getAddress());
            if (oldStop.getLocation() != null) {
                addressModel.setRgeo_point_location(oldStop.getLocation().getLatitude() + "," + oldStop.getLocation().getLongitude());
            }
            addressModel.setRgeo_point_location_source(oldStop.getLocation_source());
            addressModel.setRgeo_point_source(oldStop.getPoi_source());
            addressModel.setRgeo_point_id(oldStop.getPoiUid());
            addressModel.setRgeo_point_srctag(oldStop.getSrc_tag());
            addressModel.setPoi_rec_point_rank(oldStop.getSuggestPointIndex() + "");
        }

        return addressModel;
    }

    private Activity getActivity() {
        return activity;
    }

    private void cancelAllAnim() {

        if (mAnimHandler != null) {
            // A null token removes every pending callback and message on this handler.
            mAnimHandler.removeCallbacksAndMessages(null);
        }
    }

    private Map<String, String> createPoiParams(String city, String keyword) {
        LogUtils.debug("EdPickLocationPage", "createPoiParams() city=" + city + " keyword=" + keyword +
                " mCurrentLantitude=" + mCurrentLantitude +" mCurrentLongitude="+mCurrentLongitude);

        Map<String, String> params = new HashMap<>();
        Map<String, Object> args = new HashMap<>();
        args.put("current_poi_id", mCurrentPoiId);//当前地址之前选择的poi的ID
        args.put("kw", keyword);
        args.put("city", city);

        // Coordinates are sent only when both are positive, so an unset 0 value is left out.
        if (mCurrentLongitude > 0 && mCurrentLantitude > 0) {
            args.put("lat", mCurrentLantitude);
            args.put("lon", mCurrentLongitude);
        }

        // fromIndex 0 maps to place_type 1; 1 or more maps to 2. A negative index sends no
        // place_type.
        if (fromIndex == 0) {
            args.put("place_type", 1);//起点
        } else if (fromIndex >= 1) {
            args.put("place_type", 2);//终点
        }
        args.put("paste", inputType);
        args.put("session_id", SpUtils.getStringValue(context,"session_id",""));
        args.put("country_code", "CN");
        args.put("lang", "zh-CN");

        // The selected point is sent only when its GCJ coordinates exist and both are positive.
        if (mStop != null && mStop.getLatLonGcj() != null
                && mStop.getLatLonGcj().getLongitude() > 0 && mStop.getLatLonGcj().getLatitude() > 0) {
            args.put("select_longitude", mStop.getLatLonGcj().getLongitude());
            args.put("select_latitude", mStop.getLatLonGcj().getLatitude());
        }

        args.put("search_button", false);
        int businessType = ApiUtils.getLastSelectType(context);
        args.put("business_type", businessType);
        args.put("city_id", ApiUtils.findCityIdByStr(context, city));
        // All arguments go out as one JSON string under the single key "args".
        params.put("args", new Gson().toJson(args));
        return params;
    }

    private void dismissSearchResult() {
        dismissSearchResult(false);
    }

    private void changeLocationTypeToBd(HLLLocation selectedLatLng) {
        // This converts the caller's object in place, overwriting its latitude, longitude and
        // coordinate type.
        LatLng latLng = LocationUtils.gcj02ToBd09ll(selectedLatLng.getLatitude(), selectedLatLng.getLongitude());
        selectedLatLng.setLatitude(latLng.getLatitude());
        selectedLatLng.setLongitude(latLng.getLongitude());
        selectedLatLng.setCoordType("bd09");
    }

    private String getCityNameFromPoiResultEntity(PoiResultEntity entity) {
        if (!TextUtils.isEmpty(entity.city)) {
            return entity.city;
        }
        // For example, adcode 469001 has "90" at index 2–3, so the area is returned. Any other
        // code without a city gives an empty string.
        String adcode = String.valueOf(entity.getAdcode());
        // adcodes whose 3rd-4th digits are "90" have no city level, use the area instead
        if (adcode != null && adcode.length() >= 4 && "90".equals(adcode.substring(2, 4))) {
            return entity.getArea();
        }
        return "";
    }

    private String getCityNameFromSp() {
        String cityName = SpUtils.getStringValue(context, "ED_CITY_NAME", "");
        LogUtils.debug("EdPickLocationPage", "getCityNameFromSp() " + cityName);
        return cityName;
    }

    private String getEnterType() {
        // A set searchClickSource always takes precedence over fromPage.
        if (!TextUtils.isEmpty(searchClickSource)) {
            return searchClickSource;
        }
        switch (fromPage) {
            case 1:
                return "来自常用地址";
            case 2:
                return "来自常用线路";
            case 3:
                return "来自收藏司机页";
            default:
                return "来自首页";
        }
    }

    private String getLocationPoiSource(String poi_source) {
        String poi_source_result;
        // equals is called on the argument, so the code must be non-null. Codes other than 5 to 8
        // map to an empty string.
        if (poi_source.equals("5")) {
            poi_source_result = "实时检索";
        } else if (poi_source.equals("7")) {
            poi_source_result = "历史地址里的当前位置";
        } else if (poi_source.equals("6")) {
            poi_source_result = "历史地址（不包含当前位置）";
        } else if (poi_source.equals("8")) {
            poi_source_result = "常用地址";
        } else {
            poi_source_result = "";
        }
        return poi_source_result;
    }

    public static int getLayoutId() {
        return R.layout.mbsp_ed_activity_pick_location;
    }

    private Context getContext() {
        return context;
    }

    private Map<String, Object> getMapHistoryListMap(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("session_id", SpUtils.getStringValue(context,"session_id",""));
        // Without a token, every type uses the non-rec history parameters. With a token, types 1
        // and 2 both use the rec variant with 1. Any other type gets an empty map without
        // session_id.
        if (TextUtils.isEmpty(ApiUtils.getToken(context))) {
            return setSearchHistoryListPre(type, params);
        } else if (type == 2) {//卸货地址
            LogUtils.debug("EdPickLocationPage", "REC-卸货地址abtest");
            return setSearchHistoryListRecPre(type, 1, params);
        } else if (type == 1) {
            return setSearchHistoryListRecPre(type, 1, params);
        } else {
            return new HashMap<>();
        }
    }
}
