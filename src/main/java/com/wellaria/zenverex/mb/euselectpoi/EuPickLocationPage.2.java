package com.wellaria.zenverex.mb.euselectpoi;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellaria.zenverex.businesss.order.ApiParams;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.HLLMapUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.ReportPoi;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager;
import com.wellaria.zenverex.search.model.AddressComponent;
import com.wellaria.zenverex.search.model.RegeocodeAddress2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import java.util.HashMap;
import java.util.List;

public class EuPickLocationPage implements View.OnClickListener,
        PoiSearchAdapter.ChildPoiClickListener, INewCompanyPoiSelect, SuggestLocCallback {

    public TextView tv_address;
    public TextView tv_address_bottom;
    public TextView tv_address_detail;

    public IEuPickLocDelegate userDelegate;

    ///表示地址解析结果
    public int RESULT;
    ///表示地址解析没有结果
    public int NO_RESULT;

    ///定位模式
    public int LOCATION_MODE = 0;


    public Stop mStop;
    public final Context context;
    ///地图是否正在移动
    public boolean isMove;
    public boolean skipRequestOrangeDot;

    /**
     * 当前选点的地址和名称
     */
    public String mAddress;
    public String mPlaceName;

    public final int mAppSource;

    ///橙点管理类
    public OrangeDotManager orangeDotManager;

    ///地址解析回调
    private void handleReverseGeoCodeResult2(RegeocodeResult2 result, SearchErrCode searchErrCode,
                                             int errCode) {
        // Only location mode 3 is handled here; results arriving in any other mode are dropped
        // without touching the views.
        if (LOCATION_MODE != 3) {
            return;
        }
        ///地图移动过程中不更新详细地址信息
        if (isMove) {
            return;
        }

        // A null result or address only shows a toast. It writes no crash record or report.
        if (result == null || result.getAddress() == null) {
            CustomToast.makeShow(context, "网络异常，无法获取位置信息", 1);
            return;
        }

        RegeocodeAddress2 regeocodeAddress2 = result.getAddress();

        String address = regeocodeAddress2.getAddress();
        List<AddressComponent> regeocodeAddressComponents = regeocodeAddress2.getAddressComponents();
        LatLng latLng1 = regeocodeAddress2.getLatlng();
        if (latLng1 == null) {
            // A missing coordinate counts as a failed reverse geocode. It clears the info window,
            // writes a crash record, reports rgeo_is_sucess 0 and shows a toast.
            LogUtils.debug("EuPickLocationPage",
                    "");
            setInfoWindowContent("", "", NO_RESULT);

            ///写崩溃日志到本地sd
            userDelegate.saveCrashReport2SD(System.currentTimeMillis() / 1000, "百度地图",
                    "地图反向地理编码检索错误", searchErrCode == null ? "" : searchErrCode.toString(),
                    "ERROR");

            ///数数>地址信息
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("rgeo_is_sucess", 0);
            addSetPoiSensorsReport(hashMap);

            CustomToast.makeShow(context, "网络异常，无法获取位置信息", 1);
            return;
        }

        // An adCode that is not a positive integer clears the info window silently, with no toast
        // and no report.
        if (!ApiParams.isPositiveInteger(regeocodeAddress2.getAdCode())) {
            setInfoWindowContent("", "", NO_RESULT);
            return;
        }

        mAddress = address;
        mPlaceName = "";

        // Only the first address component is used. When there is none, the views get placeholders
        // and both coordinate sets come from the map point.
        AddressComponent recommendPOI = !CollectionUtil.isEmpty(regeocodeAddressComponents) ?
                regeocodeAddressComponents.get(0) : null;

        Location location = null, map84Location = null;

        if (recommendPOI != null) {
            mPlaceName = recommendPOI.getCity();
            mAddress = recommendPOI.getStreetNumber();

            // When the reverse-geocoded point lies farther than getRgeoDistance() from the first
            // component, the Baidu location uses the map point instead of snapping to the
            // component. The WGS84 location always comes from the map point.
            if (mAppSource == 1 && userDelegate != null && userDelegate.getRgeoOpen() == 1) {
                //点距离
                if (Math.abs(HLLMapUtils.calculateLineDistance(recommendPOI.getLocation(), latLng1))
                        > userDelegate.getRgeoDistance()) {
                    location = SpLocationUtils.gcj02ToBd09(latLng1.getLatitude(), latLng1.getLongitude());
                    map84Location = SpLocationUtils.gcj02ToWgs84(latLng1.getLatitude(), latLng1.getLongitude());
                } else {
                    location = SpLocationUtils
                            .gcj02ToBd09(recommendPOI.getLocation().getLatitude(), recommendPOI.getLocation().getLongitude());
                    map84Location = SpLocationUtils.gcj02ToWgs84(latLng1.getLatitude(), latLng1.getLongitude());
                }
            } else {
                location = SpLocationUtils
                        .gcj02ToBd09(recommendPOI.getLocation().getLatitude(), recommendPOI.getLocation().getLongitude());
                map84Location = SpLocationUtils.gcj02ToWgs84(latLng1.getLatitude(), latLng1.getLongitude());
            }

            // An empty place name falls back to the address.
            tv_address_bottom.setText(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
            tv_address_detail.setText(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
            reportPoiInstance(recommendPOI, latLng1);
        } else {
            tv_address.setText("  ");
            tv_address_bottom.setText("  ");
            tv_address_detail.setText("  ");
            location = SpLocationUtils.gcj02ToBd09(latLng1.getLatitude(), latLng1.getLongitude());
            map84Location = SpLocationUtils.gcj02ToWgs84(latLng1.getLatitude(), latLng1.getLongitude());

        }
        // Each successful result replaces the previous stop with a new one.
        mStop = new Stop();

        //wgs
        mStop.setLocation(map84Location);

        //百度
        mStop.setLocation_baidu(location);
        //gcj
        mStop.setLatLonGcj(new Location(latLng1.getLatitude(), latLng1.getLongitude()));
        if (recommendPOI != null) {
            mStop.setPoiUid(recommendPOI.getProvince());
        }


        if (!TextUtils.isEmpty(regeocodeAddress2.getCity())) {
            mStop.setCity(regeocodeAddress2.getCity());
        } else if (regeocodeAddress2.getAdCode().length() >= 4
                && "90".equals(regeocodeAddress2.getAdCode().substring(2, 4))) {
            mStop.setCity(regeocodeAddress2.getDistrict());
        }

        mStop.setRegion(regeocodeAddress2.getDistrict());
        mStop.setName(mPlaceName);
        mStop.setAddress(MapMarkerUtils.filterInvalidAddress(mPlaceName, mAddress));
        mStop.setPlace_type("3");
        mStop.setSrc_tag("drag_map");

        //数数上报
        ReportPoi reportPoi = new ReportPoi();
        if (recommendPOI != null) {
            reportPoi.setType(recommendPOI.getDistrict());
        }
        reportPoi.setPoi_source("rgeo-baidu");
        reportPoi.setAdcode(regeocodeAddress2.getAdCode());
        reportPoi.setLocation_source("3");
        reportPoi.setWgs_source(1);
        mStop.setReport_poi(reportPoi);
        mStop.setLocation_source("wgs84ll");
        mStop.setPoi_source("rgeo-baidu");

        if (mStop.getOldStop() == null) {
            mStop.setOldStop(mStop);
        }

        //数数，反地理编码成功
        rgeoSuccessBuriedPoint(result, map84Location,
                SpLocationUtils.wgs84ToBd09(latLng1.getLatitude(), latLng1.getLongitude()));

        //请求橙点
        if (skipRequestOrangeDot) {
            skipRequestOrangeDot = false;
        } else {
            ///移动过程中不请求橙点
            if (isMove) {
                return;
            }
            if (orangeDotManager != null) {
                orangeDotManager.cancelDot(errCode, mStop, 2);
            }
        }
        // The city name falls back to the district when empty.
        sendEventBusToNotifyCurrentCityChanged(
                TextUtils.isEmpty(regeocodeAddress2.getCity()) ? regeocodeAddress2.getDistrict()
                        : regeocodeAddress2.getCity());
        setInfoWindowContent(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName, mAddress, RESULT);
    }
}
