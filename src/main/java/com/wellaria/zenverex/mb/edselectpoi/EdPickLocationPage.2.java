package com.wellaria.zenverex.mb.edselectpoi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.AdCodeChecker;
import com.wellaria.zenverex.businesss.order.AddressFormatter;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.api.selectpoi.IEdPoiSelect;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.ReportPoi;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.search.GeocodeSearch2;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.AddressComponent;
import com.wellaria.zenverex.search.model.GeocodeResult2;
import com.wellaria.zenverex.search.model.RegeocodeAddress2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import com.wp.apm.evilMethod.trace.MethodTracer;
import java.util.HashMap;
import java.util.List;

public class EdPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener,
        IEdPoiSelect, SuggestLocCallback {
    public final Activity activity;
    public final Context context;

    /**
     * Static, so the value is shared by every instance and read each time a GeocodeSearch2 is
     * created.
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;

    public GeocodeSearch2 search;
    public LatLng mEndPoint;
    public boolean isMove;
    public LinearLayout ll_pick_address;
    public LinearLayout bottom_pick_address;
    public TextView tv_address;
    public TextView tv_address_bottom;
    public TextView tv_address_detail;
    public Point[] mapVisualRange;
    public int LOCATION_MODE;
    public IEdPickLocDelegate userDelegate;
    public int RESULT;
    public int NO_RESULT;
    public String keyword;
    public Stop mStop;
    public String mPlaceName;
    public String mAddress;

    /**
     * Handles the reverse geocode result of a map drag: fills the stop, the address views and reports it.
     */
    private void handleDragMapRegeocodeResult(RegeocodeResult2 regeocodeResult2, SearchErrCode code) {
        MethodTracer.enter(4511064, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.a");
        // Only LOCATION_MODE 3 processes this result. In any other mode it is dropped without
        // touching the views, mStop or mEndPoint.
        if (LOCATION_MODE != 3) {
            MethodTracer.exit(4511064, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.a (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            return;
        }
        // A result that arrives while isMove is true is discarded, so the address shown and mStop
        // keep their previous values.
        if (isMove) {
            MethodTracer.exit(4511064, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.a (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            return;
        }
        // A null result or address only shows a toast. No report is sent and no state changes.
        if (regeocodeResult2 == null || regeocodeResult2.getRegeocodeAddress() == null) {
            CustomToast.makeShow(context, "\u7f51\u7edc\u5f02\u5e38\uff0c\u65e0\u6cd5\u83b7\u53d6\u4f4d\u7f6e\u4fe1\u606f", 1);
            MethodTracer.exit(4511064, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.a (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            return;
        }
        RegeocodeAddress2 regeocodeAddress = regeocodeResult2.getRegeocodeAddress();
        String address = regeocodeAddress.getAddress();
        List<AddressComponent> pois = regeocodeAddress.getPois();
        LatLng latLng = regeocodeAddress.getLatlng();
        // No coordinates: the info window is reset to NO_RESULT, an error record and an
        // rgeo_is_sucess 0 report are sent, and a toast is shown. mEndPoint and mStop are left
        // unchanged.
        if (latLng == null) {
            LogUtils.debug("EdPickLocationPage", "");
            setInfoWindowContent("", "", NO_RESULT);
            // Whole seconds. For example, 1700000000123 ms becomes 1700000000. A null code is
            // recorded as an empty string.
            userDelegate.saveCrashReport2SD(System.currentTimeMillis() / 1000L, "\u767e\u5ea6\u5730\u56fe",
                    "\u5730\u56fe\u53cd\u5411\u5730\u7406\u7f16\u7801\u68c0\u7d22\u9519\u8bef",
                    code != null ? code.toString() : "", "ERROR");
            HashMap<String, Object> map = new HashMap<>();
            map.put("rgeo_is_sucess", 0);
            addSetPoiSensorsReport(map);
            CustomToast.makeShow(context, "\u7f51\u7edc\u5f02\u5e38\uff0c\u65e0\u6cd5\u83b7\u53d6\u4f4d\u7f6e\u4fe1\u606f", 1);
            MethodTracer.exit(4511064, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.a (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            return;
        }
        // mEndPoint is set before the ad code check, so a point with an invalid ad code still
        // becomes mEndPoint while mStop keeps its previous value.
        mEndPoint = latLng;
        if (!AdCodeChecker.isValid(regeocodeAddress.getAdCode())) {
            setInfoWindowContent("", "", NO_RESULT);
            MethodTracer.exit(4511064, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.a (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            return;
        }
        mAddress = address;
        mPlaceName = "";
        // Only the first POI is used. A null or empty list takes the no-POI branch.
        AddressComponent poi = !CollectionUtil.isEmpty(pois) ? pois.get(0) : null;
        Location locationBd09;
        Location locationWgs84;
        if (poi != null) {
            mPlaceName = poi.getName();
            mAddress = poi.getAddress();
            locationBd09 = SpLocationUtils.gcj02ToBd09(poi.getLocation().getLatitude(), poi.getLocation().getLongitude());
            locationWgs84 = SpLocationUtils.gcj02ToWgs84(latLng.getLatitude(), latLng.getLongitude());
            // Prefers the place name and falls back to the address when the name is empty.
            tv_address_bottom.setText(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
            tv_address_detail.setText(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
            reportPoiInstance(poi, latLng);
        } else {
            // Without a POI, the views show placeholder spaces, mPlaceName stays empty and
            // mAddress keeps the geocoded address.
            tv_address.setText("  ");
            tv_address_bottom.setText("  ");
            tv_address_detail.setText("  ");
            locationBd09 = SpLocationUtils.gcj02ToBd09(latLng.getLatitude(), latLng.getLongitude());
            locationWgs84 = SpLocationUtils.gcj02ToWgs84(latLng.getLatitude(), latLng.getLongitude());
        }
        mStop = new Stop();
        mStop.setLocation(locationWgs84);
        mStop.setLocation_baidu(locationBd09);
        mStop.setLatLonGcj(new Location(latLng.getLatitude(), latLng.getLongitude()));
        if (poi != null) {
            mStop.setPoiUid(poi.getUid());
        }
        // City fallback. When the city is empty and the ad code has at least 4 characters with
        // "90" at indexes 2 and 3 (for example 429004), the district is used as the city.
        // Otherwise the city stays unset. The length check keeps substring from throwing on short
        // codes.
        if (!TextUtils.isEmpty(regeocodeAddress.getCity())) {
            mStop.setCity(regeocodeAddress.getCity());
        } else if (regeocodeAddress.getAdCode().length() >= 4
                && "90".equals(regeocodeAddress.getAdCode().substring(2, 4))) {
            mStop.setCity(regeocodeAddress.getDistrict());
        }
        mStop.setRegion(regeocodeAddress.getDistrict());
        mStop.setName(mPlaceName);
        mStop.setAddress(AddressFormatter.format(mPlaceName, mAddress));
        mStop.setPlace_type("3");
        mStop.setSrc_tag("drag_map");
        ReportPoi reportPoi = new ReportPoi();
        if (poi != null) {
            reportPoi.setType(poi.getType());
        }
        reportPoi.setPoi_source("rgeo-baidu");
        reportPoi.setAdcode(regeocodeAddress.getAdCode());
        reportPoi.setLocation_source("3");
        reportPoi.setWgs_source(1);
        mStop.setReport_poi(reportPoi);
        mStop.setLocation_source("wgs84ll");
        mStop.setPoi_source("rgeo-baidu");
        if (mStop.getOldStop() == null) {
            mStop.setOldStop(mStop);
        }
        rgeoSuccessBuriedPoint(regeocodeResult2, locationWgs84,
                SpLocationUtils.wgs84ToBd09(latLng.getLatitude(), latLng.getLongitude()));
        // Applies the same fallback as above: the district stands in when the city is empty, even
        // if the ad code check above did not set a city on mStop.
        sendEventBusToNotifyCurrentCityChanged(TextUtils.isEmpty(regeocodeAddress.getCity())
                ? regeocodeAddress.getDistrict() : regeocodeAddress.getCity());
        // The title uses the place name, or the address when the name is empty. The detail line is
        // always the address.
        setInfoWindowContent(!TextUtils.isEmpty(mPlaceName) ? mPlaceName : mAddress, mAddress, RESULT);
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("page_id", "infopage");
        // The page-show event is sent only when a keyword is present. With an empty keyword, only
        // a log line is written.
        if (!StringUtils.isEmpty(keyword)) {
            map.put("query", keyword);
            if (mStop != null) {
                map.put("poi_name", mStop.getName());
                map.put("poi_address", mStop.getAddress());
                if (mStop.getLatLng() != null) {
                    map.put("poi_location_lat", mStop.getLatLng().getLatitude());
                    map.put("poi_location_lon", mStop.getLatLng().getLongitude());
                }
                map.put("poi_location_source", mStop.getLocation_source());
                map.put("city", mStop.getCity());
                map.put("district", mStop.getRegion());
                LogUtils.error("EdPickLocationPage", "handleReverseGeoCodeResult " + new Gson().toJson(mStop));
            } else {
                LogUtils.error("EdPickLocationPage", "handleReverseGeoCodeResult mStop is null");
            }
            StatReporter.reportEvent("infopage_show", map);
        } else {
            LogUtils.error("EdPickLocationPage", "handleReverseGeoCodeResult keyword isEmpty");
        }
        MethodTracer.exit(4511064, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.a (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
    }

    private void activityFinish() {
        MethodTracer.enter(1891025105, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.activityFinish");
        activity.finish();
        MethodTracer.exit(1891025105, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.activityFinish ()V");
    }

    final void baiduReverseGeoStart(LatLng latLng, int triggerType) {
        MethodTracer.enter(1285413295, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.baiduReverseGeoStart");
        LogUtils.debug("EdPickLocationPage", "baiduReverseGeoStart()" +
                " getLongitude=" + latLng.getLongitude() + " getLatitude=" + latLng.getLatitude() + " triggerType=" + triggerType);
        // Each call replaces search with a new instance. The result arrives asynchronously in the
        // listener, which forwards this call's triggerType with it.
        search = new GeocodeSearch2(getContext(), MAP_TYPE);
        GeocodeSearch2.OnGeocodeSearchListener listener = new GeocodeSearch2.OnGeocodeSearchListener() {
            {
                MethodTracer.enter(4470423, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$r.<init>");
                MethodTracer.exit(4470423, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$r.<init> (Lcom.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage;I)V");
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult2 regeocodeResult2, SearchErrCode code) {
                MethodTracer.enter(4315008, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$r.onRegeocodeSearched");
                LogUtils.debug("EdPickLocationPage", "onRegeocodeSearched: ");
                handleReverseGeoCodeResult(regeocodeResult2, code, triggerType);
                MethodTracer.exit(4315008, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$r.onRegeocodeSearched (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            }

            @Override
            public void onGeocodeSearched(GeocodeResult2 geocodeResult2, SearchErrCode code) {
            }
        };
        search.addOnGeocodeSearchListener(listener);
        search.getFromLocationAsync(new RegeocodeQuery2(latLng));

        MethodTracer.exit(1285413295, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.baiduReverseGeoStart (Lcom.wellaria.zenverex.map.common.model.LatLng;I)V");
    }

    private void calculateVisualRangeOfMap() {
        MethodTracer.enter(4843087, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.calculateVisualRangeOfMap");
        // Converts 160 dp to pixels. At density 3.0 this gives 480 px; the fraction is truncated.
        int dp160 = (int) (getResources().getDisplayMetrics().density * 160.0f);
        // The range spans the full screen width. Both vertical bounds are shifted down by the same
        // 160 dp, from the top panel's bottom edge and the bottom panel's top edge. Before layout,
        // getBottom and getTop return 0.
        mapVisualRange = new Point[]{
                new Point(0, ll_pick_address.getBottom() + dp160), new Point(getResources().getDisplayMetrics().widthPixels, bottom_pick_address.getTop() + dp160)};
        MethodTracer.exit(4843087, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.calculateVisualRangeOfMap ()V");
    }

}
